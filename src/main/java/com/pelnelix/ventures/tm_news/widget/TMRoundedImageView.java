/*
 * Clips the canvas to a rounded rectangle the size of the view before the image view draws, so the
 * picture gets rounded corners. A radius of 0 or less draws normally.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (all four, or only the top two).
 */
public class TMRoundedImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;
    private boolean topOnly;

    public TMRoundedImageView(Context context) {
        super(context);
    }

    public TMRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int radius) {
        setCornerRadius(radius, false);
    }

    /** topOnly: only the two top corners are rounded (a card's cover over its text). */
    public void setCornerRadius(int radius, boolean topOnly) {
        this.radius = radius;
        this.topOnly = topOnly;
        // invalidate so the new shape takes effect on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // Rebuilt on every draw from the current size, so resizing needs no extra call.
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            // addRoundRect takes x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners; the top-only array fills the first two pairs and leaves the
            // bottom corners square.
            float[] radii = topOnly ? new float[]{radius, radius, radius, radius, 0, 0, 0, 0}
                    : new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
