/*
 * Registers a global layout listener on the first child of the activity's content frame. On each
 * layout pass, the listener compares the bottom of the visible window area with the last value
 * seen. When that value has changed, it sets the child's height to the visible bottom, or back to
 * MATCH_PARENT, and requests a new layout. The instance lives on only through the listener it
 * registers, so assistActivity must run after setContentView, once the content frame has a child.
 */
package com.pelnelix.ventures.qrcode;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * With a translucent status bar, adjustResize does not shrink the window when the soft keyboard
 * opens. This resizes the activity's content to the visible area whenever that area changes, so
 * input fields of a web page stay above the keyboard.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height counts as the keyboard; for
            // example, a root of 2000 and a visible bottom of 1200 give a difference of 800 > 500,
            // so the child becomes 1200 tall.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // the keyboard is open
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // Remembering the bottom means later layout passes with the same visible area change
            // nothing and trigger no further requestLayout.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
