/*
 * Text tab title whose color blends between the normal and the selected color as the pager
 * scrolls. Bold and size switch at each enter or leave step, and the global font style is set once
 * in the constructor. The selection callbacks are empty, so all styling comes from onEnter and
 * onLeave.
 */
package com.pelnelix.ventures.tm_news.widget.pagertitleview;

import android.content.Context;
import android.util.TypedValue;

import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TopTransitionPagerTitleView extends SimplePagerTitleView {

    public TopTransitionPagerTitleView(Context context) {
        super(context);
        TMFontUtil.getInstance().setTextStyle(context, this, TMFontStyle.GLOBAL);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving blends from the selected color at 0 to the normal color at 1, so at 0.5 the
        // color is halfway. Bold and the T6 size switch at once, not gradually.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
        getPaint().setFakeBoldText(false);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TMFontUtil.getInstance().getSizeT6());
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Entering blends the other way, from the normal color at 0 to the selected color at 1,
        // and switches to bold text at the T8 size.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
        getPaint().setFakeBoldText(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TMFontUtil.getInstance().getSizeT8());
    }
}
