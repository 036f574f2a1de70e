/*
 * Sets up the news module once per process and provides small stateless helpers for categories and
 * layout ratios. initModule runs the startup chain in order: database, player engine, casting,
 * devkit and count upload. It then reads the stored base config JSON to fill the track id, the
 * UpLogUtils upload fields and the HostDrawable host name, starts Tracker, passes the stored user
 * to it, and finally fetches remote settings into ServerConfig.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.ixnevex.tmkit.dev.track2.Tracker;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.xw.dlnaplayer.VApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class NewsUtils {

    /**
     * Becomes true only after Tracker and the user are set up, so any later initModule call skips
     * the whole chain.
     */
    private static boolean sIsInit;


    public static void initModule(Context context) {
        if (!sIsInit) {
            HistoryHelper.initDataBase(context);
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            VApplication.init(context.getApplicationContext());
            // 客户端投放初始化
            TmDevkit.init(context);
            CountUtils.upload(context);
            // Stays null when the config lacks the android_track_id key or cannot be parsed;
            // Tracker.init still runs with that null.
            String track_id = null;
            try {
                String configStr = TMSharedPUtil.getTMBaseConfigString(context);
                // Any failure here, such as a config string that does not parse to a JSON object,
                // is printed and skips the remaining keys, while keys read before it keep their
                // values.
                JsonObject jsonObject = new Gson().fromJson(configStr, JsonObject.class);
                if (jsonObject.has(TRACK_ID_NAME)) {
                    track_id = jsonObject.get(TRACK_ID_NAME).getAsString();
                }
                if (jsonObject.has("ak")) {
                    UpLogUtils.ak = jsonObject.get("ak").getAsString();
                }
                if (jsonObject.has("sk")) {
                    UpLogUtils.sk = jsonObject.get("sk").getAsString();
                }
                if (jsonObject.has("site_code")) {
                    UpLogUtils.siteCode = jsonObject.get("site_code").getAsString();
                }
                if (jsonObject.has("check_host_name")) {
                    HostDrawable.setHostName(jsonObject.get("check_host_name").getAsString());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tracker.init comes before Track.setUser, which passes the stored user to
            // Tracker.getInstance().
            Tracker.init(context, track_id);
            Track.setUser(context);

            sIsInit = true;
            getConfig();
            ServerConfig.getBottomConfig(context);
        }
    }

    /**
     * Fetches settings on the io scheduler, then on the main thread copies the first entry keyed
     * recommend_scan_num_show into ServerConfig.showScanNum; without that key the field keeps its
     * value.
     */
    public static void getConfig() {
        Api.getInstance().service.getSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matrixConfig -> {
                    for (int i = 0; i < matrixConfig.getData().size(); i++) {
                        if ("recommend_scan_num_show".equals(matrixConfig.getData().get(i).getKey())) {
                            // A non-integer value throws inside the consumer, and RxJava routes it
                            // to the error handler, which prints it.
                            ServerConfig.showScanNum = Integer.parseInt(matrixConfig.getData().get(i).getValue());
                            break;
                        }
                    }
                }, Throwable::printStackTrace);

    }

    private static final String TRACK_ID_NAME = "android_track_id";

    /**
     * 判断是否是直播模块
     *
     */
    public static boolean isLiveFuc(PCategory.Category category) {
        String typeName = category.typeName;
        // A category whose typeName is live but whose isOther is 0 is not treated as live.
        return 1== category.isOther && ("live".equals(typeName) || "radio".equals(typeName) || "tv".equals(typeName));
    }

    /**
     * 判断是否是媒体矩阵-关注频道
     */
    public static boolean isMatrix(PCategory.Category category) {
        String typeName = category.typeName;
        return 1==category.isOther && ("matrixFollow".equals(typeName) || "matrixRecommend".equals(typeName));
    }


    /**
     * 判断是否是媒体矩阵-短视频频道
     */
    public static boolean isShortVideo(PCategory.Category category) {
        String typeName = category.typeName;
        return 1==category.isOther && "matrixShortVideo".equals(typeName);
    }

    /**
     * 获取宽高比
     */
    public static float getWidthHeight(String data) {
        // Yields width over height for text like 16:9, about 1.78; null, empty or single-part
        // input such as 16 keeps the default 1.
        float widthHeight = 1;
        if (TextUtils.isEmpty(data)) return widthHeight;
        String[] wh = data.split(":");
        if (wh.length >= 2) {
            // Only the first two parts are used, and the division is done in float, so 16:0 gives
            // Infinity rather than throwing; a non-numeric part throws NumberFormatException to
            // the caller.
            widthHeight = Integer.parseInt(wh[0]) * 1.0f / Integer.parseInt(wh[1]);
        }
        return widthHeight;
    }

}
