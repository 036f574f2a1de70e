/*
 * A plain holder of three picture url strings, one per status, each read back through its getter;
 * a field never assigned reads as null.
 */
package com.pelnelix.ventures.tm_news.widget.status;

/**
 * Pictures (urls) the status views show for loading, empty and load failed; empty texts keep the
 * built-in pictures.
 */
public class ResourceConfig {

    private String loadingUrl;
    private String emptyUrl;
    private String loadFailedUrl;

    public String getLoadingUrl() {
        return loadingUrl;
    }

    public String getEmptyUrl() {
        return emptyUrl;
    }

    public String getLoadFailedUrl() {
        return loadFailedUrl;
    }
}
