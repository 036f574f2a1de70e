/* Stand-in for zhpan viewpagerindicator (not served, ships with BannerViewPager 3.x): draws one
 * rounded slider per page; the current page's slider uses the checked width and color. */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zhpan.indicator.base.BaseIndicatorView;

public class IndicatorView extends BaseIndicatorView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int slotWidth(boolean checked) {
        int normal = mOptions.normalWidth > 0 ? mOptions.normalWidth : dp(8);
        return checked && mOptions.checkedWidth > 0 ? mOptions.checkedWidth : normal;
    }

    @Override
    protected int slotHeight(boolean checked) {
        return mOptions.height > 0 ? mOptions.height : slotWidth(false);
    }

    /**
     * Draws every style as a rounded rectangle and ignores slideMode, unlike the library's
     * IndicatorView, which draws circles, dashes or rounded rectangles by indicatorStyle and
     * animates by slideMode.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageSize <= 1) {
            return;
        }
        float x = getPaddingLeft();
        float height = slotHeight(false);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2f;
        for (int i = 0; i < mPageSize; i++) {
            boolean checked = i == mCurrentPosition;
            int width = slotWidth(checked);
            float radius = mOptions.radius >= 0 ? Math.min(mOptions.radius, height / 2f) : height / 2f;
            mPaint.setColor(checked ? mOptions.checkedColor : mOptions.normalColor);
            mRect.set(x, top, x + width, top + height);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            x += width + gap();
        }
    }
}
