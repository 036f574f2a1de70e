/*
 * Wraps a SimplePagerTitleView in a frame whose padding gives the tab's side margins, and paints
 * the title's background with one rounded drawable whose fill follows selection. Selection and
 * scroll callbacks are passed on to the inner view. The content bounds it reports cover only the
 * inner title, so an indicator spans the tag and not the margins.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pelnelix.ventures.tm_qing_news.pojo.IndicatorMarginResp;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Sub-channel tab: the title sits on a rounded tag, filled with the theme colour while selected.
 * With a margin list (a few tabs sharing the width), entry index gives its side margins.
 */
public class NewsTagTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private SimplePagerTitleView innerTitleView;
    /**
     * Shared between this view and the inner title's background, so calling setColor on it
     * repaints the tag.
     */
    private final GradientDrawable tag = new GradientDrawable();
    /**
     * Stays 0 until setThemeColor runs, which gives a fully transparent fill.
     */
    private int themeColor;

    public NewsTagTitleView(Context context, List<IndicatorMarginResp> marginList, int index) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        tag.setCornerRadius(12 * density);
        tag.setColor(0x00000000);
        // The default margin is 5 dp, e.g. 15 px at density 3. A list entry's margins replace it
        // and are used as given, in pixels; an index outside the list keeps the default.
        int left = (int) (5 * density);
        int right = left;
        if (marginList != null && index >= 0 && index < marginList.size()) {
            left = marginList.get(index).leftMargin;
            right = marginList.get(index).rightMargin;
        }
        setPadding(left, 0, right, 0);
    }

    public void setThemeColor(int color) {
        this.themeColor = color;
    }

    public void setInnerTitleView(SimplePagerTitleView titleView) {
        this.innerTitleView = titleView;
        // Only one title is held; a later call replaces the earlier child.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        titleView.setPadding((int) (10 * density), (int) (3 * density), (int) (10 * density), (int) (3 * density));
        titleView.setBackground(tag);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tag.setColor(themeColor);
        if (innerTitleView != null) {
            innerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tag.setColor(0x00000000);
        if (innerTitleView != null) {
            innerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerTitleView != null) {
            innerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerTitleView != null) {
            innerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        // The inner view's left is relative to this frame, so the frame's left is added. A frame
        // at 100 with the title at 15..135 gives content 115..235.
        return innerTitleView == null ? getLeft() : getLeft() + innerTitleView.getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public int getContentRight() {
        return innerTitleView == null ? getRight() : getLeft() + innerTitleView.getRight();
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }
}
