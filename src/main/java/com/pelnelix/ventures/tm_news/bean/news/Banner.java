/*
 * Holds one banner slide as flat fields with no logic; which fields matter depends only on
 * url_mode, and nothing here checks that the matching ones are set.
 */
package com.pelnelix.ventures.tm_news.bean.news;

/**
 * One slide of a banner card: picture, title and where a tap goes (url_mode 1 an article, else a link).
 */
public class Banner {

    private String title;
    private String banner_img_url;
    /**
     * Any value other than 1 falls to the link branch, so 0 from a missing key opens out_url
     * rather than an article.
     */
    private int url_mode;
    private int article_id;
    private int article_mode;
    private int is_subscribe;
    /**
     * Read only in the link branch; article_id, article_mode and is_subscribe are ignored there
     * even when present.
     */
    private String out_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner_img_url() {
        return banner_img_url;
    }

    public void setBanner_img_url(String banner_img_url) {
        this.banner_img_url = banner_img_url;
    }

    public int getUrl_mode() {
        return url_mode;
    }

    public void setUrl_mode(int url_mode) {
        this.url_mode = url_mode;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public void setArticle_mode(int article_mode) {
        this.article_mode = article_mode;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getOut_url() {
        return out_url;
    }

    public void setOut_url(String out_url) {
        this.out_url = out_url;
    }
}
