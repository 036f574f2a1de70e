/*
 * A plain holder that AbsFloatingView subclasses fill in. Width and height take pixels or the two
 * constants. x and y become left and top margins, measured from the corner that gravity selects.
 */
package com.pelnelix.ventures.tm_news.widget.floating;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 浮窗的大小与位置（相对页面左上角）
 */
public class FloatingLayoutParams {
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    public int width = WRAP_CONTENT;
    public int height = WRAP_CONTENT;
    public int gravity = Gravity.START | Gravity.TOP;
    public int x;
    public int y;
}
