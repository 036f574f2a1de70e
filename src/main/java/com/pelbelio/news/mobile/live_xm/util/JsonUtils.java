/*
 * One shared Gson instance serves both directions, and no state changes after class load.
 */
package com.pelbelio.news.mobile.live_xm.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson helpers; fromJson answers null for text that is not the JSON of the class.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Only JsonSyntaxException is caught here, and a null json also gives null because Gson
     * returns null for null input.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
