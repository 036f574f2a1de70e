/*
 * Feeds a MagicIndicator CommonNavigator with one title view per string and a single underline
 * indicator, both coloured from the theme colour kept in TMSharedPUtil. The navigator asks
 * getCount first, then getTitleView for each index and getIndicator once. A tap on a title moves
 * the shared ViewPager to that index, and the pager's scrolling drives the colour transition
 * between titles.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

/** Tab titles over a pager: the current one in the theme colour; a tap shows that page. */
public class PagerNavigator extends CommonNavigatorAdapter {

    private final List<String> titles;
    private final ViewPager viewPager;

    public PagerNavigator(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs rather than failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setNormalColor(Color.rgb(90, 90, 90));
        // The stored theme colour must be a string that Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise this throws.
        titleView.setSelectedColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)));
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the title's text rather than the whole tab.
        // Its height is 2dp converted to pixels.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)));
        return indicator;
    }
}
