/*
 * Static helpers that colour title bars and their contents: the background comes from
 * ServerConfig's theme colour, a caller's colour or transparency, and icons and texts use the
 * title text colour stored through TMSharedPUtil. Each helper does nothing when given a null view
 * or activity.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMApp;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;

/**
 * Title-bar helpers of the news screens: the bar is painted in the theme colour (or left
 * transparent over a configured background) and its icons/texts take the title text colour.
 */
public class CommonUtils {

    public static int dip2px(Context context, float dp) {
        return UIUtils.dip2px(context, dp);
    }

    /** Paints the title bar in the theme colour. */
    public static void initTitleBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        titleBar.setBackgroundColor(ServerConfig.getThemeColor(activity));
    }

    /** Leaves the title bar transparent, so the configured image/colour behind it shows. */
    public static void initTitleBarWithNoBG(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        titleBar.setBackgroundColor(Color.TRANSPARENT);
    }

    /** Paints the title bar in the given colour (a channel's own header colour). */
    public static void changeTitleBar(Activity activity, View titleBar, int color) {
        if (activity == null || titleBar == null) {
            return;
        }
        titleBar.setBackgroundColor(color);
    }

    public static void setImageColor(ImageView imageView) {
        if (imageView != null) {
            // SRC_IN keeps the icon's shape and alpha but replaces its colours with the title text
            // colour.
            imageView.setColorFilter(titleTextColor(imageView.getContext()), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setTitleColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(titleTextColor(textView.getContext()));
        }
    }

    /** The signed-in user; when there is none, the login screen opens and the answer is null. */
    public static TMUser toLogin(Context context) {
        return TMApp.isLogin(context, true) ? TMSharedPUtil.getTMUser(context) : null;
    }

    /**
     * The colour is read on each call, so a colour saved later applies to the next icon or text
     * painted.
     */
    private static int titleTextColor(Context context) {
        String color = TMSharedPUtil.getTMTitleTextColor(context);
        try {
            // A null or empty stored colour falls back to the default; a value Color.parseColor
            // rejects, such as "#12", gives white, as does an unparsable default.
            return Color.parseColor(TextUtils.isEmpty(color) ? TMSharedPUtil.DEFAULT_TITLE_TEXT_COLOR : color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }
}
