/* Stand-in for citypickerview 5.x (com.lljjcoder, not served): texts, colours (as "#rrggbb"
 * strings) and the province/city/district the picker opens on. */
package com.lljjcoder.citywheel;

public class CityConfig {

    private final String title;
    private final String titleTextColor;
    private final String confirmText;
    private final String confirmTextColor;
    private final String cancelText;
    private final String cancelTextColor;
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;

    private CityConfig(Builder builder) {
        title = builder.title;
        titleTextColor = builder.titleTextColor;
        confirmText = builder.confirmText;
        confirmTextColor = builder.confirmTextColor;
        cancelText = builder.cancelText;
        cancelTextColor = builder.cancelTextColor;
        defaultProvinceName = builder.defaultProvinceName;
        defaultCityName = builder.defaultCityName;
        defaultDistrict = builder.defaultDistrict;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTextColorStr() {
        return titleTextColor;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getConfirmTextColorStr() {
        return confirmTextColor;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getCancelTextColorStr() {
        return cancelTextColor;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public static class Builder {
        private String title = "选择地区";
        private String titleTextColor = "#585858";
        private String confirmText = "确定";
        private String confirmTextColor = "#0000FF";
        private String cancelText = "取消";
        private String cancelTextColor = "#000000";
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrict;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            this.defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            this.defaultDistrict = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
