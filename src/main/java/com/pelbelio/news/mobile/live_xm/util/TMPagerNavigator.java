/*
 * Adapts a list of tab names to a MagicIndicator CommonNavigator. Each name gets a title whose
 * color moves from gray to the theme color as its page is selected, and the theme color is also
 * used for a rounded line indicator. Tapping a title moves the bound ViewPager to that index. The
 * setters only store values that are read when views are created, so they affect only views built
 * after the call.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 页卡导航栏适配器
 */
public class TMPagerNavigator extends CommonNavigatorAdapter {

    private List<String> _navigatorName;
    private ViewPager _viewPager;
    private int _themeColor;

    private int _normalColor = Color.rgb(90, 90, 90);
    private float _textSize = 16;

    private float _lineWidth = 36;
    private float _lineHeight = 8;
    private float _roundRadius = 8;

    public TMPagerNavigator(ViewPager viewPager, List<String> navigatorName, int themeColor) {
        _navigatorName = navigatorName;
        _viewPager = viewPager;
        _themeColor = themeColor;
    }


    public void setIndicatorSize(float width, float height, float roundRadius) {
        _lineWidth = width;
        _lineHeight = height;
        _roundRadius = roundRadius;
    }

    public void setTextSize(float size) {
        _textSize = size;
    }


    @Override
    public int getCount() {
        // A null list gives zero tabs instead of throwing.
        return _navigatorName == null ? 0 : _navigatorName.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(_normalColor);
        colorTransitionPagerTitleView.setTextSize(_textSize);
        colorTransitionPagerTitleView.setSelectedColor(_themeColor);
        // Names are read by position, so the list must not shrink while the navigator still asks
        // for titles at old indexes.
        colorTransitionPagerTitleView.setText(_navigatorName.get(index));
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is captured separately for each title, so every view scrolls the pager to
                // its own page.
                _viewPager.setCurrentItem(index);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at _lineWidth instead of stretching it to the width of the
        // title.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineWidth(_lineWidth);
        linePagerIndicator.setLineHeight(_lineHeight);
        linePagerIndicator.setRoundRadius(_roundRadius);
        linePagerIndicator.setColors(_themeColor);
        return linePagerIndicator;
    }
}
