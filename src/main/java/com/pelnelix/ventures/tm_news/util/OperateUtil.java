/*
 * Builds JSON payloads describing reading, sharing and commenting on an article and posts them on
 * the default EventBus as TMOperateEvent for other components to handle. Each method sets a
 * to_behavior code (5, 6 or 7), the shared component code, and the article id, mode and title. It
 * then adds its own extra field, either none, the share platform or the comment text. Every event
 * is created with 3 as its second argument and the payload serialized to a string.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.event.TMOperateEvent;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 前往其他组件需要发送的事件
 */
public class OperateUtil {
    /**
     * Sent as component_code in every payload built here.
     */
    private static final String COMPONENT_CODE = "tenma01zx_eqlil";

    /**
     * 阅读新闻时
     */
    public static void readNews(Context context, int articleId, int articleMode, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to_behavior", 5);
        jsonObject.addProperty("component_code", COMPONENT_CODE);
        jsonObject.addProperty("article_id", articleId);
        jsonObject.addProperty("article_mode", articleMode);
        jsonObject.addProperty("title", title);
        // The context is cast to Activity, so passing any other Context throws ClassCastException;
        // the same holds for the other two methods.
        TMOperateEvent event = new TMOperateEvent((Activity) context, 3, com.pelnelix.ventures.tools.GsonUtil.gson.toJson(jsonObject));
        EventBus.getDefault().post(event);
    }


    /**
     * 分享新闻时
     */
    public static void shareNews(Context context, NewArticleListBean bean, int platform) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String title = bean.getTitle();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to_behavior", 6);
        jsonObject.addProperty("component_code", COMPONENT_CODE);
        jsonObject.addProperty("article_id", articleId);
        jsonObject.addProperty("article_mode", articleMode);
        jsonObject.addProperty("title", title);
        // The platform value is passed as is, without the share-type mapping done in
        // NewsStatisticsUtils.reportShareEvent.
        jsonObject.addProperty("share_platform_type", platform);
        TMOperateEvent event = new TMOperateEvent((Activity) context, 3, com.pelnelix.ventures.tools.GsonUtil.gson.toJson(jsonObject));
        EventBus.getDefault().post(event);
    }


    /**
     * 对新闻发表了评论
     */
    public static void commentNews(Context context, int articleId, int articleMode, String title, String content) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to_behavior", 7);
        jsonObject.addProperty("component_code", COMPONENT_CODE);
        jsonObject.addProperty("article_id", articleId);
        jsonObject.addProperty("article_mode", articleMode);
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("comment_content", content);
        TMOperateEvent event = new TMOperateEvent((Activity) context, 3, com.pelnelix.ventures.tools.GsonUtil.gson.toJson(jsonObject));
        EventBus.getDefault().post(event);
    }
}
