/*
 * Immutable pair: both fields are final and set once in the constructor, holding the on/off switch
 * and the column id it applies to.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * Starts (true) or stops the rotation of the rotating-news block of the column typeId.
 */
public class RotationNewsScrollEvent {

    private final boolean scroll;
    private final int typeId;

    public RotationNewsScrollEvent(boolean scroll, int typeId) {
        this.scroll = scroll;
        this.typeId = typeId;
    }

    public boolean isScroll() {
        return scroll;
    }

    public int getTypeId() {
        return typeId;
    }
}
