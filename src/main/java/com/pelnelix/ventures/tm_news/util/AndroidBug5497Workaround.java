/*
 * assistActivity hooks a global layout listener onto the content frame's first child. On each
 * layout pass, the listener compares the visible height with the last height it handled and sets
 * the child's height. The listener keeps the object alive, so callers keep no reference.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏页面弹出软键盘时内容不随之缩小（Android bug 5497）：按可见区域的高度调整内容视图的高度。
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        // Without a child, for example before setContentView, nothing is registered.
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Acting only on a change keeps requestLayout from looping on its own layout pass; a zero
        // height is ignored.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
            // A gap over a quarter of the root height counts as the keyboard. With a root of 2000
            // and a visible height of 1200, the gap is 800, which exceeds 500, so the height
            // becomes 1200. A visible height of 1900 leaves a gap of 100, so the height is
            // MATCH_PARENT.
            lp.height = heightDifference > usableHeightSansKeyboard / 4
                    ? usableHeightSansKeyboard - heightDifference : FrameLayout.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
