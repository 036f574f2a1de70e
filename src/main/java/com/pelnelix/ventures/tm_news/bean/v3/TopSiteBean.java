/*
 * Holds one top-site entry whose jump is described by the two_ fields: a jump type string, an
 * article, a link, native and non-native module info and a param list. Several fields are Object
 * or a raw List so any JSON shape fits, and nothing here checks that the fields matching
 * two_jump_type are set.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import java.util.List;

/**
 * A top-site (head line) entry of the home header: its picture and where a tap jumps.
 */
public class TopSiteBean {

    /**
     * Under Gson an Object field takes whatever the JSON holds, and numbers arrive as Double, so a
     * type of 3 reads back as 3.0; compare after conversion, not by string equality with "3".
     */
    private Object type;
    private String img_url;
    private String two_jump_type;
    /**
     * Same Object typing as type, so an id may come back as a String or a Double such as 42.0
     * depending on how the answer wrote it.
     */
    private Object two_article_id;
    private TwoArticle two_article;
    private Object two_out_url;
    /**
     * Both module fields share the NativeInfo type, so two_nativeInfo also exposes index_url,
     * which reads null when the answer leaves it out.
     */
    private NativeInfo two_nativeInfo;
    private NativeInfo two_nonativeInfo;
    /**
     * A raw List: its elements are untyped, so each one needs a cast or check before use.
     */
    private List two_param;

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTwo_jump_type() {
        return two_jump_type;
    }

    public void setTwo_jump_type(String two_jump_type) {
        this.two_jump_type = two_jump_type;
    }

    public Object getTwo_article_id() {
        return two_article_id;
    }

    public void setTwo_article_id(Object two_article_id) {
        this.two_article_id = two_article_id;
    }

    public TwoArticle getTwo_article() {
        return two_article;
    }

    public void setTwo_article(TwoArticle two_article) {
        this.two_article = two_article;
    }

    public Object getTwo_out_url() {
        return two_out_url;
    }

    public void setTwo_out_url(Object two_out_url) {
        this.two_out_url = two_out_url;
    }

    public NativeInfo getTwo_nativeInfo() {
        return two_nativeInfo;
    }

    public void setTwo_nativeInfo(NativeInfo two_nativeInfo) {
        this.two_nativeInfo = two_nativeInfo;
    }

    public NativeInfo getTwo_nonativeInfo() {
        return two_nonativeInfo;
    }

    public void setTwo_nonativeInfo(NativeInfo two_nonativeInfo) {
        this.two_nonativeInfo = two_nonativeInfo;
    }

    public List getTwo_param() {
        return two_param;
    }

    public void setTwo_param(List two_param) {
        this.two_param = two_param;
    }

    public static class TwoArticle {
        private Object article_mode;

        public Object getArticle_mode() {
            return article_mode;
        }

        public void setArticle_mode(Object article_mode) {
            this.article_mode = article_mode;
        }
    }

    public static class NativeInfo {
        private String android_info;
        private String index_url;
        private String component_name;

        public String getAndroid_info() {
            return android_info;
        }

        public void setAndroid_info(String android_info) {
            this.android_info = android_info;
        }

        public String getIndex_url() {
            return index_url;
        }

        public void setIndex_url(String index_url) {
            this.index_url = index_url;
        }

        public String getComponent_name() {
            return component_name;
        }

        public void setComponent_name(String component_name) {
            this.component_name = component_name;
        }
    }
}
