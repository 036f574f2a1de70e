/*
 * Makes an activity's window draw its own content beneath the status bar, and reports that bar's
 * height so layouts can pad for it. translucentStatusBar changes window flags and the decor view's
 * visibility flags. getStatusBarHeight reads the system dimension and falls back to a
 * density-based value.
 */
package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: draw the content under a see-through status bar, and the bar's height.
 */
public class TMStatusBarUtil {

    /**
     * Lets the activity's content extend under the status bar. With hideStatusBarBackground the
     * bar is fully transparent, otherwise it keeps a light dark tint so white icons stay legible.
     * Callers pad their title area by getStatusBarHeight.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        // Below Lollipop, setStatusBarColor does not exist, so the method does nothing there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would make the system draw its own scrim, so it is cleared before
        // the window takes over painting the bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // OR-ing keeps the flags already set. LAYOUT_FULLSCREEN lets content go under the bar, and
        // LAYOUT_STABLE keeps insets fixed when bars show or hide.
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(flags);
    }

    /** Height of the system status bar in pixels; 20dp when the system does not tell. */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = context.getResources().getDimensionPixelSize(resId);
        }
        // Covers both a missing resource id and a resource that resolved to zero pixels.
        if (height <= 0) {
            height = TMDensity.dipToPx(context, 20);
        }
        return height;
    }
}
