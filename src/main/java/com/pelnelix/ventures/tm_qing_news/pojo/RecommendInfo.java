/*
 * Gson fills the private fields by reflection, so the app can only read them through the getters
 * and never sets them. Callers decide how to open an item by getItemType together with getUrl or
 * getItemId.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A recommended item: itemType 1 web article, 2 photo set, 4 video.
 */
public class RecommendInfo {
    @SerializedName("item_id")
    private int itemId;
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("cover_url")
    private String coverUrl;

    public int getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
