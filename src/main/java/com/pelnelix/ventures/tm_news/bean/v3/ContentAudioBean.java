/*
 * Holds the audio urls as a list that stays null, not empty, when never set.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import java.util.List;

/**
 * The audio part of an article: its play urls.
 */
public class ContentAudioBean {

    private List<String> url;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
