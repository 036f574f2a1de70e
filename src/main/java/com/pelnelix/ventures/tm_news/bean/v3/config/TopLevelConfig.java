/*
 * Holds one top-level configuration object read from JSON through Gson, with each field bound to a
 * snake_case key by its SerializedName annotation and exposed through plain getters and setters.
 * Three string fields carry nested JSON text, which the bean getters at the end parse on demand
 * into ParentPlateStyleBean, InnerPaddingBean and TranscodingTemplateBean through the shared
 * GsonUtil.gson instance. A few getters fill in a default when a value is missing and write that
 * default back into the field, so reading a value can change the object's state. Nothing here is
 * synchronized, so those lazy writes are not guarded against concurrent readers.
 */
package com.pelnelix.ventures.tm_news.bean.v3.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelnelix.ventures.tm_news.bean.v3.TranscodingTemplateBean;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TopLevelConfig {

    /**
     * Absent keys leave String fields null and int fields 0, since no field has an initializer;
     * callers reading an int cannot tell a missing key from an explicit 0.
     */
    @SerializedName("top_site_one")
    private String topSiteOne;
    @SerializedName("list_show_info")
    private String listShowInfo;
    @SerializedName("logo")
    private String logo;
    @SerializedName("close_comment")
    private String closeComment;
    @SerializedName("comment_show_rule")
    private String commentShowRule;
    /**
     * With no SerializedName, Gson's default field naming binds this field to the JSON key spelled
     * exactly as the field, article_details_show, so renaming it to camelCase would stop it from
     * being filled.
     */
    private String article_details_show;
    @SerializedName("list_type_show")
    private String listTypeShow;
    @SerializedName("top_label_site")
    private String topLabelSite;
    @SerializedName("show_index")
    private String showIndex;
    @SerializedName("wechat_share")
    private String wechatShare;
    @SerializedName("app_style")
    private String appStyle;
    @SerializedName("top_site_two")
    private String topSiteTwo;
    @SerializedName("top_site_three")
    private String topSiteThree;
    @SerializedName("top_site_three_2")
    private String topSiteThree2;
    @SerializedName("site_three_enter_num")
    private int siteThreeEnterNum;
    @SerializedName("copyright_text")
    private String copyrightText;
    @SerializedName("img_setting")
    private String imgSetting;
    @SerializedName("search_result")
    private int searchResult;
    @SerializedName("rounded_cover")
    private int roundedCover;
    @SerializedName("under_text_flag")
    private int underTextFlag;
    @SerializedName("font_style")
    private String fontStyle;
    @SerializedName("cover_scale")
    private String coverScale;
    @SerializedName("creator_publish_bit")
    private int creatorPublishBit;
    @SerializedName("report_list_enter")
    private int reportListEnter;
    @SerializedName("voice_pre_img")
    private String voicePreImg;
    @SerializedName("voice_ing_img")
    private String voiceIngImg;
    @SerializedName("voice_stop_img")
    private String voiceStopImg;
    @SerializedName("voice_show_button")
    private int voiceShowButton;
    @SerializedName("creator_need_vertical")
    private int creatorNeedVertical;
    /**
     * Holds raw JSON text rather than an object; getParentPlateStyleBean parses it, and
     * innerPadding and transcodingTemplate below follow the same pattern.
     */
    @SerializedName("parent_plate_style")
    private String parentPlateStyle;
    @SerializedName("inner_padding")
    private String innerPadding;
    /**
     * Left null when the key is missing; getAlineStyle then substitutes "mid".
     */
    @SerializedName("aline_style")
    private String alineStyle;
    @SerializedName("vod_open")
    private int vodOpen;
    @SerializedName("transcoding_setting_app")
    private int transcodingSettingApp;
    @SerializedName("transcoding_template")
    private String transcodingTemplate;
    @SerializedName("report_show")
    private int reportShow;
    /**
     * Zero doubles as "not configured", because getLevel1TypeInterval replaces it with 12.
     */
    @SerializedName("level1_type_interval")
    private int level1TypeInterval;//一级类目间隔
    @SerializedName("default_share_img")
    private String defaultShareImg;//默认分享配图
    /**
     * Stays null when the key is missing, until getPlasteringColumnIds replaces it with an empty
     * list.
     */
    @SerializedName("plastering_column_ids")
    private List<Integer> plasteringColumnIds;//贴粉栏目ID集合
    @SerializedName("top_site_four")
    private String topSiteFour;

    public String getTopSiteFour() {
        return topSiteFour;
    }

    public void setTopSiteFour(String topSiteFour) {
        this.topSiteFour = topSiteFour;
    }

    public String getCloseComment() {
        return closeComment;
    }

    public void setCloseComment(String closeComment) {
        this.closeComment = closeComment;
    }

    public String getCommentShowRule() {
        return commentShowRule;
    }

    public void setCommentShowRule(String commentShowRule) {
        this.commentShowRule = commentShowRule;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getListShowInfo() {
        return listShowInfo;
    }

    public void setListShowInfo(String listShowInfo) {
        this.listShowInfo = listShowInfo;
    }

    public String getCopyrightText() {
        return copyrightText;
    }

    public void setCopyrightText(String copyrightText) {
        this.copyrightText = copyrightText;
    }

    public String getListTypeShow() {
        return listTypeShow;
    }

    public void setListTypeShow(String listTypeShow) {
        this.listTypeShow = listTypeShow;
    }

    public String getTopLabelSite() {
        return topLabelSite;
    }

    public void setTopLabelSite(String topLabelSite) {
        this.topLabelSite = topLabelSite;
    }

    public String getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }

    public String getWechatShare() {
        return wechatShare;
    }

    public void setWechatShare(String wechatShare) {
        this.wechatShare = wechatShare;
    }

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public String getTopSiteOne() {
        return topSiteOne;
    }

    public void setTopSiteOne(String topSiteOne) {
        this.topSiteOne = topSiteOne;
    }

    public String getTopSiteTwo() {
        return topSiteTwo;
    }

    public void setTopSiteTwo(String topSiteTwo) {
        this.topSiteTwo = topSiteTwo;
    }

    public String getTopSiteThree() {
        return topSiteThree;
    }

    public void setTopSiteThree(String topSiteThree) {
        this.topSiteThree = topSiteThree;
    }

    public String getTopSiteThree2() {
        return topSiteThree2;
    }

    public void setTopSiteThree2(String topSiteThree2) {
        this.topSiteThree2 = topSiteThree2;
    }

    public int getSiteThreeEnterNum() {
        return siteThreeEnterNum;
    }

    public void setSiteThreeEnterNum(int siteThreeEnterNum) {
        this.siteThreeEnterNum = siteThreeEnterNum;
    }

    public String getArticle_details_show() {
        return article_details_show;
    }

    public void setArticle_details_show(String article_details_show) {
        this.article_details_show = article_details_show;
    }

    public String getImgSetting() {
        return imgSetting;
    }

    public void setImgSetting(String imgSetting) {
        this.imgSetting = imgSetting;
    }

    public int getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(int searchResult) {
        this.searchResult = searchResult;
    }

    public int getRoundedCover() {
        return roundedCover;
    }

    public void setRoundedCover(int roundedCover) {
        this.roundedCover = roundedCover;
    }

    public int getUnderTextFlag() {
        return underTextFlag;
    }

    public void setUnderTextFlag(int underTextFlag) {
        this.underTextFlag = underTextFlag;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public String getCoverScale() {
        return coverScale;
    }

    public void setCoverScale(String coverScale) {
        this.coverScale = coverScale;
    }

    public int getCreatorPublishBit() {
        return creatorPublishBit;
    }

    public void setCreatorPublishBit(int creatorPublishBit) {
        this.creatorPublishBit = creatorPublishBit;
    }

    public int getReportListEnter() {
        return reportListEnter;
    }

    public void setReportListEnter(int reportListEnter) {
        this.reportListEnter = reportListEnter;
    }

    public String getVoicePreImg() {
        return voicePreImg;
    }

    public void setVoicePreImg(String voicePreImg) {
        this.voicePreImg = voicePreImg;
    }

    public String getVoiceIngImg() {
        return voiceIngImg;
    }

    public void setVoiceIngImg(String voiceIngImg) {
        this.voiceIngImg = voiceIngImg;
    }

    public String getVoiceStopImg() {
        return voiceStopImg;
    }

    public void setVoiceStopImg(String voiceStopImg) {
        this.voiceStopImg = voiceStopImg;
    }

    public int getVoiceShowButton() {
        return voiceShowButton;
    }

    public void setVoiceShowButton(int voiceShowButton) {
        this.voiceShowButton = voiceShowButton;
    }

    public int getCreatorNeedVertical() {
        return creatorNeedVertical;
    }

    public void setCreatorNeedVertical(int creatorNeedVertical) {
        this.creatorNeedVertical = creatorNeedVertical;
    }

    public String getParentPlateStyle() {
        return parentPlateStyle;
    }

    public void setParentPlateStyle(String parentPlateStyle) {
        this.parentPlateStyle = parentPlateStyle;
    }

    public String getInnerPadding() {
        return innerPadding;
    }

    public void setInnerPadding(String innerPadding) {
        this.innerPadding = innerPadding;
    }

    /**
     * The default is stored back into the field, so after the first call the object itself holds
     * "mid". Only null triggers the default; an empty string is returned as is.
     */
    public String getAlineStyle() {
        //默认 mid
        if (alineStyle == null){
            alineStyle = "mid";
        }
        return alineStyle;
    }

    public void setAlineStyle(String alineStyle) {
        this.alineStyle = alineStyle;
    }

    public int getVodOpen() {
        return vodOpen;
    }

    public void setVodOpen(int vodOpen) {
        this.vodOpen = vodOpen;
    }

    public int getTranscodingSettingApp() {
        return transcodingSettingApp;
    }

    public void setTranscodingSettingApp(int transcodingSettingApp) {
        this.transcodingSettingApp = transcodingSettingApp;
    }

    public String getTranscodingTemplate() {
        return transcodingTemplate;
    }

    public void setTranscodingTemplate(String transcodingTemplate) {
        this.transcodingTemplate = transcodingTemplate;
    }

    public int getReportShow() {
        return reportShow;
    }

    public void setReportShow(int reportShow) {
        this.reportShow = reportShow;
    }

    public int getLevel1TypeInterval() {
        // An explicit 0 can never be returned: the first read writes 12 into the field, so
        // setLevel1TypeInterval(0) followed by this getter yields 12. Negative values are not
        // treated as unset and pass through unchanged. The 12 is a literal here, so editing
        // TMNewsConstant.DEFAULT_LIST_INTERVAL does not change it.
        if (level1TypeInterval == 0){
            level1TypeInterval = 12;
        }
        return level1TypeInterval;
    }

    public void setLevel1TypeInterval(int level1TypeInterval) {
        this.level1TypeInterval = level1TypeInterval;
    }

    public String getDefaultShareImg() {
        return defaultShareImg;
    }

    public void setDefaultShareImg(String defaultShareImg) {
        this.defaultShareImg = defaultShareImg;
    }

    public List<Integer> getPlasteringColumnIds() {
        // The new empty list is stored in the field, so elements a caller adds to the returned
        // list stay in this config; a list passed to the setter is likewise kept by reference and
        // shared with whoever passed it.
        if (plasteringColumnIds == null){
            plasteringColumnIds = new ArrayList<>();
        }
        return plasteringColumnIds;
    }

    public void setPlasteringColumnIds(List<Integer> plasteringColumnIds) {
        this.plasteringColumnIds = plasteringColumnIds;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank value yields a
     * default-constructed bean instead of null. Each call parses the string again and returns a
     * fresh object, so changes made to the returned bean never reach parentPlateStyle, and every
     * call pays the parsing cost. A parse failure is not caught here and reaches the caller.
     */
    public ParentPlateStyleBean getParentPlateStyleBean(){
        if (TextUtils.isEmpty(getParentPlateStyle())){
            return new ParentPlateStyleBean();
        }else {
            return GsonUtil.gson.fromJson(getParentPlateStyle(), ParentPlateStyleBean.class);
        }
    }

    /**
     * Same contract as getParentPlateStyleBean, applied to the innerPadding string: null or empty
     * gives a new InnerPaddingBean, and any other text is parsed anew on every call.
     */
    public InnerPaddingBean getInnerPaddingBean(){
        if (TextUtils.isEmpty(getInnerPadding())){
            return new InnerPaddingBean();
        }else {
            return GsonUtil.gson.fromJson(getInnerPadding(), InnerPaddingBean.class);
        }
    }

    /**
     * Same contract for transcodingTemplate; the bean is rebuilt on each call, so keeping the
     * returned instance avoids parsing it again.
     */
    public TranscodingTemplateBean getTranscodingTemplateBean() {
        if (TextUtils.isEmpty(getTranscodingTemplate())) {
            return new TranscodingTemplateBean();
        } else {
            return GsonUtil.gson.fromJson(getTranscodingTemplate(), TranscodingTemplateBean.class);
        }
    }

}
