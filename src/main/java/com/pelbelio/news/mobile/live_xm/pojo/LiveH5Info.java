/*
 * Plain holder with public fields for the share data of an H5 live page.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * What the H5 live page shares: its title, intro, picture and address, and the live's id.
 */
public class LiveH5Info {
    public int newsId;
    public String title;
    public String intro;
    public String pic;
    public String url;
}
