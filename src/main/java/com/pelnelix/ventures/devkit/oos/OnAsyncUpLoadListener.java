/*
 * Receives the result of one OOS put: the request and the S3 client on success, or the exception
 * on failure.
 */
package com.pelnelix.ventures.devkit.oos;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.PutObjectRequest;

/**
 * Outcome of one {@link OosAsyTask}; called on the upload pool thread.
 */
public interface OnAsyncUpLoadListener {

    /** The object of request was stored with client. */
    void onSuccess(PutObjectRequest request, AmazonS3 client);

    void onFailure(Exception e);
}
