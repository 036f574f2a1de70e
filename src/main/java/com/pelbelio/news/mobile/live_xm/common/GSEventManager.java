/*
 * Builds analytics records for news-app actions and posts them on the default EventBus as
 * TMFCDataStatisticsEvent objects. Each public method maps one user action to an event code and
 * passes it to sendEvent. sendEvent fills an outer JSON object (event id and type) and an inner
 * data object (event name, page, item, channel, link), nests the inner one as a JSON string, and
 * posts the result. The channel id and name set by setChannle are shared state stamped onto many
 * later events. Nothing is posted unless the GsConfig class can be loaded at runtime.
 */
package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.ShortMessage;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.event.TMFCDataStatisticsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件管理工具类
 */
public class GSEventManager {
    private static GSEventManager instance;
    /**
     * Channel currently in view, as set by setChannle; both stay empty until the first call.
     */
    private String mChannelId = "";
    private String mChannelName = "";
    /**
     * Id held before the latest setChannle; channelStay compares against it to skip repeats.
     */
    private String lastChannelId;
    /**
     * Time in ms of the last posted channel-change event; starting at 0 lets the first call
     * through.
     */
    private long lastChangeTime = 0;
    /**
     * Application context, so an Activity passed in is not held by the long-lived instance.
     */
    private Context mContext;

    public static final String CHANEL_CODE = "20001";//频道切换事件编码
    public static final String ITEM_CLICK_CODE = "20002";//新闻列表点击事件编码
    public static final String CHANEL_STAY_CODE = "APS0021";//频道停留时长事件编码
    public static final String PAGE_STAY_CODE = "APS0010";//新闻停留时长事件编码
    public static final String COPY_URL_CODE = "A0030";//复制链接事件编码
    public static final String DELETE_COLLECTION_CODE = "A0124";//取消收藏事件编码
    public static final String ADD_COLLECTION_CODE = "A0024";//收藏事件编码
    public static final String ADD_COMMENT = "A0023";//发表评论事件编码
    public static final String DELETE_COMMENT = "A0123";//删除评论事件编码
    /**
     * Never sent as an event id itself: sendEvent reports this action under A0021.
     */
    public static final String STAR_COMMENT = "comment_add";//点赞评论事件编码
    public static final String ADD_STAR_NEWS = "A0021";//点赞新闻事件编码
    public static final String SHARE_CODE = "A0022";//分享事件编码


    public GSEventManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Shifts the current id into lastChannelId before overwriting it. Example: ids 2 then 5 leave
     * last "2" and current "5"; calling with 5 again leaves both "5".
     */
    public void setChannle(int id, String name) {
        lastChannelId = mChannelId;
        mChannelId = String.valueOf(id);
        mChannelName = name;
    }

