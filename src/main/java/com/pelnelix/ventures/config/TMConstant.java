package com.pelnelix.ventures.config;

/**
 * Process-wide settings shared by all modules. The fields are mutable on purpose: the language
 * switch and the font loader change them at run time, and the app sets its own logo at start.
 */
public class TMConstant {

    /** Current display language: "zh" (Chinese) or "bo" (Tibetan). */
    public static String CURRENT_LANGUAGE = "zh";

    /** Extra line spacing in dip for Tibetan text; the font loader lowers it for the bo font. */
    public static int LANGUAGE_BO_SPACE = 9;

    /** Whether the new UI style is used throughout the modules. */
    public static boolean IS_ENABLE_NEW_UI = true;

    /** Drawable resource of the app logo (message list, share poster, placeholders). */
    public static int logo = android.R.mipmap.sym_def_app_icon;
}
