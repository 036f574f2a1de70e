/*
 * Shows one short toast at a time, using the context from TMAppContext. show() moves to the main
 * thread when needed, and showNow cancels the previous toast before creating the next.
 */
package com.pelnelix.ventures.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnelix.ventures.tools.TMAppContext;

/**
 * App-wide short toast. Callable from any thread without a context; a new message replaces the
 * one still on screen.
 */
public class TMToast {

    /**
     * Bound to the main looper, so posting here runs showNow on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only read and written in showNow, which always runs on the main thread, so it needs no
     * locking.
     */
    private static Toast current;

    public static void show(CharSequence message) {
        // Null or empty messages are dropped before any thread hop.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message);
        } else {
            MAIN.post(() -> showNow(message));
        }
    }

    private static void showNow(CharSequence message) {
        Context context = TMAppContext.get();
        // If no context is available yet, the message is silently discarded.
        if (context == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        current.show();
    }
}
