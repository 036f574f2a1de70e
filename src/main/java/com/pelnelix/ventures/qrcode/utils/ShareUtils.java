/*
 * Starts a link share through the share library and also builds the complaint link kept in
 * TMShareConstant.COMPLAIN. Both share overloads set a stored report switch to 1 before sharing.
 * Each listener outcome (complete, error or cancel) sets it back to 0. setReport fetches the app
 * config on the io scheduler and writes COMPLAIN on the main thread. That fetch is asynchronous,
 * so the share can start before COMPLAIN is updated. The two overloads differ only in taking a
 * Context or a TMActivity.
 */
package com.pelnelix.ventures.qrcode.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.config.TMShareConstant;
import com.pelnelix.ventures.share.util.TMShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ShareUtils {
    public static void share(Context context, String title, String url, String pics, String content, int newsId) {
        // Raised first so the switch is already 1 for the whole share; every listener callback
        // below lowers it again.
        TMSharedPUtil.saveShareReportSwitch(context, 1);
        TMLinkShare shareBean = new TMLinkShare();

        shareBean.setDescription(content);
        shareBean.setTitle(title);
        shareBean.setUrl(url);

        // Only starts the config request and returns at once; COMPLAIN changes later, on the main
        // thread.
        setReport(context, newsId);

        String thumb = null;
        if (!TextUtils.isEmpty(pics)) {
            String[] list = pics.split(",");
            // split can return an empty array: for pics "," the length is 0 and thumb stays null,
            // while "a.jpg,b.jpg" gives "a.jpg".
            if (list != null && list.length >= 1) {
                thumb = list[0];
            }
        }
        shareBean.setThumb(thumb);
        TMShareUtil shareUtil = TMShareUtil.getInstance(context);

        shareUtil.shareLink(shareBean, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                TMSharedPUtil.saveShareReportSwitch(context, 0);
                LogUtils.d("info", "===分享成功==");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                TMSharedPUtil.saveShareReportSwitch(context, 0);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                TMSharedPUtil.saveShareReportSwitch(context, 0);
            }
        });
    }

    /**
     * Picks the separator by whether report_url already holds a query. For report_url "r", newsId
     * 7 and no token the result is "r?component=fcinformation&id=7"; "r?x=1" gets "&component=..."
     * instead. A stored token is added as saas_token before id.
     */
    private static void setReport(Context context, int newsId) {
        ServerConfig.getAppConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appConfigTResult -> {
            // A null reply or null config changes nothing, so COMPLAIN keeps whatever value it
            // had.
            if (appConfigTResult != null && appConfigTResult.config!=null) {
                TMUser tmUser = TMSharedPUtil.getTMUser(context);
                // No token means the link is built without saas_token.
                if (TextUtils.isEmpty(tmUser.getToken())) {
                    if (appConfigTResult.config.report_url.contains("?")) {
                        TMShareConstant.COMPLAIN = String.format("%s&component=fcinformation&id=%s",
                                appConfigTResult.config.report_url, newsId);
                    } else {
                        TMShareConstant.COMPLAIN = String.format("%s?component=fcinformation&id=%s",
                                appConfigTResult.config.report_url, newsId);
                    }
                } else {
                    if (appConfigTResult.config.report_url.contains("?")) {
                        TMShareConstant.COMPLAIN = String.format("%s&component=fcinformation&saas_token=%s&id=%s",
                                appConfigTResult.config.report_url, tmUser.getToken(), newsId);
                    } else {
                        TMShareConstant.COMPLAIN = String.format("%s?component=fcinformation&saas_token=%s&id=%s",
                                appConfigTResult.config.report_url, tmUser.getToken(), newsId);
                    }
                }
            }
        }, throwable -> {
            // Failures are only printed; COMPLAIN is left as it was.
            throwable.printStackTrace();
        });
    }

    /**
     * Same flow as the Context overload, with the activity as context; only the order of logging
     * and switch reset in onComplete differs.
     */
    public static void share(TMActivity tmActivity, String title, String url, String pics, String content, int newsId) {
        TMSharedPUtil.saveShareReportSwitch(tmActivity, 1);
        TMLinkShare shareBean = new TMLinkShare();

        shareBean.setDescription(content);
        shareBean.setTitle(title);
        shareBean.setUrl(url);

        setReport(tmActivity, newsId);

        String thumb = null;
        if (!TextUtils.isEmpty(pics)) {
            String[] list = pics.split(",");
            if (list != null && list.length >= 1) {
                thumb = list[0];
            }
        }
        shareBean.setThumb(thumb);
        TMShareUtil shareUtil = TMShareUtil.getInstance(tmActivity);

        shareUtil.shareLink(shareBean, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.d("info", "===分享成功==");
                TMSharedPUtil.saveShareReportSwitch(tmActivity, 0);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                TMSharedPUtil.saveShareReportSwitch(tmActivity, 0);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                TMSharedPUtil.saveShareReportSwitch(tmActivity, 0);
            }
        });
    }
}
