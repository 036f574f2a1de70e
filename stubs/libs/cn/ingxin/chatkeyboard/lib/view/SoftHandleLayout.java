/* Stand-in for the ingxin chat keyboard (not served): the input bar layout that sits above the
 * soft keyboard or the emoticon panel. Lays out its children like a LinearLayout. */
package cn.ingxin.chatkeyboard.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SoftHandleLayout extends LinearLayout {

    public SoftHandleLayout(Context context) {
        super(context);
    }

    public SoftHandleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftHandleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
