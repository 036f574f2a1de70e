/*
 * Reports the start and end of each touch gesture to one listener, while the ViewPager handles the
 * events as before.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that tells a listener when the user puts a finger down on it and lifts it again.
 */
public class DisPatchViewPager extends ViewPager {

    public interface UserActionListener {
        void onActionDown();

        void onActionUp();
    }

    private UserActionListener actionListener;

    public DisPatchViewPager(Context context) {
        super(context);
    }

    public DisPatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionListener(UserActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs in dispatchTouchEvent, before any interception, so the listener hears the
        // gesture even when a child view consumes it.
        if (actionListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                actionListener.onActionDown();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                actionListener.onActionUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
