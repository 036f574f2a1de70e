/*
 * Turns the colour strings stored by TMSharedPUtil into colour ints and reports whether the title
 * bar uses a picture. The singleton holds no state. Each getter reads through the application
 * context that TMAppContext finds.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

/**
 * The configured theme colours (theme, title bar, title text) as colour ints, read from the stored
 * base configuration each time so a new configuration applies at once.
 */
public class TMColorUtil {

    /** Title bar painted with the theme colour. */
    public static final int TITLE_BAR_BG_COLOR = 0;
    /** Title bar painted with the configured background picture. */
    public static final int TITLE_BAR_BG_BITMAP = 1;

    /**
     * Created on the first getInstance call and kept after that.
     */
    private static TMColorUtil instance;

    public static TMColorUtil getInstance() {
        if (instance == null) {
            instance = new TMColorUtil();
        }
        return instance;
    }

    private TMColorUtil() {
    }

    public int getThemeColor() {
        return parse(TMSharedPUtil.getTMThemeColor(context()), TMSharedPUtil.DEFAULT_THEME_COLOR);
    }

    /** The solid title bar colour, which is the theme colour. */
    public int getTitleBarColor() {
        return getThemeColor();
    }

    public int getTitleBarTextColor() {
        return parse(TMSharedPUtil.getTMTitleTextColor(context()), TMSharedPUtil.DEFAULT_TITLE_TEXT_COLOR);
    }

    /** The configured title bar picture, or null when the bar is a plain colour. */
    public Bitmap getTitleBarBgBitmap() {
        return TMSharedPUtil.getTMTitleBarColor(context());
    }

    /** TITLE_BAR_BG_BITMAP when a title bar picture is configured, else TITLE_BAR_BG_COLOR. */
    public int getTitleBarBgType() {
        // The stored picture is read on every call, so the type always follows the current
        // configuration.
        return getTitleBarBgBitmap() != null ? TITLE_BAR_BG_BITMAP : TITLE_BAR_BG_COLOR;
    }

    private static Context context() {
        // Looked up on every call instead of being stored, so these getters need no context from
        // the caller.
        return TMAppContext.get();
    }

    private static int parse(String color, String fallback) {
        try {
            // A stored string that Color.parseColor cannot read makes it throw a runtime
            // exception, and the default string is parsed instead. The default must itself be
            // valid, or that second exception escapes.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.parseColor(fallback);
        }
    }
}
