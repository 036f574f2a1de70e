/*
 * Read-mostly bean: only is_like has a setter, so a like toggle updates the comment in place while
 * every other field keeps its parsed value.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评论列表（旧接口 getCommentList）的一条评论；member 按原样保存，使用时再转成 MemberBeanX
 */
public class CommentBean implements Serializable {
    private int comment_id;
    private int article_id;
    private int member_id;
    private String content;
    private int create_time;
    private boolean is_like;
    /**
     * Declared as Object so any JSON shape is kept; under Gson an object arrives as a map, so
     * turning it into MemberBeanX needs a second conversion by the caller.
     */
    private Object member;

    public int getComment_id() {
        return comment_id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public Object getMember() {
        return member;
    }

    public static class MemberBeanX implements Serializable {
        private String head_pic;
        /**
         * Either key fills this field; if a response carries both, Gson keeps the one that appears
         * last.
         */
        @SerializedName(value = "member_name", alternate = {"member_nickname"})
        private String member_name;

        public String getHead_pic() {
            return head_pic;
        }

        public String getMember_name() {
            return member_name;
        }
    }
}
