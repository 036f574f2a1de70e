package com.pelnelix.ventures.tm_news.widget.dy;

/**
 * 整页滑动列表的翻页回调，与 layoutmanagergroup 的回调相同
 */
public interface OnViewPagerListener extends com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener {
}
