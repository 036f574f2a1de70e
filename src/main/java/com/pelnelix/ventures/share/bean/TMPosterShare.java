/*
 * A Serializable bean of poster fields with one-line getters and setters and no logic of its own.
 * Which link the QR code uses, and which optional parts are drawn, is decided by the code that
 * reads it.
 */
package com.pelnelix.ventures.share.bean;

/**
 * What a share poster shows: title, time, cover, background, slogan picture and the links its
 * QR code can point to (qrCodeType 1 prefers the app download link, otherwise the content link).
 */
public class TMPosterShare extends TMBaseShare {

    private String content;
    private String time;
    /**
     * Both colours default to #333333, so they are non-null unless a setter passes null.
     */
    private String timeColor = "#333333";
    private String qrRightColor = "#333333";
    private String cover;
    private String posterBg;
    private String sloganPic;
    /**
     * Display switches kept as ints; nothing here checks their values.
     */
    private int showPosterSloganPic;
    private int showPosterTitle;
    private String appDownloadLink;
    private String contentLink;
    /**
     * Defaults to 0, which under the rule in the class note means the content link is used.
     */
    private int qrCodeType;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getTimeColor() { return timeColor; }
    public void setTimeColor(String timeColor) { this.timeColor = timeColor; }
    public String getQrRightColor() { return qrRightColor; }
    public void setQrRightColor(String qrRightColor) { this.qrRightColor = qrRightColor; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getPosterBg() { return posterBg; }
    public void setPosterBg(String posterBg) { this.posterBg = posterBg; }
    public String getSloganPic() { return sloganPic; }
    public void setSloganPic(String sloganPic) { this.sloganPic = sloganPic; }
    public int getShowPosterSloganPic() { return showPosterSloganPic; }
    public void setShowPosterSloganPic(int showPosterSloganPic) { this.showPosterSloganPic = showPosterSloganPic; }
    public int getShowPosterTitle() { return showPosterTitle; }
    public void setShowPosterTitle(int showPosterTitle) { this.showPosterTitle = showPosterTitle; }
    public String getAppDownloadLink() { return appDownloadLink; }
    public void setAppDownloadLink(String appDownloadLink) { this.appDownloadLink = appDownloadLink; }
    public String getContentLink() { return contentLink; }
    public void setContentLink(String contentLink) { this.contentLink = contentLink; }
    public int getQrCodeType() { return qrCodeType; }
    public void setQrCodeType(int qrCodeType) { this.qrCodeType = qrCodeType; }
}
