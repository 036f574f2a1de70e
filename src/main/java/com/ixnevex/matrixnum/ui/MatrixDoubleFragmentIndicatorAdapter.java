/*
 * Builds the tab strip for MatrixDoubleFragment's pager. The tab count and titles come from the
 * fragment's getTitles() list, and the selected and underline colours come from its
 * getThemeColor(). A tap on a title moves the fragment's viewPager to that index. Everything is
 * read from the fragment when the navigator asks, so the title list must be filled before the
 * navigator is attached or notified.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The plate tabs of {@link MatrixDoubleFragment}: one title per plate, the current one in the
 * theme colour and underlined; a tap shows that plate's page.
 */
public class MatrixDoubleFragmentIndicatorAdapter extends CommonNavigatorAdapter {

    private final MatrixDoubleFragment fragment;

    public MatrixDoubleFragmentIndicatorAdapter(MatrixDoubleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // One tab per title; an empty title list gives no tabs.
        return fragment.getTitles().size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(fragment.getTitles().get(index));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setNormalColor(Color.rgb(90, 90, 90));
        titleView.setSelectedColor(fragment.getThemeColor());
        // index is final, so each lambda keeps its own tab position.
        titleView.setOnClickListener(v -> fragment.viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line is as wide as the title text, not the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(fragment.getThemeColor());
        return indicator;
    }
}
