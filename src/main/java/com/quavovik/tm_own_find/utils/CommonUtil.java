/*
 * Static helpers that the discover adapters call while binding. dp sizes become pixels for the
 * device's density, and server colour strings become colour ints with a fallback. Image paths
 * become addresses resolved against the configured server.
 */
package com.quavovik.tm_own_find.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelnelix.ventures.config.TMServerConfig;

/**
 * Small conversions the discover adapters share: dp to px, colour strings, image addresses.
 */
public class CommonUtil {

    /** Colour used when a colour string is empty or unreadable. */
    public static final int DEFAULT_COLOR = 0xFF333333;

    private CommonUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * "#RGB", "#RRGGBB", "#AARRGGBB" (the "#" may be left out) to a colour int. An empty or
     * unreadable string gives DEFAULT_COLOR.
     */
    public static int transferColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_COLOR;
        }
        String value = color.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        // Once the "#" is added, a length of 4 means three digits: "f0a" becomes "#f0a" and then
        // "#ff00aa", which Color.parseColor accepts.
        if (value.length() == 4) {
            // #RGB -> #RRGGBB
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                    + value.charAt(3) + value.charAt(3);
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }

    /**
     * Makes an image address loadable: "//host/x" gets "http:", a path starting with "/" is
     * resolved against the server's BASE_URL; full addresses (http, https, data, file, content)
     * are kept. null gives "".
     */
    public static String transferUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = url.trim();
        if (value.startsWith("//")) {
            return "http:" + value;
        }
        if (value.startsWith("/")) {
            String base = TMServerConfig.BASE_URL;
            if (TextUtils.isEmpty(base)) {
                return value;
            }
            // Trailing slashes are stripped so that joining never doubles them: a base ending in
            // "/" plus "/img/a.png" yields exactly one slash between the two.
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            return base + value;
        }
        return value;
    }
}
