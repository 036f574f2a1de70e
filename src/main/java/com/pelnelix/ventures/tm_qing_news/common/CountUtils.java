/*
 * Counts how often the news module was started by reading the start_count integer from the
 * tm_qing_news preferences and writing it back one higher on each upload call.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.pelnelix.ventures.tools.TMSharedP;

/**
 * Counts the starts of the news module (kept in preferences with the day of the last start).
 */
public class CountUtils {

    private static final String SP_NAME = "tm_qing_news";

    public static void upload(Context context) {
        int count = TMSharedP.getInt(context, SP_NAME, "start_count");
        TMSharedP.putInt(context, SP_NAME, "start_count", count + 1);
    }
}
