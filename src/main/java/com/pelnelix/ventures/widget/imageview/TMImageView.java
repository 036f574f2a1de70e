/*
 * Adds nothing to AppCompatImageView. The three constructors only forward their arguments, so the
 * view can be created from code or inflated from layouts, with or without a default style
 * attribute.
 */
package com.pelnelix.ventures.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's image view (an AppCompatImageView, so it can be tinted with setColorFilter).
 */
public class TMImageView extends AppCompatImageView {

    public TMImageView(Context context) {
        super(context);
    }

    public TMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
