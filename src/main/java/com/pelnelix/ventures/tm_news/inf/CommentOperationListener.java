/*
 * Each method receives the tapped comment's bean, and the implementing screen decides what to
 * show.
 */
package com.pelnelix.ventures.tm_news.inf;

import com.pelnelix.ventures.tm_news.bean.news.CommentBean;

/**
 * 评论列表条目的操作：更多（举报/删除/复制）与热议
 */
public interface CommentOperationListener {
    void clickMore(CommentBean commentBean);

    void clickHotDiscuss(CommentBean commentBean);
}
