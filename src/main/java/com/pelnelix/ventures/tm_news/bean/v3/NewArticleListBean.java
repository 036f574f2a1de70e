/*
 * Models one feed entry as Gson fills it from snake_case JSON keys, and also serves as an adapter
 * item through MultiItemEntity and as a Serializable payload. Most members are plain accessors,
 * and the derived getters build on them. The id and mode getters prefer the quoted article's
 * values when those are nonzero, and the title getters rewrite a dash sequence in the stored
 * field. Several fields are typed Object because the JSON may carry either text or structure, so
 * the content, thumbnail and audio helpers turn them into JSON text, parse it with the shared Gson
 * instance and fall back to empty values on failure. getShareInfoBean gathers the share picture
 * chain, the first thumbnail and a mode-based description into one object, while getThumbnailUrl
 * keeps a per-instance URL cache that fills in index order.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * getItemType is fixed at 0, and Serializable lets an instance be passed whole; every declared
 * field is non-transient, so the thumbnail URL cache travels along with the rest of the state.
 */
public class NewArticleListBean implements MultiItemEntity, Serializable {

    /**
     * 该文章的所属栏目id
     */
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("type_name")
    private String typeName;
    /**
     * 文章id
     */
    @SerializedName("article_id")
    private int articleId;
    /**
     * 引用文章id
     */
    @SerializedName("quote_article_id")
    private int quoteArticleId;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 完整标题
     */
    @SerializedName("other_title")
    private String otherTitle;
    /**
     * 摘要
     */
    @SerializedName("summary")
    private String summary;
    /**
     * 描述
     */
    @SerializedName("description")
    private String description;
    /**
     * 发布时间
     */
    @SerializedName("publish_time")
    private int publishTime;

    @SerializedName("top_time")
    private int topTime;
    @SerializedName("display_label")
    private int displayLabel;
    /**
     * Single-label fallback, read by getLabelStr and getLabelList only when labelArr is null or
     * empty.
     */
    @SerializedName("label")
    private String label;
    /**
     * Preferred over label whenever it is non-null and non-empty.
     */
    @SerializedName("label_arr")
    private ArrayList<String> labelArr;

    /**
     * 标签颜色
     */
    @SerializedName("label_color")
    private String labelColor;
    /**
     * 1 新闻(文章详情) 2 视频(播放相关) 4 素材(图集) 5 直播(直播相关) 9 订阅号 10 电台 11 专题
     */
    @SerializedName("article_mode")
    private int articleMode;
    /**
     * 引用文章类型
     */
    @SerializedName("quote_article_mode")
    private int quoteArticleMode;

    /**
     * 作者
     */
    @SerializedName("author")
    private String author;

    /** 记者*/
    @SerializedName("reporter")
    private String reporter;

    /** 通讯员*/
    @SerializedName("courier")
    private String courier;

    /** 实习生*/
    @SerializedName("intern")
    private String intern;

    /**
     * 责任摄影
     */
    @SerializedName("duty_person")
    private String dutyPerson;

    /**
     * 责任编辑
     */
    @SerializedName("duty_editor")
    private String dutyEditor;

    /**
     * 其他来源（显示来源）
     */
    @SerializedName("source")
    private String source;
    /**
     * 编辑
     */
    @SerializedName("editor")
    private String editor;
    /**
     * 备注
     * @see RemarksBean
     */
    @SerializedName("remarks")
    private String remarks;

    /**
     * 文章内容
     */
    @SerializedName("content")
    private Object content;
    /**
     * 内容是否展示二级内容标题,0否 1是
     */
    @SerializedName("show_detail")
    private int showDetail;

    /**
     * 视频时长（秒）
     */
    @SerializedName("video_time")
    private int videoTime;

    /**
     * 会员信息
     */
    @SerializedName("member")
    private Object member;

    /**
     * 是否加载二次栏目
     */
    @SerializedName("is_secondary_column")
    private boolean isSecondaryColumn;

    /**
     * 阅读量
     */
    @SerializedName("read_num")
    private int readNum;
    /**
     * 是否是缓存数据
     */
    @SerializedName("is_cache_data")
    private boolean isCacheData;

    @SerializedName("page_num")
    private int pageNum;

