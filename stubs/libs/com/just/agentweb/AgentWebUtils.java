/* Stand-in for AgentWeb 4.x (not served): helpers the app calls. */
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;

public final class AgentWebUtils {

    private static Handler sHandler;

    private AgentWebUtils() {
    }

    /** Runs now when already on the main thread, otherwise posts to it. */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (AgentWebUtils.class) {
            if (sHandler == null) {
                sHandler = new Handler(Looper.getMainLooper());
            }
        }
        sHandler.post(runnable);
    }
}
