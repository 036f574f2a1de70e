/*
 * Single-method callback that reports only whether loading a comment list succeeded.
 */
package com.pelnelix.ventures.tm_news.inf;

/**
 * 评论列表返回状态的回调
 */
public interface CommentLoadListener {

    void onLoadCallback(boolean isSuccess);
}
