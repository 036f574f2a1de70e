/*
 * Holds the user center's shared values: fragment argument keys, the shared preferences file and
 * key, the purposes of SMS codes and two settings that last for the process. The outer class and
 * each nested class have a private constructor, so they are only used through their static
 * members. IS_ENABLE_NEW_UI and MEMBER_PAGE_ONE are not final and can be changed at runtime.
 */
package com.pelnelix.ventures.usercenter.config;

import com.pelnelix.ventures.config.TMConstant;

/**
 * Constants of the user center module.
 */
public class TMUCConstant {

    /** The app-wide "new UI" switch, as the core config sets it. */
    public static boolean IS_ENABLE_NEW_UI = TMConstant.IS_ENABLE_NEW_UI;

    /** Suffix of the web container's intent action: the action is the package name plus this. */
    public static final String WEB_CONTAINER = ".web.container";

    /** The last member page configuration answer (raw JSON), kept for this process. */
    public static String MEMBER_PAGE_ONE = "";

    /** Values of "state" in an SMS validate-code request: what the code is for. */
    public static final class ValidateCodeType {
        /** A code to log in with (also used to bind a number). */
        public static final int TYPE_LOGIN = 1;
        /** A code that proves the user still holds the original mobile before changing it. */
        public static final int TYPE_VALIDATE_ORIGINAL_MOBILE = 2;

        /**
         * Not meant to be instantiated; the class only groups the code values.
         */
        private ValidateCodeType() {
        }
    }

    /** Keys of the user center's fragment arguments. */
    public static final class BundleParam {
        /** boolean: show the title bar's back button. */
        public static final String SHOW_BACK_BUTTON = "show_back_button";
        /** Serializable List of NewFunctionBean: the function list of the member page. */
        public static final String USER_CENTER_FUNCTION_LIST = "user_center_function_list";

        private BundleParam() {
        }
    }

    /** Shared preferences file and keys of the user center. */
    public static final class SpKey {
        /**
         * The preferences file that SP_KEY_MEMBER_PAGE is stored in.
         */
        public static final String SP_NAME = "tm_usercenter";
        /** The cached member page configuration answer. */
        public static final String SP_KEY_MEMBER_PAGE = "member_page";

        private SpKey() {
        }
    }

    private TMUCConstant() {
    }
}
