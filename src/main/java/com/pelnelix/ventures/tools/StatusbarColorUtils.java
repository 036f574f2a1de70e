/*
 * Sets or clears the light-status-bar flag on the activity's decor view and leaves its other
 * system UI flags unchanged.
 */
package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Switches the status bar icons between dark (for light backgrounds) and light.
 */
public class StatusbarColorUtils {

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        // A null activity, and systems below API 23, which lack SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
        // are left untouched.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
