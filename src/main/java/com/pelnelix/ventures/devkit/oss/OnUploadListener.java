/*
 * Progress and outcome callbacks of an OSS upload; UploadUtils forwards each one to the main
 * thread.
 */
package com.pelnelix.ventures.devkit.oss;

/**
 * Outcome of an upload through {@link Uploader}; called on the OSS worker thread.
 */
public interface OnUploadListener {

    /** 0 to 100. */
    void updateProgress(int progress);

    /** URL of the uploaded object (on the custom domain when one is configured). */
    void uploadComplete(String url);

    void uploadFail(String message);
}
