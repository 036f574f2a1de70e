package com.pelnelix.ventures.kqxqsjif.app;

import android.app.Application;

/**
 * The application. appInit tells WXEntryActivity whether the app is already running
 * (open the page at once) or must be started through SplashActivity first.
 */
public class TMApp extends Application {

    public static boolean appInit;

    @Override
    public void onCreate() {
        super.onCreate();
        appInit = true;
    }
}
