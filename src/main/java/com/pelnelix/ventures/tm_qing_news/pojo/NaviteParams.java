/*
 * Maps a parameter block from JSON: an android_params list of name-value pairs, plus a news id and
 * a spec id, both kept as strings.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NaviteParams {


    @SerializedName("android_params")
    public List<AndroidParams> androidParams;

    public static class AndroidParams {

        @SerializedName("name")
        public String name;

        @SerializedName("value")
        public String value;

    }
    @SerializedName("news_Id")
    public String newsId;

    @SerializedName("specID")
    public String specID;
}
