/*
 * Paints a white background with a stroke of shadowLimit pixels in shadowColor, then pads the
 * content by the same width so it sits inside the stroke. Each setter rebuilds the background. The
 * constructors never apply it, so the border appears only after a setter runs.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card whose content sits inside a border (shadow) of the given colour and width.
 */
public class ShadowLayout extends FrameLayout {

    private int shadowColor = Color.parseColor("#1A000000");
    private int shadowLimit;

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        applyShadow();
    }

    public void setShadowLimit(int shadowLimit) {
        this.shadowLimit = shadowLimit;
        applyShadow();
    }

    private void applyShadow() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(shadowLimit, shadowColor);
        setBackground(background);
        // Example: shadowLimit 6 gives a 6-pixel stroke and 6-pixel padding on every side, keeping
        // the content off the border.
        setPadding(shadowLimit, shadowLimit, shadowLimit, shadowLimit);
    }
}
