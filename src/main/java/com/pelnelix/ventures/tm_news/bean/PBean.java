/*
 * Plain mutable holder with no logic: every field starts as null or 0 and changes only through its
 * setter.
 */
package com.pelnelix.ventures.tm_news.bean;

/**
 * The article a push or deep link opens.
 */
public class PBean {

    /**
     * A String id, while Banner and CommentBean keep int article ids, so comparing them needs a
     * conversion.
     */
    private String articleId;
    private int articleMode;
    private int isSubscribe;
    private String title;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getArticleMode() {
        return articleMode;
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
