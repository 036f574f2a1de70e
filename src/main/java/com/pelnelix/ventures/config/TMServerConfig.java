package com.pelnelix.ventures.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Server addresses. The base URL is a setting: the Java system property {@value #BASE_URL_PROPERTY}
 * (for example {@code -Dtm.server.url=http://10.0.0.2:9000/}); without it the app talks to the
 * server on this machine. The value always ends with "/", as Retrofit requires of a base URL.
 */
public class TMServerConfig {

    /** Name of the system property that holds the server base URL. */
    public static final String BASE_URL_PROPERTY = "tm.server.url";

    /** Used when the property is not set: the server stand-in on this machine. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    /** Base URL of every API call, read once when this class is loaded. */
    public static final String BASE_URL = readBaseUrl();

    private static String readBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /** Whether url is an address on the server's host. */
    public static boolean isServerUrl(String url) {
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(BASE_URL).getHost());
    }
}
