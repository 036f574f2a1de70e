/*
 * Reads device and package facts from the given context. Where the system has no value, the
 * getters return 0 or an empty string instead of null, so callers can use the results directly.
 * The version getters share getPackageInfo, which asks the package manager about the app's own
 * package.
 */
package com.pelnelix.ventures.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Facts about the device and the installed app: screen metrics, version, label and Android id.
 */
public class TMAndroid {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** versionCode of this package, 0 if the package manager does not know it. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is the deprecated int field, which is why the method suppresses the warning.
        return info == null ? 0 : info.versionCode;
    }

    /** versionName of this package, "" if it is not set. */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The application label shown to the user. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel resolves the label resource, or falls back to a text label, through
        // the package manager.
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure returns null when no value is stored; that becomes an empty string.
        return id == null ? "" : id;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections. A NameNotFoundException, thrown when the package
            // is unknown, becomes null, and the getters replace it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
