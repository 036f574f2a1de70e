/*
 * Holds one column's configuration as parsed from JSON by Gson through the @SerializedName keys,
 * with nested related columns of the same type, and derives display data from its raw fields. The
 * marks field keeps whatever raw JSON value arrived, and getMarksList turns it into a list of
 * strings. getTags combines that list with the enableHot flag into one comma-joined tag string.
 * getRemarksBean parses the remarks JSON string on each call into a RemarksBean and falls back to
 * a default instance. The selected flag is the only field without a JSON key annotation.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 栏目Bean类
 */
public class ColumnBean implements Serializable {

    @SerializedName("data_type")
    private int dataType;

    @SerializedName("page_num")
    private int pageNum;

    @SerializedName("param")
    private String param;

    @SerializedName("relation_type")
    private String relationType;

    /**
     * Nested columns of this same type, so the structure can recurse; it stays null when the key
     * is absent from the JSON.
     */
    @SerializedName("relation_type_list")
    private List<ColumnBean> relationTypeList;

    @SerializedName("small_style_one")
    private int smallStyleOne;

    @SerializedName("small_style_two")
    private int smallStyleTwo;

    @SerializedName("nativeInfo")
    private String nativeInfo;

    @SerializedName("nonativeInfo")
    private String noNativeInfo;

    @SerializedName("thumbnail_style")
    private int thumbnailStyle;

    @SerializedName("show_head")
    private int showHead;

    @SerializedName("select_img")
    private String selectImg;

    @SerializedName("not_select_img")
    private String notSelectImg;

    @SerializedName("type_id")
    private int typeId;

    @SerializedName("type_name")
    private String typeName;

    @SerializedName("sort")
    private int sort;

    @SerializedName("is_default")
    private int isDefault;

    @SerializedName("is_show")
    private int isShow;//是否显示

    @SerializedName("is_home_page")
    private int isHomePage;

    @SerializedName("customize_scale")
    private String customizeScale;//自定义页面比例

    @SerializedName("own_style")
    private int ownStyle;

    /**
     * Declared as Object because the JSON value's shape varies: Gson stores a JSON string as a
     * String and a JSON array as a List, and getMarksList handles both.
     */
    @SerializedName("marks")  //标签
    private Object marks;

    /**
     * getTags treats the value 2 as hot enabled; any other value adds no hot tags.
     */
    @SerializedName("enable_hot")  //是否开启热点
    private int enableHot;

    /**
     * Kept as raw JSON text; getRemarksBean parses it anew on every call, so a change made through
     * setRemarks shows on the next call and callers never share one parsed instance.
     */
    @SerializedName("remarks")  //扩展配置，JSON格式
    private String remarks;

    private boolean selected;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getOwnStyle() {
        return ownStyle;
    }

    public void setOwnStyle(int ownStyle) {
        this.ownStyle = ownStyle;
    }

    public String getSelectImg() {
        return selectImg;
    }

    public void setSelectImg(String selectImg) {
        this.selectImg = selectImg;
    }

    public String getNotSelectImg() {
        return notSelectImg;
    }

    public void setNotSelectImg(String notSelectImg) {
        this.notSelectImg = notSelectImg;
    }

    public int getThumbnailStyle() {
        return thumbnailStyle;
    }

    public void setThumbnailStyle(int thumbnailStyle) {
        this.thumbnailStyle = thumbnailStyle;
    }

    public int getShowHead() {
        return showHead;
    }

    public void setShowHead(int showHead) {
        this.showHead = showHead;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getSmallStyleOne() {
        return smallStyleOne;
    }

    public void setSmallStyleOne(int smallStyleOne) {
        this.smallStyleOne = smallStyleOne;
    }

    public int getSmallStyleTwo() {
        return smallStyleTwo;
    }

    public void setSmallStyleTwo(int smallStyleTwo) {
        this.smallStyleTwo = smallStyleTwo;
    }

    public String getNoNativeInfo() {
        return noNativeInfo;
    }

    public void setNoNativeInfo(String noNativeInfo) {
        this.noNativeInfo = noNativeInfo;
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

    public String getRelationType() {
        return relationType;
    }

    public int getEnableHot() {
        return enableHot;
    }

    public void setEnableHot(int enableHot) {
        this.enableHot = enableHot;
    }

    public Object getMarks() {
        return marks;
    }

    public void setMarks(Object marks) {
        this.marks = marks;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public List<ColumnBean> getRelationTypeList() {
        return relationTypeList;
    }

    public void setRelationTypeList(List<ColumnBean> relationTypeList) {
        this.relationTypeList = relationTypeList;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsHomePage() {
        return isHomePage;
    }

    public void setIsHomePage(int isHomePage) {
        this.isHomePage = isHomePage;
    }

    public String getCustomizeScale() {
        return customizeScale;
    }

    public void setCustomizeScale(String customizeScale) {
        this.customizeScale = customizeScale;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * 是否被选中的
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Never returns null: null marks or an empty string give an empty list. A String is parsed as
     * a JSON array of strings, so the text ["A","B"] gives the list A, B. Any other non-null value
     * is first turned into text with String.valueOf and parsed the same way. Text that is not a
     * JSON string array makes Gson throw, and the exception is not caught here.
     */
    public List<String> getMarksList() {
        List<String> marksList = new ArrayList<>();
        if (getMarks() instanceof String) {
            String marksStr = (String) getMarks();
            if (!TextUtils.isEmpty(marksStr)) {
                marksList.addAll(GsonUtil.gson.fromJson(marksStr,
                        new TypeToken<List<String>>() {
                        }.getType()));
            }
        } else if (getMarks() != null) {
            marksList.addAll(GsonUtil.gson.fromJson(String.valueOf(getMarks()),
                    new TypeToken<List<String>>() {
                    }.getType()));
        }
        return marksList;
    }

    /**
     * Parses remarks on each call. When the parse yields null, as Gson does for null or empty
     * text, a new RemarksBean with its field defaults is returned instead, so callers need no null
     * check.
     */
    public RemarksBean getRemarksBean() {
        RemarksBean remarksBean = GsonUtil.gson.fromJson(getRemarks(), RemarksBean.class);
        return remarksBean == null ? new RemarksBean() : remarksBean;
    }


    /**
     * Builds a comma-separated tag string: 全部 comes first whenever hot is enabled or marks exist,
     * then 热门 when enableHot is 2, then each mark in order. For example, enableHot 2 with marks A
     * and B gives 全部,热门,A,B, while enableHot 0 with no marks gives an empty string.
     */
    public String getTags() {
        StringBuilder sbTags = new StringBuilder();
        // Computed once and reused, since getMarksList parses JSON on every call.
        List<String> marks = getMarksList();
        if (2 == getEnableHot() || (null != marks && !marks.isEmpty())) {
            //有热点或者有标签，都添加这个全部标签
            sbTags.append("全部,");
        }
        if (2 == getEnableHot()) {
            //开启热点时添加热门标签
            sbTags.append("热门,");
        }
        if (null != marks && !marks.isEmpty()) {
            for (String tag : marks) {
                sbTags.append(tag);
                sbTags.append(",");
            }
        }
        // Every entry is appended with a trailing comma, so the last character is always that
        // comma and is dropped here; the length check keeps an empty builder from failing.
        if (sbTags.length() > 0) {
            sbTags.deleteCharAt(sbTags.length() - 1);
        }
        return sbTags.toString();
    }

}
