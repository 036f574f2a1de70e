/*
 * Holds state that all news pages share: mutable static flags and values, and readers that ask
 * TMSharedPUtil each time for the theme colour, the stored base config, the logged-in user and the
 * token. Nothing is cached here, so a change of user or theme shows on the next call. getHeader
 * supplies the token that Api adds to every request.
 */
package com.pelnelix.ventures.tm_qing_news.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Module-wide settings of the news module: theme colour, the logged-in user, the news keys of the
 * app's base config, and flags the pages share.
 */
public class ServerConfig {

    /** True while a list item's video player is playing (pages release it on switching). */
    public static boolean itemPlayerPlaying;

    /** 1: lists show the read count (setting "recommend_scan_num_show"). */
    public static int showScanNum;

    /** Area code that article pages are asked for (area_code), empty for none. */
    public static String areaCode = "";

    /** Alias of the news theme style, empty for the default one. */
    public static String themeAlias = "";

    public static int getThemeColor(Context context) {
        String color = TMSharedPUtil.getTMThemeColor(context);
        try {
            // An empty stored colour falls back to the default, and text that Color.parseColor
            // rejects falls back the same way through the catch.
            return Color.parseColor(TextUtils.isEmpty(color) ? TMSharedPUtil.DEFAULT_THEME_COLOR : color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(TMSharedPUtil.DEFAULT_THEME_COLOR);
        }
    }

    /** The news keys of the stored base config; an empty config when there is none. */
    public static BottomConfig getBottomConfig(Context context) {
        BottomConfig config = null;
        try {
            // A missing string or bad JSON leaves config null, and an empty BottomConfig is
            // returned instead, so callers never check for null.
            config = new Gson().fromJson(TMSharedPUtil.getTMBaseConfigString(context), BottomConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config == null ? new BottomConfig() : config;
    }

    /** Member id of the logged-in user, 0 when nobody is logged in. */
    public static int getUserId(Context context) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        return user == null ? 0 : user.getMember_id();
    }

    public static String getUserMobile(Context context) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        // Gives an empty string, not null, when nobody is logged in or the mobile is unset, so
        // statistics always receive a string.
        return user == null || user.getMobile() == null ? "" : user.getMobile();
    }

    /** Headers of a user-specific request: the user's token when logged in. */
    public static Map<String, String> getHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        String token = TMSharedPUtil.getTMToken(context);
        // With no token there is no header, so logged-out requests go out without a token entry.
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        return header;
    }
}
