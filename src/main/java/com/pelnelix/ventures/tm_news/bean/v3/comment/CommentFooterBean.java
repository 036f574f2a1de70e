/*
 * Tree row tied to one parent comment that carries the row's position and a loading flag.
 */
package com.pelnelix.ventures.tm_news.bean.v3.comment;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 一级评论下 "展开更多回复" 一行
 */
public class CommentFooterBean extends BaseNode {
    private CommentParentBean commentParentBean;
    private int position;
    /**
     * Nothing here resets it, so code that sets it true must clear it when the reply request ends.
     */
    private boolean loading;

    public CommentFooterBean(CommentParentBean commentParentBean) {
        this.commentParentBean = commentParentBean;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Null makes the footer a leaf with nothing to expand.
        return null;
    }

    public CommentParentBean getCommentParentBean() {
        return commentParentBean;
    }

    public void setCommentParentBean(CommentParentBean commentParentBean) {
        this.commentParentBean = commentParentBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
