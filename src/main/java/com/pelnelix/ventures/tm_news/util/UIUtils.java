/*
 * Gives the pixel length of the screen's longer side, the same in portrait and landscape; e.g.
 * 1080×2340 gives 2340.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class UIUtils {
    /**
     * 屏幕长边的像素数
     */
    public static int getScreenLongSideLength(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
