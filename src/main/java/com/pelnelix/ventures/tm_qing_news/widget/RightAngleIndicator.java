/*
 * Configures a line indicator once, at construction: width from the title content, square ends and
 * a 3 dp height, e.g. 6 px at density 2.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Tab indicator of the Qinghai home style: a square-cornered line as wide as the title text.
 */
public class RightAngleIndicator extends LinePagerIndicator {

    public RightAngleIndicator(Context context) {
        super(context);
        setMode(MODE_WRAP_CONTENT);
        setRoundRadius(0);
        setLineHeight(3 * context.getResources().getDisplayMetrics().density);
    }
}
