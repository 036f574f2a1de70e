/*
 * Flags a tap that comes within 500 ms of the previous one, using one timestamp that every caller
 * in the process shares.
 */
package com.pelnelix.ventures.tm_news.util;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class UtilHelper {

    private static final long MIN_INTERVAL_MS = 500;
    /** No tap yet: the first tap is never a fast one. */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /** True when the previous tap was less than half a second ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock that went back (a restarted clock) does not count as a fast tap.
        boolean fast = now >= lastClickTime && now - lastClickTime < MIN_INTERVAL_MS;
        // The time is stored even for a fast tap, so taps arriving 300 ms apart keep counting as
        // fast.
        lastClickTime = now;
        return fast;
    }
}
