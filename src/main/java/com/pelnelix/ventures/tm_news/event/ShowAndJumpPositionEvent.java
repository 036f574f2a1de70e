/*
 * Immutable wrapper for one int position, fixed by the constructor. Nothing checks its range.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * The top list's entry at this position was chosen.
 */
public class ShowAndJumpPositionEvent {

    private final int position;

    public ShowAndJumpPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
