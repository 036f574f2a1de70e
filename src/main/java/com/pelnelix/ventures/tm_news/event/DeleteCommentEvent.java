/*
 * Setter-filled pair of the origin screen tag and the removed comment's id. An unset id reads 0.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 删除评论成功，fromType 标明发起的界面
 */
public class DeleteCommentEvent {
    private String fromType;
    private int commentId;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
