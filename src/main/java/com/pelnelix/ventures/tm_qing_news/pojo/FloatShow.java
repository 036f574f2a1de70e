/*
 * A plain record kept between showings of the floating shortcut. It has no logic of its own.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * What was saved the last time the floating shortcut was shown.
 */
public class FloatShow {
    /** "yyyy-MM-dd HH:mm:ss" of the last showing. */
    public String lastShowDatas;
    public int showTimes;
    public int showWay;
}
