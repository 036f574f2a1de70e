/*
 * An ImageView that takes its height from its measured width times the x_ratio attribute.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixnevex.matrixnum.R;

/**
 * An image whose height follows its width by the ratio attribute (height / width, e.g. 0.75 for
 * 4:3, 0.5625 for 16:9). A ratio of 0 keeps the usual measuring.
 */
public class XRatioImageView extends AppCompatImageView {

    /**
     * Read once from the x_ratio attribute; 0, the default, also applies when the view is created
     * in code.
     */
    private float ratio;

    public XRatioImageView(Context context) {
        this(context, null);
    }

    public XRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The TypedArray is recycled right after the single read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XRatioImageView);
            ratio = a.getFloat(R.styleable.XRatioImageView_x_ratio, 0f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs a known width, so with an UNSPECIFIED width mode or a ratio of 0 the normal
        // measuring runs. Example: width 400 and ratio 0.75 give height 300; the height spec is
        // ignored.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * ratio));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
