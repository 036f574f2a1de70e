/*
 * Holds process-wide static state for the video module and routes its events. initModule must run
 * first: it stores the application context and the user read from shared preferences, and starts
 * TmDevkit once, while getContext and getUser return null until then. initConfig fetches the
 * config off the main thread and stores it in AppConfiger, which hookShare later reads for the
 * share thumbnail. The track and hook methods only write debug logs, apart from hookShare, which
 * opens the share screen and, on completion, raises the server count and reports to
 * GSEventManager.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Module-wide state and helpers of the video module: the application context, the signed-in user,
 * the app configuration and item tracking.
 */
public class VideoUtils {

    private static final String TAG = "VideoUtils";

    /** Set by the host when its own top bar replaces the video tab's title bar. */
    public static boolean sHideToolbar = false;

    /**
     * Always the application context, so this static field does not keep a closed screen alive. It
     * stays null until initModule gets a non-null context.
     */
    private static Context sContext;
    /**
     * A cached copy that changes only through setUser, so a login elsewhere is not seen until
     * setUser is called again.
     */
    private static TMUser sUser;

    /**
     * Remembers the application context and the stored user and starts the devkit; called when a
     * module screen opens.
     */
    public static void initModule(Context context) {
        // A null context leaves the earlier state exactly as it was, including a context stored by
        // an earlier call.
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext();
        // The user is read with the application context just stored, so it does not depend on
        // which screen called initModule.
        setUser(sContext);
        // The module's helpers (toasts, uploads) run on the devkit.
        if (!TmDevkit.isInit()) {
            // The isInit guard keeps repeat calls to initModule from setting up the devkit a
            // second time.
            TmDevkit.init(sContext);
        }
    }

    /**
     * Null until initModule has run with a non-null context.
     */
    public static Context getContext() {
        return sContext;
    }

    /** Re-reads the signed-in user (after login). */
    public static void setUser(Context context) {
        if (context != null) {
            // A null context keeps the previous user rather than clearing it.
            sUser = TMSharedPUtil.getTMUser(context);
        }
    }

    public static TMUser getUser() {
        return sUser;
    }

