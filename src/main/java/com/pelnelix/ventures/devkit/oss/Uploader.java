/*
 * Uploads images to Alibaba Cloud OSS through an OssService and forwards its progress, completion
 * and failure callbacks to the caller's OnUploadListener. The constructor takes the endpoint,
 * bucket and STS URL either from a complete OssConfig or from TmDevkit, then builds the client in
 * initOss. upload stores the listener and starts the asynchronous put.
 */
package com.pelnelix.ventures.devkit.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.utils.HttpUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.TmDevkit;

public class Uploader {

    private OssService mService;
    /**
     * Only one listener is held and each upload call replaces it, so events from an earlier upload
     * still in flight go to the newest listener.
     */
    private OnUploadListener mOnUploadListener;

    public Uploader(Context context, OssConfig ossConfig) {

        Callback mCallback = new Callback() {

            @Override
            public void updateProgress(int progress) {
                if (mOnUploadListener != null) {
                    mOnUploadListener.updateProgress(progress);
                }
            }

            @Override
            public void uploadComplete(String originUrl, String newUrl) {
                if (mOnUploadListener != null) {

                    // With TmDevkit initialized and a non-empty custom domain, the URL is rebuilt
                    // from newUrl, which is URL-encoded as UTF-8: domain D and key photo.jpg give
                    // D/photo.jpg. Otherwise originUrl is passed through unchanged.
                    if (TmDevkit.isInit() && !TextUtils.isEmpty(TmDevkit.getInstance().getOssCustomDomain())) {
                        String fileUrl = TmDevkit.getInstance().getOssCustomDomain() + "/" + HttpUtil.urlEncode(newUrl, "utf-8");
                        mOnUploadListener.uploadComplete(fileUrl);
                    } else {
                        mOnUploadListener.uploadComplete(originUrl);
                    }
                }
            }

            @Override
            public void uploadFail(String message) {
                if (mOnUploadListener != null) {
                    mOnUploadListener.uploadFail(message);
                }
            }
        };

        String endPoint;
        String bucket;
        String stsUrl;

        // 传入了完整的oss配置信息
        if (ossConfig != null && !TextUtils.isEmpty(ossConfig.endPoint)
                && !TextUtils.isEmpty(ossConfig.bucket)
                && !TextUtils.isEmpty(ossConfig.stsUrl)) {
            if (!ossConfig.endPoint.contains("http")) {
                endPoint = "https://" + ossConfig.endPoint;
            } else {
                endPoint = ossConfig.endPoint;
            }
            bucket = ossConfig.bucket;
            // An STS URL S becomes S?domain= followed by TMServerConfig.BASE_URL; the fallback
            // branch does the same.
            stsUrl = ossConfig.stsUrl + "?domain=" + TMServerConfig.BASE_URL;
        } else {
            endPoint = TmDevkit.getInstance().getOssEndpoint();
            bucket = TmDevkit.getInstance().getOssBucketName();
            stsUrl = TmDevkit.getInstance().getOssStsServerUrl() + "?domain=" + TMServerConfig.BASE_URL;
        }
        mService = initOss(context, endPoint, bucket, stsUrl, mCallback);
    }

    private OssService initOss(Context context, String endPoint, String bucket, String stsUrl, Callback callback) {

        OSSAuthCredentialsProvider credentialsProvider = new OSSAuthCredentialsProvider(stsUrl);

        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are 15 seconds for connect and for read, with at most 5 concurrent requests and
        // 2 retries on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // The application context is passed so that the client holds no reference to a
        // shorter-lived Activity context.
        OSSClient oss = new OSSClient(context.getApplicationContext(), endPoint, credentialsProvider, conf);
        OSSLog.enableLog();
        return new OssService(oss, bucket, callback);
    }

    public void upload(String fileName, String imagePath, OnUploadListener onUploadListener) {
        this.mOnUploadListener = onUploadListener;
        mService.asyncPutImage(fileName, imagePath);
    }

}
