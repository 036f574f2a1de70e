/* Stand-in for BannerViewPager 3.x (not served): a page indicator drawn with two drawables,
 * one for the current page and one for the others. */
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zhpan.indicator.base.BaseIndicatorView;

public class DrawableIndicator extends BaseIndicatorView {

    private Drawable mNormalDrawable;
    private Drawable mCheckedDrawable;
    private int mNormalWidth;
    private int mNormalHeight;
    private int mCheckedWidth;
    private int mCheckedHeight;
    private int mGap;

    public DrawableIndicator(Context context) {
        super(context);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableIndicator setIndicatorGap(int gap) {
        mGap = gap;
        requestLayout();
        return this;
    }

    public DrawableIndicator setIndicatorDrawable(int normalDrawable, int checkedDrawable) {
        mNormalDrawable = getContext().getDrawable(normalDrawable);
        mCheckedDrawable = getContext().getDrawable(checkedDrawable);
        requestLayout();
        invalidate();
        return this;
    }

    public DrawableIndicator setIndicatorSize(int normalWidth, int normalHeight, int checkedWidth, int checkedHeight) {
        mNormalWidth = normalWidth;
        mNormalHeight = normalHeight;
        mCheckedWidth = checkedWidth;
        mCheckedHeight = checkedHeight;
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    protected int gap() {
        return mGap > 0 ? mGap : super.gap();
    }

    @Override
    protected int slotWidth(boolean checked) {
        int width = checked ? mCheckedWidth : mNormalWidth;
        Drawable drawable = checked ? mCheckedDrawable : mNormalDrawable;
        if (width > 0) {
            return width;
        }
        return drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dp(8);
    }

    @Override
    protected int slotHeight(boolean checked) {
        int height = checked ? mCheckedHeight : mNormalHeight;
        Drawable drawable = checked ? mCheckedDrawable : mNormalDrawable;
        if (height > 0) {
            return height;
        }
        return drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dp(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageSize <= 1) {
            return;
        }
        int x = getPaddingLeft();
        int maxHeight = Math.max(slotHeight(true), slotHeight(false));
        for (int i = 0; i < mPageSize; i++) {
            boolean checked = i == mCurrentPosition;
            Drawable drawable = checked ? mCheckedDrawable : mNormalDrawable;
            int width = slotWidth(checked);
            int height = slotHeight(checked);
            if (drawable != null) {
                int top = getPaddingTop() + (maxHeight - height) / 2;
                drawable.setBounds(x, top, x + width, top + height);
                drawable.draw(canvas);
            }
            x += width + gap();
        }
    }
}
