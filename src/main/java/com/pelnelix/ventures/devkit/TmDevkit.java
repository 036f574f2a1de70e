/*
 * Holds one process-wide instance with the application context and the storage and web settings.
 * init creates the instance under a class lock, then starts an asynchronous fetch of the app
 * configuration on the io scheduler. applyConfig copies non-empty values into volatile fields that
 * the getters read from any thread. Until a fetch succeeds those getters return null, and a failed
 * fetch is only logged.
 */
package com.pelnelix.ventures.devkit;

import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide devkit state: the application context and the storage / web settings taken from
 * the app configuration. {@link #init(Context)} must run first (repeated calls only refresh the
 * configuration).
 */
public class TmDevkit {

    private static final String TAG = "TmDevkit";

    private static volatile TmDevkit instance;

    private final Context applicationContext;
    /**
     * These fields are written on an io thread by applyConfig and read from callers' threads,
     * hence volatile.
     */
    private volatile String ossEndpoint;
    private volatile String ossBucketName;
    private volatile String ossStsServerUrl;
    private volatile String ossCustomDomain;
    private volatile String userAgent;

    private TmDevkit(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Remembers the application context and loads the settings from the app configuration. */
    public static void init(Context context) {
        synchronized (TmDevkit.class) {
            if (instance == null) {
                // Keeping the application context rather than the caller's avoids holding an
                // Activity for the life of the process.
                instance = new TmDevkit(context.getApplicationContext());
            }
        }
        // This runs outside the lock and on every call, so each init starts a new fetch even when
        // the instance already existed.
        instance.loadConfig();
    }

    public static boolean isInit() {
        return instance != null;
    }

    public static TmDevkit getInstance() {
        TmDevkit devkit = instance;
        if (devkit == null) {
            throw new IllegalStateException("TmDevkit.init(context) has not been called");
        }
        return devkit;
    }

    private void loadConfig() {
        ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(this::applyConfig,
                        e -> LogUtils.e(TAG, "app config not loaded: " + e));
    }

    void applyConfig(AppConfig appConfig) {
        // A missing config leaves all earlier values unchanged. Each field below is likewise
        // overwritten only by a non-empty value, so an empty entry never clears a setting.
        if (appConfig == null || appConfig.config == null) {
            return;
        }
        AppConfig.Config config = appConfig.config;
        if (!TextUtils.isEmpty(config.endpoint)) {
            ossEndpoint = config.endpoint.contains("http") ? config.endpoint : "https://" + config.endpoint;
        }
        if (!TextUtils.isEmpty(config.bucket)) {
            ossBucketName = config.bucket;
        }
        if (!TextUtils.isEmpty(config.customDomain)) {
            ossCustomDomain = config.customDomain;
        }
        if (!TextUtils.isEmpty(config.userAgent)) {
            userAgent = config.userAgent;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public String getOssBucketName() {
        return ossBucketName;
    }

    /** URL that issues temporary OSS credentials; set by the app, the configuration has none. */
    public String getOssStsServerUrl() {
        return ossStsServerUrl;
    }

    public void setOssStsServerUrl(String ossStsServerUrl) {
        this.ossStsServerUrl = ossStsServerUrl;
    }

    /** Domain that serves uploaded files instead of the bucket URL; may be empty. */
    public String getOssCustomDomain() {
        return ossCustomDomain;
    }

    /** Extra user agent text for web views; may be empty. */
    public String getUserAgent() {
        return userAgent;
    }
}
