/*
 * Reads device and app facts from Android APIs: the app's display label, and which phone family
 * the device belongs to, found by substring match on the lowercased maker and brand.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.Locale;

/**
 * Device and app facts: the app's label and the phone maker (for its push service).
 */
public class AndroidUtil {

    /**
     * The private constructor means the class only offers static methods and is never
     * instantiated.
     */
    private AndroidUtil() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        // A null label gives an empty string, so callers never see null.
        return label == null ? "" : label.toString();
    }

    private static boolean maker(String... names) {
        // Locale.ROOT keeps the lowercasing the same on every device locale. For example,
        // MANUFACTURER "HUAWEI" and BRAND "HONOR" give "huawei honor".
        String m = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String n : names) {
            // Matching is by substring, so a name anywhere in the string counts, and checks can
            // overlap for one device.
            if (m.contains(n)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return maker("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return maker("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return maker("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isMeizu() {
        return maker("meizu");
    }
}
