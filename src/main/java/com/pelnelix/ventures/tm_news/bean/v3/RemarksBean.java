/*
 * Holds the extended display settings that ColumnBean keeps as a JSON string in its remarks field,
 * parsed by Gson through the @SerializedName keys. Many fields have initializers, and because the
 * class has a no-argument constructor, Gson keeps those defaults for keys missing from the JSON.
 * Unset object fields such as the Gson trees, icons and appointAlias stay null. Two getters derive
 * values rather than return fields as stored: getTitleTextSize parses the title size text, and
 * getVoiceListButton can overwrite its field from a global flag. Java serialization swaps the
 * instance for a JSON string wrapper and parses it back on read.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared, but the stream content comes from writeReplace below, not from these
 * fields directly.
 */
public class RemarksBean implements Serializable {

    /**
     * Numeric flags default to 0 and text settings to an empty string, so values missing from the
     * JSON read as 0 or "" instead of null.
     */
    @SerializedName("hide_dot")
    private int hideDot = 0;
    @SerializedName("hide_title")
    private int hideTitle = 0;
    @SerializedName("dot_url")
    private String dotUrl = "";
    @SerializedName("bg_color")
    private String bgColor = "";
    @SerializedName("text_color")
    private String textColor = "";
    @SerializedName("title_size")
    private String titleSize = "";
    @SerializedName("cover_style")
    private String coverStyle = "";
    @SerializedName("title_position")
    private String titlePosition = "";
    @SerializedName("none_title")
    private int noneTitle = 0;
    @SerializedName("none_extra")
    private int noneExtra = 0;



    /**
     * 关闭视频标志
     */
    @SerializedName("none_video_flag")
    private int noneVideoFlag;

    /**
     * The area settings are text fields defaulting to empty strings, while commonlyLimit and
     * whenNone are ints defaulting to 0.
     */
    @SerializedName("area_scope")
    private String areaScope = "";
    @SerializedName("commonly_area")
    private String commonlyArea = "";
    @SerializedName("commonly_limit")
    private int commonlyLimit = 0;
    @SerializedName("commonly_province_text")
    private String commonlyProvinceText = "";
    @SerializedName("commonly_city_text")
    private String commonlyCityText = "";
    @SerializedName("commonly_district_text")
    private String commonlyDistrictText = "";
    @SerializedName("when_none")
    private int whenNone = 0;
    /**
     * Unlike the neighbouring text fields it has no initializer, so it is null when the key is
     * absent.
     */
    @SerializedName("appoint_alias")
    private String appointAlias;
    @SerializedName("appoint_codes")
    private String appointCodes = "";     //指定地区值

    @SerializedName("date_scope")
    private int dateScope = 0;


    @SerializedName("show_weather")  //天气标签
    private int showWeather = 0;

    @SerializedName("show_mode")
    private String showMode="";

    @SerializedName("voice_list_button")
    private int voiceListButton = 0;

    @SerializedName("title_location")
    private int titleLocation = 0;


    /**
     * Has no initializer, so it stays null when the key is absent; the same holds for headBg, the
     * Gson tree fields and icons below.
     */
    @SerializedName("indexes_color")
    private String indexesColor;

    @SerializedName("text_line_height")
    private int textLineHeight;         //文字行距


    /**
     * Kept as raw Gson trees rather than typed beans, so callers read their structure themselves;
     * writeReplace serializes them back as nested JSON.
     */
    @SerializedName("tab_all")
    private JsonObject tabAll;

    @SerializedName("tab_type")
    private JsonArray tabType;

    /**
     * topicNum and topicArticleNum are plain ints without initializers, so they read as 0 when
     * their keys are absent.
     */
    @SerializedName("topic_num")
    private int topicNum;               //话题数量

    @SerializedName("topic_article_num")
    private int topicArticleNum;        //关联文章数量
    @SerializedName("lbs_style")
    private int lbsStyle;

    @SerializedName("head_bg")
    private String headBg;

    @SerializedName("show_head_enter")
    private int showHeadEnter;           //是否开启头部入口

    /**
     * cardWidth, contentType, showStyle and colorChange have no initializers, but as ints they
     * still read as 0 when absent.
     */
    @SerializedName("card_width")
    private int cardWidth;
    @SerializedName("content_type")
    private int contentType;

