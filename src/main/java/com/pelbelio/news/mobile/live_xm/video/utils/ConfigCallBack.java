/*
 * initConfig calls these on the main thread, and onFailder covers both an empty response and an
 * error.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import com.pelnelix.ventures.devkit.pojo.AppConfig;

/**
 * Result of VideoUtils.initConfig: the loaded app configuration, or onFailder when it could not be
 * loaded.
 */
public interface ConfigCallBack {
    void onSuccess(AppConfig.Config config);

    void onFailder();
}
