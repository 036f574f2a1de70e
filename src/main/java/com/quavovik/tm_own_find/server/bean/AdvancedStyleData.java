/*
 * Holds one styled block of a discover layout as plain fields, with a list of DataBean items that
 * each carry ParamsBean key/value pairs. The entrance fragment parses a list of these with Gson
 * from the param string of a layout response. Gson matches each field name to a JSON key exactly,
 * and there are no annotations to remap them. The classes hold no logic beyond getters, setters
 * and two banner accessors. The nested classes also implement Serializable, so items inside the
 * lists can be serialized along with their block.
 */
package com.quavovik.tm_own_find.server.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Has no explicit constructor, so an instance starts with null strings and lists, false flags and
 * zero numbers until it is set or parsed.
 */
public class AdvancedStyleData implements Serializable {

    /**
     * Gson binds JSON keys to these field names by reflection, so renaming a field leaves it at
     * its default value after parsing, with no error.
     */
    private String type;
    private boolean show_header;
    private String header_text;
    private int style_type;
    private String background_color;
    private String img_src;
    private int row_num;
    private int max_row_num;
    private boolean is_show;
    private int banner_show;
    private int title_type;
    private String title_img;
    private String title_text;
    private String component_id;

    /**
     * Stays null when the JSON has no data key, so callers of getData must allow for null as well
     * as an empty list.
     */
    private List<DataBean> data;
    /**
     * Filled from the weather key by the same name-matching rule, and null when that key is
     * absent.
     */
    private WeatherData weather;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow_header() {
        return show_header;
    }

    public void setShow_header(boolean show_header) {
        this.show_header = show_header;
    }

    public String getHeader_text() {
        return header_text;
    }

    public void setHeader_text(String header_text) {
        this.header_text = header_text;
    }

    public int getStyle_type() {
        return style_type;
    }

    public void setStyle_type(int style_type) {
        this.style_type = style_type;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public int getRow_num() {
        return row_num;
    }

    public void setRow_num(int row_num) {
        this.row_num = row_num;
    }

    public int getMax_row_num() {
        return max_row_num;
    }

    public void setMax_row_num(int max_row_num) {
        this.max_row_num = max_row_num;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public String getComponent_id() {
        return component_id;
    }

    public void setComponent_id(String component_id) {
        this.component_id = component_id;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getBanner_show() {
        return banner_show;
    }

    public void setBanner_show(int banner_show) {
        this.banner_show = banner_show;
    }

    public WeatherData getWeather() {
        return weather;
    }

    public void setWeather(WeatherData weather) {
        this.weather = weather;
    }

    /**
     * One item of the block's data array. It implements the banner library's BaseBannerInfo, so
     * the library can read an image and a title from each item through the two overrides below.
     */
    public static class DataBean implements Serializable, BaseBannerInfo {

        private int banner_id;
        private String component_id;
        private String content_id;
        private String text;
        private String img_src;
        private int jump_type;
        private String jump_url;
        private String ios_url;
        private String android_url;
        private String tag_text;
        private String tag_color;
        private String num_text;
        private int banner_status;
        /**
         * Both ratios are floats, so fractional JSON numbers are kept, and both are 0 when the
         * keys are missing.
         */
        private float ratio_w;
        private float ratio_h;
        /**
         * Kept in JSON order; a List does not merge duplicate keys, so the same key can appear
         * twice.
         */
        private List<ParamsBean> params;

        public int getBanner_id() {
            return banner_id;
        }

        public void setBanner_id(int banner_id) {
            this.banner_id = banner_id;
        }

        public String getComponent_id() {
            return component_id;
        }

        public void setComponent_id(String component_id) {
            this.component_id = component_id;
        }

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public List<ParamsBean> getParams() {
            return params;
        }

        public void setParams(List<ParamsBean> params) {
            this.params = params;
        }

        public String getIos_url() {
            return ios_url;
        }

        public void setIos_url(String ios_url) {
            this.ios_url = ios_url;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getTag_text() {
            return tag_text;
        }

        public void setTag_text(String tag_text) {
            this.tag_text = tag_text;
        }

        public String getTag_color() {
            return tag_color;
        }

        public void setTag_color(String tag_color) {
            this.tag_color = tag_color;
        }

        public String getNum_text() {
            return num_text;
        }

        public void setNum_text(String num_text) {
            this.num_text = num_text;
        }

        public int getBanner_status() {
            return banner_status;
        }

        public void setBanner_status(int banner_status) {
            this.banner_status = banner_status;
        }

        /**
         * Returns the raw img_src string as the banner image source. It is null when the JSON had
         * no img_src, and the return type is Object because the interface declares it that way.
         */
        @Override
        public Object getXBannerUrl() {
            return img_src;
        }

        /**
         * The banner title comes from text only; tag_text and num_text are not used here.
         */
        @Override
        public String getXBannerTitle() {
            return text;
        }

        public float getRatio_w() {
            return ratio_w;
        }

        public void setRatio_w(float ratio_w) {
            this.ratio_w = ratio_w;
        }

        public float getRatio_h() {
            return ratio_h;
        }

        public void setRatio_h(float ratio_h) {
            this.ratio_h = ratio_h;
        }

        /**
         * One key/value entry. Both parts are plain strings, and this class interprets neither of
         * them.
         */
        public static class ParamsBean implements Serializable {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
