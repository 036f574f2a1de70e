package com.pelnelix.ventures.kqxqsjif.app;

import android.app.Application;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMChangeLanguageUtil;

/**
 * The application. appInit, set once SplashActivity has opened the tab host, tells
 * WXEntryActivity whether the app is already running (open the page at once) or must be started
 * through SplashActivity first. The language chosen in TMChangeLanguageActivity is applied from
 * the start.
 */
public class TMApp extends Application {

    public static boolean appInit;

    @Override
    public void onCreate() {
        super.onCreate();
        TMChangeLanguageUtil.setLanguage(this, TMSharedPUtil.getCurrentLanguage(this));
    }
}
