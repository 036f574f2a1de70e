/*
 * Gson target for the stored base configuration: each field is filled from the JSON key in its
 * SerializedName. The class has only getters, so a parsed instance is read-only and can be cached
 * and shared, as TMSharedPUtil.getTMBaseConfig does.
 */
package com.pelnelix.ventures.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The typed part of the app's base configuration (the data of /api/Appconf/getConfig, stored by
 * TMSharedPUtil.saveTMConfig). The raw JSON stays available through
 * TMSharedPUtil.getTMBaseConfigString for module-specific keys. Absent keys leave null / 0.
 */
public class TMBaseConfig {

    /**
     * Read only through getSiteCode; no default is supplied for it.
     */
    @SerializedName("site_code")
    private String siteCode;

    /** File name of the Tibetan font, e.g. "Qomolangma-UchenSarchung.ttf". */
    @SerializedName("typeface_bo_font_name")
    private String typefaceBoFontName;

    /** Brand colour such as "#D7262C". */
    @SerializedName("theme_color")
    private String themeColor;

    /**
     * Colour strings are not checked here; TMSharedPUtil's colour getters normalise them and fall
     * back to defaults.
     */
    @SerializedName("night_theme_color")
    private String nightThemeColor;

    /**
     * The title bar text colour falls back to white through TMSharedPUtil.getTMTitleTextColor when
     * it is missing or malformed.
     */
    @SerializedName("title_text_color")
    private String titleTextColor;

    /** "#000000" for dark status bar icons, anything else for light ones. */
    @SerializedName("status_bar_text_color")
    private String statusBarTextColor;

    /** Title bar background picture: an http(s) URL or Base64-encoded image data. */
    @SerializedName("title_bar_image")
    private String titleBarImage;

    /** Greater than 0 turns on the timed return/refresh of the home page. */
    @SerializedName("auto_go_to_home_time")
    private long autoGoToHomeTime;

    public String getSiteCode() {
        return siteCode;
    }

    public String getTypefaceBoFontName() {
        return typefaceBoFontName;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getNightThemeColor() {
        return nightThemeColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getStatusBarTextColor() {
        return statusBarTextColor;
    }

    public String getTitleBarImage() {
        return titleBarImage;
    }

    public long getAutoGoToHomeTime() {
        return autoGoToHomeTime;
    }
}
