/*
 * Plain mutable holder for two int measurements, a view height and a shadow height. Both are
 * stored without validation or unit conversion and read back as given, so the receiver decides how
 * to combine them.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 校准滑动频道的高度
 */
public class SetSlidingViewHeightEvent {
    /**
     * 高度
     */
    private int viewHeight;
    /**
     * 阴影高度
     */
    private int viewShadowHeight;

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getViewShadowHeight() {
        return viewShadowHeight;
    }

    public void setViewShadowHeight(int viewShadowHeight) {
        this.viewShadowHeight = viewShadowHeight;
    }
}