    /**
     * 图片数量 1 一张图片，2 二张，3三张
     */
    @SerializedName("img_length")
    private int imgLength;
    /**
     * 缩略图
     */
    @SerializedName("thumbnail")
    private Object thumbnail;
    /**
     * 缩略图展示样式，0不设置图片1左2右3上4下(目前对接的是横图的样式)
     */
    @SerializedName("thumbnail_style")
    private int thumbnailStyle;
    /**
     * 本地主题缩略图样式(0(不展示)1左2右3上4下5大图)
     */
    @SerializedName("thumbnail_style_local")
    private int thumbnailStyleLocal;
    /**
     * (竖图、小视频) 展示区域比例（宽:高）
     */
    @SerializedName("customize_scale")
    private String customizeScale;
    /**
     * (竖图、小视频) 比例（自定义显示）
     */
    @SerializedName("customize_scale_fixed")
    private String customizeScaleFixed;

    /** 略缩图颜色（自动生成）*/
    @SerializedName("thumb_color")
    private String thumbColor;

    /**
     * Shape code read by getThumbnailRatio(false) only when customizeScale gives no ratio: 1 gives
     * 1.0, 2 gives 0.75, 3 gives 0.5625, and any other value falls to the 0.75 default.
     */
    @SerializedName("img_shape")
    private int imgShape;

    //常规竖图
    @SerializedName("normal_vertical_img")
    private String normalVerticalImg;

    @SerializedName("app_img")
    private String appImg;

    @SerializedName("fast_news_img")
    private String fastNewsImg;

    /**
     * First choice in getSharePicture; a null or empty value passes the choice on to the
     * configured default share image.
     */
    @SerializedName("share_img")
    private String shareImg;

    @SerializedName("vertical_img")
    private String verticalImg;

    /** 竖图样式（小视频）*/
    @SerializedName("vertical_img_shape")
    private int verticalImgShape;

    /**竖图横版（全屏样式）*/
    @SerializedName("fill_screen")
    private int fillScreen;

    /** 列表首图大图,小图    相关推荐标题,图片展开 */
    @SerializedName("small_style_one")
    private int smallStyleOne;

    /**两个大图*/
    @SerializedName("small_style_two")
    private int smallStyleTwo;

    /**三个小图*/
    @SerializedName("small_style_three")
    private int smallStyleThree;

    /**
     * web appview 头部吸顶标题
     */
    @SerializedName("title_header")
    private String titleHeader;
    @SerializedName("own_style")
    private int ownStyle;
    /**
     * 标题对齐1左2右3居中
     */
    @SerializedName("title_align")
    private int titleAlign;

    /**
     * 是否是头部
     */
    @SerializedName("is_header")
    private boolean isHeader;

    /**
     * Nested items of the same type; getArticleList turns a null value into a stored empty list,
     * while recommendList has no such guard.
     */
    @SerializedName("article_list")
    private ArrayList<NewArticleListBean> articleList;

    /**
     * 相关推荐
     */
    @SerializedName("recommend_list")
    private ArrayList<NewArticleListBean> recommendList;

    /**
     * Filled in index order by getThumbnailUrl, so position i holds the resolved URL for thumbnail
     * i; being final, it is never replaced, only appended to.
     */
    private final List<String> thumbnailUrlList = new ArrayList<>();

