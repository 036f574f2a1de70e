/* Stand-in for the Huawei HMS push SDK (not served): com.huawei.hms.push.HmsMessaging. No vendor
   push service here; turnOnPush/turnOffPush keep the state and return a successful Task. */
package com.huawei.hms.push;

import android.content.Context;
import android.util.Log;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    private static HmsMessaging instance;

    private boolean pushOn = true;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public Task<Void> turnOnPush() {
        pushOn = true;
        Log.i("HmsMessaging", "turnOnPush");
        return Task.forResult(null);
    }

    public Task<Void> turnOffPush() {
        pushOn = false;
        Log.i("HmsMessaging", "turnOffPush");
        return Task.forResult(null);
    }

    public boolean isPushOn() {
        return pushOn;
    }
}
