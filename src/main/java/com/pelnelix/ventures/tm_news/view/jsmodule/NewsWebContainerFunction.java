/*
 * JS bridge used by the news web fragments, extending the base container function. extendMethod
 * first lets the base class handle each call, then adds handlers for two audio calls and a
 * follow-status refresh. goToNativeComponents intercepts the article-detail and subscribe-home
 * targets, passing other targets to the base class. The audio handlers hand lists to the
 * TMAudioPlayer singleton and answer the page through a javascript: callback. searchPolitics calls
 * the page's search function with the key.
 */
package com.pelnelix.ventures.tm_news.view.jsmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.NewsAudioBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.quavovik.tm_new_time.container.TMWebContainerFunction;
import com.quavovik.tm_new_time.inf.WebContainerFunctionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsWebContainerFunction extends TMWebContainerFunction {


    public NewsWebContainerFunction(Context mContext, WebContainerFunctionListener tmWebContainerFragment,boolean isBottomNavigation) {
        super(mContext, tmWebContainerFragment,isBottomNavigation);
    }

    @Override
    public void extendMethod(WebView wv, String fcName, JsonObject jsonObject) {

        // The base handler sees every call first; names not listed below get no extra handling
        // here.
        super.extendMethod(wv, fcName, jsonObject);

        switch (fcName) {
            case "tmPlayAudio":
                tmPlayAudio(wv, jsonObject);
                break;
            case "tmPlayAudioURL":
                tmPlayAudioURL(wv, jsonObject);
                break;
            case "doFollowSubscribe":
                EventBus.getDefault().post(new RefreshFollowStatusEvent(0,0,true));
                break;
        }
    }

    /**
     * 跳转到原生界面
     *
     * @param wv         实例对象
     * @param jsonObject 参数集合
     */
    @Override
    protected void goToNativeComponents(WebView wv, JsonObject jsonObject) {
        // Expects androidInfo with string fields src and paramStr; paramStr is itself JSON text
        // and is parsed a second time.
        JsonObject androidInfo = jsonObject.get("androidInfo").getAsJsonObject();
        String src = androidInfo.get("src").getAsString();
        String paramStr = androidInfo.get("paramStr").getAsString();
        JsonObject object = GsonUtil.gson.fromJson(paramStr, JsonObject.class);
        // 判断是否需要跳转到原生界面
        if (src.contains("Activity")) {
            if (src.equals("GoNativeArticleActivity")) {
                //跳转到文章详情
                goNativeArticle(object);
            } else if (src.contains("SubscribeHomePageActivity")) {
               goSubscribeHomePage(src,jsonObject);
            } else {
                super.goToNativeComponents(wv, jsonObject);
            }
        } else {
            //跳转页面
            super.goToNativeComponents(wv, jsonObject);
        }
    }

    private void goSubscribeHomePage(String src,JsonObject jsonObject){
        try {
            // src must be a fully qualified class name; a failed lookup or bad parameter lands in
            // the catch, which prints the trace and starts nothing.
            Class<?> aClass = Class.forName(src);
            if (aClass == null) return;
            JsonObject androidInfo = jsonObject.get("androidInfo").getAsJsonObject();
            JsonObject object = GsonUtil.gson.fromJson(androidInfo.get("paramStr").getAsString(), JsonObject.class);
            Intent intent = new Intent(mContext, aClass);
            Bundle bundle = new Bundle();

            // id arrives as a string and is parsed, e.g. "12" becomes 12; subscribe_id is read as
            // a number and stored under "subscribeId".
            if (object.has("id")) {
                bundle.putInt("id", Integer.parseInt(object.get("id").getAsString()));
            }

            if (object.has("subscribe_id")) {
                bundle.putInt("subscribeId", object.get("subscribe_id").getAsInt());
            }

            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @param obj 参数
     */
    private void goNativeArticle(JsonObject obj) {
        ActivityUtil.getInstance().goNativeArticle(mContext, obj);
    }

    /**
     * 原生音频播放
     *
     * @param wv         实例对象
     * @param jsonObject 参数集合
     */
    private void tmPlayAudio(WebView wv, JsonObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        if (!jsonObject.has("playList")) {
            return;
        }

        // Converts the page's playList array into NewsAudioBean objects; a missing, null or empty
        // list returns without replying to the page.
        List<NewsAudioBean> playList = GsonUtil.gson.fromJson(jsonObject.get("playList"), new TypeToken<List<NewsAudioBean>>() {
        }.getType());

        if (playList == null || playList.isEmpty()) {
            return;
        }

        // currentPlayPosition and playNow must be present, as they are read without a has check.
        int playIndex = jsonObject.get("currentPlayPosition").getAsInt();

        // playNow of 1 starts playback now; any other value only queues the list as pending.
        if (jsonObject.get("playNow").getAsInt() == 1) {
            TMAudioPlayer.getInstance().play(playList, playIndex);
        } else {
            TMAudioPlayer.getInstance().setPreAudioPlayList(playList, playIndex);
        }

        // The success reply is sent whenever this point is reached; the early returns above send
        // none.
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("tmCode", 200);
        resultObject.addProperty("tmMsg", "成功");

        wv.loadUrl("javascript:tmPlayAudioCallback('" + GsonUtil.gson.toJson(resultObject) + "')");
    }

    /**
     * 将单条音频设为待播放列表
     */
    private void tmPlayAudioURL(WebView wv, JsonObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        // Builds a one-item pending list at index 0; title, cover, articleId and articleMode are
        // required, while typeId is optional.
        List<NewsAudioBean> playList = new ArrayList<>();
        NewsAudioBean bean = new NewsAudioBean();
        bean.setTitle(jsonObject.get("title").getAsString());
        bean.setCover(jsonObject.get("cover").getAsString());
        bean.setArticleId(jsonObject.get("articleId").getAsInt());
        bean.setArticleMode(jsonObject.get("articleMode").getAsInt());
        if (jsonObject.has("typeId"))
            bean.setTypeId(jsonObject.get("typeId").getAsInt());
        // audioPlayUrl is kept as a plain List parsed from the JSON array.
        bean.setAudioPlayUrl(GsonUtil.gson.fromJson(jsonObject.get("audioPlayUrl"), List.class));
        playList.add(bean);
        TMAudioPlayer.getInstance().setPreAudioPlayList(playList, 0);

        // When the host is an ArticleDetailActivity opened from outside, it refreshes its audio
        // play button to show the queued item.
        if (mContext instanceof ArticleDetailActivity) {
            if (((ArticleDetailActivity) mContext).isFromOut())
                ((ArticleDetailActivity) mContext).setAudioPlayBtn();
        }

        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("tmCode", 200);
        resultObject.addProperty("tmMsg", "成功");

        wv.loadUrl("javascript:tmPlayAudioURLCallback('" + GsonUtil.gson.toJson(resultObject) + "')");
    }

    public void searchPolitics(WebView wv, String key) {
        // 转义为 JS 字符串字面量，防止搜索词破坏脚本
        String quotedKey = GsonUtil.gson.toJson(String.valueOf(key));
        // For key ab the script becomes handlePoliticsSearch("ab"); a null key arrives as the text
        // "null" because of String.valueOf.
        wv.loadUrl("javascript:handlePoliticsSearch(" + quotedKey + ")");
    }
}
