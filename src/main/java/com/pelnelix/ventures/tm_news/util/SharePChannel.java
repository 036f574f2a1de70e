/*
 * Stores the member's channel order as one comma-joined string of ids in a private preferences
 * file, beside a flag saying whether the member has set the order. Reads split that string back
 * into a fresh mutable list; putKey and remove read the list, change it and write the whole string
 * back, while setString replaces it outright. Every write uses apply, so the new value is seen at
 * once in memory and reaches disk in the background.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The member's own channel order on the home (channel ids, in order) and whether the member has
 * set it, kept in shared preferences.
 */
public class SharePChannel {

    private static final String FILE = "tm_news_channel";
    private static final String KEY_IDS = "channel_ids";
    private static final String KEY_HAS_SETTING = "has_setting";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static List<String> getString(Context context) {
        String ids = sp(context).getString(KEY_IDS, "");
        // An empty or missing value gives an empty list rather than one empty id, which is what
        // splitting "" would yield.
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /** Saves the ids given, then extraId when it is not empty. */
    public static void setString(Context context, ArrayList<Object> ids, String extraId) {
        List<String> list = new ArrayList<>();
        for (Object id : ids) {
            list.add(String.valueOf(id));
        }
        if (!TextUtils.isEmpty(extraId)) {
            list.add(extraId);
        }
        // Ids must not contain commas, since reads split on them; e.g. ids [3, 7] with extraId
        // "12" save as "3,7,12".
        sp(context).edit().putString(KEY_IDS, TextUtils.join(",", list)).apply();
    }

    /** Appends the id unless it is already saved. */
    public static void putKey(Context context, String id) {
        List<String> list = getString(context);
        if (!list.contains(id)) {
            list.add(id);
            sp(context).edit().putString(KEY_IDS, TextUtils.join(",", list)).apply();
        }
    }

    public static void remove(Context context, String id) {
        List<String> list = getString(context);
        // List.remove(Object) returns false when the id is absent, and then nothing is written;
        // only its first copy is removed.
        if (list.remove(id)) {
            sp(context).edit().putString(KEY_IDS, TextUtils.join(",", list)).apply();
        }
    }

    public static boolean getHasSetting(Context context) {
        return sp(context).getBoolean(KEY_HAS_SETTING, false);
    }

    public static void putHasSetting(Context context, boolean hasSetting) {
        sp(context).edit().putBoolean(KEY_HAS_SETTING, hasSetting).apply();
    }
}
