/*
 * Checks whether a string is a mobile number using the MOBILE pattern.
 */
package com.pelnelix.ventures.tools;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for account fields.
 */
public class TMAccountValidatorUtil {

    /** Mainland China mobile number: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // Null or empty input is rejected before matching; spaces around the number are trimmed
        // off, but spaces inside it make the match fail.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }
}
