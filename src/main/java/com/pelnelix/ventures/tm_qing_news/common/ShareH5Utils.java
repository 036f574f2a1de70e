/*
 * Starts a link share from either an H5 fragment or an activity, and both overloads follow the
 * same steps. Each sets the stored share-report switch to 1, starts an asynchronous lookup that
 * builds the report URL in TMShareConstant.COMPLAIN, picks a thumbnail, and hands the link to
 * TMShareUtil. The listener sets the switch back to 0 on completion, error or cancel. Only the
 * fragment overload notifies its caller on success, through handleShareCallback.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.config.TMShareConstant;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_qing_news.web.BaseH5Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 分享通用工具类
 */

public class ShareH5Utils {
    /**
     * 分享
     */
    public static void share(BaseH5Fragment h5Fragment, String title, String url, String icon, String desc, int id) {
        // Set before sharing so the switch stays 1 for the whole share; each outcome of the
        // listener resets it to 0.
        TMSharedPUtil.saveShareReportSwitch(h5Fragment.getContext(), 1);
        TMLinkShare link = new TMLinkShare();
        link.setDescription(desc);
        link.setTitle(title);
        link.setUrl(url);
        // Returns at once, and COMPLAIN is updated later on the main thread when the config
        // arrives, without holding up the share below.
        setReport(h5Fragment.getContext(), id);
        String newIcon = null;
        if (!TextUtils.isEmpty(icon)) {
            // The icon may hold several comma-separated URLs and only the first is used; an icon
            // made of just a comma splits to an empty array, so the thumb stays null.
            String[] split = icon.split(",");
            if (split.length >= 1) {
                newIcon = split[0];
            }
        } else {
            // With no icon, the configured shareLogo is used, or siteLogo when shareLogo is empty;
            // a null config leaves the thumb null.
            AppConfig.Config config = AppConfiger.getInstance().getConfig(h5Fragment.getContext());
            if (config != null) {
                newIcon = TextUtils.isEmpty(config.shareLogo) ? config.siteLogo : config.shareLogo;
            }
        }
        link.setThumb(newIcon);
        TMShareUtil.getInstance(h5Fragment.getContext()).shareLink(link, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                TMSharedPUtil.saveShareReportSwitch(h5Fragment.getContext(), 0);
                LogUtils.d("info", "===分享成功==");
                h5Fragment.handleShareCallback();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                TMSharedPUtil.saveShareReportSwitch(h5Fragment.getContext(), 0);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                TMSharedPUtil.saveShareReportSwitch(h5Fragment.getContext(), 0);
            }
        });

    }

    /**
     * Builds the report link from report_url, the component name fcinformation and the item id,
     * and adds saas_token only for a user whose token is non-empty.
     */
    private static void setReport(Context fcinformationDetailActivity, int id) {
        /**
         * 检测能否显示举报的链接
         */
        ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    if (object != null && object.config != null) {
                        TMUser user = TMSharedPUtil.getTMUser(fcinformationDetailActivity);

                        if (TextUtils.isEmpty(user.getToken())) {
                            // The separator depends on whether report_url already has a query:
                            // with id 42 and no ?, the result is report_url followed by
                            // ?component=fcinformation&id=42, and with a ? the same parameters
                            // follow an & instead.
                            if (object.config.report_url.contains("?")) {
                                String completeUrl = String.format("%s&component=fcinformation&id=%s", object.config.report_url, id);
                                TMShareConstant.COMPLAIN = completeUrl;
                            } else {
                                String completeUrl = String.format("%s?component=fcinformation&id=%s", object.config.report_url, id);
                                TMShareConstant.COMPLAIN = completeUrl;
                            }
                        } else {
                            if (object.config.report_url.contains("?")) {
                                String completeUrl = String.format("%s&component=fcinformation&saas_token=%s&id=%s", object.config.report_url, user.getToken(), id);
                                TMShareConstant.COMPLAIN = completeUrl;
                            } else {
                                String completeUrl = String.format("%s?component=fcinformation&saas_token=%s&id=%s", object.config.report_url, user.getToken(), id);
                                TMShareConstant.COMPLAIN = completeUrl;
                            }
                        }
                    }


                }, Throwable::printStackTrace);
    }

    /**
     * Follows the same flow as the fragment overload with the activity as context; on success it
     * only logs and resets the switch.
     */
    public static void share(TMActivity tmActivity, String title, String url, String icon, String desc, int id) {
        TMSharedPUtil.saveShareReportSwitch(tmActivity, 1);
        TMLinkShare link = new TMLinkShare();
        link.setDescription(desc);
        link.setTitle(title);
        link.setUrl(url);
        setReport(tmActivity, id);
        String newIcon = null;
        if (!TextUtils.isEmpty(icon)) {
            String[] split = icon.split(",");
            if (split.length >= 1) {
                newIcon = split[0];
            }
        } else {
            AppConfig.Config config = AppConfiger.getInstance().getConfig(tmActivity);
            if (config != null) {
                newIcon = TextUtils.isEmpty(config.shareLogo) ? config.siteLogo : config.shareLogo;
            }
        }
        link.setThumb(newIcon);
        TMShareUtil.getInstance(tmActivity).shareLink(link, new PlatformActionListener() {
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
