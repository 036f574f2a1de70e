/*
 * Read-only record of one managed article: ids, mode, title, three int timestamps, thumbnail, an
 * extends payload and status flags. It has no setters or constructor, so its fields are filled by
 * field-level deserialization such as Gson's, and callers only read them through the getters.
 */
package com.pelnelix.ventures.tm_news.bean.v3.creator;

import com.google.gson.annotations.SerializedName;

/**
 * 创作者自己的一篇稿件：发布状态（publishStatus 1 上传中、2 保存中 ...）、审核状态、上下架，extends 为计数（read_num 等）
 */
public class ArticleManageBean {
    private int articleId;
    private int articleMode;
    private String title;
    private int createTime;
    private int updateTime;
    private int publishTime;
    private String thumbnailUrl;
    private int thumbnailStyle;
    /**
     * extends is a Java keyword, so the JSON key of that name is mapped onto extendsX; its
     * declared type is Object, so callers must inspect or cast whatever the parser produced.
     */
    @SerializedName("extends")
    private Object extendsX;
    private int publishStatus;
    private int status;
    private int isUp;
    private String remark;

    public int getArticleId() {
        return articleId;
    }

    public int getArticleMode() {
        return articleMode;
    }

    public String getTitle() {
        return title;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getThumbnailStyle() {
        return thumbnailStyle;
    }

    public Object getExtendsX() {
        return extendsX;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getIsUp() {
        return isUp;
    }

    public String getRemark() {
        return remark;
    }
}
