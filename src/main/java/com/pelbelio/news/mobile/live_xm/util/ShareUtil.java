/*
 * Builds share payloads for live, H5 live, TV and screenshot content and hands them to TMShareUtil
 * to be shared. For link shares, a configured shareLogo, when present, replaces the content's own
 * thumbnail. When a live or H5 share completes, the code raises the item's forward_num counter,
 * reports the share to GSEventManager and sends a StatisticsManager share log whose channel comes
 * from getStatisticsShareType. The screenshot path first writes the image bytes to external
 * storage, then shares the file path and records a point and a share log.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.ShortMessage;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;

import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.pojo.LiveH5Info;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;

/***********
 * 分享类
 **********/


public class ShareUtil {


    /***
     * 链接分享类别
     * 分享类包
     *
     * @param context
     * @param live
     */
    public static void shareLive(Context context, final LiveDetailsRes live) {

        // Expects live and its station to be non-null, because getStation() is dereferenced
        // without a check.
        String logo = live.getStation().getLogo();
        String title = live.getTitle();
        String desc = live.getSummary();
        String shareUrl = live.shareUrl;

        TMLinkShare tmLinkShare = new TMLinkShare();
        tmLinkShare.setDescription(desc);
        AppConfig.Config shareConfig = AppConfiger.getInstance().getConfig(context);
        if (shareConfig != null && !TextUtils.isEmpty(shareConfig.shareLogo)) {
            tmLinkShare.setThumb(shareConfig.shareLogo);
        } else {
            tmLinkShare.setThumb(logo);
        }
        tmLinkShare.setTitle(title);
        // A non-empty URL on the first attachment overrides both logos. The thumbnail priority is
        // therefore the attachment, then shareLogo, then the station logo.
        if (live.getAttchments() != null && live.getAttchments().size() > 0) {
            Live.AttchmentsBean attchmentsBean = live.getAttchments().get(0);
            if (!TextUtils.isEmpty(attchmentsBean.getUrl())) {
                tmLinkShare.setThumb(attchmentsBean.getUrl());
            }
        }
        tmLinkShare.setUrl(shareUrl);


        TMShareUtil.getInstance(context).shareLink(tmLinkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.d("info", "====分享成功===");
                //分享完事调接口
                IncVideoUtils.incVideoScan(context, live.getId(), "forward_num");

                if (platform != null) {
                    if (platform != null && !TextUtils.isEmpty(platform.getName())) {
                        GSEventManager.getInstance(context).trackShare(platform.getName(), live.getId(), live.getTitle(), live.shareUrl);
                        // Every live share is logged with source type 2, and the channel is mapped
                        // from the platform name to 0-3.
                        StatisticsManager.shareInfo(CommonUtils.getUserMobile(context), String.valueOf(live.getId()), live.getTitle(), getStatisticsShareType(platform), 2);
                    }
                }

            }


            // Failed and cancelled shares are neither counted nor reported.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 通用图片分享
     *
     * @param activity
     * @param title
     * @param desc
     * @param path
     */
    public static void sharePic(Activity activity, String title, String desc, String path) {
        TMPictureShare tmPictureShare = new TMPictureShare();
        // The share object carries only the image path.
        tmPictureShare.setContent(path);

        TMShareUtil.getInstance(activity).shareImagePath(tmPictureShare);
    }


    /**
     * 直播分享截图功能
     *
     * @param activity
     * @param bytes
     * @param live
     * @param liveId
     */
    public static void shareLivePic(Activity activity, byte[] bytes, LiveDetailsRes live, int liveId) {
        String title = live.getTitle();
        String content = live.getSummary();
        title += " ";

        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();

        // Files go under Pictures/Screenshots on external storage and are named by the current
        // millisecond, so a time of 123456 gives VideoShot_123456.jpg. mkdir creates only that
        // last folder, so its parent must already exist.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots";
        try {
            if (!new File(path).exists()) {
                new File(path).mkdir();
            }
            File file = new File(path + "/VideoShot_" + time + ".jpg");

            // The whole byte array is written. If opening or writing fails, the catch below
            // handles the exception and nothing is shared.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            fos.close();

            if (file.exists()) {
                sharePic(activity, title, content, file.getAbsolutePath());

                // runOnUiThread lets this method be called from a worker thread; on the UI thread
                // the toast runs at once.
                activity.runOnUiThread(() -> {
                    ToastUtil.showToast("截屏成功请分享");
                });
                // The point request runs on an io thread and delivers its result on the main
                // thread, and its failures are only printed. A missing stored user throws here,
                // inside the try, so the point request and the share log are skipped even though
                // the share has already started.
                Api.getInstance()
                        .service
                        .addPoint(TMSharedPUtil.getTMUser(activity).getMember_id(), liveId, "videoa01", 3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult baseResult) {
                                LogUtils.i("Tag", "分享截图");
                            }
                        }, Throwable::printStackTrace);
                // Screenshot shares are always logged with channel 3.
                StatisticsManager.shareInfo(CommonUtils.getUserMobile(activity), String.valueOf(live.getId()), live.getTitle(), 3, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * H5直播分享
     *
     * @param context
     * @param info
     * @param shareUrl
     */
    public static void shareH5Live(Context context, final LiveH5Info info, String shareUrl) {

        // Text and thumbnail come straight from info. Unlike shareLive, no attachment can override
        // the thumbnail.
        String desc = info.intro;
        String title = info.title;

        TMLinkShare tmLinkShare = new TMLinkShare();
        tmLinkShare.setDescription(desc);
        {
            AppConfig.Config shareConfig = AppConfiger.getInstance().getConfig(context);
            if (shareConfig != null && !TextUtils.isEmpty(shareConfig.shareLogo)) {
                tmLinkShare.setThumb(shareConfig.shareLogo);
            } else {
                tmLinkShare.setThumb(info.pic);
            }
        }
        tmLinkShare.setTitle(title);
        tmLinkShare.setUrl(shareUrl);


        TMShareUtil.getInstance(context).shareLink(tmLinkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.d("info", "====分享成功===");
                //分享完事调接口
                IncVideoUtils.incVideoScan(context, info.newsId, "forward_num");
                // platform.getName() is read here before any check, so this callback expects a
                // non-null platform.
                VideoUtils.share(info.newsId, platform.getName(), "直播");
                if (!TextUtils.isEmpty(platform.getName())) {
                    // Tracking uses info.url, not the shareUrl argument that was actually shared.
                    GSEventManager.getInstance(context).trackShare(platform.getName(), info.newsId, info.title, info.url);
                    StatisticsManager.shareInfo(CommonUtils.getUserMobile(context), String.valueOf(info.newsId), info.title, getStatisticsShareType(platform), 2);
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


    /**
     * 电视广播内容分享
     *
     * @param activity
     * @param description
     * @param title
     * @param thumb
     * @param shareUrl
     */
    public static void shareTV(Activity activity, String description, String title, String thumb, String shareUrl) {


        TMLinkShare tmLinkShare = new TMLinkShare();
        tmLinkShare.setDescription(description);
        AppConfig.Config shareConfig = AppConfiger.getInstance().getConfig(activity);
        if (shareConfig != null && !TextUtils.isEmpty(shareConfig.shareLogo)) {
            tmLinkShare.setThumb(shareConfig.shareLogo);
        } else {
            // A null thumb is replaced by an empty string, and an empty title falls back to the
            // fixed 电视广播 label.
            if (thumb == null) {
                tmLinkShare.setThumb("");
            } else {
                tmLinkShare.setThumb(thumb);
            }

        }
        if (TextUtils.isEmpty(title)) {
            tmLinkShare.setTitle("电视广播");
        } else {
            tmLinkShare.setTitle(title);
        }
        tmLinkShare.setUrl(shareUrl);

        // No listener is passed, so TV shares raise no counter and send no statistics.
        TMShareUtil.getInstance(activity).shareLink(tmLinkShare);
    }

    //0，微信（好友及朋友圈），1，微博，2，QQ（好友及空间），3，其他
    public static int getStatisticsShareType(Platform platform) {
        // Matching is by substring and the first match wins: WeChat and WechatMoments give 0,
        // Weibo gives 1, QQ and QZone give 2, and ShortMessage or any other name gives 3. platform
        // must be non-null.
        if (platform.getName().contains(WeChat.NAME) || platform.getName().contains(WechatMoments.NAME)) {
            return 0;
        } else if (platform.getName().contains(Weibo.NAME)) {
            return 1;
        } else if (platform.getName().contains(QQ.NAME) || platform.getName().contains(QZone.NAME)) {
            return 2;
        } else if (platform.getName().contains(ShortMessage.NAME)) {
            return 3;
        } else {
            return 3;
        }
    }

}
