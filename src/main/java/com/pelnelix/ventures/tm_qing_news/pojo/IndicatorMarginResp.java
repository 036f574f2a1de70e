/*
 * A plain holder of two pixel margins. Both default to zero when unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * Left and right margin (px) of one tab title.
 */
public class IndicatorMarginResp {
    public int leftMargin;
    public int rightMargin;
}
