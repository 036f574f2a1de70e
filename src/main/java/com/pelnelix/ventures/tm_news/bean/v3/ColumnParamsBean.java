package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * Display parameters a column hands to its list cards.
 */
public class ColumnParamsBean {

    private int articleSource;
    private int reportListEnter;
    private int textColor;
    private int voiceListButton;
    private boolean displayLabel;
    private int gridSpanCount;
    private boolean needHideStatus;
    private int ratio;
    private int thumbnailStyle;
    private int videoType;

    public int getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(int articleSource) {
        this.articleSource = articleSource;
    }

    public int getReportListEnter() {
        return reportListEnter;
    }

    public void setReportListEnter(int reportListEnter) {
        this.reportListEnter = reportListEnter;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getVoiceListButton() {
        return voiceListButton;
    }

    public void setVoiceListButton(int voiceListButton) {
        this.voiceListButton = voiceListButton;
    }

    public boolean isDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(boolean displayLabel) {
        this.displayLabel = displayLabel;
    }

    public int getGridSpanCount() {
        return gridSpanCount;
    }

    public void setGridSpanCount(int gridSpanCount) {
        this.gridSpanCount = gridSpanCount;
    }

    public boolean isNeedHideStatus() {
        return needHideStatus;
    }

    public void setNeedHideStatus(boolean needHideStatus) {
        this.needHideStatus = needHideStatus;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getThumbnailStyle() {
        return thumbnailStyle;
    }

    public void setThumbnailStyle(int thumbnailStyle) {
        this.thumbnailStyle = thumbnailStyle;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
