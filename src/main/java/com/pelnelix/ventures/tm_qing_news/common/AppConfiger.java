/*
 * One shared instance caches the config in memory and mirrors it as JSON in the tm_qing_news
 * preferences; getConfig reads the preferences only while the memory copy is null, so after a
 * restart the first read restores the saved config.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * Keeps the last app config the news pages fetched, in memory and in preferences, so that later
 * screens can read it without a request.
 */
public class AppConfiger {

    private static final String SP_NAME = "tm_qing_news";
    private static final String KEY_CONFIG = "app_config";

    private static final AppConfiger INSTANCE = new AppConfiger();

    private AppConfig.Config config;

    public static AppConfiger getInstance() {
        return INSTANCE;
    }

    public void saveConfig(Context context, AppConfig.Config config) {
        // Memory is updated even without a context; a null config clears memory but leaves the
        // stored JSON, which the next getConfig reads back.
        this.config = config;
        if (context != null && config != null) {
            TMSharedP.putString(context, SP_NAME, KEY_CONFIG, new Gson().toJson(config));
        }
    }

    /** The saved config, or null when none was saved yet. */
    public AppConfig.Config getConfig(Context context) {
        if (config == null && context != null) {
            try {
                config = new Gson().fromJson(TMSharedP.getString(context, SP_NAME, KEY_CONFIG), AppConfig.Config.class);
            } catch (Exception e) {
                // A parse failure leaves the config null, so the next call tries the preferences
                // again.
                e.printStackTrace();
            }
        }
        return config;
    }
}
