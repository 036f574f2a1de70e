/*
 * Converts between dp, sp and pixels using the context's display density. Results round half up by
 * adding 0.5 before truncating to int.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;

/**
 * Unit conversions between dp, sp and pixels for the screen of the given context.
 */
public class TMDensity {

    /** dp to whole pixels, rounded to the nearest pixel. */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 5 dp at density 1.5 is 7.5; adding 0.5 gives 8.0, so the result is 8
        // pixels.
        return (int) (dip * density + 0.5f);
    }

    /** sp to whole pixels, following the user's font scale. */
    public static int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so sp results grow with it while dp
        // results do not.
        return (int) (sp * scaledDensity + 0.5f);
    }

    /** Pixels to whole sp, the inverse of spToPx. */
    public static int pxToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }
}
