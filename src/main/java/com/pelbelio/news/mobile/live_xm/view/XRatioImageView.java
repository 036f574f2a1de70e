/*
 * Overrides measuring so a positive ratio fixes the height from the width and skips the usual
 * image measuring; setRatioRequest stores the ratio and asks for a new layout.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image whose height follows its width by the requested width:height ratio (1.77 = 16:9); 0
 * keeps the usual measuring.
 */
public class XRatioImageView extends AppCompatImageView {

    private float ratio;

    public XRatioImageView(Context context) {
        super(context);
    }

    public XRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatioRequest(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no size to scale from, so the usual measuring runs instead.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 720 at ratio 1.77 gives 406.78, cast down to 406. The height
            // spec is ignored.
            setMeasuredDimension(width, (int) (width / ratio));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