    /**
     * Lazy, double-checked creation; only the first caller's context is used, and later contexts
     * are ignored.
     */
    public static GSEventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GSEventManager.class) {
                if (instance == null) {
                    instance = new GSEventManager(context);
                }
            }
        }
        return instance;
    }

    //发表评论
    public void addComment(int id, String name, String url, boolean isSuccess) {
        // isSuccess travels in sendEvent's isEnd slot. False selects the article-comment record
        // with item, channel and link; true selects the shorter comment-page record.
        sendEvent(ADD_COMMENT, url, isSuccess, name, String.valueOf(id), 0);
    }

    //删除评论
    public void deleteComment() {
        sendEvent(DELETE_COMMENT, "", false, "", "", 0);
    }

    //评论点赞
    public void starComment() {
        sendEvent(STAR_COMMENT, "", false, "", "", 0);
    }

    //频道切换
    public void channelChangeEvent() {
        // Drops calls within 200 ms of the last posted one. Example: after posting at t=1000, a
        // call at 1150 sends nothing (150 ≤ 200), while a call at 1201 sends and moves the mark.
        // The time is stamped only on the sending path.
        if (System.currentTimeMillis() - lastChangeTime > 200) {
            sendEvent(CHANEL_CODE, "", false, "", "", 0);
            lastChangeTime = System.currentTimeMillis();
        }

    }

    //列表点击
    public void itemClickEvent(int id, String name) {
        sendEvent(ITEM_CLICK_CODE, "", false, name, String.valueOf(id), 0);
    }

    //频道停留时长
    public void channelStay(boolean isEnd) {
        // Posts only when a channel id and name are set and the id differs from the one before the
        // latest setChannle. Example: setChannle(5, ..) after 2 lets this post; a second
        // setChannle(5, ..) makes lastChannelId "5" and suppresses it until the channel changes.
        if (!TextUtils.isEmpty(mChannelId)
                && !TextUtils.isEmpty(mChannelName)
                && !mChannelId.equals(lastChannelId)) {
            sendEvent(CHANEL_STAY_CODE, "", isEnd, "", "", 0);
        }
    }

    //收藏事件
    public void collectionEvent(int id, String name, String url, boolean isAdd) {
        // isAdd is passed as isEnd; sendEvent uses that flag, not the code, to choose the add or
        // cancel event id and name.
        if (isAdd)
            sendEvent(ADD_COLLECTION_CODE, url, true, name, String.valueOf(id), 0);
        else
            sendEvent(DELETE_COLLECTION_CODE, url, false, name, String.valueOf(id), 0);
    }

    //分享事件
    public void shareEvent(int id, String name, String url, int shareType) {
        // shareType 1 to 6 picks the platform's EventName and EventAction in sendEvent. Any other
        // value, such as 0 from trackShare when no platform matched, adds neither field.
        sendEvent(SHARE_CODE, url, false, name, String.valueOf(id), shareType);
    }

    //复制链接
    public void copyEvent(int id, String name, String url) {
        sendEvent(COPY_URL_CODE, url, false, name, String.valueOf(id), 0);
    }

    //新闻详情页停留时长
    public void detailsStay(int id, String name, String url, boolean isEnd) {
        sendEvent(PAGE_STAY_CODE, url, isEnd, name, String.valueOf(id), 0);
    }

    //点赞新闻
    public void addStar(int id, String name, String url) {
        sendEvent(ADD_STAR_NEWS, url, false, name, String.valueOf(id), 0);
    }


    private void sendEvent(String code, String url, boolean isEnd, String name, String id, int shareType) {
        try {
            // Probes for the GsConfig class. If it cannot be loaded, the exception is caught below
            // and no event is posted.
            Class.forName("com.getui.gs.ias.core.GsConfig");

            TMFCDataStatisticsEvent mFCStatisticsEvent = new TMFCDataStatisticsEvent();
            JsonObject eventObject = new JsonObject();

            JsonObject dataObject = new JsonObject();


            // Each branch sets the outer event id and type and fills the data fields for one code.
            // A code matching no branch still posts an event, with an empty data object and no id
            // or type.
            if (CHANEL_CODE.equals(code)) {//频道切换

                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, code);
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);


                dataObject.addProperty("EventCode", code);
                dataObject.addProperty("EventName", "频道切换");
                dataObject.addProperty("EventAction", mChannelName);
                dataObject.addProperty("PageType", "首页");

            } else if (ITEM_CLICK_CODE.equals(code)) {//新闻列表点击事件
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, code);
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataObject.addProperty("EventCode", code);
                dataObject.addProperty("EventName", "新闻列表点击");
                dataObject.addProperty("PageType", "首页");
                dataObject.addProperty("SelfObjectId", id);
                dataObject.addProperty("EventChannelClassId", mChannelId);
                dataObject.addProperty("EventChannelClassName", mChannelName);
                dataObject.addProperty("EventObjectName", name);
                dataObject.addProperty("EventObjectType", "C01");
            } else if (CHANEL_STAY_CODE.equals(code)) {//频道停留时长

                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, code);

                // isEnd chooses page end over page begin, marking which edge of the stay this
                // record reports.
                if (isEnd) {
                    eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_END);
                } else {
                    eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                }


                dataObject.addProperty("EventCode", code);
                dataObject.addProperty("EventName", "频道停留时长");
                dataObject.addProperty("EventAction", mChannelName);
                dataObject.addProperty("PageType", "首页");
                dataObject.addProperty("EventObjectType", "C90");

            } else if (DELETE_COLLECTION_CODE.equals(code)
                    || ADD_COLLECTION_CODE.equals(code)) {//收藏事件
                // Both collection codes share this branch. The id comes from isEnd, not from code,
                // so isEnd true yields ADD_COLLECTION_CODE even when code was
                // DELETE_COLLECTION_CODE.
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);
                dataObject.addProperty("EventCode", code);
                if (isEnd) {
                    eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, ADD_COLLECTION_CODE);
                    dataObject.addProperty("EventName", "点击收藏");
                } else {
                    eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, DELETE_COLLECTION_CODE);
                    dataObject.addProperty("EventName", "取消收藏");
                }
                dataObject.addProperty("PageType", "新闻详情页");
                dataObject.addProperty("SelfObjectId", id);
                dataObject.addProperty("EventChannelClassId", mChannelId);
                dataObject.addProperty("EventChannelClassName", mChannelName);
                dataObject.addProperty("EventObjectName", name);
                dataObject.addProperty("EventLinkUrl", url);
                dataObject.addProperty("EventObjectType", "C01");
            } else if (SHARE_CODE.equals(code)) {//分享事件
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, code);
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);
                dataObject.addProperty("EventCode", code);
                dataObject.addProperty("PageType", "新闻详情页");
                dataObject.addProperty("SelfObjectId", id);
                dataObject.addProperty("EventChannelClassId", mChannelId);
                dataObject.addProperty("EventChannelClassName", mChannelName);
                dataObject.addProperty("EventObjectName", name);
                dataObject.addProperty("EventLinkUrl", url);
                dataObject.addProperty("EventObjectType", "C01");
                // Numbers match trackShare's mapping for 1, 2, 3, 5 and 6; trackShare never
                // produces 4, so 4 arrives only through a direct shareEvent call.
                if (shareType == 1) {
                    dataObject.addProperty("EventName", "分享到微信成功");
                    dataObject.addProperty("EventAction", "微信");
                } else if (shareType == 2) {
                    dataObject.addProperty("EventName", "分享到朋友圈成功");
                    dataObject.addProperty("EventAction", "朋友圈");
                } else if (shareType == 3) {
                    dataObject.addProperty("EventName", "分享到微博成功");
                    dataObject.addProperty("EventAction", "微博");
                } else if (shareType == 4) {
                    dataObject.addProperty("EventName", "分享到钉钉成功");
                    dataObject.addProperty("EventAction", "钉钉");
                } else if (shareType == 5) {
                    dataObject.addProperty("EventName", "分享到QQ空间成功");
                    dataObject.addProperty("EventAction", "QQ空间");
                } else if (shareType == 6) {
                    dataObject.addProperty("EventName", "分享到QQ成功");
                    dataObject.addProperty("EventAction", "QQ");
                }
            } else if (COPY_URL_CODE.equals(code)) {//复制链接
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, code);
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);
                dataObject.addProperty("EventCode", code);

                dataObject.addProperty("EventName", "复制链接");
                dataObject.addProperty("PageType", "新闻详情页");
                dataObject.addProperty("SelfObjectId", id);
                dataObject.addProperty("EventChannelClassId", mChannelId);
                dataObject.addProperty("EventChannelClassName", mChannelName);
                dataObject.addProperty("EventObjectName", name);
                dataObject.addProperty("EventLinkUrl", url);
                dataObject.addProperty("EventObjectType", "C01");
            } else if (PAGE_STAY_CODE.equals(code)) {//新闻页面停留

                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, code);

                // Same begin/end choice as the channel stay, here for the news detail page.
                if (isEnd) {
                    eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_END);
                } else {
                    eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                }


                dataObject.addProperty("EventCode", code);
                dataObject.addProperty("EventName", "页面停留时长");
                dataObject.addProperty("PageType", "新闻详情页");
                dataObject.addProperty("SelfObjectId", id);
                dataObject.addProperty("EventChannelClassId", mChannelId);
                dataObject.addProperty("EventChannelClassName", mChannelName);
                dataObject.addProperty("EventObjectName", name);
                dataObject.addProperty("EventLinkUrl", url);
                dataObject.addProperty("EventObjectType", "C01");
            } else if (ADD_COMMENT.equals(code)) {//发表评论事件
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, ADD_COMMENT);
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataObject.addProperty("EventCode", ADD_COMMENT);
                // For this code isEnd carries addComment's isSuccess: false gives the detail-page
                // record with item, channel and link; true gives only a name and the comment page.
                if (!isEnd) {
                    dataObject.addProperty("EventName", "文章评论成功");
                    dataObject.addProperty("PageType", "新闻详情页");
                    dataObject.addProperty("SelfObjectId", id);
                    dataObject.addProperty("EventChannelClassId", mChannelId);
                    dataObject.addProperty("EventChannelClassName", mChannelName);
                    dataObject.addProperty("EventObjectName", name);
                    dataObject.addProperty("EventLinkUrl", url);
                    dataObject.addProperty("EventObjectType", "C01");
                } else {
                    dataObject.addProperty("EventName", "发表评论成功");
                    dataObject.addProperty("PageType", "评论页");
                }
            } else if (DELETE_COMMENT.equals(code)) {//删除评论事件
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, DELETE_COMMENT);
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);
                dataObject.addProperty("EventCode", DELETE_COMMENT);
                dataObject.addProperty("EventName", "删除评论");

                dataObject.addProperty("PageType", "新闻详情页");
            } else if (STAR_COMMENT.equals(code)) {//评论点赞事件
                // Reported under A0021, the same value as ADD_STAR_NEWS; only EventName and the
                // missing item fields tell the two apart.
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, "A0021");
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataObject.addProperty("EventCode", "A0021");
                dataObject.addProperty("EventName", "评论点赞");
                dataObject.addProperty("PageType", "新闻详情页");

            } else if (ADD_STAR_NEWS.equals(code)) {//新闻点赞事件
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, ADD_STAR_NEWS);
                eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);

                dataObject.addProperty("EventCode", ADD_STAR_NEWS);
                dataObject.addProperty("EventName", "点击点赞");
                dataObject.addProperty("PageType", "新闻详情页");
                dataObject.addProperty("SelfObjectId", id);
                dataObject.addProperty("EventChannelClassId", mChannelId);
                dataObject.addProperty("EventChannelClassName", mChannelName);
                dataObject.addProperty("EventObjectName", name);
                dataObject.addProperty("EventLinkUrl", url);
                dataObject.addProperty("EventObjectType", "C01");
            }
            // The data object is nested as a JSON string, not as a child object, so a reader must
            // parse the event-data field a second time.
            eventObject.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_DATA, new Gson().toJson(dataObject));
            mFCStatisticsEvent.setData(new Gson().toJson(eventObject));
            // Delivery is left to EventBus subscribers. Any exception while building or posting is
            // printed and swallowed, so callers never see a failure.
            EventBus.getDefault().post(mFCStatisticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点分享组件
     */
    public void trackShare(String platform, int objectId, String objectName, String linkUrl) {
        // Maps the platform name to a shareType by substring match in this order, and the first
        // hit wins. A name containing both WeChat.NAME and WechatMoments.NAME gets 1; no match
        // leaves 0.
        int type = 0;
        if (platform.contains(WeChat.NAME)) {
            type = 1;
        } else if (platform.contains(WechatMoments.NAME)) {
            type = 2;
        } else if (platform.contains(Weibo.NAME)) {
            type = 3;
        } else if (platform.contains(QQ.NAME)) {
            type = 6;
        } else if (platform.contains(QZone.NAME)) {
            type = 5;
        } else if (platform.contains(ShortMessage.NAME)) {
            type = 7;
        }

        // Type 7 (ShortMessage) is logged as a copy-link event, not as a share.
        if (type == 7) {
            copyEvent(objectId, objectName, linkUrl);
        } else {
            shareEvent(objectId, objectName, linkUrl, type);
        }
    }
}
