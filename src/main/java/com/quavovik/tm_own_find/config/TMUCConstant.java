package com.quavovik.tm_own_find.config;

import com.pelnelix.ventures.config.TMConstant;

/**
 * Constants of the discover module.
 */
public class TMUCConstant {

    /** The app-wide "new UI" switch, as the core config sets it. */
    public static boolean IS_ENABLE_NEW_UI = TMConstant.IS_ENABLE_NEW_UI;

    /** Suffix of the web container's intent action: the action is the package name plus this. */
    public static final String WEB_CONTAINER = ".web.container";

    /** component_id and img_src of the cell a capped grid appends to open the full list. */
    public static final String MORE = "more";
}
