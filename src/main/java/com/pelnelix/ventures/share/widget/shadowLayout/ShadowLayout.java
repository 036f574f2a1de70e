/*
 * Paints its own GradientDrawable as the background and changes it through setters. These set the
 * colour, the rounded corners with an elevation derived from the radius, and a border stroke used
 * as the shadow.
 */
package com.pelnelix.ventures.share.widget.shadowLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * FrameLayout drawn as a card: a background colour with rounded corners and a slight elevation.
 */
public class ShadowLayout extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();
    private int shadowColor = Color.TRANSPARENT;
    /**
     * The stroke width, kept so setShadowColor can redraw the border at the current width.
     */
    private int shadowLimit;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(Color.TRANSPARENT);
        setBackground(background);
    }

    /** The card's colour. */
    public void setLayoutBackground(int color) {
        background.setColor(color);
        invalidate();
    }

    /** The corner radius in px. */
    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
        // Elevation is half the radius, so a 16 px radius gives 8 px; a zero or negative radius
        // gives none.
        setElevation(radius > 0 ? radius / 2f : 0);
        invalidate();
    }

    /** The colour of the card's shadow (its border). */
    public void setShadowColor(int color) {
        // Uses the stored width, so calling this before setShadowLimit draws a zero-width border
        // until the limit is set.
        background.setStroke(shadowLimit, color);
        shadowColor = color;
        invalidate();
    }

    /** The width of the card's shadow in px; the content sits inside it. */
    public void setShadowLimit(int limit) {
        shadowLimit = limit;
        background.setStroke(limit, shadowColor);
        // Padding equal to the stroke width keeps children off the border.
        setPadding(limit, limit, limit, limit);
    }
}
