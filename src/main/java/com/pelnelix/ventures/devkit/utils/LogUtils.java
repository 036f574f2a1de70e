package com.pelnelix.ventures.devkit.utils;

import android.util.Log;

/**
 * Log helpers of the devkit modules; {@link #enabled} switches all output off.
 */
public class LogUtils {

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
