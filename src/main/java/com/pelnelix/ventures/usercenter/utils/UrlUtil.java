/*
 * Turns addresses from the server into loadable URLs relative to the configured server base. Query
 * flags are read by handing off to the popup module's parser.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.text.TextUtils;

import com.pelnelix.ventures.config.TMServerConfig;

/**
 * URL helpers of the user center.
 */
public class UrlUtil {

    private UrlUtil() {
    }

    /**
     * A full URL for an image or page address from the server: null becomes "", an address
     * without a scheme is taken relative to TMServerConfig.BASE_URL.
     */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("content:") || url.startsWith("android.resource:")) {
            return url;
        }
        // A scheme-relative address such as "//..." simply gets "http:" put in front.
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        String base = TMServerConfig.BASE_URL;
        // Exactly one slash joins base and path. If the base ends in "/", a path "/img/a.png"
        // loses its leading slash. If the base has no trailing slash, "img/a.png" gets one added.
        // The remaining mixed cases already have a single slash and are joined as they are.
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    /** Whether the page asks for the new JS bridge: query flag isNewJS or isnewjs set to "1". */
    public static boolean isNewJS(String url) {
        // Only the exact value "1" counts, so "true" or "01" do not. The lower-case parameter name
        // is checked as a second spelling.
        return "1".equals(getValueByName(url, "isNewJS")) || "1".equals(getValueByName(url, "isnewjs"));
    }

    /**
     * The decoded value of parameter name in url's query (also a query after "#"), "" when there
     * is none.
     */
    public static String getValueByName(String url, String name) {
        return com.pelnelix.ventures.activity.popup.utils.UrlUtil.getValueByName(url, name);
    }
}
