/*
 * Adds no behaviour to MarqueeViewAdapter; its constructor only passes headIcon up.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

/** Express-news rows of a block without border: the same rows. */
public class MarqueeViewAdapter2 extends MarqueeViewAdapter {

    public MarqueeViewAdapter2(String headIcon) {
        super(headIcon);
    }
}
