/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
