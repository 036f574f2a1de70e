/* Stand-in for the in-house DLNA module com.xw.dlnaplayer (not served): keeps the application
 * context for the casting screen. No DLNA stack runs here. */
package com.xw.dlnaplayer;

import android.content.Context;

public final class VApplication {

    private static Context sContext;

    private VApplication() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
