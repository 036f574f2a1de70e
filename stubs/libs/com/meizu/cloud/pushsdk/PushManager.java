/* Stand-in for the Meizu push SDK (not served): com.meizu.cloud.pushsdk.PushManager, with the
   one-argument register/unRegister the app calls. No vendor push service here; the calls only
   keep and log the state. */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static boolean registered;

    public static void register(Context context) {
        registered = true;
        Log.i("PushManager", "register");
    }

    public static void unRegister(Context context) {
        registered = false;
        Log.i("PushManager", "unRegister");
    }

    public static boolean isRegistered() {
        return registered;
    }
}
