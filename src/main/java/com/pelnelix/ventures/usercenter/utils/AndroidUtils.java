/*
 * Answers one settings question for the user center: whether notifications from this app are
 * currently enabled, read through the AndroidX compat manager.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * System settings the user center reads.
 */
public class AndroidUtils {

    private AndroidUtils() {
    }

    /** Whether the user lets this app post notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
