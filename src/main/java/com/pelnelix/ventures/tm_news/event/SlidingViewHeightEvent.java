/*
 * Setter-filled pair of a column id and a height stored as given, with no range check. Unset
 * values read 0.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * The height of the colour-changing banner of the column typeId.
 */
public class SlidingViewHeightEvent {

    private int typeId;
    private int viewHeight;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }
}
