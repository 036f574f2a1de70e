/*
 * Holds the image cloud settings as flat strings plus one int switch, with no logic to pick or
 * combine them.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * Image cloud settings: the style parameter appended to thumbnail urls per size.
 */
public class ImgSettingBean {

    /**
     * An int switch, not a boolean; it reads 0 when the key is absent.
     */
    private int enable_cut;
    private String img_cloud_type;
    /**
     * Stored apart from the four style values and null on its own when absent.
     */
    private String style_key;
    /**
     * The four style strings are independent slots; this bean does not order them or choose one
     * for a given size, so that mapping lives with the caller, and any slot left unset is null.
     */
    private String style_one;
    private String style_two;
    private String style_three;
    private String style_four;

    public int getEnable_cut() {
        return enable_cut;
    }

    public void setEnable_cut(int enable_cut) {
        this.enable_cut = enable_cut;
    }

    public String getImg_cloud_type() {
        return img_cloud_type;
    }

    public void setImg_cloud_type(String img_cloud_type) {
        this.img_cloud_type = img_cloud_type;
    }

    public String getStyle_key() {
        return style_key;
    }

    public void setStyle_key(String style_key) {
        this.style_key = style_key;
    }

    public String getStyle_one() {
        return style_one;
    }

    public void setStyle_one(String style_one) {
        this.style_one = style_one;
    }

    public String getStyle_two() {
        return style_two;
    }

    public void setStyle_two(String style_two) {
        this.style_two = style_two;
    }

    public String getStyle_three() {
        return style_three;
    }

    public void setStyle_three(String style_three) {
        this.style_three = style_three;
    }

    public String getStyle_four() {
        return style_four;
    }

    public void setStyle_four(String style_four) {
        this.style_four = style_four;
    }
}
