/* Stand-in for the maker's fc music player library (com.ixnevex.fc.musicplayer, not served): UIUtils.scanForActivity finds the Activity behind a Context, or null. */
package com.ixnevex.fc.musicplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class UIUtils {

    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
