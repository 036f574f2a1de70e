/*
 * Keeps a process-wide day/night mode in a static field. A resource id is mapped to its night
 * variant by looking up the same entry name plus the suffix, in the same type and package. When no
 * variant exists, the given id is returned.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.content.res.Resources;

/**
 * Day/night mode of the app. A resource used in night mode is the one named like the day
 * resource with the suffix "_night" (R.color.item_bg_color -> R.color.item_bg_color_night);
 * without such a resource the day one is used.
 */
public class TMThemeManager {

    public enum ThemeMode {
        DAY,
        NIGHT
    }

    private static final String NIGHT_SUFFIX = "_night";

    private static ThemeMode themeMode = ThemeMode.DAY;

    public static ThemeMode getThemeMode() {
        return themeMode;
    }

    public static void setThemeMode(ThemeMode mode) {
        // Null resets the mode to day, so themeMode is never null.
        themeMode = mode == null ? ThemeMode.DAY : mode;
    }

    /** The resource id to use for resId in the current mode. */
    public static int getCurrentThemeRes(Context context, int resId) {
        // Day mode and id 0 skip the resource lookups entirely; 0 is never a valid resource id.
        if (themeMode == ThemeMode.DAY || resId == 0) {
            return resId;
        }
        try {
            Resources resources = context.getResources();
            String name = resources.getResourceEntryName(resId);
            String type = resources.getResourceTypeName(resId);
            String pkg = resources.getResourcePackageName(resId);
            // getIdentifier returns 0 when no such name exists, which selects the day id.
            int nightId = resources.getIdentifier(name + NIGHT_SUFFIX, type, pkg);
            return nightId != 0 ? nightId : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
