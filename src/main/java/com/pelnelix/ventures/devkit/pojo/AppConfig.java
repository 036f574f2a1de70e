/*
 * Describes the app configuration payload that Gson fills from JSON: a config id, a Config object
 * with branding, layout, feature-switch and storage settings, and a block of video settings.
 * Config maps each field through @SerializedName, so the JSON key is the annotation value and the
 * Java name can differ. VideoConfigBean has no annotations and is matched by its exact field
 * names. Keys missing from the JSON leave Java defaults: null for strings, lists and objects, 0
 * for ints and false for booleans.
 */
package com.pelnelix.ventures.devkit.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AppConfig {
    /**
     * config_id is read as an int, and a missing key leaves 0.
     */
    @SerializedName("config_id")
    public int configId;
    /**
     * This is read as a nested object, so the key must hold a JSON object; a quoted string here
     * makes Gson fail the whole parse.
     */
    @SerializedName("config_json")
    public Config config;
    /**
     * The top-level video_config is parsed into VideoConfigBean, while the video_config inside
     * Config uses the separate VideoConfig type.
     */
    @SerializedName("video_config")
    public VideoConfigBean video_config;


    public static class Config {
        @SerializedName("camera_color")
        public String cameraColor;
        /**
         * androidAds and androidParams are plain strings; any structure inside them is left to the
         * code that reads them.
         */
        @SerializedName("androidAds")
        public String androidAds;

        @SerializedName("androidParams")
        public String androidParams;
        @SerializedName("autoCloseTime")
        public int autoCloseTime;
        /**
         * For this and every other boolean field, a JSON string is read with Boolean.parseBoolean,
         * so anything but "true" gives false, and a number such as 1 fails the parse.
         */
        @SerializedName("isShowMatrixClassTopicGroup")
        public boolean isShowMatrixClassTopicGroup;
        @SerializedName("cloudCompany")
        public String cloudCompany;

        @SerializedName("endpoint")
        public String endpoint;
        @SerializedName("bucket")
        public String bucket;
        @SerializedName("siteLogo")
        public String siteLogo;
        @SerializedName("matrixSwitch")
        public boolean matrixSwitch;

        @SerializedName("huawei_obs_server")
        public String huaweiObsServer;
        @SerializedName("huawei_obs_access_key_id")
        public String huaweiObsAccessKeyId;
        @SerializedName("huawei_obs_secret_access_key")
        public String huaweiObsSecretAccessKey;
        /**
         * Keys are matched case-sensitively, so huawei_obs_Bucket and ecloud_Bucket need their
         * capital B in the JSON.
         */
        @SerializedName("huawei_obs_Bucket")
        public String huaweiObsBucket;

        @SerializedName("ecloud_domain")
        public String ecloudDomain;
        @SerializedName("ecloud_endpoint")
        public String ecloudEndpoint;
        @SerializedName("ecloud_Bucket")
        public String ecloudBucket;
        @SerializedName("ecloud_accessKeyId")
        public String ecloudAccessKeyId;
        @SerializedName("ecloud_secretAccessKey")
        public String ecloudSecretAccessKey;
        @SerializedName("editorSwitch")
        public boolean editorSwitch;
        @SerializedName("detailShowLogo")
        public boolean detailShowLogo;
        @SerializedName("plate_highlight")
        public boolean plateHighlight;
        @SerializedName("tag_color")
        public String tagColor;
        /**
         * The JSON key sub_color fills helpColor, so search by the key and not by the field name
         * when tracing this value.
         */
        @SerializedName("sub_color")
        public String helpColor;
        /**
         * The key default_city fills a field named area.
         */
        @SerializedName("default_city")
        public String area;
        /**
         * The three plate-count keys land in defaultCount, defaultIndex and fixedCount, and all
         * three are read as ints.
         */
        @SerializedName("default_plate_count")
        public int defaultCount;
        @SerializedName("default_show_plate_count")
        public int defaultIndex;

        @SerializedName("fixed_plate_count")
        public int fixedCount;
        @SerializedName("classSwitch")
        public boolean classSwitch;

        @SerializedName("topNavigateIcon")
        public String topNavigateIcon;
        @SerializedName("siteHomeLogo")
        public String siteHomeLogo;
        @SerializedName("topRightImage")
        public String topRightImage;
        @SerializedName("topRightUrl")
        public String topRightUrl;
        @SerializedName("shortcutsImage")
        public String shortcutsImage;
        @SerializedName("topStyle")
        public int topStyle;
        /**
         * The key webview_userAgent fills userAgent.
         */
        @SerializedName("webview_userAgent")
        public String userAgent;


        @SerializedName("showCurTabLine")
        public boolean showCurTabLine;


        @SerializedName("top_alias")
        public String topAlias;
        @SerializedName("live_version")
        public String liveVersion;

        @SerializedName("pic_proportion")
        public String picProportion;

        @SerializedName("appSiteName")
        public String appSiteName;

        @SerializedName("isShowLogoAndName")
        public boolean isShowLogoAndName;

        @SerializedName("showTimes")
        public int showTimes;
        @SerializedName("showWay")
        public int showWay;

        @SerializedName("saas_domain")
        public String saasDomain;
        @SerializedName("reporterSwitch")
        public boolean reporterSwitch;

        @SerializedName("externalLink")
        public String externalLink;


        @SerializedName("matrixLogo")
        public String matrixLogo;


        @SerializedName("top_nav_config")
        public String topNavConfig;

        @SerializedName("top_nav_config_color")
        public String topNavConfigColor;

        @SerializedName("top_nav_config_image")
        public String topNavConfigImage;

        @SerializedName("top_nav_font_color")
        public String topNavFontColor;
        @SerializedName("top_nav_font_select_color")
        public String topNavFontSelectColor;


        @SerializedName("top_right_icon")
        public String topRightIcon;

        @SerializedName("pic_type")
        public String picType;


        @SerializedName("infoShortIcon")
        public String infoShortIcon;

        @SerializedName("infoShortcuts")
        public boolean infoShortcuts;

        @SerializedName("topNavigateAndroidSrc")
        public String topNavigateAndroidSrc;


        @SerializedName("topNavigateAndroidParams")
        public String topNavigateAndroidParams;


        /**
         * is_show_program is read as an int into showMenu, unlike the boolean is_show_editor
         * below, so a true or false value for this key fails the parse.
         */
        @SerializedName("is_show_program")
        public int showMenu;

        @SerializedName("is_show_editor")
        public boolean is_show_editor;
        @SerializedName("is_video_study")
        public boolean isVideoStudy;

        @SerializedName("report_url")
        public String report_url;

        /**
         * scan_white_list fills whiteList; an absent key leaves null, not an empty list.
         */
        @SerializedName("scan_white_list")
        public List<String> whiteList;

        /**
         * effectiveDate is read as a list of strings, and no date parsing is done here.
         */
        @SerializedName("effectiveDate")
        public List<String> effectiveDate;
        @SerializedName("isEnableMedia")
        public boolean isEnableMedia;

        /**
         * The nested video_config holds a list of text toggles and is distinct from the top-level
         * VideoConfigBean.
         */
        @SerializedName("video_config")
        public VideoConfig videoConfig;

        @SerializedName("is_video_commentInput")
        public boolean is_video_commentInput;
        @SerializedName("is_video_transferBtn")
        public boolean is_video_transferBtn;
        @SerializedName("share_video_title_prefix")
        public String share_video_title_prefix;

        @SerializedName("theme_alias")
        public String themeAlias;
        @SerializedName("isEnableLikeNum")
        public boolean isEnableLikeNum;
        @SerializedName("isEnableCommentNum")
        public boolean isEnableCommentNum;
        @SerializedName("isEnableScanNum")
        public boolean isEnableScanNum;
        @SerializedName("shareLogo")
        public String shareLogo;

        @SerializedName("infoShortcutsWay")
        public String infoShortcutsWay;

        @SerializedName("isShowThemePic")
        public boolean isShowThemePic;

        @SerializedName("isNORestrictThumbs")
        public boolean isNORestrictThumbs;

        @SerializedName("customDomain")
        public String customDomain;

        @SerializedName("ad_custom_txt")
        public String adCustomTxt;

        @SerializedName("isShowMention")
        public boolean isShowMention;

        @SerializedName("hotPlateId")
        public String hotPlateId;

        @SerializedName("hot_top_logo")
        public String hotTopLogo;

        @SerializedName("projection_switch")
        public boolean projectionSwitch;

        @SerializedName("isShowClassTag")
        public boolean isShowClassTag;

        public static class VideoConfig {
            @SerializedName("show_text_config")
            public List<TextConfig> textConfigs;

            /**
             * Each entry pairs a type string with a show_text flag.
             */
            public static class TextConfig {
                @SerializedName("show_text")
                public boolean showText;
                @SerializedName("type")
                public String type;

            }
        }


        /**
         * With no annotation, Gson uses the field name header as the key. Values are untyped:
         * nested objects arrive as maps, and under Gson's default handling any JSON number arrives
         * as a Double, so 3 reads back as 3.0.
         */
        public Map<String, Object> header;

    }

    /**
     * These are static constants; Gson skips static fields, so they are never read from or written
     * to JSON.
     */
    public final static String Y_J = "yj";
    public final static String Z_J = "zj";

    public static class VideoConfigBean {

        /**
         * is_more_site is a String, so a JSON boolean or number arrives as its text, for example
         * "true".
         */
        private String is_more_site;
        private boolean is_show_editor;
        private List<ShowTextConfigBean> show_text_config;
        private String appSiteName;

        private String siteLogo;
        private String shareLogo;

        private String androidUrl;
        private String iosUrl;
        private boolean isWeixinAuthorize;
        private boolean isLoginRequire;
        private boolean isEnableCommentNum;
        private boolean isEnableLikeNum;
        private boolean isEnableViewNum;
        private boolean isNORestrictThumbs;
        private boolean isShowThemePic;

        public String getAppSiteName() {
            return appSiteName;
        }

        public void setAppSiteName(String appSiteName) {
            this.appSiteName = appSiteName;
        }

        public String getSiteLogo() {
            return siteLogo;
        }

        public void setSiteLogo(String siteLogo) {
            this.siteLogo = siteLogo;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public String getIosUrl() {
            return iosUrl;
        }

        public void setIosUrl(String iosUrl) {
            this.iosUrl = iosUrl;
        }

        /**
         * Getters for fields that already start with "is" carry a doubled prefix, as in
         * isIsLoginRequire.
         */
        public boolean isIsWeixinAuthorize() {
            return isWeixinAuthorize;
        }

        public void setIsWeixinAuthorize(boolean isWeixinAuthorize) {
            this.isWeixinAuthorize = isWeixinAuthorize;
        }

        public boolean isIsLoginRequire() {
            return isLoginRequire;
        }

        public void setIsLoginRequire(boolean isLoginRequire) {
            this.isLoginRequire = isLoginRequire;
        }

        public String getShareLogo() {
            return shareLogo;
        }

        public void setShareLogo(String shareLogo) {
            this.shareLogo = shareLogo;
        }

        public boolean isIsEnableCommentNum() {
            return isEnableCommentNum;
        }

        public void setIsEnableCommentNum(boolean isEnableCommentNum) {
            this.isEnableCommentNum = isEnableCommentNum;
        }

        public boolean isIsEnableLikeNum() {
            return isEnableLikeNum;
        }

        public void setIsEnableLikeNum(boolean isEnableLikeNum) {
            this.isEnableLikeNum = isEnableLikeNum;
        }

        public boolean isIsEnableViewNum() {
            return isEnableViewNum;
        }

        public void setIsEnableViewNum(boolean isEnableViewNum) {
            this.isEnableViewNum = isEnableViewNum;
        }

        public boolean isIsNORestrictThumbs() {
            return isNORestrictThumbs;
        }

        public void setIsNORestrictThumbs(boolean isNORestrictThumbs) {
            this.isNORestrictThumbs = isNORestrictThumbs;
        }

        public boolean isIsShowThemePic() {
            return isShowThemePic;
        }

        public void setIsShowThemePic(boolean isShowThemePic) {
            this.isShowThemePic = isShowThemePic;
        }

        public String getIs_more_site() {
            return is_more_site;
        }

        public void setIs_more_site(String is_more_site) {
            this.is_more_site = is_more_site;
        }

        public boolean isIs_show_editor() {
            return is_show_editor;
        }

        public void setIs_show_editor(boolean is_show_editor) {
            this.is_show_editor = is_show_editor;
        }

        /**
         * This returns the stored list itself, so a caller that edits it changes this object's
         * data.
         */
        public List<ShowTextConfigBean> getShow_text_config() {
            return show_text_config;
        }

        public void setShow_text_config(List<ShowTextConfigBean> show_text_config) {
            this.show_text_config = show_text_config;
        }

        /**
         * Holds the same show_text and type pair as Config.VideoConfig.TextConfig, but through
         * private fields and accessors.
         */
        public static class ShowTextConfigBean {

            private boolean show_text;
            private String type;

            public boolean isShow_text() {
                return show_text;
            }

            public void setShow_text(boolean show_text) {
                this.show_text = show_text;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
