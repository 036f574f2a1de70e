/* Stand-in for SmartRefreshLayout 1.x (not served): common base of ClassicsHeader and ClassicsFooter,
 * a centred row of a small progress spinner and a title text, built in code. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        // A platform ProgressBar, where the library draws its own progress image and also shows an
        // arrow while pulling.
        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = dp(10);
        addView(mProgressView, progressParams);
        mProgressView.setVisibility(GONE);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @NonNull
    public View getView() {
        return this;
    }

    protected void setTitle(CharSequence title, boolean showProgress) {
        mTitleText.setText(title);
        mProgressView.setVisibility(showProgress ? VISIBLE : GONE);
    }

    /** Title text size in sp. */
    public T setTextSizeTitle(float size) {
        return setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public T setTextSizeTitle(int unit, float size) {
        mTitleText.setTextSize(unit, size);
        return (T) this;
    }

    public T setAccentColor(int color) {
        // Only the title is tinted; the library also tints its arrow and progress images.
        mTitleText.setTextColor(color);
        return (T) this;
    }

    public T setPrimaryColor(int color) {
        setBackgroundColor(color);
        return (T) this;
    }
}
