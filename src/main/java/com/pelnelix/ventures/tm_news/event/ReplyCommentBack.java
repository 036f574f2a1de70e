/*
 * Constructor-filled triple with getters only: the origin tag, the typed text and the answered
 * comment's id. The fields are not final, but nothing here changes them.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 回复某条评论的输入结果：type 为发起界面，commentId 为被回复的评论
 */
public class ReplyCommentBack {
    private String type;
    private String text;
    private int commentId;

    public ReplyCommentBack(String type, String text, int commentId) {
        this.type = type;
        this.text = text;
        this.commentId = commentId;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getCommentId() {
        return commentId;
    }
}
