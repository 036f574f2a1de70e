/*
 * Carries a column's display settings as one mutable object that the column fills and its cards
 * and more list read. No field has validation or derived logic: ints default to 0, booleans to
 * false and strings to null, so an unset value cannot be told apart from an explicit 0 or false.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * Display parameters a column (or block) hands to its list cards and to its "more" list.
 */
public class ColumnParamsBean {

    private int typeId;
    private String typeName;
    private int smallTypeOne;
    /**
     * One String for what the name calls several ids, so their separator is whatever the code that
     * builds it chooses; nothing here splits it.
     */
    private String subscribeIds;
    private String articleType;
    private int articleSource;
    private int reportListEnter;
    private int textColor;
    private int voiceListButton;
    /**
     * A reader sees false both when a column turned the label off and when it never set it.
     */
    private boolean displayLabel;
    /**
     * Defaults to 0 when never set, which is not a usable column count, so a reader needs its own
     * fallback of at least 1.
     */
    private int gridSpanCount;
    /**
     * Plain flag with no side effect; setting it changes nothing until a card reads it.
     */
    private boolean needHideStatus;
    /**
     * An int, so a fractional ratio cannot be stored; any scaling of it is up to the reader.
     */
    private int ratio;
    private int thumbnailStyle;
    private int videoType;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSmallTypeOne() {
        return smallTypeOne;
    }

    public void setSmallTypeOne(int smallTypeOne) {
        this.smallTypeOne = smallTypeOne;
    }

    public String getSubscribeIds() {
        return subscribeIds;
    }

    public void setSubscribeIds(String subscribeIds) {
        this.subscribeIds = subscribeIds;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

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
