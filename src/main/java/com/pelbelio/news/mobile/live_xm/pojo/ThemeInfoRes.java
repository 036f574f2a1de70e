/*
 * Gson model of one album; HeadData maps the theme_* keys to camel-case fields and holds the
 * album's items as VideoItem.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An album (theme): {"code","headData":{theme_id, theme_name, theme_img, aboutList:[VideoItem]}}.
 */
public class ThemeInfoRes {
    public int code;
    public HeadData headData;

    public static class HeadData {
        @SerializedName("theme_id")
        public int themeId;
        @SerializedName("theme_name")
        public String themeName;
        @SerializedName("theme_img")
        public String themeImg;
        /**
         * Keeps its JSON key as the field name, so it needs no SerializedName.
         */
        public List<VideoItem> aboutList;
    }
}
