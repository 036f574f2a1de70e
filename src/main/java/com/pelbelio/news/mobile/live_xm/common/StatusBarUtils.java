/*
 * Switches an activity's window between drawing under a transparent status bar and normal layout.
 */
package com.pelbelio.news.mobile.live_xm.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of the full-page players: see-through, the page drawn beneath it.
 */
public class StatusBarUtils {

    /** translucent: draw the page under a transparent status bar. */
    public static void translucentStatusBar(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            // FLAG_TRANSLUCENT_STATUS must be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // This clears only the layout flags. The window flags and the transparent color set by
            // the other branch stay in place.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
