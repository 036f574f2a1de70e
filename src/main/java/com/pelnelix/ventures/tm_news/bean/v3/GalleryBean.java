/*
 * Pairs one picture url with its caption; the two are independent and either can be null, so a
 * caption may be missing for a shown picture.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * One picture of a gallery article.
 */
public class GalleryBean {

    private String img_url;
    private String img_describe;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_describe() {
        return img_describe;
    }

    public void setImg_describe(String img_describe) {
        this.img_describe = img_describe;
    }
}
