/*
 * Holds one key string, set once by the constructor and read through getKey.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 搜索关键字变化，H5 容器据此重新加载
 */
public class SearchEvent {
    private String key;

    public SearchEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
