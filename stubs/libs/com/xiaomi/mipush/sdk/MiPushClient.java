/* Stand-in for the Xiaomi push SDK (not served): com.xiaomi.mipush.sdk.MiPushClient. No vendor
   push service here; enable/disable only keep and log the state. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    private static boolean enabled = true;

    public static void enablePush(Context context) {
        enabled = true;
        Log.i("MiPushClient", "enablePush");
    }

    public static void disablePush(Context context) {
        enabled = false;
        Log.i("MiPushClient", "disablePush");
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
