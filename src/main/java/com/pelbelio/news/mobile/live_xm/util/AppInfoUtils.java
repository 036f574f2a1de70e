/*
 * Reads the running app's own label and launcher icon from the package manager. An icon that is
 * not already a bitmap is drawn onto a new canvas to make one. The autoplay question is handed to
 * the local-news module's helper. Every method is static and keeps no state, and getBitmap is only
 * a second name for getAppBitmap.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The app's own name and icon, used where an item has no logo of its own.
 */
public class AppInfoUtils {

    /**
     * Answers an empty string instead of null when the package manager gives no label, so callers
     * can set the result as text directly.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** The app icon as a bitmap. */
    public static Bitmap getAppBitmap(Context context) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must accept a null bitmap, which comes back when the package manager cannot
            // find this app's own package name.
            return null;
        }
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and createBitmap throws on a zero or
        // negative size, so each side is raised to at least 1 pixel.
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before, which may be empty.
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }

    /** Same as getAppBitmap. */
    public static Bitmap getBitmap(Context context) {
        return getAppBitmap(context);
    }

    /** Whether videos start on their own: as the local-news module's setting (Wi-Fi and the user's choice). */
    public static boolean getVideoAutoPlay(Context context) {
        return com.pelnelix.ventures.tm_qing_news.common.AppInfoUtils.getVideoAutoPlay(context);
    }
}
