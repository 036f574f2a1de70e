/*
 * Resizes the activity's content child on every global layout to match the visible window frame.
 * assistActivity is the only entry point, and the object it creates is kept alive only by the
 * layout listener, which is never removed.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a web page's input above the soft keyboard in a full-screen window (Android bug 5497):
 * the content shrinks to the visible part of the window while the keyboard shows.
 */
public class AndroidBug5497Workaround {

    private final View content;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        if (activity != null) {
            new AndroidBug5497Workaround(activity);
        }
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        }
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // Returning when nothing changed also stops the requestLayout below from looping; the
        // first pass always runs because the previous height starts at 0.
        if (usableHeight == usableHeightPrevious || usableHeight <= 0) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        // the keyboard takes more than a quarter of the screen: fit above it, else fill again
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
