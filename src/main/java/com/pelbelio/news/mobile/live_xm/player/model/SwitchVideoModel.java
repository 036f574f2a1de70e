/*
 * Holds an immutable name and URL pair for one video definition.
 */
package com.pelbelio.news.mobile.live_xm.player.model;

/**
 * One definition of a video: its name (shown in the switch dialog) and its address.
 */
public class SwitchVideoModel {
    private final String name;
    private final String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the name, so adapters that print items through toString show it directly.
     */
    @Override
    public String toString() {
        return name;
    }
}
