/*
 * Gson maps a JSON object onto these public fields through the SerializedName keys, including a
 * list of page entries held in the nested type.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateResp {

    @SerializedName("state_show")
    public boolean stateShow;

    @SerializedName("show_camera")
    public boolean showcamera;
    /**
     * 颜色
     */
    @SerializedName("state_color")
    public String stateColor;

    /**
     * Gson leaves this null when the list key is absent from the JSON.
     */
    @SerializedName("list")
    public List<PageCls> pageClsList;

    public static class PageCls {
        @SerializedName("android_src")
        public String androidSrc;

        @SerializedName("plate_id")
        public int plate_id;

        /**
         * 页面名称
         */
        @SerializedName("plate_name")
        public String plateName;
        /**
         * 样式
         */
        @SerializedName("style")
        public String style;
    }
}