    @SerializedName("show_style")
    private int showStyle;

    @SerializedName("color_change")
    private int colorChange;

    @SerializedName("tab_value")
    private JsonArray tabValue;


    /**
     * Parsed as IconsBean entries; the field is null when the key is absent rather than an empty
     * list.
     */
    @SerializedName("icons")
    private List<IconsBean> icons;

    public int getHideDot() {
        return hideDot;
    }

    public void setHideDot(int hideDot) {
        this.hideDot = hideDot;
    }

    public int getHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(int hideTitle) {
        this.hideTitle = hideTitle;
    }

    public String getDotUrl() {
        return dotUrl;
    }

    public void setDotUrl(String dotUrl) {
        this.dotUrl = dotUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(String titleSize) {
        this.titleSize = titleSize;
    }

    public String getCoverStyle() {
        return coverStyle;
    }

    public void setCoverStyle(String coverStyle) {
        this.coverStyle = coverStyle;
    }

    public String getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(String titlePosition) {
        this.titlePosition = titlePosition;
    }

    public int getNoneTitle() {
        return noneTitle;
    }

    public void setNoneTitle(int noneTitle) {
        this.noneTitle = noneTitle;
    }

    public int getNoneExtra() {
        return noneExtra;
    }

    public void setNoneExtra(int noneExtra) {
        this.noneExtra = noneExtra;
    }

    public int getNoneVideoFlag() {
        return noneVideoFlag;
    }

    public void setNoneVideoFlag(int noneVideoFlag) {
        this.noneVideoFlag = noneVideoFlag;
    }

    public String getAreaScope() {
        return areaScope;
    }

    public void setAreaScope(String areaScope) {
        this.areaScope = areaScope;
    }

    public String getCommonlyArea() {
        return commonlyArea;
    }

    public void setCommonlyArea(String commonlyArea) {
        this.commonlyArea = commonlyArea;
    }

    public int getCommonlyLimit() {
        return commonlyLimit;
    }

    public void setCommonlyLimit(int commonlyLimit) {
        this.commonlyLimit = commonlyLimit;
    }

    public String getCommonlyProvinceText() {
        return commonlyProvinceText;
    }

    public void setCommonlyProvinceText(String commonlyProvinceText) {
        this.commonlyProvinceText = commonlyProvinceText;
    }

    public String getCommonlyCityText() {
        return commonlyCityText;
    }

    public void setCommonlyCityText(String commonlyCityText) {
        this.commonlyCityText = commonlyCityText;
    }

    public String getCommonlyDistrictText() {
        return commonlyDistrictText;
    }

    public void setCommonlyDistrictText(String commonlyDistrictText) {
        this.commonlyDistrictText = commonlyDistrictText;
    }

    public int getWhenNone() {
        return whenNone;
    }

    public void setWhenNone(int whenNone) {
        this.whenNone = whenNone;
    }

    public String getAppointAlias() {
        return appointAlias;
    }

    public void setAppointAlias(String appointAlias) {
        this.appointAlias = appointAlias;
    }

    public String getAppointCodes() {
        return appointCodes;
    }

    public void setAppointCodes(String appointCodes) {
        this.appointCodes = appointCodes;
    }

    public int getDateScope() {
        return dateScope;
    }

    public void setDateScope(int dateScope) {
        this.dateScope = dateScope;
    }

    public int getShowWeather() {
        return showWeather;
    }

    public void setShowWeather(int showWeather) {
        this.showWeather = showWeather;
    }

    public String getShowMode() {
        return showMode;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    /**
     * While TMNewsConstant.IS_ENABLE_NEW_UI is true, this overwrites the field with 1 on every
     * call, so a value from the JSON or from setVoiceListButton is replaced and later
     * serialization also carries 1. With the flag false, it returns the stored value, which
     * defaults to 0.
     */
    public int getVoiceListButton() {
        if (TMNewsConstant.IS_ENABLE_NEW_UI){
            voiceListButton = 1;
        }
        return voiceListButton;
    }

    /**
     * Stores the value, but getVoiceListButton replaces it with 1 on the next read while the new
     * UI flag is set.
     */
    public void setVoiceListButton(int voiceListButton) {
        this.voiceListButton = voiceListButton;
    }

    public int getTitleLocation() {
        return titleLocation;
    }

    public void setTitleLocation(int titleLocation) {
        this.titleLocation = titleLocation;
    }

    public String getIndexesColor() {
        return indexesColor;
    }

    public void setIndexesColor(String indexesColor) {
        this.indexesColor = indexesColor;
    }

    public int getTextLineHeight() {
        return textLineHeight;
    }

    public void setTextLineHeight(int textLineHeight) {
        this.textLineHeight = textLineHeight;
    }

    public JsonObject getTabAll() {
        return tabAll;
    }

    public void setTabAll(JsonObject tabAll) {
        this.tabAll = tabAll;
    }

    public JsonArray getTabType() {
        return tabType;
    }

    public void setTabType(JsonArray tabType) {
        this.tabType = tabType;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getTopicArticleNum() {
        return topicArticleNum;
    }

    public void setTopicArticleNum(int topicArticleNum) {
        this.topicArticleNum = topicArticleNum;
    }

    public int getLbsStyle() {
        return lbsStyle;
    }

    public void setLbsStyle(int lbsStyle) {
        this.lbsStyle = lbsStyle;
    }

    public String getHeadBg() {
        return headBg;
    }

    public void setHeadBg(String headBg) {
        this.headBg = headBg;
    }

    public int getShowHeadEnter() {
        return showHeadEnter;
    }

    public void setShowHeadEnter(int showHeadEnter) {
        this.showHeadEnter = showHeadEnter;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getColorChange() {
        return colorChange;
    }

    public void setColorChange(int colorChange) {
        this.colorChange = colorChange;
    }

    public JsonArray getTabValue() {
        return tabValue;
    }

    public void setTabValue(JsonArray tabValue) {
        this.tabValue = tabValue;
    }

    public List<IconsBean> getIcons() {
        return icons;
    }

    public void setIcons(List<IconsBean> icons) {
        this.icons = icons;
    }

    /**
     * Falls back to 15 when titleSize is null, empty or not a number; for example, "18" gives 18.0
     * and "large" gives 15.
     */
    public float getTitleTextSize() {
        if (TextUtils.isEmpty(getTitleSize())) {
            return 15;
        }
        try {
            return Float.parseFloat(getTitleSize());
        } catch (Exception e) {
            return 15;
        }

    }

    /**
     * Java serialization (e.g. an intent extra) carries the bean as its JSON, read back with Gson,
     * because the Gson trees and IconsBean are not Serializable.
     */
    private Object writeReplace() {
        // Gson writes every non-static, non-transient field, including each icon's selection flag,
        // so the JSON captures the full state along with the nested Gson trees.
        return new SerializedForm(GsonUtil.gson.toJson(this));
    }

    /**
     * The only payload of the Java serialized stream is one final String, which default
     * serialization handles.
     */
    private static class SerializedForm implements Serializable {
        private final String json;

        SerializedForm(String json) {
            this.json = json;
        }

        /**
         * Runs after the wrapper is read and returns a freshly parsed RemarksBean, so the receiver
         * gets an equal-valued but distinct instance and never the wrapper itself.
         */
        private Object readResolve() {
            return GsonUtil.gson.fromJson(json, RemarksBean.class);
        }
    }

    /**
     * A list entry for the adapter library's MultiItemEntity; getItemType always returns 0, so
     * every icon uses the same item view type.
     */
    public static class IconsBean implements MultiItemEntity {

        /**
         * selectedImg and noSelectedImg are mapped from the JSON keys y and n respectively.
         */
        @SerializedName("y")
        private String selectedImg;

        @SerializedName("n")
        private String noSelectedImg;


        /**
         * Has no key annotation, so Gson reads and writes it under the name seleceted; it defaults
         * to false.
         */
        private boolean seleceted;

        public String getSelectedImg() {
            return selectedImg;
        }

        public void setSelectedImg(String selectedImg) {
            this.selectedImg = selectedImg;
        }

        public String getNoSelectedImg() {
            return noSelectedImg;
        }

        public void setNoSelectedImg(String noSelectedImg) {
            this.noSelectedImg = noSelectedImg;
        }

        public boolean isSeleceted() {
            return seleceted;
        }

        public void setSeleceted(boolean seleceted) {
            this.seleceted = seleceted;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
