/*
 * Describes the member page as parsed blocks. Each NewFunctionBean is one block, and its data list
 * holds the entries drawn in it; each entry says where a tap leads through jump_type and its
 * target fields. Every class here, nested ones included, is Serializable, so a whole block can go
 * through Java serialization. The fields keep their JSON key names.
 */
package com.pelnelix.ventures.usercenter.server.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the member page: type "header" (style_type, background img_src, shortcut entries),
 * "menu", "grid", "banner", "long_banner", "short_banner" or "new_ui_placeholder", with an
 * optional title and its entries.
 */
public class NewFunctionBean implements Serializable {

    private String type;
    private String style_type;
    private String img_src;
    private String title;
    /**
     * Null when the JSON has no data key, so callers that iterate need to check it first.
     */
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public String getStyle_type() {
        return style_type;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry: jump_type "0" none, "1" an inner page by inner_page_id, "2" a native component
     * (android_url), "3" an external link (jump_url) with params.
     */
    public static class DataBean implements Serializable {
        private String text;
        private String img_src;
        /**
         * When built with the no-argument constructor and a parser that leaves missing keys alone,
         * these defaults hold: an entry without jump_type is an inner-page jump, and inner_page_id
         * is empty rather than null.
         */
        private String jump_type = "1";
        private String inner_page_id = "";
        private String component_id;
        private String jump_url;
        /**
         * Key and value pairs that go with jump_url; null when the entry has none.
         */
        private List<ParamsBean> params;
        private String ios_url;
        /**
         * This is the target that jump_type "2" uses on this platform; ios_url is carried beside
         * it.
         */
        private String android_url;
        /**
         * Both can_edit and is_switch read false when the JSON omits them.
         */
        private boolean can_edit;
        /** Entries without "show" are shown. */
        private boolean show = true;
        private boolean is_switch;

        public String getText() {
            return text;
        }

        public String getImg_src() {
            return img_src;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getInner_page_id() {
            return inner_page_id;
        }

        public String getComponent_id() {
            return component_id;
        }

        public String getJump_url() {
            return jump_url;
        }

        public List<ParamsBean> getParams() {
            return params;
        }

        public String getIos_url() {
            return ios_url;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public boolean isCan_edit() {
            return can_edit;
        }

        public boolean isShow() {
            return show;
        }

        public boolean isIs_switch() {
            return is_switch;
        }

        public static class ParamsBean implements Serializable {
            /**
             * Either one is null if the JSON omits it.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
