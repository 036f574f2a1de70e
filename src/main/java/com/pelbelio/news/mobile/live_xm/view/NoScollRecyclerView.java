/*
 * Replaces the parent's height limit with a very large AT_MOST bound, so the RecyclerView measures
 * and lays out every row.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a scrolling page: it is as tall as all its rows and does not scroll itself.
 */
public class NoScollRecyclerView extends RecyclerView {

    public NoScollRecyclerView(Context context) {
        super(context);
    }

    public NoScollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits, whose top two bits hold the
        // mode. The parent's height spec is ignored entirely.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
