/*
 * Carries only the origin screen tag, set through its setter.
 */
package com.pelnelix.ventures.tm_news.event;

/**
 * 举报评论成功，fromType 标明发起的界面
 */
public class ReportEvent {
    private String fromType;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
