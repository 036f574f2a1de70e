/*
 * Gives a view a transparent rounded rectangle, outlined in the theme colour that ServerConfig
 * reads.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;

/**
 * Background of a label tag in lists: a thin rounded frame in the theme colour.
 */
public class TagHelper {

    public static void setBackGround(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(2 * density);
        // The corner radius is 2 dp. The stroke is half a dp, cut down to whole pixels but never
        // below 1: density 3 gives 1.5, so 1 px.
        drawable.setStroke(Math.max(1, (int) (0.5f * density)), ServerConfig.getThemeColor(view.getContext()));
        view.setBackground(drawable);
    }
}
