/*
 * Each call opens the named private preferences file through the application context, so the
 * context passed in is not held. Writes use commit, which stores synchronously before returning,
 * so a value written just before starting another screen is already readable there. getString
 * returns "" for a missing key, which callers test with TextUtils.isEmpty.
 */
package com.pelnelix.ventures.navigation.util;

import android.content.Context;

/**
 * Strings in named SharedPreferences files, e.g. the deep link WXEntryActivity leaves for the
 * splash screen (file "scheme", key "scheme_message"). Note the argument order: value before key.
 */
public class SharePU {

    public static void putString(Context context, String value, String key, String spName) {
        context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** The stored value, "" when absent. */
    public static String getString(Context context, String key, String spName) {
        return context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static void remove(Context context, String key, String spName) {
        context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
                .edit().remove(key).commit();
    }
}
