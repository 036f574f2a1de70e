package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * The time range of an audio topic's programmes.
 */
public class TimeScopeBean {

    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
