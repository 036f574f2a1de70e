/*
 * Holds the data needed to share an article: its ids, mode and source codes, titles, thumbnail and
 * logo images, description, publish time, related topic id and an isShare flag. It is a plain
 * Serializable holder with no logic.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import java.io.Serializable;

/**
 * All fields are primitives or Strings, so default Java serialization covers the whole object.
 */
public class ShareInfoBean implements Serializable {

    private int articleId;
    private int articleMode;
    private String otherTitle;
    private String thumbnail;
    private String title;
    private String logo;
    private int articleSource;
    private String description;
    private int publishTime;
    private int topicId;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getArticleMode() {
        return articleMode;
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    public String getOtherTitle() {
        return otherTitle;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(int articleSource) {
        this.articleSource = articleSource;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Declared after the accessors, but serialized and mapped like the other fields; as an int it
     * is 0 unless set.
     */
    private int isShare;

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
}
