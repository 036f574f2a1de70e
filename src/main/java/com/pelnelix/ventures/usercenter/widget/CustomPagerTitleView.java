/*
 * Tab title for a MagicIndicator navigator that changes only text size and color when a tab is
 * selected or deselected, with no gradual transition while swiping. The size comes in two scales,
 * chosen by TMFontUtil's isScaleBoTextSize flag, which is read again on every selection change.
 */
package com.pelnelix.ventures.usercenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.pelnelix.ventures.tools.TMFontUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomPagerTitleView extends SimplePagerTitleView {
    private final int defaultTextColor = Color.parseColor("#8C8C8C");
    private final int defaultSelectedTextColor = Color.parseColor("#262626");
    /**
     * Padding is horizontal only; top and bottom padding are forced to zero.
     */
    public CustomPagerTitleView(Context context,int padding) {
        super(context);
        this.setPadding(padding,0,padding,0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // In each scale the selected size is one sp larger than the deselected size: 13 against 12
        // when the flag is set, 17 against 16 otherwise.
        if (TMFontUtil.getInstance().isScaleBoTextSize()) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        this.setTextColor(defaultSelectedTextColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (TMFontUtil.getInstance().isScaleBoTextSize()) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        this.setTextColor(defaultTextColor);
    }

    /**
     * Left empty, so swiping blends neither color nor size; only onSelected and onDeselected
     * change the look.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }
}
