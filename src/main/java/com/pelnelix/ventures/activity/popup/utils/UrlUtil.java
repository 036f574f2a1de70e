/*
 * Reads one query parameter by splitting everything after the first "?" into name=value pairs; the
 * first pair with the exact name wins.
 */
package com.pelnelix.ventures.activity.popup.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL helpers of the popups.
 */
public class UrlUtil {

    private UrlUtil() {
    }

    /**
     * The decoded value of parameter name (exact spelling) in url, looked for in the query and in
     * a query after the "#" (single-page app routes), or "" when there is none.
     */
    public static String getValueByName(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return "";
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return "";
        }
        // Splitting on ?, & and # turns "a?x=1#/p?y=2&z" into x=1, /p, y=2 and z, so y is found
        // after the hash. z gives "" because it has no "=".
        for (String pair : url.substring(start + 1).split("[?&#]")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) {
                return eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            }
        }
        return "";
    }
}
