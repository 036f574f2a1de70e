/*
 * Base for upload and download callbacks: every hook has an empty body, so a subclass overrides
 * only the hooks it needs.
 */
package com.pelnelix.ventures.devkit.oss;

import java.io.InputStream;

public abstract class Callback {


    public void updateProgress(int progress) {

    }

    public void uploadComplete(String originUrl, String newUrl) {

    }

    public void displayInfo(String text) {

    }

    public void uploadFail(String message) {

    }

    void downloadComplete(InputStream fileStream) {
    }

    void downloadFail(String errormsg) {
    }
}
