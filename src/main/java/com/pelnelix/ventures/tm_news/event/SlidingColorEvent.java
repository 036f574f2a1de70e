/*
 * Setter-filled pair of an int colour and a column id, both stored unchecked. Unset values read 0.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * A colour-changing banner of the column typeId shows a page of this colour.
 */
public class SlidingColorEvent {

    private int color;
    private int typeId;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
