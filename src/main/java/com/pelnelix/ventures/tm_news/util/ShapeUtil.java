/*
 * Builds GradientDrawable backgrounds in code, so a view can get a rounded, stroked button without
 * an XML shape.
 */
package com.pelnelix.ventures.tm_news.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/**
 * Rounded button backgrounds drawn in code.
 */
public class ShapeUtil {

    /**
     * A rounded rectangle with a stroke of strokeColor; filled with fillColorText, or with
     * fillColor when that text is empty.
     */
    public static GradientDrawable createShape(int strokeWidth, int radius, int fillColor, String strokeColor, String fillColorText) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        // A null or empty fillColorText falls back to the int fillColor; any other text must be a
        // colour string Color.parseColor accepts, such as "#FF0000".
        drawable.setColor(TextUtils.isEmpty(fillColorText) ? fillColor : Color.parseColor(fillColorText));
        return drawable;
    }
}
