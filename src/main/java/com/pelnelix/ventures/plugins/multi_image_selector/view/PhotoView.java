/*
 * Shows a drawable through an image matrix built from two parts. baseMatrix is recomputed by fit()
 * on every new drawable or size change. zoomMatrix is changed by the two gesture detectors through
 * zoomBy and postTranslate. Every change ends in apply(), which joins both into drawMatrix,
 * corrects zoomMatrix so that no gap opens at an edge, and hands the result to setImageMatrix.
 * getScale reads the zoom from zoomMatrix alone, so 1 always means fitted, whatever the drawable's
 * size.
 */
package com.pelnelix.ventures.plugins.multi_image_selector.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture fits the view and can be zoomed: pinch between 1x and 4x, double tap
 * toggles 1x / 2.5x at the tap, one finger pans a zoomed picture. A single tap is a click, a
 * long press a long click, so the usual listeners work.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper limit that zoomBy clamps to; the lower limit is 1, the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /** Fits the drawable into the view (scale 1). */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch objects that apply reuses on every call, so drawing allocates nothing; drawMatrix is
     * baseMatrix followed by zoomMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls super directly because the setScaleType override below ignores every value;
        // without MATRIX the image matrix would not be used for drawing.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // receiving the rest of the gesture and taps, scrolls and long presses can be
                // recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scales above 1.01 (a margin for float error) go back to 1, anything else goes to
                // 2.5; for example, at scale 1 the factor is 2.5 / 1 = 2.5, centred on the tap.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fitted size the drag is not consumed, so a parent such as a pager can still
                // use it.
                if (getScale() <= 1.01f) {
                    return false;
                }
                // Scroll distances are positive when the finger moves left or up, hence the
                // negation; apply then pulls the picture back if the pan went past an edge.
                zoomMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    /** The current zoom, 1 = fitted. */
    public float getScale() {
        // This works because zoomMatrix only ever receives equal x/y scales and translations, so
        // MSCALE_X is the zoom factor.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Back to the fitted picture. */
    public void resetZoom() {
        zoomMatrix.reset();
        apply();
    }

    private void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        // Clamps the resulting scale to 1..4 and scales by the ratio that reaches it; for example,
        // scale 3 with a pinch factor of 2 gives a target of 4, so postScale uses 4/3 about the
        // focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, x, y);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // While a pinch runs, the gesture detector is skipped so the same finger motion is not
        // also read as a pan or a tap.
        if (!scaleDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }
        // This applies only while zoomed; the disallow flag is renewed on every event of the
        // gesture and released on ACTION_UP.
        if (getScale() > 1.01f && getParent() != null) {
            // keep a pager from taking the pan of a zoomed picture
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        // The ImageView's own handling is used only when neither detector consumed the event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            return; // called by the ImageView constructor, before this one has run
        }
        // A new picture always starts unzoomed; fit then rebuilds baseMatrix for its intrinsic
        // size.
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // always MATRIX: the zoom is drawn through the image matrix
    }

    /** Centres the drawable, scaled to fit the view. */
    private void fit() {
        // Guards against a call before the fields are initialised, as setImageDrawable does.
        if (baseMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Without a drawable, a measured content area or positive intrinsic sizes (a ColorDrawable
        // reports -1), baseMatrix stays the identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER scales uniformly so the whole picture fits, then centres it; for example,
            // 2000x1000 into 1000x1000 gives scale 0.5 and a 250 px top offset.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps a zoomed picture over the view's edges, centres a smaller one, then draws. */
    private void apply() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            // On each axis, a picture no larger than the content area is centred. A larger one
            // moves only when an edge has come inside the view: width 2000 in 1000 with left at
            // 100 moves by -100, and with right at 900 it moves by +100.
            float dx = rect.width() <= vw ? (vw - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < vw ? vw - rect.right : 0;
            float dy = rect.height() <= vh ? (vh - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < vh ? vh - rect.bottom : 0;
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // clamped position and not from the overshoot.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}
