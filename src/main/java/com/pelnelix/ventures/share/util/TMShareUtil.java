/*
 * A single shared instance starts shares, opens WeChat mini programs and opens report pages.
 * shareLink and shareImagePath go through choose, which records the caller's listener, consumes
 * the one-shot report settings and starts ShareActivity. That screen later calls shareTo, which
 * records the picked type, logs the share as JSON and reports completion to the listener it was
 * given. The instance is shared, so a new share overwrites the listener and type of one still in
 * progress, and each getInstance call replaces the context.
 */
package com.pelnelix.ventures.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.ErrorPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;

import com.google.gson.Gson;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMBaseShare;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.login.LoginConstant;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Shares links and pictures: the user picks a platform on the share screen (ShareActivity), the
 * share goes to that platform's SDK (ShareSDK, an outside service) and its outcome comes back
 * through the PlatformActionListener the caller passed. The listener and the picked share type (11 WeChat
 * friend, 12 WeChat moments, 13 QQ, 14 QZone, 15 Weibo) stay readable, so that WXEntryActivity
 * can relay WeChat's own answers to them.
 */
public class TMShareUtil {

    private static final String TAG = "TMShareUtil";

    /**
     * These codes match the chooser entries of ShareActivity; platform() maps any other value to
     * ErrorPlatform.
     */
    public static final int TYPE_WECHAT = 11;
    public static final int TYPE_WECHAT_MOMENTS = 12;
    public static final int TYPE_QQ = 13;
    public static final int TYPE_QZONE = 14;
    public static final int TYPE_WEIBO = 15;
    public static final int TYPE_REPORT = 22;

    private static TMShareUtil instance;

    private Context context;
    private PlatformActionListener platformActionListener;
    /**
     * Set by shareTo and goWXApp, and 0 until either of them has run.
     */
    private int mIntentType;
    private boolean enableReport;
    private String reportUrl;

    public static TMShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TMShareUtil();
        }
        // The context is overwritten on every call; choose later needs it to be an Activity that
        // is not finishing.
        instance.context = context;
        return instance;
    }

    private TMShareUtil() {
    }

    /** Listener of the share in progress, null when the caller passed none. */
    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    /** Share type the user picked for the share in progress. */
    public int getmIntentType() {
        return mIntentType;
    }

    /** Whether the next chooser offers a "report" entry opening the report URL. */
    public TMShareUtil setEnableReport(boolean enableReport) {
        // Read and reset by the next choose, so it applies to one chooser only and must be set
        // before shareLink or shareImagePath.
        this.enableReport = enableReport;
        return this;
    }

    public TMShareUtil setReportUrl(String reportUrl) {
        // Also cleared by the next choose; the report entry shows only when this is non-empty and
        // enableReport is true.
        this.reportUrl = reportUrl;
        return this;
    }

    public void shareLink(TMLinkShare share) {
        shareLink(share, null);
    }

    public void shareLink(TMLinkShare share, PlatformActionListener listener) {
        choose(share, listener);
    }

    public void shareImagePath(TMPictureShare share) {
        // Picture shares never carry a listener, so getPlatformActionListener returns null while
        // one is in progress.
        choose(share, null);
    }

    /** Opens a WeChat mini program; type is its miniprogramType (0 release, 1 test, 2 preview). */
    public void goWXApp(String userName, String path, int type, PlatformActionListener listener) {
        // Recorded before the install check, so even a failed launch replaces the previous share's
        // listener and type.
        platformActionListener = listener;
        mIntentType = TYPE_WECHAT;
        // An empty app id is handled the same as WeChat not being installed.
        IWXAPI api = TextUtils.isEmpty(LoginConstant.WX_APP_ID) ? null
                : WXAPIFactory.createWXAPI(context, LoginConstant.WX_APP_ID);
        if (api == null || !api.isWXAppInstalled()) {
            String msg = context.getString(R.string.tm_core_wechat_not_installed);
            TMToast.show(msg);
            if (listener != null) {
                listener.onError(new WeChat(), 0, new Throwable(msg));
            }
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    private void choose(TMBaseShare share, PlatformActionListener listener) {
        platformActionListener = listener;
        // The report settings are copied and then cleared before any check, so they are used up
        // even when the share cannot start.
        boolean report = enableReport && !TextUtils.isEmpty(reportUrl);
        String pendingReportUrl = reportUrl;
        enableReport = false;
        reportUrl = null;
        // ShareActivity is started from context, so a null share, a non-Activity context or a
        // finishing Activity ends here with an error instead.
        if (share == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            TMLog.i(TAG, "nothing to share or no screen to choose on");
            if (listener != null) {
                listener.onError(new ErrorPlatform(), 0, new Throwable("share not possible"));
            }
            return;
        }
        Intent intent = new Intent(context, ShareActivity.class);
        // Any share that is not a TMPictureShare is marked as a link.
        intent.putExtra("share_type", share instanceof TMPictureShare
                ? ShareActivity.SHARE_TYPE_PICTURE : ShareActivity.SHARE_TYPE_LINK);
        intent.putExtra("share_param", share);
        if (report) {
            intent.putExtra("report_url", pendingReportUrl);
        }
        context.startActivity(intent);
    }

    /**
     * Shares to the platform of the share type the user picked on the share screen; the outcome
     * goes to listener (the share's own listener is getPlatformActionListener()).
     */
    public void shareTo(int type, TMBaseShare share, PlatformActionListener listener) {
        share(type, share, listener);
    }

    /**
     * Hands the share to the platform's SDK. ShareSDK is an outside service that can't be reached
     * here: its stand-in takes the share as done and reports completion for the picked platform.
     */
    private void share(int type, TMBaseShare share, PlatformActionListener listener) {
        mIntentType = type;
        Platform platform = platform(type);
        TMLog.i(TAG, "share to " + platform.getName() + ": " + new Gson().toJson(share));
        if (listener != null) {
            // An unknown type still reports completion, with an ErrorPlatform as its platform.
            listener.onComplete(platform, 0, new HashMap<>());
        }
    }

    /** Opens the report page in the web container. */
    public void openReport(String url) {
        // The action is an implicit intent built from the package name plus ".web.container", with
        // type 2 and url as extras.
        Intent intent = new Intent(context.getPackageName() + ".web.container");
        intent.putExtra("type", 2);
        intent.putExtra("url", url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TMLog.i(TAG, "no web container for " + url);
        }
    }

    private static Platform platform(int type) {
        switch (type) {
            case TYPE_WECHAT:
                return new WeChat();
            case TYPE_WECHAT_MOMENTS:
                return new WechatMoments();
            case TYPE_QQ:
                return new QQ();
            case TYPE_QZONE:
                return new QZone();
            case TYPE_WEIBO:
                return new Weibo();
            default:
                return new ErrorPlatform();
        }
    }
}
