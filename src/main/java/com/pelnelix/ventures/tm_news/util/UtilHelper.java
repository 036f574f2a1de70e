package com.pelnelix.ventures.tm_news.util;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class UtilHelper {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** True when the previous tap was less than half a second ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
