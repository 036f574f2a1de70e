package com.pelnelix.ventures.share.config;

/**
 * Share settings the app fills at run time.
 */
public class TMShareConstant {

    /** Whether the share dialogs use the new UI layouts. */
    public static boolean IS_ENABLE_NEW_UI = false;

    /** Report (complaint) page of the content being shared; set when the app config arrives. */
    public static String COMPLAIN = "";
}
