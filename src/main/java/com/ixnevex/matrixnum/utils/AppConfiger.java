/*
 * Keeps one process-wide copy of the matrix AppConfig.Config. saveConfig replaces the in-memory
 * copy at once and writes JSON to the preferences on an io thread. getConfig reads that JSON back
 * the first time the memory copy is empty, so a value saved before a restart is found again.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tools.TMSharedP;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The content modules' app configuration as the matrix module last received it, kept in memory
 * and in the module's preferences so that lists built later (and after a restart) read it.
 */
public class AppConfiger {

    /**
     * Preference file and key under which the configuration is stored as Gson JSON.
     */
    private static final String SP_NAME = "tm_matrix_config";
    private static final String CONFIG = "config";

    /**
     * Null until a save, or a first getConfig, finds a value; after that getConfig returns it
     * without reading the preferences again.
     */
    private AppConfig.Config mConfig;

    private AppConfiger() {
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialised on first use, which makes the single instance lazy and
         * created only once.
         */
        private static final AppConfiger INSTANCE = new AppConfiger();
    }

    public static AppConfiger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** Keeps config at once and writes it to the preferences in the background. */
    public void saveConfig(final Context context, final AppConfig.Config config) {
        // Set before the null checks, so saving null clears the memory copy but leaves the stored
        // JSON as it was.
        mConfig = config;
        if (context == null || config == null) {
            return;
        }
        // The background write keeps only the application context, not the calling screen.
        final Context appContext = context.getApplicationContext();
        // The write runs on an io thread and is not tied to any screen, so it finishes even after
        // the caller is gone.
        Observable.fromCallable(() -> {
            TMSharedP.putString(appContext, SP_NAME, CONFIG, new Gson().toJson(config));
            return true;
        }).subscribeOn(Schedulers.io())
                .subscribe(done -> LogUtils.d("AppConfiger", "matrix config saved"), Throwable::printStackTrace);
    }

    /** The saved configuration, or null when none was ever received. */
    public AppConfig.Config getConfig(Context context) {
        // A parse failure leaves mConfig null, so the next call tries the preferences again.
        if (mConfig == null && context != null) {
            try {
                String s = TMSharedP.getString(context, SP_NAME, CONFIG);
                if (!TextUtils.isEmpty(s)) {
                    mConfig = new Gson().fromJson(s, AppConfig.Config.class);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return mConfig;
    }
}
