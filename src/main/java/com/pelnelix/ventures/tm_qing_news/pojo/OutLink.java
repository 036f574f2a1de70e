package com.pelnelix.ventures.tm_qing_news.pojo;

/** An outside link opened from a news page (outlinkCallback): its item, module and address. */
public class OutLink {
    public int informationId;
    public String appId;
    public String url;
}
