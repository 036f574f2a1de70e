/* Stand-in for the iFlytek speech SDK (not served): com.iflytek.cloud.SpeechUtility. There is
   no speech service here; this only keeps the init parameters the app passes. */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context, params);
        Log.i("SpeechUtility", "createUtility " + params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter(String key) {
        if (params == null || key == null) {
            return null;
        }
        for (String pair : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    public Context getContext() {
        return context;
    }
}
