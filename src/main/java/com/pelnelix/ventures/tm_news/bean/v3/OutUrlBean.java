/*
 * Describes a jump target as one url_mode plus a payload for each kind of target. Only the payload
 * matching url_mode is meant to be filled; the bean does not check that, so a reader must expect
 * the others to be null. NativeInfoBean and NoNativeInfoBean differ only in that the latter adds
 * index_url.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * Jump target of a card or column ("content" JSON): a native article, a native module, an H5 module or an outside link.
 */
public class OutUrlBean {

    private int url_mode;
    private String out_url;
    /**
     * Declared as Object so any JSON shape is kept; under Gson an object becomes a map and a
     * number a Double, so 5 comes back as 5.0.
     */
    private Object param;
    /**
     * Null whenever the answer carries no article_info key.
     */
    private ArticleInfo article_info;
    private NativeInfoBean nativeInfo;
    private NoNativeInfoBean noNativeInfo;

    public int getUrl_mode() {
        return url_mode;
    }

    public void setUrl_mode(int url_mode) {
        this.url_mode = url_mode;
    }

    public String getOut_url() {
        return out_url;
    }

    public void setOut_url(String out_url) {
        this.out_url = out_url;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public ArticleInfo getArticle_info() {
        return article_info;
    }

    public void setArticle_info(ArticleInfo article_info) {
        this.article_info = article_info;
    }

    public NativeInfoBean getNativeInfo() {
        return nativeInfo;
    }

    public void setNativeInfo(NativeInfoBean nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public NoNativeInfoBean getNoNativeInfo() {
        return noNativeInfo;
    }

    public void setNoNativeInfo(NoNativeInfoBean noNativeInfo) {
        this.noNativeInfo = noNativeInfo;
    }

    public static class ArticleInfo {
        /**
         * Both id and mode are Strings here, while Banner stores them as ints, so moving a value
         * between them needs a parse, and an empty or non-numeric string has no int form.
         */
        private String article_id;
        private String article_mode;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_mode() {
            return article_mode;
        }

        public void setArticle_mode(String article_mode) {
            this.article_mode = article_mode;
        }
    }

    public static class NativeInfoBean {
        /**
         * Raw text, not an object; it must be parsed before its contents can be used.
         */
        private String android_info;
        private String component_name;

        public String getAndroid_info() {
            return android_info;
        }

        public void setAndroid_info(String android_info) {
            this.android_info = android_info;
        }

        public String getComponent_name() {
            return component_name;
        }

        public void setComponent_name(String component_name) {
            this.component_name = component_name;
        }
    }

    public static class NoNativeInfoBean {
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
