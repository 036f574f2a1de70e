/*
 * Collects the news module's package names, preference and cache keys, article mode codes, paging
 * sizes and default spacing, plus isReadGray, which matches the running package against three of
 * those names. The spacing defaults, IMAGE_RADIUS and IS_ENABLE_NEW_UI are public and non-final,
 * so any code can reassign them at runtime and every later reader sees the change.
 */
package com.pelnelix.ventures.tm_news.constant;

import android.content.Context;

import com.pelnelix.ventures.config.TMConstant;

public class TMNewsConstant {

    public static final String COMPONENT_ID = "tenma01zx_eqlil";

    public static final String JRTS_PACKAGE_NAME = "com.pelnelix.ventures.jrtspslijv";
    public static final String ZXLH_PACKAGE_NAME = "com.pelnelix.ventures.linhai";
    public static final String JRSZS_PACKAGE_NAME = "com.founder.shizuishan";

    /**
     * sp key 用户关注的栏目信息
     */
    public static final String SP_SUBSCRIBE_INFO = "SP_SUBSCRIBE_INFO";

    public static final String SP_LBS_LOCATION = "SP_LBS_LOCATION";

    /**
     * sp key 创作人协议
     */
    public static final String SP_CREATOR_AGREEMENT = "SP_CREATOR_AGREEMENT";

    //图文样式类型
    //1：左右型，2：上下型，3：多图型,4:右多型，5:左多型，10:语音， 11:瀑布流 12:个人中心文章样式
    public static final String ALL_ARTICLE_MODES = "1,2,3,4,5,6,10,11";

    /**
     * These codes are packed into comma-separated strings, so checking for one code needs a split
     * on commas; a plain contains test for "1" would also match "11".
     */
    public static final String VIDEO_ARTICLE_MODE = "2,6";

    public static final int VIDEO_TYPE_DOUBLE_VIDEO = 9;//双拼视频
    public static final int VIDEO_TYPE_BIG_IMAGE = 10;//大图视频
    public static final int VIDEO_TYPE_WATERFALL = 11;//瀑布流视频
    public static final int VIDEO_TYPE_WATERFALL_RIGHT_ANGLE = 12;//个人中心文章样式

    public static final int LIST_AUDIO_LIST = 10;

    /**
     * The path ends with an empty searchText value for a term to be appended. Everything after '#'
     * is a URL fragment, so that query goes to the page's script and is not sent to the server.
     */
    public static final String HS_POLITICS = "/application/tenma02wz_politics/view/h5/index.html#/pages/question/search/index?isnewjs=1&noHeader=1&searchText=";

    /**
     * 列表加载第一页
     */
    public static final int LIST_FIRST_PAGE = 1;
    /**
     * 列表分页最大条数
     */
    public static final int LIST_PAGE_SIZE = 20;

    /**
     * 列表默认间隔
     */
    public static int DEFAULT_LIST_INTERVAL = 12;

    /**
     * 页面默认间隔
     */
    public static int DEFAULT_PAGE_INTERVAL = 16;

    /**
     * 板块默认间隔
     */
    public static int DEFAULT_PLATE_INTERVAL = 12;

    /**
     * 默认标题字号
     */
    public static float DEFAULT_TITLE_TEXT_SIZE = 15f;

    public static float IMAGE_RADIUS = 4f;

    //资讯缓存
    public static final boolean IS_ENABLE_CACHE = true;
    public static final String CACHE_KEY_COLUMN_LIST = "CACHE_KEY_COLUMN_LIST";
    /**
     * The trailing underscore is part of the key, so dropping it changes every key built from it
     * and strands data already cached under the old spelling.
     */
    public static final String CACHE_KEY_ARTICLE_LIST = "CACHE_KEY_ARTICLE_LIST_";
    public static final String CACHE_KEY_FOLLOW_SUBSCRIBE_ARTICLE_LIST = "CACHE_KEY_FOLLOW_SUBSCRIBE_ARTICLE_LIST";
    public static final String CACHE_KEY_SECONDARY_COLUMN_MORE_ARTICLE_LIST = "CACHE_KEY_SECONDARY_COLUMN_MORE_ARTICLE_LIST_";
    public static final String CACHE_KEY_VERTICAL_VIDEO = "CACHE_KEY_VERTICAL_VIDEO_";
    public static final String CACHE_KEY_CONFIG_LIST = "CACHE_KEY_CONFIG_LIST_";
    public static final String CACHE_KEY_SUBSCRIBE_INFO = "CACHE_KEY_SUBSCRIBE_INFO_";

    /**
     * 是否使用新UI
     */
    public static boolean IS_ENABLE_NEW_UI = TMConstant.IS_ENABLE_NEW_UI;

    /**
     * 是否为阅读灰色主题
     */
    public static boolean isReadGray(Context context){
        // Returns true only on an exact match with one of the three package constants; a null
        // context throws.
        return context.getPackageName().equals(JRTS_PACKAGE_NAME) ||
                context.getPackageName().equals(JRSZS_PACKAGE_NAME) ||
                context.getPackageName().equals(ZXLH_PACKAGE_NAME);
    }

}
