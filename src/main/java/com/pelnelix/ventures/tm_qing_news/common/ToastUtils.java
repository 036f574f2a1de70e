/*
 * Shows a short toast through the application context, so the toast does not hold on to the screen
 * that asked for it. A null context is ignored.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a null context (screen already gone) shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
