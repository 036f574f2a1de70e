/* Stand-in for GSYVideoPlayer's Debuger (not served): log helpers writing to android.util.Log under the tag "GSYVideoPlayer". */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";
    /**
     * On by default here; the library starts with logging off.
     */
    private static boolean sDebug = true;

    public static void enable() {
        sDebug = true;
    }

    public static void disable() {
        sDebug = false;
    }

    public static void printfLog(String log) {
        if (sDebug && log != null) {
            Log.i(TAG, log);
        }
    }

    public static void printfError(String log) {
        if (sDebug && log != null) {
            Log.e(TAG, log);
        }
    }

    public static void printfError(String log, Throwable e) {
        if (sDebug) {
            Log.e(TAG, String.valueOf(log), e);
        }
    }
}
