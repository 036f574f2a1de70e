/*
 * Plain data for a time range: int start and end values, both 0 until set, kept as given without
 * being ordered or checked against each other.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * The time range of an audio topic's programmes.
 */
public class TimeScopeBean {

    private int startTime;
    private int endTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
