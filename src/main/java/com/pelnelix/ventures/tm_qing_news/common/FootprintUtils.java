/*
 * Keeps a newest-first list of opened pages as a JSON array under footprints in the tm_qing_news
 * preferences. Each add reads the stored array and puts the new entry in front. It then copies the
 * older entries, dropping any with the same item id and module, and writes the whole array back
 * with at most MAX entries.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.tm_qing_news.pojo.Star;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * The user's footprints (pages opened), newest first, at most MAX kept in preferences.
 */
public class FootprintUtils {

    private static final String SP_NAME = "tm_qing_news";
    private static final String KEY = "footprints";
    private static final int MAX = 100;

    /** Records that an item's external page (url) of the given module was opened. */
    public static void addExtUrlFootprint(Context context, int informationId, String moduleName, String url) {
        JsonObject footprint = new JsonObject();
        footprint.addProperty("information_id", informationId);
        footprint.addProperty("module_name", moduleName);
        footprint.addProperty("url", url);
        footprint.addProperty("time", System.currentTimeMillis());
        JsonArray list = getFootprints(context);
        JsonArray kept = new JsonArray();
        kept.add(footprint);
        // The new entry already takes the first slot, so at most 99 older entries survive the
        // duplicate check. With 100 stored entries and no duplicate, the oldest one falls off.
        for (int i = 0; i < list.size() && kept.size() < MAX; i++) {
            JsonObject old = list.get(i).getAsJsonObject();
            if (!(old.get("information_id").getAsInt() == informationId && moduleName.equals(old.get("module_name").getAsString()))) {
                kept.add(old);
            }
        }
        TMSharedP.putString(context, SP_NAME, KEY, new Gson().toJson(kept));
    }

    /** Records that an information item (type 1) or theme page, at star.h5url, was opened. */
    public static void addNewsFootprint(Star star, int type, Context context, int informationId, String title, String summary) {
        // Type 1 maps to module fcinformation and every other type to fcinformation_theme. The
        // page address comes from star.h5url.
        addExtUrlFootprint(context, informationId, type == 1 ? "fcinformation" : "fcinformation_theme", star.h5url);
    }

    public static JsonArray getFootprints(Context context) {
        String json = TMSharedP.getString(context, SP_NAME, KEY);
        if (TextUtils.isEmpty(json)) {
            return new JsonArray();
        }
        // Stored text that does not parse as an array gives an empty one, so the next add starts
        // the list afresh.
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }
}
