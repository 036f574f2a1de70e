/*
 * Thin static wrappers that pass a tag and message straight to TMLog at debug, info or error
 * level.
 */
package com.pelnelix.ventures.devkit.utils;

import com.pelnelix.ventures.log.TMLog;

/**
 * Log helpers of the devkit modules; they write through {@link TMLog}.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        TMLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        TMLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        TMLog.e(tag, msg);
    }
}
