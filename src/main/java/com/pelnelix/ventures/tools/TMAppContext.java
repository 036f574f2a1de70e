/*
 * Finds the running Application by calling ActivityThread.currentApplication through reflection
 * and prefers its application context. It returns null when the lookup fails or finds nothing, so
 * callers must handle null.
 */
package com.pelnelix.ventures.tools;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * The application context for helpers that are called without one (toasts, colour lookups). It
 * is asked of the running process each time, so nothing has to register it first.
 */
public final class TMAppContext {

    private TMAppContext() {
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Context get() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app.getApplicationContext() != null ? app.getApplicationContext() : app;
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, denied access or an error
            // in the call, is printed and leads to null.
            e.printStackTrace();
        }
        return null;
    }
}
