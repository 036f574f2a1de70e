/*
 * Plain holder for a section header's text, colors, icons, plate id and more-link settings, with
 * no Gson annotations.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class NewsTitle {
    public String titleName;
    public String backColor;
    public String style;
    public String headIcon;
    public String title_icon;
    public int plateId;
    public int isMore=1;//默认显示更多

    public String jxRow;
    public String jxWH;
    public String moreAndroidParam;
    public String moreAndroidUrl;
}
