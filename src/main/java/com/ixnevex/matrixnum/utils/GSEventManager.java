/*
 * Builds analytics records for user actions (list item clicks, channel switches, page stays,
 * comments, likes, shares, collection changes and link copies) and posts each one as a
 * TMFCDataStatisticsEvent on the default EventBus. The event methods hand their arguments to the
 * private sendEvent. sendEvent picks a branch by event code, puts the event id and type in an
 * outer JSON object and the display fields in an inner data object, then stores the inner object
 * as a JSON string inside the outer one. Channel and matrix id and name live on the shared
 * singleton and are copied into later events, so setChannle and setMatrix must run before the
 * events that read them. detailsStay also stores a scroll percentage on the singleton, and later
 * page-stay records read it.
 */
package com.ixnevex.matrixnum.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.event.TMFCDataStatisticsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class GSEventManager {
    /**
     * Event codes that sendEvent compares with equals to choose which fields to write, so each
     * code's branch and its constant must stay in step.
     */
    public static final String PAGE_STAY_CODE="APS0010";
    public static final String ADD_COMMENT="A0023";
    public static final String SHARE_CODE = "A0022";
    public static final String LIKE_CODE = "A0021";
    public static final String ADD_COLLECTION_CODE = "A0024";//收藏
    public static final String DELETE_COLLECTION_CODE="A0124";//取消收藏
    public static final String MATRIX_ITEM_CLICK_CODE ="20002";
    public static final String COPY_URL_CODE="A0030";
    public static final String CHANEL_CODE="20001";
    public static final String MATRIX_PAGE_STAY_CODE="APS0003";

    /**
     * Channel id and name copied into the data of most item-level records (clicks, comments,
     * likes, collections, shares, copies and detail stays). They stay empty strings until
     * setChannle is called.
     */
    private String mChannelId="";
    private String mChannelName="";

    /**
     * Wall-clock time in milliseconds of the latest channelStay call, whether it was a begin or an
     * end.
     */
    private long lastTransfStayTime = 0L;

    //同个页面间隔多久才算一次可见
    private long mTimeMargin = 200L;

    /**
     * Scroll percentage from the latest detailsStay call with isEnd true. Every page-stay record
     * reports it, begin records included, until an end call replaces it. It starts at 0.
     */
    private float h5Percent = 0F;


    /**
     * Matrix id (as a decimal string) and name, read by item-click and matrix-page-stay records.
     * Both are null until setMatrix runs.
     */
    private String matrixId;
    private String matrixName;

    /**
     * Stores the id as its decimal string, e.g. 42 becomes "42", so it can be added like the other
     * string fields.
     */
    public void setMatrix(int selfId, String matrixName) {
        this.matrixId = String.valueOf(selfId);
        this.matrixName = matrixName;
    }

    /**
     * Replaces the channel id and name. Records built afterwards carry the new values, and records
     * already posted keep the old ones.
     */
    public void setChannle(String channelId, String channelName){
        this.mChannelId=channelId;
        this.mChannelName=channelName;
    }

    private static GSEventManager instance;

    /**
     * Creates the single shared instance on first use. The second null check inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static GSEventManager getInstance() {
        if (instance == null) {
            synchronized (GSEventManager.class) {
                if (instance == null) {
                    instance = new GSEventManager();
                }
            }
        }
        return instance;
    }


    /**
     * Reports a list-item click. The title becomes the event object name, the int id is turned
     * into a string, and the url is reported as the link.
     */
    public void itemClickEvent(int selfId,String title,String url){
        //Item点击
        sendEvent(MATRIX_ITEM_CLICK_CODE,false,title,String.valueOf(selfId),url,0);
    }

    /**
     * Time of the last channel-change event that was actually sent, used to drop rapid repeats.
     */
    private long lastChangeTime = 0;
    public void channelChangeEvent(){
        // Sends at most one event per 200 ms, and only a sent event resets the timer. With sends
        // at t=1000, a call at t=1150 is dropped (150 ≤ 200) and one at t=1250 is sent (250 >
        // 200). The first call always sends because lastChangeTime starts at 0.
        if (System.currentTimeMillis() - lastChangeTime > 200L){
            //频道点击
            sendEvent(CHANEL_CODE,false,"","","",0);
            lastChangeTime =System.currentTimeMillis();
        }
    }

    /**
     * Marks the start (isEnd false) or end (isEnd true) of a stay on the matrix home page.
     * sendEvent turns the flag into a page-begin or page-end event type, and the receiver is left
     * to pair the two.
     */
    public void channelStay(boolean isEnd){
        //频道停留
        sendEvent(MATRIX_PAGE_STAY_CODE,isEnd,"","","",0);
        lastTransfStayTime = System.currentTimeMillis();
    }


    /**
     * Always passes isEnd false, so sendEvent takes the article-comment path, which includes the
     * content id, channel, title and url.
     */
    public void addCommentEvent(int selfId,String title,String url){
        sendEvent(ADD_COMMENT,false,title,String.valueOf(selfId),url,0);
    }

    /*
    shareType
    1微信 2朋友圈 3微博 4钉钉 5QQ空间 6QQ
     */
    public void shareEvent(String selfId, String title, String url, int shareType){
        // shareType is passed through unchanged. Only the values 1 to 6 add a name and action to
        // the record.
        sendEvent(SHARE_CODE,false,title,selfId,url,shareType);
    }

    public void like(int selfId,String title,String url){
        sendEvent(LIKE_CODE,false,title,String.valueOf(selfId),url,0);
    }

    /**
     * isAdd travels to sendEvent in the isEnd slot: true for add, false for delete. The collection
     * branch then chooses the event id and name from that flag.
     */
    public void collectionEvent(String selfId, String objName, String url, boolean isAdd){
        if (isAdd){
            sendEvent(ADD_COLLECTION_CODE,true,objName,selfId,url,0);
        }else {
            sendEvent(DELETE_COLLECTION_CODE,false,objName,selfId,url,0);
        }
    }

    /**
     * Reports copying an item's link, with the same content fields as a like.
     */
    public void copyEvent(String selfId, String objName, String url){
        sendEvent(COPY_URL_CODE, false, objName, selfId, url, 0);
    }

    /**
     * Stores the percentage before sendEvent runs, so an end record carries this call's value. A
     * begin call ignores its h5Percent argument and reports the last stored value, e.g. 0.5 from a
     * previous end call.
     */
    public void detailsStay(int selfId,String title,String url,boolean isEnd,float h5Percent){
        if (isEnd){
            this.h5Percent = h5Percent;
        }
        sendEvent(PAGE_STAY_CODE,isEnd,title,String.valueOf(selfId),url,0);
    }


    /**
     * Builds the two-level JSON for one event and posts it. The branch is chosen by matching
     * eventCode against the constants. A code with no branch posts a record that holds only an
     * empty data object. Any exception while building or posting is caught and printed, so callers
     * never see a failure.
     */
    private void sendEvent(String eventCode, boolean isEnd,String extParam1,String selfId,String url,int shareType){
        try {
            TMFCDataStatisticsEvent tmfcDataStatisticsEvent = new TMFCDataStatisticsEvent();
            JsonObject jsonObject = new JsonObject();
            JsonObject dataJsonObject = new JsonObject();
            // Item clicks are the only records that carry both the channel fields and the matrix
            // fields.
            if (MATRIX_ITEM_CLICK_CODE.equals(eventCode)){

                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventCode);
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataJsonObject.addProperty("EventCode", eventCode);//事件编码
                dataJsonObject.addProperty("EventName", "稿件列表点击");//事件显示名
                dataJsonObject.addProperty("PageType", "地方号主页");//页面分类
                dataJsonObject.addProperty("SelfObjectId",selfId);//事件主体内容id
                dataJsonObject.addProperty("EventChannelClassId", mChannelId);
                dataJsonObject.addProperty("EventChannelClassName",mChannelName);

                dataJsonObject.addProperty("EventObjectClassId", matrixId);
                dataJsonObject.addProperty("EventObjectClassName", matrixName);
                dataJsonObject.addProperty("EventObjectName",extParam1);//事件主体显示名
                dataJsonObject.addProperty("EventLinkUrl",url);//事件跳转详情
                dataJsonObject.addProperty("EventObjectType","C01");//事件主体类型（C01新闻、C02视频、C03直播、C04图集、C05PDF、C06H5、C07矩阵号、C08频道、C09专辑。）
            } else
                if (MATRIX_PAGE_STAY_CODE.equals(eventCode)) {
                //地方号主页停留
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventCode);
                // The isEnd flag selects a page-end or page-begin type, so one code serves both
                // edges of a stay.
                if (isEnd){
                    jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_END);
                }else {
                    jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                }

                dataJsonObject.addProperty("EventCode", eventCode);//事件编码
                dataJsonObject.addProperty("EventName", "地方号主页停留时长");//事件显示名
                dataJsonObject.addProperty("PageType", "地方号主页");//页面分类
                dataJsonObject.addProperty("EventObjectClassId", matrixId);
                dataJsonObject.addProperty("EventObjectClassName", matrixName);
            }else if (ADD_COMMENT.equals(eventCode)){
                //评论
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, ADD_COMMENT);
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataJsonObject.addProperty("EventCode", ADD_COMMENT);//事件编码
                // The false path is a comment on an article and carries the full content fields.
                // The true path is a comment-page record that carries only its name and page type.
                if (!isEnd){
                    dataJsonObject.addProperty("EventName", "文章评论成功");//事件显示名
                    dataJsonObject.addProperty("PageType", "新闻详情页");//页面分类
                    dataJsonObject.addProperty("SelfObjectId",selfId);//事件主体内容id
                    dataJsonObject.addProperty("EventChannelClassId", mChannelId);
                    dataJsonObject.addProperty("EventChannelClassName",mChannelName);
                    dataJsonObject.addProperty("EventObjectName",extParam1);//事件主体显示名
                    dataJsonObject.addProperty("EventLinkUrl",url);//事件跳转详情
                    dataJsonObject.addProperty("EventObjectType","C01");//事件主体类型（C01新闻、C02视频、C03直播、C04图集、C05PDF、C06H5、C07矩阵号、C08频道、C09专辑。）
                }else {
                    dataJsonObject.addProperty("EventName", "发表评论成功");//事件显示名
                    dataJsonObject.addProperty("PageType", "评论页");//页面分类
                }

            }else if (LIKE_CODE.equals(eventCode)){
                //点赞
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventCode);
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataJsonObject.addProperty("EventCode", eventCode);//事件编码
                dataJsonObject.addProperty("EventName", "点击点赞");//事件显示名
                dataJsonObject.addProperty("PageType", "新闻详情页");//页面分类
                dataJsonObject.addProperty("SelfObjectId",selfId);//事件主体内容id
                dataJsonObject.addProperty("EventChannelClassId", mChannelId);
                dataJsonObject.addProperty("EventChannelClassName",mChannelName);

                dataJsonObject.addProperty("EventObjectName",extParam1);//事件主体显示名
                dataJsonObject.addProperty("EventLinkUrl",url);//事件跳转详情
                dataJsonObject.addProperty("EventObjectType","C01");//事件主体类型（C01新闻、C02视频、C03直播、C04图集、C05PDF、C06H5、C07矩阵号、C08频道、C09专辑。）
            }else if (DELETE_COLLECTION_CODE.equals(eventCode) || ADD_COLLECTION_CODE.equals(eventCode)){
                //收藏 / 取消收藏
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataJsonObject.addProperty("EventCode", eventCode);//事件编码
                // The outer event id follows the flag, not eventCode: true gives the add code and
                // false gives the delete code. EventCode in the data still holds the code that was
                // passed in.
                if (isEnd){
                    jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, ADD_COLLECTION_CODE);
                    dataJsonObject.addProperty("EventName", "点击收藏");//事件显示名
                }else {
                    jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, DELETE_COLLECTION_CODE);
                    dataJsonObject.addProperty("EventName", "取消收藏");//事件显示名
                }
                dataJsonObject.addProperty("PageType", "新闻详情页");//页面分类
                dataJsonObject.addProperty("SelfObjectId",selfId);//事件主体内容id
                dataJsonObject.addProperty("EventChannelClassId", mChannelId);
                dataJsonObject.addProperty("EventChannelClassName",mChannelName);

                dataJsonObject.addProperty("EventObjectName",extParam1);//事件主体显示名
                dataJsonObject.addProperty("EventLinkUrl",url);//事件跳转详情
                dataJsonObject.addProperty("EventObjectType","C01");//事件主体类型（C01新闻、C02视频、C03直播、C04图集、C05PDF、C06H5、C07矩阵号、C08频道、C09专辑。）
            }else if (SHARE_CODE.equals(eventCode)){
                //分享
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventCode);
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataJsonObject.addProperty("EventCode", eventCode);//事件编码
                dataJsonObject.addProperty("PageType", "新闻详情页");//页面分类
                dataJsonObject.addProperty("SelfObjectId",selfId);//事件主体内容id
                dataJsonObject.addProperty("EventChannelClassId", mChannelId);
                dataJsonObject.addProperty("EventChannelClassName",mChannelName);
                dataJsonObject.addProperty("EventObjectName",extParam1);//事件主体显示名
                dataJsonObject.addProperty("EventLinkUrl",url);//事件跳转详情
                dataJsonObject.addProperty("EventObjectType","C01");//事件主体类型（C01新闻、C02视频、C03直播、C04图集、C05PDF、C06H5、C07矩阵号、C08频道、C09专辑。）

                // Each share target from 1 to 6 sets its own EventName and EventAction. Any other
                // value, such as the 0 the other callers pass, leaves both fields out of the
                // record.
                if (shareType == 1){
                    dataJsonObject.addProperty("EventName", "分享到微信成功");//事件显示名
                    dataJsonObject.addProperty("EventAction", "微信");//事件动作
                }else if (shareType == 2){
                    dataJsonObject.addProperty("EventName", "分享到朋友圈成功");//事件显示名
                    dataJsonObject.addProperty("EventAction", "朋友圈");//事件动作
                }else if (shareType == 3){
                    dataJsonObject.addProperty("EventName", "分享到微博成功");//事件显示名
                    dataJsonObject.addProperty("EventAction", "微博");//事件动作
                }else if (shareType == 4){
                    dataJsonObject.addProperty("EventName", "分享到钉钉成功");//事件显示名
                    dataJsonObject.addProperty("EventAction", "钉钉");//事件动作
                }else if (shareType == 5){
                    dataJsonObject.addProperty("EventName", "分享到QQ空间成功");//事件显示名
                    dataJsonObject.addProperty("EventAction", "QQ空间");//事件动作
                }else if (shareType == 6){
                    dataJsonObject.addProperty("EventName", "分享到QQ成功");//事件显示名
                    dataJsonObject.addProperty("EventAction", "QQ");//事件动作
                }
            }else if (COPY_URL_CODE.equals(eventCode)){
                //复制链接
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventCode);
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataJsonObject.addProperty("EventCode", eventCode);//事件编码
                dataJsonObject.addProperty("EventName", "复制链接");//事件显示名
                dataJsonObject.addProperty("PageType", "新闻详情页");//页面分类
                dataJsonObject.addProperty("SelfObjectId",selfId);//事件主体内容id
                dataJsonObject.addProperty("EventChannelClassId", mChannelId);
                dataJsonObject.addProperty("EventChannelClassName",mChannelName);

                dataJsonObject.addProperty("EventObjectName",extParam1);//事件主体显示名
                dataJsonObject.addProperty("EventLinkUrl",url);//事件跳转详情
                dataJsonObject.addProperty("EventObjectType","C01");//事件主体类型（C01新闻、C02视频、C03直播、C04图集、C05PDF、C06H5、C07矩阵号、C08频道、C09专辑。）
            } else if (PAGE_STAY_CODE.equals(eventCode)) {
                //新闻详情停留
                jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventCode);
                if (isEnd){
                    jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_END);
                }else {
                    jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                }

                dataJsonObject.addProperty("EventCode", eventCode);//事件编码
                dataJsonObject.addProperty("EventName", "页面停留时长");//事件显示名
                dataJsonObject.addProperty("PageType", "新闻详情页");//页面分类
                dataJsonObject.addProperty("SelfObjectId",selfId);//事件主体内容id
                dataJsonObject.addProperty("EventChannelClassId", mChannelId);
                dataJsonObject.addProperty("EventChannelClassName",mChannelName);
                dataJsonObject.addProperty("EventObjectName",extParam1);//事件主体显示名
                dataJsonObject.addProperty("EventLinkUrl",url);//事件跳转详情
                dataJsonObject.addProperty("EventObjectType","C01");//事件主体类型（C01新闻、C02视频、C03直播、C04图集、C05PDF、C06H5、C07矩阵号、C08频道、C09专辑。）

                // Rounds the percentage to four decimals by formatting and parsing it back, e.g.
                // 0.123456 becomes "0.1235" and then 0.1235. Locale.US keeps the decimal point a
                // dot so parseDouble can read it. A comma-decimal locale would make the parse
                // throw, and the whole event would be dropped in the catch.
                dataJsonObject.addProperty("EventPagePercent",Double.parseDouble(String.format(Locale.US, "%.4f", h5Percent)));//页面翻页百分比
            }

            // The data object is stored as a JSON string value, not as a nested object, so
            // receivers must parse it a second time.
            jsonObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_DATA,new Gson().toJson(dataJsonObject));
            String object = new Gson().toJson(jsonObject);

            tmfcDataStatisticsEvent.setData(object);
            // Delivered through the default EventBus to whichever subscribers are registered for
            // this event type.
            EventBus.getDefault().post(tmfcDataStatisticsEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
