/*
 * Holds a colour string that starts as "", so an event posted without setColor asks for the
 * configured colours back.
 */
package com.pelnelix.ventures.event;

/**
 * Asks the tab host to paint its bottom bar in color ("#RRGGBB"); "" restores the configured
 * colours.
 */
public class TMChangeBottomTabColorEvent {

    private String color = "";

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
