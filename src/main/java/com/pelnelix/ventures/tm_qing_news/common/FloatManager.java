/*
 * Keeps one record of the floating shortcut's showings as JSON under float_show in the
 * tm_qing_news preferences. saveFloatConfig turns a FloatShow into JSON with Gson, and
 * getFloatConfig reads it back. Both go through the shared single instance.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.tm_qing_news.pojo.FloatShow;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * Stores when and how often the floating shortcut was shown.
 */
public class FloatManager {

    private static final String SP_NAME = "tm_qing_news";
    private static final String KEY_FLOAT = "float_show";

    private static final FloatManager INSTANCE = new FloatManager();

    public static FloatManager getInstance() {
        return INSTANCE;
    }

    /** The saved record, or null when the shortcut was never shown. */
    public FloatShow getFloatConfig(Context context) {
        String json = TMSharedP.getString(context, SP_NAME, KEY_FLOAT);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Text that Gson cannot turn into a FloatShow is treated like a missing record, so callers
        // only ever have to handle null.
        try {
            return new Gson().fromJson(json, FloatShow.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveFloatConfig(Context context, FloatShow floatShow) {
        TMSharedP.putString(context, SP_NAME, KEY_FLOAT, new Gson().toJson(floatShow));
    }
}
