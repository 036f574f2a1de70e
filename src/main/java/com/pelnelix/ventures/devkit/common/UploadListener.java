/*
 * Callback for one upload made through UploadUtils, which posts each call to the main thread.
 */
package com.pelnelix.ventures.devkit.common;

/**
 * Outcome of one file upload through UploadUtils; called on the main thread.
 */
public interface UploadListener {

    /** 0 to 100. */
    void updateProgress(int progress);

    /** Public URL of the uploaded file. */
    void uploadComplete(String url);

    /**
     * Receives the failure message passed on by the chosen uploader.
     */
    void uploadFail(String errMessage);
}
