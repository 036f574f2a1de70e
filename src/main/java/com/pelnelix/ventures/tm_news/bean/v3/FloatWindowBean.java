/*
 * Flat holder for an article's floating entry with no logic; each field is read independently by
 * whoever draws the entry.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * The floating entry an article shows: picture, name and link.
 */
public class FloatWindowBean {

    private String float_img;
    private String float_name;
    /**
     * An int flag rather than a boolean, so 0 from a missing key and an explicit 0 read the same.
     */
    private int float_name_hide;
    private String float_url;

    public String getFloat_img() {
        return float_img;
    }

    public void setFloat_img(String float_img) {
        this.float_img = float_img;
    }

    public String getFloat_name() {
        return float_name;
    }

    public void setFloat_name(String float_name) {
        this.float_name = float_name;
    }

    public int getFloat_name_hide() {
        return float_name_hide;
    }

    public void setFloat_name_hide(int float_name_hide) {
        this.float_name_hide = float_name_hide;
    }

    public String getFloat_url() {
        return float_url;
    }

    public void setFloat_url(String float_url) {
        this.float_url = float_url;
    }
}
