/*
 * Read-only data holder with snake_case fields and plain getters. No code here sets or checks the
 * values, so form and is_login_skip hold whatever the source gave, or 0 when absent.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * One ad of the member page banner: image, and where a tap goes (form 0 a web url, form 1 a
 * component android_info with param, a JSON array of {key,value}); is_login_skip 1 needs login.
 */
public class BannerBean {

    private int id;
    private String title;
    private String image;
    private String url;
    private int form;
    private int is_login_skip;
    private String android_info;
    /**
     * Raw JSON text that is not parsed here, so callers must decode the {key,value} array
     * themselves.
     */
    private String param;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getForm() {
        return form;
    }

    public int getIs_login_skip() {
        return is_login_skip;
    }

    public String getAndroid_info() {
        return android_info;
    }

    public String getParam() {
        return param;
    }
}
