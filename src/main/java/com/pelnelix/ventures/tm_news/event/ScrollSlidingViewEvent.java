/*
 * Plain mutable holder that pairs a scroll distance with an int direction code. The setters store
 * values without checks, and the getters return them unchanged.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 滑动频道
 */
public class ScrollSlidingViewEvent {
    /**滚动距离*/
    private int dy;
    /**滑动类型 上滑、下滑*/
    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }
}
