/*
 * Stateless static helpers: converting dp to pixels by screen density, looking up the status bar
 * height by resource name, device and app facts, and AES encryption that turns the device track
 * text into Base64. Failures stay inside these methods: encrypt returns null, while getVersionName
 * and getDeviceId return empty strings.
 */
package com.pelnelix.ventures.qrcode.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.pelnelix.ventures.devkit.TmDevkit;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small helpers of the scan screen: sizes, app facts, and the encryption of the device track.
 */
public class CommonUtils {

    /** AES/CBC key and iv of the device track (fcpublic/device/save "data"). */
    private static final String TRACK_KEY = "tmQrDeviceTrack1";
    /**
     * Both strings are 16 UTF-8 bytes, which makes the key AES-128 and matches the 16-byte block
     * size that CBC requires of the IV.
     */
    private static final String TRACK_IV = "tmQrDeviceIv0001";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 is 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height of the status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the > 0 test.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** AES/CBC/PKCS5 of the UTF-8 text with the track key, Base64 (no line breaks); null on failure. */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(TRACK_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(TRACK_IV.getBytes(StandardCharsets.UTF_8)));
            // NO_WRAP keeps the output on one line with no line breaks, so it can be sent as a
            // single field value.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The device's id (DeviceIdUtils), "" before the devkit knows the application. */
    public static String getDeviceId() {
        if (!TmDevkit.isInit()) {
            return "";
        }
        return DeviceIdUtils.getDeviceId(TmDevkit.getInstance().getApplicationContext());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(pm);
        return label == null ? "" : label.toString();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
