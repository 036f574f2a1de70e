/*
 * Each method checks the static enabled switch at call time and passes the message through
 * String.valueOf. Setting enabled to false silences all three levels at once, and turning it back
 * on resumes logging immediately.
 */
package com.pelnelix.ventures.log;

import android.util.Log;

/**
 * Thin wrapper around android.util.Log. Logging can be switched off as a whole through
 * {@link #enabled}; null messages are logged as "null" instead of throwing.
 */
public class TMLog {

    /** When false nothing is written to the log. */
    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
