/*
 * Checks runtime permissions and, when some are missing, asks for them through an Activity. It
 * keeps the request code and listener in static fields until the screen passes its
 * onRequestPermissionsResult here. Only one request can wait at a time, because a new request
 * replaces the stored listener.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission request with a callback; the screen forwards onRequestPermissionsResult.
 */
public class XPermission {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static int pendingCode;
    private static OnPermissionListener pendingListener;

    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // When everything is already granted, the listener is called at once. A context that is
        // not an Activity cannot show the system dialog, so that case is reported as denied.
        if (granted) {
            listener.onPermissionGranted();
        } else if (context instanceof Activity) {
            pendingCode = requestCode;
            pendingListener = listener;
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        } else {
            listener.onPermissionDenied();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or arriving with nothing pending, are ignored.
        if (pendingListener == null || requestCode != pendingCode) {
            return;
        }
        OnPermissionListener listener = pendingListener;
        // The listener is cleared before the callback, so a listener that starts a new request
        // keeps that request pending.
        pendingListener = null;
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
