/*
 * Maps the home page's plate list from JSON through Gson: the response's data array becomes Plate
 * entries. Each Plate has its own article list, topic and matrix lists, layout settings in
 * ExtendStyle and a template in TemplateConf. Plates extends BaseResult, so anything BaseResult
 * maps is read alongside.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页版块列表
 */
public class Plates extends BaseResult {


    @SerializedName("data")
    public List<Plate> plateList;


    public static class Plate {
        /**
         * Marked transient, so Gson's default exclusion neither reads nor writes it; it holds only
         * what app code sets, starting at 0.
         */
        public transient int discoverPageIndex;

        @SerializedName("plate_id")
        public int plateId;
        @SerializedName("plate_name")
        public String plateName;
        @SerializedName("icon")
        public String icon;
        @SerializedName("is_show_header")
        public int isShowHeader;
        @SerializedName("other_plate_id")
        public int otherPlateId;
        @SerializedName("slide")
        public int slide;
        @SerializedName("other_component")
        public String otherComponent;
        /**
         * Declared as a String, so the 0 or 1 arrives as text and must be compared or parsed as
         * such.
         */
        @SerializedName("banner_position")
        public String bannerPosition; //0-在下 1-在上
        @SerializedName("banner_style")
        public int bannerStyle;//0:上图下文;1:左图右文;2:左文右图
        @SerializedName("banner_proportion")
        public String bannerProportion;
        @SerializedName("banner_size")
        public String bannerSize;//banner 尺寸(0/1:自适应,2/3:竖版)
        @SerializedName("extend_style")
        public ExtendStyle extendStyle;
        @SerializedName("back_color")
        public String backColor;
        @SerializedName("title_icon")
        public String titleIcon;
        @SerializedName("head_icon")
        public String headIcon;
        /**
         * Entries are full Information objects, so each plate's articles carry every field of that
         * class, including nested themeInfos.
         */
        @SerializedName("information_list")
        public List<Information> serviceLists;
        @SerializedName("template_conf")
        public TemplateConf templateConf;
        @SerializedName("topic_list")
        public List<TopicDatas> topicList;
        @SerializedName("recommend_matrix_list")
        public List<MatrixListInfo> matrixListInfos;

    }

    /**
     * No parsing happens here; limit stays the whole comma-separated text.
     */
    public static class TemplateConf {
        /**
         * limit : 0,10
         * style : tzd
         */

        @SerializedName("limit")
        public String limit;
        @SerializedName("style")
        public String style;
    }


    /**
     * Display switches for a plate, mostly int flags and strings from the server. Fields missing
     * from the JSON keep their Java defaults of 0 or null.
     */
    public static class ExtendStyle {
        @SerializedName("is_more")
        public int isMore;
        @SerializedName("is_remove_margintop")
        public int isRemoveMargintop;
        @SerializedName("more_android_url")
        public String moreAndroidUrl;
        @SerializedName("more_android_param")
        public String moreAndroidParam;
        @SerializedName("border")
        public int border;
        @SerializedName("is_title_shown")
        public int isTitleShown;//列表首张大图，是否显示标题


        @SerializedName("row")
        public String row;
        @SerializedName("widthHeight")
        public String widthHeight;


        @SerializedName("kuaixun_is_shadow")
        public int kuaixunIsShadow;
        @SerializedName("kuaixun_proportion")
        public String kuaixunProportion;
        /**
         * Declared as a double, so a fractional count such as 2.5 parses without loss.
         */
        @SerializedName("num_in_screen")
        public double numInScreen;//横向列表时，显示个数
        @SerializedName("is_video_detail")
        public int isVideoDetail;//是否是详情中的视频拼接（0-不是，1-是）

        @SerializedName("forbid_scroll")
        public int forbid_scroll;
        @SerializedName("col")
        public String col;
        @SerializedName("dynamic_rate")
        public String dynamicRate;
        /**
         * 0，正常；1，不可关联
         */
        @SerializedName("related_video")
        public int relatedVideo;


    }
}
