/*
 * A plain holder of one string: the page address that was saved.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** What a star or footprint keeps to open the page again: its address without user parameters. */
public class Star {
    public String h5url;
}
