/*
 * Lets the view be dragged within its parent while still passing every touch to RelativeLayout's
 * own handling, so clicks keep working. A touch counts as a drag once the finger has moved more
 * than 5 pixels on either axis. From then on, each move shifts the view by the raw delta, clamped
 * to stay inside the parent.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 可拖动的浮标：手指移动时跟随（在父布局内），isDrag 表示刚结束的触摸是拖动而不是点击。
 */
public class DragRelativeLayout extends RelativeLayout {
    private float lastX, lastY;
    private boolean drag;

    public DragRelativeLayout(Context context) {
        super(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDrag() {
        return drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // view-local coordinates under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                drag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Until dragging starts, the reference point stays at the down position, so small
                // moves add up until they pass 5 pixels.
                if (drag || Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    drag = true;
                    ViewGroup parent = (ViewGroup) getParent();
                    // Example: parent 1080 wide, view 200 wide, x 900, dx +50 gives min(950, 880)
                    // = 880, so the view stops at the right edge; a negative result is raised to
                    // 0.
                    setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here; drag stays set through the
        // release, so a click handler can check isDrag to tell a drag from a tap.
        super.onTouchEvent(event);
        return true;
    }
}
