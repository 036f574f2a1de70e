/*
 * Starts screens of other modules without a compile-time dependency. The photo screen is opened by
 * loading its Activity class by name. The video screen is opened by invoking a static
 * startVideoActivity(Context, int) found by reflection. Any failure, such as the class being
 * absent from the build, is printed and answered with a short toast, so callers never see an
 * exception.
 */
package com.pelnelix.ventures.qrcode.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.lang.reflect.Method;

/**
 * Opens the native screens a scanned page asks for. The screens belong to other modules and are
 * reached by class name.
 */
public class NavigateUtils {

    private static final String PHOTOS_ACTIVITY = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity";
    private static final String VIDEO_STARTER = "com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil";

    /** The pictures of an information, opened at position. */
    public static void navigate2Pic(Context context, int infoId, int position) {
        try {
            Intent intent = new Intent(context, Class.forName(PHOTOS_ACTIVITY));
            intent.putExtra("information_id", infoId);
            intent.putExtra("position", position);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "跳转失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** The video detail screen of a video. */
    public static void navigate2Video(Context context, int infoId) {
        try {
            // The signature must be exactly (Context, int); any other signature throws
            // NoSuchMethodException, which the catch below turns into the toast.
            Method start = Class.forName(VIDEO_STARTER).getMethod("startVideoActivity", Context.class, int.class);
            start.invoke(null, context, infoId);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "跳转失败", Toast.LENGTH_SHORT).show();
        }
    }
}
