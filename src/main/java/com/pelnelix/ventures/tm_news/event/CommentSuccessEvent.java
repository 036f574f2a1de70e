/*
 * Setter-filled record of a posted comment or reply: two string tags, the new comment's id and its
 * parent's id, and the server data as a Gson JsonObject. Nothing is validated, so unset ids read 0
 * and unset references read null.
 */
package com.pelnelix.ventures.tm_news.event;

import com.google.gson.JsonObject;

/**
 * 发表评论/回复成功：content 为服务端返回的 data（含新评论 "comment"）
 */
public class CommentSuccessEvent {
    private String type;
    private String fromType;
    private int commentId;
    private int parentCommentId;
    private JsonObject content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public int getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public JsonObject getContent() {
        return content;
    }

    public void setContent(JsonObject content) {
        this.content = content;
    }
}
