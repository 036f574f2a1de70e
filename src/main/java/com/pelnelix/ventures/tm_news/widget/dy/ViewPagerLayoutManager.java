/*
 * Adds nothing to its superclass; it re-exposes the one-page-per-swipe layout manager in this
 * package with the same constructor arguments.
 */
package com.pelnelix.ventures.tm_news.widget.dy;

import android.content.Context;

/**
 * 一次滑动一整页的纵向列表（短视频），即 layoutmanagergroup 的 ViewPagerLayoutManager
 */
public class ViewPagerLayoutManager extends com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager {
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation);
    }
}