    /**
     * A nonzero quoteArticleId wins, so an item with its own id 100 that quotes article 200
     * reports 200; setArticleId changes only the raw field, which this getter ignores while a
     * quote id is set.
     */
    public int getArticleId() {
        if(quoteArticleId != 0){
            return quoteArticleId;
        }
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getQuoteArticleId() {
        return quoteArticleId;
    }

    public void setQuoteArticleId(int quoteArticleId) {
        this.quoteArticleId = quoteArticleId;
    }

    public String getSubjectCover() {
        return subjectCover;
    }

    public void setSubjectCover(String subjectCover) {
        this.subjectCover = subjectCover;
    }

    public List<SubjectContentBean> getSubjectContentBeans() {
        return subjectContentBeans;
    }

    public void setSubjectContentBeans(List<SubjectContentBean> subjectContentBeans) {
        this.subjectContentBeans = subjectContentBeans;
    }

    /**
     * data_type is declared below these accessors; Gson maps by the annotation, so declaration
     * order does not matter.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 专题 首页风格
     * 风格 (大的类型、专题分类) 0新（文字+缩略图） 1拱形卡片 2新（文字+横图轮播） 3新刊列表
     */
    @SerializedName("data_type")
    private int dataType;

    /**
     * 专题封面
     */
    @SerializedName("subject_cover")
    private String subjectCover;

    /**
     * 专题内容
     */
    @SerializedName("subject_content")
    private List<SubjectContentBean> subjectContentBeans;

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

    /**
     * Same precedence as getArticleId, so getVideoDuration, getShareInfoBean and
     * getShareDescription branch on the quoted article's mode, while getShareUrl reads the raw
     * articleMode field instead.
     */
    public int getArticleMode() {
        if(quoteArticleMode != 0){
            return quoteArticleMode;
        }
        return articleMode;
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    public int getQuoteArticleMode() {
        return quoteArticleMode;
    }

    public void setQuoteArticleMode(int quoteArticleMode) {
        this.quoteArticleMode = quoteArticleMode;
    }
    public int getThumbnailStyle() {
        return thumbnailStyle;
    }

    public void setThumbnailStyle(int thumbnailStyle) {
        this.thumbnailStyle = thumbnailStyle;
    }


    /**
     * When the new-UI constant is on, the getter overwrites the stored value with 2 before
     * returning it, so a value from JSON or from the setter is lost on the first read.
     */
    public int getThumbnailStyleLocal() {
        if(TMNewsConstant.IS_ENABLE_NEW_UI){
            thumbnailStyleLocal = 2;
        }
        return thumbnailStyleLocal;
    }

    public void setThumbnailStyleLocal(int thumbnailStyleLocal) {
        this.thumbnailStyleLocal = thumbnailStyleLocal;
    }

    public String getCustomizeScale() {
        return customizeScale;
    }

    public void setCustomizeScale(String customizeScale) {
        this.customizeScale = customizeScale;
    }

    public String getCustomizeScaleFixed() {
        return customizeScaleFixed;
    }

    public void setCustomizeScaleFixed(String customizeScaleFixed) {
        this.customizeScaleFixed = customizeScaleFixed;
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

    /**
     * Replaces each doubled dash sequence with a different two-character sequence and stores the
     * result back in the field, so the rewrite is done once and later reads return the stored
     * text; null or empty titles come back unchanged.
     */
    public String getTitle() {
        if(!TextUtils.isEmpty(title) && title.contains("——")){
            title = title.replace("——", "──");
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same rewrite-and-store as getTitle; getShareDescription uses this value as the fallback for
     * modes 2 and 4.
     */
    public String getOtherTitle() {
        if(!TextUtils.isEmpty(otherTitle) && otherTitle.contains("——")){
            otherTitle = otherTitle.replace("——", "──");
        }
        return otherTitle;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * May hold a string or a parsed structure; getContentStr, getVideoDuration and
     * getShareDescription use it only when it is a String.
     */
    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public int getTopTime() {
        return topTime;
    }

    public void setTopTime(int topTime) {
        this.topTime = topTime;
    }
    public int getImgLength() {
        return imgLength;
    }

    public void setImgLength(int imgLength) {
        this.imgLength = imgLength;
    }

    public int getCreateMemberId() {
        return createMemberId;
    }

    public void setCreateMemberId(int createMemberId) {
        this.createMemberId = createMemberId;
    }

    public Object getMember() {
        return member;
    }

    public void setMember(Object member) {
        this.member = member;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * May be JSON array text or an already-parsed list; getShareThumbnailUrl and getThumbnailUrl
     * convert either form to JSON text before parsing.
     */
    public Object getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Object thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the cache itself rather than a copy, so clearing it makes getThumbnailUrl resolve
     * URLs again, for instance after setThumbnail.
     */
    public List<String> getThumbnailUrlList() {
        return thumbnailUrlList;
    }

    public int getShowHead() {
        return showHead;
    }

    public void setShowHead(int showHead) {
        this.showHead = showHead;
    }

    /** 常规竖图*/
    public String getNormalVerticalImg() {
        return normalVerticalImg;
    }

    public void setNormalVerticalImg(String normalVerticalImg) {
        this.normalVerticalImg = normalVerticalImg;
    }

    /**快讯图片*/
    public String getFastNewsImg() {
        return fastNewsImg;
    }

    public void setFastNewsImg(String fastNewsImg) {
        this.fastNewsImg = fastNewsImg;
    }

    /** 首页样式多图  使用顶部的大图*/
    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    /**
     * 竖图
     */
    public String getVerticalImg() {
        return verticalImg;
    }

    public void setVerticalImg(String verticalImg) {
        this.verticalImg = verticalImg;
    }

    public int getVerticalImgShape() {
        return verticalImgShape;
    }

    public void setVerticalImgShape(int verticalImgShape) {
        this.verticalImgShape = verticalImgShape;
    }

    public int getFillScreen() {
        return fillScreen;
    }

    public void setFillScreen(int fillScreen) {
        this.fillScreen = fillScreen;
    }

    public int getSmallStyleThree() {
        return smallStyleThree;
    }

    public void setSmallStyleThree(int smallStyleThree) {
        this.smallStyleThree = smallStyleThree;
    }

    /** 快讯 浮层*/
    @SerializedName("float_img")
    private String floatImg;

    public String getFloatImg() {
        return floatImg;
    }

    public void setFloatImg(String floatImg) {
        this.floatImg = floatImg;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The return type is List while the field and setter use ArrayList; the field itself is
     * returned and may be null.
     */
    public List<String> getLabelArr() {
        return labelArr;
    }

    public void setLabelArr(ArrayList<String> labelArr) {
        this.labelArr = labelArr;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public int getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(int displayLabel) {
        this.displayLabel = displayLabel;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getIntern() {
        return intern;
    }

    public void setIntern(String intern) {
        this.intern = intern;
    }

    public String getDutyEditor() {
        return dutyEditor;
    }

    public void setDutyEditor(String dutyEditor) {
        this.dutyEditor = dutyEditor;
    }

    public String getDutyPerson() {
        return dutyPerson;
    }

    public void setDutyPerson(String dutyPerson) {
        this.dutyPerson = dutyPerson;
    }

    public int getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(int showDetail) {
        this.showDetail = showDetail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCanPraise() {
        return isCanPraise;
    }

    public void setIsCanPraise(int isCanPraise) {
        this.isCanPraise = isCanPraise;
    }

    public int getPraiseStyle() {
        return praiseStyle;
    }

    public void setPraiseStyle(int praiseStyle) {
        this.praiseStyle = praiseStyle;
    }

    public String getPraiseText() {
        return praiseText;
    }

    public void setPraiseText(String praiseText) {
        this.praiseText = praiseText;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(int subscribeId) {
        this.subscribeId = subscribeId;
    }

    public Object getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Object subscribe) {
        this.subscribe = subscribe;
    }

    public Object getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(Object subscribeList) {
        this.subscribeList = subscribeList;
    }

    public String getSubscribeIds() {
        return subscribeIds;
    }

    public void setSubscribeIds(String subscribeIds) {
        this.subscribeIds = subscribeIds;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public int getFloatNameHide() {
        return floatNameHide;
    }

    public void setFloatNameHide(int floatNameHide) {
        this.floatNameHide = floatNameHide;
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setCacheData(boolean cacheData) {
        isCacheData = cacheData;
    }

    /**
     * starId starts at -1, so an instance built through the constructor whose JSON lacks star_id
     * reports -1 rather than 0.
     */
    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    /**
     * Never returns null: null remarks text makes Gson return null, which is replaced by an empty
     * bean, and malformed JSON throws and is caught with the same result. Each call parses afresh,
     * so changes to the returned bean are not written back to remarks.
     */
    public RemarksBean getRemarksBean(){
        try {
            RemarksBean remarksBean =  GsonUtil.gson.fromJson(getRemarksStr(), RemarksBean.class);
            if(null == remarksBean){
                remarksBean = new RemarksBean();
            }
            return remarksBean;
        } catch (Exception ignored) {
            return new RemarksBean();
        }
    }

    /**
     * Raw remarks JSON text; getRemarksBean is the parsed view of it.
     */
    public String getRemarksStr() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public Object getLinkTypeName() {
        return linkTypeName;
    }

    public void setLinkTypeName(Object linkTypeName) {
        this.linkTypeName = linkTypeName;
    }

    public int getIsShowFloat() {
        return isShowFloat;
    }

    public void setIsShowFloat(int isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    public String getFloatName() {
        return floatName;
    }

    public void setFloatName(String floatName) {
        this.floatName = floatName;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public void setFloatUrl(String floatUrl) {
        this.floatUrl = floatUrl;
    }

    public int getOwnStyle() {
        return ownStyle;
    }

    public void setOwnStyle(int ownStyle) {
        this.ownStyle = ownStyle;
    }

    public String getTitleHeader() {
        return titleHeader;
    }

    public void setTitleHeader(String titleHeader) {
        this.titleHeader = titleHeader;
    }

    public int getImgShape() {
        return imgShape;
    }

    public void setImgShape(int imgShape) {
        this.imgShape = imgShape;
    }

    public boolean isSecondaryColumn() {
        return isSecondaryColumn;
    }

    public void setSecondaryColumn(boolean secondaryColumn) {
        isSecondaryColumn = secondaryColumn;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    /**
     * The lazily created list is stored in the field, so items added through the returned list
     * stay attached to this instance.
     */
    public ArrayList<NewArticleListBean> getArticleList() {
        if(articleList == null){
            articleList = new ArrayList<>();
        }
        return articleList;
    }

    public void setArticleList(ArrayList<NewArticleListBean> articleList) {
        this.articleList = articleList;
    }

    /**
     * Unlike getArticleList, this returns null when recommend_list was absent.
     */
    public List<NewArticleListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<NewArticleListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public Object getContentAudio() {
        return contentAudio;
    }

    public void setContentAudio(Object contentAudio) {
        this.contentAudio = contentAudio;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
    }

    /**
     * 当前推荐的分享图（外链，直播间等推荐快讯的分享图）
     */
    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getThumbColor() {
        return thumbColor;
    }

    public void setThumbColor(String thumbColor) {
        this.thumbColor = thumbColor;
    }

    public String getAuditEditor() {
        return auditEditor;
    }

    public void setAuditEditor(String auditEditor) {
        this.auditEditor = auditEditor;
    }

    public int getTitleAlign() {
        return titleAlign;
    }

    public void setTitleAlign(int titleAlign) {
        this.titleAlign = titleAlign;
    }

    public int getShowMore() {
        return showMore;
    }

    public void setShowMore(int showMore) {
        this.showMore = showMore;
    }

    public String getSkipInfo() {
        return skipInfo;
    }

    public void setSkipInfo(String skipInfo) {
        this.skipInfo = skipInfo;
    }

    /**
     * Every instance reports the same view type, whatever its mode or style fields hold.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Stores the value that getShareUrl returns for mode 5 items; that branch returns whatever is
     * stored here as is.
     */
    public void setShareUrl(String url){
        shareUrl = url;
    }

    /**
     * Delegates with isDy false.
     */
    public String getShareUrl(){
        return getShareUrl(false);
    }

    /**
     * 获取分享链接（电台、专音频、直播使用各自的链接，其余按文章链接生成）
     */
    public String getShareUrl(boolean isDy){
        // Branches on the raw articleMode and articleId fields, not the quote-aware getters, so an
        // item quoting another article shares under its own id. Mode 10 builds an audio detail
        // link from topicId and articleId, mode 11 an album link from topicId alone, and mode 5
        // returns the stored shareUrl. Every other mode, including 0, goes to the article URL
        // builder.
        if(articleMode == 10){
            return StringUtil.getAudioDetailShareUrl(topicId, articleId);
        }
        if(articleMode == 11){
            return StringUtil.getAudioAlbumShareUrl(topicId);
        }
        if(articleMode == 5){
            return shareUrl;
        }
        // isSubscribe starts at -1, so an instance built through the constructor whose JSON lacks
        // is_subscribe passes -1 here, not 0.
        return StringUtil.getArticleUrl(articleId, articleMode, isSubscribe, "", isDy);
    }

    /**
     * 获取对应分享图（先取当前推荐分享图，再取全局的默认分享图，最后取列表的缩略图）
     */
    public String getSharePicture(){
        // Three-step fallback: this item's share image, then the configured default, then the
        // first thumbnail. TextUtils.isEmpty treats null and empty alike, so either one moves to
        // the next step, and the last step yields an empty string rather than null.
        String shareImg = getShareImg();
        if(!TextUtils.isEmpty(shareImg)){
            return shareImg;
        }
        String defaultShareImg = ConfigUtil.getInstance().getDefaultShareImg();
        if(!TextUtils.isEmpty(defaultShareImg)){
            return defaultShareImg;
        }
        return getShareThumbnailUrl();
    }

    /**
     * 获取音频地址列表
     */
    public List<String> getAudioUrlList(){
        // A String is parsed directly, and any other value is first serialized back to JSON so
        // that one parse path handles both forms. Any exception while parsing or adding is
        // swallowed, so the caller gets an empty list instead of an error.
        List<String> list = new ArrayList<>();
        try {
            ContentAudioBean contentBean;
            if(getContentAudio() instanceof String){
                contentBean = GsonUtil.gson.fromJson(String.valueOf(getContentAudio()), ContentAudioBean.class);
            } else {
                contentBean = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(getContentAudio()), ContentAudioBean.class);
            }
            if(contentBean != null){
                list.addAll(contentBean.getUrl());
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * 获取文章内容
     */
    public String getContentStr(){
        // The instanceof test already rejects null; structured content gives an empty string,
        // never null.
        if(getContent() != null && getContent() instanceof String){
            return String.valueOf(getContent());
        }
        return "";
    }

    /**
     * 获取文章缩略图
     */
    public String getShareThumbnailUrl(){
        // A List is serialized to JSON and anything else goes through String.valueOf, so a null
        // thumbnail becomes the text null, which Gson parses to null and leaves the result empty.
        // Text that is not a JSON array of strings throws and is caught, so the result is again
        // empty. Unlike getThumbnailUrl, this neither calls ConfigUtil nor touches the cache.
        String result = "";
        try {
            String thumbnailStr;
            if(getThumbnail() instanceof List){
                thumbnailStr = GsonUtil.gson.toJson(getThumbnail());
            } else {
                thumbnailStr = String.valueOf(getThumbnail());
            }
            ArrayList<String> thumbnailList =  GsonUtil.gson.fromJson(thumbnailStr, new TypeToken<ArrayList<String>>() {}.getType());
            if(thumbnailList != null && !thumbnailList.isEmpty()){
                result = thumbnailList.get(0);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 获取缩略图
     */
    public String getThumbnailUrl(){
        // Shorthand for index 0 with style 0.
        return getThumbnailUrl(0);
    }

    /** 获取缩略图
     * @param index 缩略图下标
     */
    public String getThumbnailUrl(int index) {
        return getThumbnailUrl(index, 0);
    }

    /** 获取缩略图
     * @param index 缩略图下标
     * @param imageStyleIndex 图片样式
     */
    public String getThumbnailUrl(int index, int imageStyleIndex) {
        // The cache is filled by appending every missing position up to the index, so position i
        // holds thumbnail i. A fresh lookup happens only when the list is too short for the
        // index. imageStyleIndex is not part of the cache key, so once an index is cached, a
        // later call with another style returns the first stored URL.
        while(index >= thumbnailUrlList.size()){
            // Each pass asks ConfigUtil for the entry at the current list size, so a first call
            // with index 2 on an empty cache resolves positions 0, 1 and 2 and returns the third.
            // Every pass adds one element, even a null URL, so the loop always ends; a negative
            // index skips the loop and the lookup below throws, so index must be zero or more.
            String thumbnailStr;
            if(getThumbnail() instanceof List){
                thumbnailStr = GsonUtil.gson.toJson(getThumbnail());
            } else {
                thumbnailStr = String.valueOf(getThumbnail());
            }
            String url = ConfigUtil.getInstance().getThumbnailUrl(thumbnailStr, thumbnailUrlList.size(), imageStyleIndex);
            thumbnailUrlList.add(url);
        }
        return thumbnailUrlList.get(index);
    }

    /**
     * 获取视频时长
     */
    public int getVideoDuration(){
        // Only mode 2 items, checked through the quote-aware getter, have a duration; every other
        // mode returns 0 without reading videoTime.
        if(getArticleMode() != 2){
            return 0;
        }
        //如果有实际视频时长，则直接返回
        if(getVideoTime() > 0){
            return getVideoTime();
        }
        //否则从内容中解析视频时长
        if(getContent() != null && getContent() instanceof String){
            // Content is read as a JSON object and the value is truncated, so a video_time of 95.8
            // gives 95. Empty text makes Gson return null and the has call throws; that case, an
            // array or invalid JSON all end in the catch, and the method returns 0.
            try {
                String extra = String.valueOf(getContent());
                JsonObject extraJson = GsonUtil.gson.fromJson(extra, JsonObject.class);
                if(extraJson.has("video_time") && !extraJson.get("video_time").isJsonNull()){
                    return (int) extraJson.get("video_time").getAsDouble();
                }
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Uses labelArr when it is non-empty and label otherwise. Each label adds two bracketed forms
     * and a space, so labels A and B give [#A][A] [#B][B] with a trailing space; with no labels
     * the result is an empty string.
     */
    public String getLabelStr() {
        StringBuilder result = new StringBuilder();
        List<String> labelList = new ArrayList<>();
        if(getLabelArr() != null && !getLabelArr().isEmpty()){
            labelList.addAll(getLabelArr());
        } else if(!TextUtils.isEmpty(getLabel())){
            labelList.add(getLabel());
        }
        if(!labelList.isEmpty()){
            for (String label : labelList) {
                result.append(String.format("[#%s]", label));
                result.append("[").append(label).append("]").append(" ");
            }
        }
        return result.toString();
    }

    /**
     * Same selection as getLabelStr, returned as a new list on each call, so callers can change it
     * without touching labelArr.
     */
    public List<String> getLabelList(){
        List<String> labelList = new ArrayList<>();
        if(getLabelArr() != null && !getLabelArr().isEmpty()){
            labelList.addAll(getLabelArr());
        } else if(!TextUtils.isEmpty(getLabel())){
            labelList.add(getLabel());
        }
        return labelList;
    }

    /**
     * Parses one fixed color on every call and does not read labelColor.
     */
    public int getLabelColorRes() {
        return Color.parseColor("#576B95");
    }

    /**
     * Uses the imgShape mapping, with flag false.
     */
    public float getThumbnailRatio(){
        return getThumbnailRatio(false);
    }

    /**
     * Reads customizeScale as width:height and returns height over width, so 16:9 gives 0.5625.
     * Null, empty, no colon, a single part such as 16: or a non-numeric part all give 0; a zero
     * width does not throw but yields infinity or NaN from float division.
     */
    public float getThumbnailCustomizeScale() {
        try {
            if (!TextUtils.isEmpty(getCustomizeScale()) && getCustomizeScale().contains(":")) {
                String[] temp = getCustomizeScale().split(":");
                if (temp.length > 1) {
                    return Float.parseFloat(temp[1]) / Float.parseFloat(temp[0]);
                }
            }
        }catch (Exception ignored){}
        return 0;
    }

    public float getThumbnailRatio(boolean thumbnailStyleFlag){
        try {
            // A parsable customizeScale takes priority over both shape codes, using the same
            // arithmetic as getThumbnailCustomizeScale.
            if (!TextUtils.isEmpty(getCustomizeScale()) && getCustomizeScale().contains(":")) {
                String[] temp = getCustomizeScale().split(":");
                if (temp.length > 1) {
                    return Float.parseFloat(temp[1]) / Float.parseFloat(temp[0]);
                }
            }
        }catch (Exception ignored){}
        // With the flag, smallStyleOne decides: 1 gives 0.5625, 2 gives 2.0 and 3 gives 1.0.
        // Without it, imgShape decides: 1 gives 1.0, 2 gives 0.75 and 3 gives 0.5625. Any other
        // code in either branch reaches the 0.75 default, so a view 400 pixels wide becomes 300
        // tall.
        if(thumbnailStyleFlag){
            int thumbnailShapeStyle = getSmallStyleOne();
            if(thumbnailShapeStyle == 1){
                return 0.5625f;
            } else if(thumbnailShapeStyle == 2){
                return 2f;
            } else if(thumbnailShapeStyle == 3){
                return 1f;
            }
        }else {
            int thumbnailShapeStyle = getImgShape();
            if(thumbnailShapeStyle == 1){
                return 1f;
            } else if(thumbnailShapeStyle == 2){
                return 0.75f;
            } else if(thumbnailShapeStyle == 3){
                return 0.5625f;
            }
        }
        //默认返回
        return 0.75f;
    }

    /**
     * Fills every field through the quote-aware getters, so a quoting item shares the quoted id
     * and mode along with its dash-normalized title, first thumbnail, share picture chain and
     * mode-based description; isSubscribe is passed as the article source.
     */
    public ShareInfoBean getShareInfoBean(){
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setArticleId(getArticleId());
        shareInfoBean.setArticleMode(getArticleMode());
        shareInfoBean.setArticleSource(getIsSubscribe());
        shareInfoBean.setTitle(getTitle());
        shareInfoBean.setThumbnail(getShareThumbnailUrl());
        shareInfoBean.setLogo(getSharePicture());
        shareInfoBean.setDescription(getShareDescription());
        shareInfoBean.setPublishTime(getPublishTime());
        // For mode 11 the article id stands in as the topic id; every other mode uses the stored
        // topicId.
        if(getArticleMode() == 11){
            shareInfoBean.setTopicId(getArticleId());
        } else {
            shareInfoBean.setTopicId(getTopicId());
        }
        return shareInfoBean;
    }

    /**
     * Picks the description by the quote-aware mode. Mode 1 prefers summary and otherwise cuts
     * string content to its first 54 characters, so a 100-character body becomes 54 and a
     * 30-character one stays whole. Modes 2 and 4 fall back from summary to otherTitle, mode 3
     * falls back to description, and mode 5 returns summary even when it is null or empty.
     */
    private String getShareDescription(){
        switch (getArticleMode()){
            case 1:{
                // getContentStr gives an empty string for non-string content, so length can be
                // read without a null check.
                String description = getContentStr();
                if(!TextUtils.isEmpty(getSummary())){
                    description = getSummary();
                } else if(description.length() > 54){
                    description = description.substring(0, 54);
                }
                return description;
            }
            case 2:
            case 4:{
                return !TextUtils.isEmpty(getSummary()) ? getSummary() : getOtherTitle();
            }
            case 5:{
                return getSummary();
            }
            case 3:{
                return !TextUtils.isEmpty(getSummary()) ? getSummary() : getDescription();
            }
            //其他类型不需要描述
            default:
                break;
        }
        return "";
    }

    //region 专题
    @SerializedName("topic_id")
    private int topicId;

    /**
     * 新专题设置 0 文章, 1 外链
     */
    @SerializedName("topic_type")
    private int topicType;

    //endregion

    //region 订阅号

    /**
     * 是否可点赞
     */
    @SerializedName("is_can_praise")
    private int isCanPraise;
    /**
     * 0未点赞 1已点赞
     */
    @SerializedName("is_praise")
    private int isPraise;
    /**
     * 弹幕样式
     */
    @SerializedName("praise_style")
    private int praiseStyle;
    /**
     * 弹幕文字
     */
    @SerializedName("praise_text")
    private String praiseText;
    /**
     * 点赞数量
     */
    @SerializedName("praise_num")
    private int praiseNum;
    /**
     * 订阅状态 1已订阅 0未订阅
     */
    @SerializedName("is_subscribe")
    private int isSubscribe = -1;
    @SerializedName("subscribe_id")
    private int subscribeId;
    /**
     * Typed Object, so Gson keeps whatever arrives in its generic form, such as a map, list,
     * string or double, and a reader has to check the runtime type; subscribeList is held the same
     * way.
     */
    @SerializedName("subscribe")
    private Object subscribe;
    @SerializedName("subscribe_list")
    private Object subscribeList;

    /**
     * Kept as the received text; nothing in this class splits or parses it.
     */
    @SerializedName("subscribe_ids")
    private String subscribeIds;
    /**
     * 获取积分
     */
    @SerializedName("point")
    private int point;
    /**
     * 0隐藏分享按钮1正常显示
     */
    @SerializedName("is_share")
    private int isShare;
    /**
     * 评论数量
     */
    @SerializedName("comment_num")
    private int commentNum;
    /**
     * 点赞数量
     */
    @SerializedName("like_num")
    private int likeNum;
    /**
     * 喜欢
     */
    @SerializedName("is_like")
    private boolean isLike;
    /**
     * 1原创 2转载 3引流
     */
    @SerializedName("is_original")
    private int isOriginal;
    /**
     * 是否隐藏浮层标题 0否1是
     */
    @SerializedName("float_name_hide")
    private int floatNameHide;

    /**
     * 创建人ID
     */
    @SerializedName("create_member_id")
    private int createMemberId;

    //链接类型名称
    @SerializedName("link_type_name")
    private Object linkTypeName;
    //是否显示浮层
    @SerializedName("is_show_float")
    private int isShowFloat;
    //浮层名称
    @SerializedName("float_name")
    private String floatName;
    //浮层链接
    @SerializedName("float_url")
    private String floatUrl;

    /**
     * 粘贴链接
     */
    @SerializedName("original_url")
    private String originalUrl;

    /**
     * 更多按钮
     */
    @SerializedName("show_more")
    private int showMore;

    /**
     * 跳转外链
     */
    @SerializedName("skip_info")
    private String skipInfo;
    //endregion

    //region 电台
    /**
     * 音频总时长
     */
    @SerializedName("audio_time")
    private String audioTime;
    /**
     * 音频地址
     */
    @SerializedName("audio_url")
    private String audioUrl;

    /**
     * 所属电台id
     */
    @SerializedName("star_id")
    private int starId = -1;
    //endregion

    //region 素材库
    /**
     * 审核编辑
     */
    @SerializedName("audit_editor")
    private String auditEditor;
    /**
     * 音频内容
     */
    @SerializedName("content_audio")
    private Object contentAudio;

    /**
     * 扩展字段（链接类型）
     */
    @SerializedName("extend_content")
    private String extendContent;

    /**
     * 是否显示分组头
     */
    @SerializedName("show_head")
    private int showHead;
    //endregion

    private String shareUrl;
}
