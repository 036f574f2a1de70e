/*
 * Switches text size and weight on top of the colour transition of its parent class, whose
 * callbacks run first.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Highlighted tab title: the selected title is larger and bold (18dp), the others 16dp.
 */
public class ChangeSizeTitleView extends ColorTransitionPagerTitleView {

    public ChangeSizeTitleView(Context context) {
        super(context);
        // Uses the unselected size from the start, before any selection callback arrives.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The style is derived from the current typeface, so the family is kept and only the
        // weight changes.
        setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }
}
