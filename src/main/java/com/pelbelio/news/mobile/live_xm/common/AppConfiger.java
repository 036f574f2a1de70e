/*
 * Keeps one process-wide AppConfig.Config. saveConfig replaces the in-memory copy at once and
 * writes it as JSON through TMSharedP (store SP_NAME, key CONFIG) on an IO thread. getConfig
 * serves the memory copy and reads the stored JSON only when none is held yet. isSassV2 reads
 * through getConfig, so it sees a save before the background write finishes.
 */
package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tools.TMSharedP;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * app的配置文件保存到本地
 */
public class AppConfiger {

    private final static String CONFIG = "config";//gson对象
    private final static String SP_NAME = "tm_biz_live_config";

    /**
     * In-memory cache, null until a save or a successful load; a failed load leaves it null, so
     * the next getConfig tries the store again.
     */
    private AppConfig.Config mConfig;

    private AppConfiger() {

    }

    private static class SingletonHolder {
        private final static AppConfiger INSTANCE = new AppConfiger();
    }

    public static AppConfiger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 异步保存到本地
     */
    public void saveConfig(final Context context, final AppConfig.Config config) {
        // Set before the async write so getConfig returns the new value at once, without waiting
        // for storage.
        mConfig = config;

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Serializes the captured config argument, not mConfig, so a later save cannot
                // change what this write stores.
                String s = new Gson().toJson(config);
                TMSharedP.putString(context, SP_NAME, CONFIG, s);

                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        LogUtils.d("AppConfiger", "save complete ");
                    }
                });
    }

    public AppConfig.Config getConfig(Context context) {
        if (null == mConfig) {
            try {
                String s = TMSharedP.getString(context, SP_NAME, CONFIG);
                if (!TextUtils.isEmpty(s)) {
                    mConfig = new Gson().fromJson(s, AppConfig.Config.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != mConfig) {
            return mConfig;
        }

        // The default object is built fresh on each call and never cached, so a value saved or
        // stored later is still picked up.
        return new AppConfig.Config();
    }

    /**
     * 这里是v2版本的判断
     */
    public boolean isSassV2(Context context) {
        boolean isM3u8 = false;
        AppConfig.Config config = getConfig(context);
        // Only the exact, case-sensitive "V2" counts; "v2" or an empty liveVersion gives false.
        if (config != null && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")) {
            isM3u8 = true;
        }
        return isM3u8;
    }
}