    /**
     * Loads the app configuration, keeps it in AppConfiger and hands it to the callback (if any) on
     * the main thread; onFailder when it can't be had.
     */
    public static Disposable initConfig(Context context, ConfigCallBack callBack) {
        // Taken before the asynchronous work so the lambda below holds the application context and
        // not the caller's context. context itself must not be null.
        Context appContext = context.getApplicationContext();
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // callbacks may touch views. Disposing the returned Disposable cancels it, and after that
        // no callback runs.
        return ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    // A response without a config counts as a failure, and nothing is saved over
                    // what AppConfiger already holds.
                    if (appConfig == null || appConfig.config == null) {
                        if (callBack != null) {
                            callBack.onFailder();
                        }
                        return;
                    }
                    // Saved before the callback, so code run from onSuccess already sees the new
                    // config through AppConfiger.
                    AppConfiger.getInstance().saveConfig(appContext, appConfig.config);
                    if (callBack != null) {
                        callBack.onSuccess(appConfig.config);
                    }
                }, e -> {
                    // Errors are logged and turned into onFailder, so the stream always has an
                    // error handler and never reaches RxJava's global one.
                    LogUtils.e(TAG, "config not loaded: " + e);
                    if (callBack != null) {
                        callBack.onFailder();
                    }
                });
    }

    /** An item was shown in a list (exposure tracking: log only). */
    public static void trackShow(int videoId, String moduleName) {
        // The values are joined into a string, so a null moduleName is logged as null and does not
        // throw.
        LogUtils.d(TAG, "show " + moduleName + " " + videoId);
    }

    /** A like was added (true) or taken back on a video of the module (tracking: log only). */
    public static void hookPraise(boolean isPraise, int videoId, String moduleName) {
        LogUtils.d(TAG, (isPraise ? "praise " : "unpraise ") + moduleName + " " + videoId);
    }

    /** A favourite was added (true) or removed (tracking: log only). */
    public static void hookStar(boolean isStar, int videoId, String moduleName) {
        LogUtils.d(TAG, (isStar ? "star " : "unstar ") + moduleName + " " + videoId);
    }

    /** A comment is being sent on a video (tracking: log only). */
    public static void addComment(int videoId, String moduleName) {
        LogUtils.d(TAG, "comment " + moduleName + " " + videoId);
    }

    /** The detail page of an item was shown (tracking: log only); uuid pairs it with disDetails. */
    public static void trackShowDetails(int videoId, String moduleName, String uuid) {
        LogUtils.d(TAG, "details " + moduleName + " " + videoId + " " + uuid);
    }

    /** The detail page of an item was left (tracking: log only). */
    public static void disDetails(int videoId, String moduleName, String uuid) {
        LogUtils.d(TAG, "leave details " + moduleName + " " + videoId + " " + uuid);
    }

    /** Playback of an item started (tracking: log only). */
    public static void playVideo(int videoId, String moduleName, String uuid) {
        LogUtils.d(TAG, "play " + moduleName + " " + videoId + " " + uuid);
    }

    /** Playback of an item stopped (tracking: log only). */
    public static void stopVideo(int videoId, String moduleName, String uuid) {
        LogUtils.d(TAG, "stop " + moduleName + " " + videoId + " " + uuid);
    }

    /**
     * Shares an item as a link on the app's share screen (its platforms), as util/ShareUtil does;
     * once a platform reports the share done, it is recorded and counted on the server.
     */
    public static void hookShare(Context context, VideoItem item, String moduleName) {
        if (context == null || item == null) {
            return;
        }
        // A missing share URL becomes an empty string, so neither the link object nor the tracked
        // link is ever null.
        String link = TextUtils.isEmpty(item.getShare_url()) ? "" : item.getShare_url();
        TMLinkShare tmLinkShare = new TMLinkShare();
        tmLinkShare.setTitle(item.getVideo_title());
        tmLinkShare.setDescription(item.getVideo_intro());
        AppConfig.Config shareConfig = AppConfiger.getInstance().getConfig(context);
        // The config's share logo takes precedence when it is set; otherwise the item's own cover
        // picture is the thumbnail.
        tmLinkShare.setThumb(shareConfig != null && !TextUtils.isEmpty(shareConfig.shareLogo) ? shareConfig.shareLogo : item.getVideo_img());
        tmLinkShare.setUrl(link);
        // Only onComplete does anything: errors and cancels are dropped, so nothing is counted
        // unless a platform reports the share done.
        TMShareUtil.getInstance(context).shareLink(tmLinkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The server share counter rises even when the platform has no name, whereas the
                // log and event tracking below need one.
                IncVideoUtils.incVideoScan(context, item.getVideo_id(), "share_num");
                if (platform != null && !TextUtils.isEmpty(platform.getName())) {
                    share(item.getVideo_id(), platform.getName(), moduleName);
                    // The event carries the same link that was shared, which may be the empty
                    // string.
                    GSEventManager.getInstance(context).trackShare(platform.getName(), item.getVideo_id(), item.getVideo_title(), link);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /** Width over height of a "w:h" ratio ("16:9" = 1.78), as the local-news module reads it. */
    public static float getWidthHeight(String ratio) {
        // Delegates the parsing so both modules size media from the same rule, and the news
        // module's handling of malformed ratios applies here too.
        return com.pelnelix.ventures.tm_qing_news.common.NewsUtils.getWidthHeight(ratio);
    }

    /** Seconds of a video watched (tracking: log only). */
    public static void editPoint(Context context, String videoId, int seconds) {
        // context is not used here, and videoId is a String, unlike the int ids taken by the other
        // hooks.
        LogUtils.d(TAG, "watched " + videoId + " " + seconds + "s");
    }

    /** Full screen entered (tracking: log only); uuid pairs it with videoOutFull. */
    public static void videoInFull(int videoId, String moduleName, String uuid) {
        LogUtils.d(TAG, "full " + moduleName + " " + videoId + " " + uuid);
    }

    /** Full screen left (tracking: log only). */
    public static void videoOutFull(int videoId, String moduleName, String uuid) {
        LogUtils.d(TAG, "leave full " + moduleName + " " + videoId + " " + uuid);
    }

    /** An item was shared to a platform (tracking: log only). */
    public static void share(int id, String platform, String moduleName) {
        // Called only from hookShare's onComplete, with the module name given to hookShare.
        LogUtils.d(TAG, "share " + moduleName + " " + id + " to " + platform);
    }
}
