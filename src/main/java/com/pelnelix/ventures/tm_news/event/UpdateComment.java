/*
 * Mutable message that pairs a comment id with its new like flag, so any list showing that comment
 * can set its own state to match.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 评论点赞状态变化（评论列表点赞/取消点赞后发出）
 */
public class UpdateComment {
    private int commentId;
    private boolean like;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
