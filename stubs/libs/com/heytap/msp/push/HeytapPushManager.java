/* Stand-in for the OPPO/HeyTap push SDK (not served): com.heytap.msp.push.HeytapPushManager.
   No vendor push service here; pause/resume only keep and log the state. */
package com.heytap.msp.push;

import android.util.Log;

public class HeytapPushManager {

    private static boolean paused;

    public static void pausePush() {
        paused = true;
        Log.i("HeytapPushManager", "pausePush");
    }

    public static void resumePush() {
        paused = false;
        Log.i("HeytapPushManager", "resumePush");
    }

    public static boolean isPaused() {
        return paused;
    }
}
