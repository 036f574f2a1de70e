package com.pelnelix.ventures.tools;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * The application context for helpers that are called without one (toasts, colour lookups). It
 * is taken from the running process, so nothing has to register it first.
 */
public final class TMAppContext {

    private static Context context;

    private TMAppContext() {
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Context get() {
        if (context == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}
