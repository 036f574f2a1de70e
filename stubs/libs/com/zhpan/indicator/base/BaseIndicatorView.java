/* Stand-in for zhpan viewpagerindicator (not served, ships with BannerViewPager 3.x): a View
 * that tracks page count, current page and options, and lays out one slot per page. */
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhpan.indicator.option.IndicatorOptions;

public abstract class BaseIndicatorView extends View implements IIndicator {

    protected IndicatorOptions mOptions = new IndicatorOptions();
    protected int mPageSize;
    protected int mCurrentPosition;

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setIndicatorOptions(IndicatorOptions options) {
        mOptions = options != null ? options : new IndicatorOptions();
        requestLayout();
        invalidate();
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        if (mCurrentPosition >= pageSize) {
            mCurrentPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    /**
     * This stub leaves the body empty, so scrolling never moves the indicator and only
     * onPageSelected changes the current page; the library's indicator follows the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract int slotWidth(boolean checked);

    protected abstract int slotHeight(boolean checked);

    protected int gap() {
        return mOptions.gap > 0 ? mOptions.gap : dp(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mPageSize > 1) {
            width = slotWidth(true) + (mPageSize - 1) * (slotWidth(false) + gap());
            height = Math.max(slotHeight(true), slotHeight(false));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }
}
