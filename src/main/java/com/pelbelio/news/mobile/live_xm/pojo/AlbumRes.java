/*
 * Gson model of album search results; the nested class maps the theme_* keys to camel-case fields
 * with SerializedName.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Albums (themes) found by a search: {"data":[AlbumListRes]}.
 */
public class AlbumRes {
    public List<AlbumListRes> data;

    public static class AlbumListRes {
        @SerializedName("theme_id")
        public int themeId;
        @SerializedName("theme_name")
        public String themeName;
        @SerializedName("theme_img")
        public String themeImg;
        public String description;
        /**
         * Kept as the server's string; no date parsing happens here.
         */
        public String create_time;
        public int information_count;
    }
}
