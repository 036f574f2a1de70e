/*
 * A ViewPager whose touch interception catches IllegalArgumentException and declines to intercept
 * that event. The gesture then stays with the child view instead of the exception escaping.
 */
package com.pelnelix.ventures.tm_news.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图集翻页：图片缩放手势与翻页同时发生时 ViewPager 会抛出 IllegalArgumentException（pointerIndex out of range），这里忽略它。
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
