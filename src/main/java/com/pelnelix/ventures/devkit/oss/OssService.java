/*
 * Wraps an OSS client and one bucket. asyncPutImage checks its arguments, starts an asynchronous
 * put, and forwards progress, the object URL or an error message to the Callback.
 */
package com.pelnelix.ventures.devkit.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Puts local files into one OSS bucket and reports progress and outcome to a {@link Callback}.
 */
public class OssService {

    private final OSS oss;
    private final String bucket;
    private final Callback callback;

    public OssService(OSS oss, String bucket, Callback callback) {
        this.oss = oss;
        this.bucket = bucket;
        this.callback = callback;
    }

    /**
     * Uploads the file at localPath under objectKey. On success the callback gets the public URL
     * of the object and the object key.
     */
    public void asyncPutImage(String objectKey, String localPath) {
        // Bad arguments are reported through the same callback, synchronously on the caller's
        // thread, and no request is made.
        if (objectKey == null || objectKey.isEmpty()) {
            callback.uploadFail("empty object key");
            return;
        }
        if (localPath == null || !new File(localPath).exists()) {
            callback.uploadFail("file not found: " + localPath);
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localPath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            // This guards the division when the total size is unknown or zero. The product is
            // computed in long, so 512 of 2048 bytes gives 51200 / 2048 = 25.
            if (totalSize > 0) {
                callback.updateProgress((int) (currentSize * 100 / totalSize));
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The OSS client builds the URL from the bucket and key, and the key is passed
                // along as well.
                callback.uploadComplete(oss.presignPublicObjectURL(bucket, objectKey), objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String message;
                // Prefers the service exception's raw message, falling back to its text. The
                // client exception's message is used only when there is no service exception.
                if (serviceException != null) {
                    message = serviceException.getRawMessage() != null ? serviceException.getRawMessage() : serviceException.toString();
                } else if (clientException != null) {
                    message = clientException.getMessage();
                } else {
                    message = "upload failed";
                }
                callback.uploadFail(message);
            }
        });
    }
}
