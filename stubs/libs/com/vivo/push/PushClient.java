/* Stand-in for the vivo push SDK (not served): com.vivo.push.PushClient. No vendor push service
   here; turnOnPush/turnOffPush keep the state and report success (state 0) to the listener. */
package com.vivo.push;

import android.content.Context;
import android.util.Log;

public class PushClient {

    public static final int STATE_SUCCESS = 0;

    private static PushClient instance;

    private boolean pushOn = true;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    /**
     * Always reports 0 before returning; the vivo SDK calls back later and can report failure
     * codes.
     */
    public void turnOnPush(IPushActionListener listener) {
        pushOn = true;
        Log.i("PushClient", "turnOnPush");
        if (listener != null) {
            listener.onStateChanged(STATE_SUCCESS);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        pushOn = false;
        Log.i("PushClient", "turnOffPush");
        if (listener != null) {
            listener.onStateChanged(STATE_SUCCESS);
        }
    }

    public boolean isPushOn() {
        return pushOn;
    }
}
