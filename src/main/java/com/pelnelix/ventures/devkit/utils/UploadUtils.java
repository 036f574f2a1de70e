/*
 * Chooses an uploader once, in the constructor, and routes every upload through it. It uses
 * OosUploader when the config holds complete ecloud settings; otherwise it uses the OSS Uploader,
 * initialising TmDevkit first if needed. uploadFiles adapts either uploader's callbacks to an
 * UploadListener by posting each call through a main-looper Handler. Listeners therefore run on
 * the main thread whatever thread the uploader reports on.
 */
package com.pelnelix.ventures.devkit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.common.UploadListener;
import com.pelnelix.ventures.devkit.oos.OnAsyncUpLoadListener;
import com.pelnelix.ventures.devkit.oos.OosUploader;
import com.pelnelix.ventures.devkit.oss.OnUploadListener;
import com.pelnelix.ventures.devkit.oss.OssConfig;
import com.pelnelix.ventures.devkit.oss.Uploader;

/**
 * Uploads a file to the storage the configuration names: China Telecom OOS when the config holds
 * complete ecloud settings, Aliyun OSS otherwise (the given config, or the devkit's defaults).
 * Results reach the {@link UploadListener} on the main thread.
 */
public class UploadUtils {

    /**
     * Bound to the main looper, so posted results run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OssConfig ossConfig;
    private Uploader ossUploader;
    private OosUploader oosUploader;

    public UploadUtils(Context context) {
        this(context, null);
    }

    public UploadUtils(Context context, OssConfig ossConfig) {
        this.ossConfig = ossConfig;
        if (hasOosSettings(ossConfig)) {
            oosUploader = new OosUploader(ossConfig);
        } else {
            // The OSS path reads TmDevkit settings, so the devkit is initialised here when the app
            // has not done so yet.
            if (!TmDevkit.isInit()) {
                TmDevkit.init(context);
            }
            ossUploader = new Uploader(context, ossConfig);
        }
    }

    public void uploadFiles(String key, String filePath, UploadListener listener) {
        if (oosUploader != null) {
            // The OOS path reports no progress; the listener only ever gets complete or fail.
            oosUploader.uploadFile(key, filePath, new OnAsyncUpLoadListener() {
                @Override
                public void onSuccess(PutObjectRequest request, AmazonS3 client) {
                    // The URL is derived locally from the config and key, not taken from the S3
                    // response.
                    String url = oosUrl(key);
                    mainHandler.post(() -> listener.uploadComplete(url));
                }

                @Override
                public void onFailure(Exception e) {
                    mainHandler.post(() -> listener.uploadFail(e.getMessage()));
                }
            });
            return;
        }
        ossUploader.upload(key, filePath, new OnUploadListener() {
            @Override
            public void updateProgress(int progress) {
                mainHandler.post(() -> listener.updateProgress(progress));
            }

            @Override
            public void uploadComplete(String url) {
                mainHandler.post(() -> listener.uploadComplete(url));
            }

            @Override
            public void uploadFail(String message) {
                mainHandler.post(() -> listener.uploadFail(message));
            }
        });
    }

    /** Stops OOS uploads that have not started yet. */
    public void cancel() {
        if (oosUploader != null) {
            oosUploader.onCancel();
        }
    }

    /** Public URL of an OOS object: on the ecloud domain, else path-style on the endpoint. */
    private String oosUrl(String key) {
        if (!TextUtils.isEmpty(ossConfig.ecloudDomain)) {
            return trimSlash(withScheme(ossConfig.ecloudDomain)) + "/" + key;
        }
        return trimSlash(withScheme(ossConfig.ecloudEndpoint)) + "/" + ossConfig.ecloudBucket + "/" + key;
    }

    private static boolean hasOosSettings(OssConfig config) {
        return config != null && !TextUtils.isEmpty(config.ecloudEndpoint)
                && !TextUtils.isEmpty(config.ecloudBucket)
                && !TextUtils.isEmpty(config.ecloudAccessKeyId)
                && !TextUtils.isEmpty(config.ecloudSecretAccessKey);
    }

    private static String withScheme(String host) {
        // Any value beginning with "http", whether http or https, is kept unchanged.
        return host.startsWith("http") ? host : "https://" + host;
    }

    private static String trimSlash(String url) {
        // Removes at most one trailing slash.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
