/*
 * Describes one applet entry as flat parsed fields with no logic. url_mode decides which of
 * out_url, nativeInfo and param a jump uses, and the bean does not check that the chosen one is
 * filled. ModuleInfo is a separate type with the same three keys as OutUrlBean.NoNativeInfoBean,
 * not a field of this class.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * An applet (mini program) entry of a card: where it jumps (url_mode), with its module info as JSON text.
 */
public class AppletBean {

    private String name;
    private int url_mode;
    private String out_url;
    /**
     * Kept as raw text rather than a ModuleInfo, so it has to be parsed on its own before
     * android_info, index_url or component_name can be read.
     */
    private String nativeInfo;
    /**
     * A String here, while OutUrlBean keeps param as Object, so code shared between the two must
     * convert.
     */
    private String param;
    /**
     * Both ids are ints and read 0 when the key is missing.
     */
    private int subscribe_id;
    private int type_id;
    private String type_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getNativeInfo() {
        return nativeInfo;
    }

    public void setNativeInfo(String nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(int subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public static class ModuleInfo {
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
