/*
 * Either shows the share chooser for one share or performs a share whose platform was already
 * picked, and reports outcomes through TMShareUtil's current PlatformActionListener. onCreate
 * reads the extras and ends at once when the share is missing. Otherwise a positive type shares
 * directly, and no type builds the platform list and the ShareDialog. The flags picked and
 * showsPoster are set by the pick callback and by showPoster. The dismiss handler reads them to
 * decide whether a cancel is reported and whether the screen closes now or when the poster dialog
 * is dismissed.
 */
package com.pelnelix.ventures.share.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.ErrorPlatform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMBaseShare;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMPosterShare;
import com.pelnelix.ventures.share.bean.TMSharePlatform;
import com.pelnelix.ventures.share.config.TMShareConstant;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Share screen. Extras: "share_param" the share (TMBaseShare), "share_type" its kind
 * (SHARE_TYPE_LINK or SHARE_TYPE_PICTURE), "type" the share type already picked (11 WeChat
 * friend ... 15 Weibo), "report_url" a report page to offer. Without a picked type the
 * ShareDialog lists the platforms; the pick goes to the platform through TMShareUtil, whose
 * PlatformActionListener (and the login listener set here) gets the outcome. The screen closes
 * with the dialog. For a link, "Poster" shows it as a poster (title, time, cover, QR code of the
 * link) that can be saved to the album or shared as a picture.
 */
public class ShareActivity extends TMActivity {

    public static final int SHARE_TYPE_LINK = 1;
    public static final int SHARE_TYPE_PICTURE = 3;

    /**
     * Static, so it outlives this instance; only the next onCreate with a positive type reads it
     * and clears it, and the chooser path never consults it.
     */
    private static LoginUtil.LoginListener loginListener;

    private TMBaseShare shareParam;
    private int shareType;
    private String reportUrl;
    /**
     * True once any chooser entry is picked; the dismiss handler then skips the cancel report.
     */
    private boolean picked;
    /**
     * Set just before the poster dialog shows, so dismissing the chooser does not finish the
     * screen under the poster; the poster's own dismissal does that.
     */
    private boolean showsPoster;

    /** Listener of the next share started through this screen (set just before it starts). */
    public static void setLoginListener(LoginUtil.LoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        shareType = intent.getIntExtra("share_type", SHARE_TYPE_LINK);
        reportUrl = intent.getStringExtra("report_url");
        Object param = intent.getSerializableExtra("share_param");
        // A missing extra and an object of another type both end as null.
        shareParam = param instanceof TMBaseShare ? (TMBaseShare) param : null;
        if (shareParam == null) {
            TMToast.show(getString(R.string.tm_share_share_content_error));
            PlatformActionListener listener = TMShareUtil.getInstance(this).getPlatformActionListener();
            if (listener != null) {
                // The caller's listener gets an error with no real platform, so it is not left
                // waiting after the screen closes.
                listener.onError(new ErrorPlatform(), 0, new Throwable("nothing to share"));
            }
            finish();
            return;
        }
        // Any positive type skips the chooser. The share goes out with no listener of its own. The
        // stored login listener is taken and cleared first, so a later screen can't reuse it, and
        // is told complete right after shareTo returns.
        if (type > 0) {
            // A poster's share: its outcome goes to the listener the poster dialog set.
            LoginUtil.LoginListener posterListener = loginListener;
            loginListener = null;
            TMShareUtil.getInstance(this).shareTo(type, shareParam, null);
            if (posterListener != null) {
                posterListener.onComplete(type, new HashMap<>());
            }
            finish();
            return;
        }
        List<TMSharePlatform> platforms = new ArrayList<>();
        platforms.add(TMSharePlatform.Wechat);
        platforms.add(TMSharePlatform.WechatMoments);
        platforms.add(TMSharePlatform.QQ);
        platforms.add(TMSharePlatform.QZone);
        platforms.add(TMSharePlatform.WeiBo);
        // Poster and Copy both cast shareParam to TMLinkShare, so they are offered only when the
        // share really is one.
        if (shareType == SHARE_TYPE_LINK && shareParam instanceof TMLinkShare) {
            platforms.add(TMSharePlatform.Poster);
            platforms.add(TMSharePlatform.Copy);
        }
        // The report entry appears only when choose passed a report URL.
        if (!TextUtils.isEmpty(reportUrl)) {
            platforms.add(TMSharePlatform.Report);
        }
        ShareDialog dialog = new ShareDialog(this, platforms, selected -> {
            picked = true;
            onTypeSelect(selected);
        });
        // Runs on every dismissal, including the one that follows a pick; only a dismissal without
        // a pick is reported to the caller as a cancel.
        dialog.setOnDismissListener(d -> {
            if (!picked) {
                PlatformActionListener listener = TMShareUtil.getInstance(this).getPlatformActionListener();
                if (listener != null) {
                    listener.onCancel(new ErrorPlatform(), 0);
                }
            }
            if (!showsPoster) {
                finish();
            }
        });
        dialog.show();
    }

    private void onTypeSelect(int type) {
        // 21 copies the link, 22 or 26 opens the report page, and 24 shows the poster; every other
        // value is a share type passed to shareTo with the caller's listener.
        if (type == 21) {
            copyLink();
        } else if (type == 22 || type == 26) {
            TMShareUtil.getInstance(this).openReport(reportUrl);
        } else if (type == 24) {
            showPoster();
        } else {
            TMShareUtil.getInstance(this).shareTo(type, shareParam,
                    TMShareUtil.getInstance(this).getPlatformActionListener());
        }
    }

    private void showPoster() {
        // The cast holds because the Poster entry is listed only for a TMLinkShare.
        TMLinkShare link = (TMLinkShare) shareParam;
        TMPosterShare poster = new TMPosterShare();
        poster.setContent(link.getTitle());
        poster.setTime(link.getTime());
        poster.setCover(link.getThumb());
        poster.setContentLink(link.getUrl());
        List<TMSharePlatform> platforms = new ArrayList<>();
        platforms.add(TMSharePlatform.Wechat);
        platforms.add(TMSharePlatform.WechatMoments);
        platforms.add(TMSharePlatform.QQ);
        platforms.add(TMSharePlatform.QZone);
        platforms.add(TMSharePlatform.WeiBo);
        platforms.add(TMSharePlatform.DownloadPoster);
        BaseSharePosterDialog dialog = TMShareConstant.IS_ENABLE_NEW_UI
                ? new NewUISharePosterDialog(this, platforms, null)
                : new SharePosterDialog(this, platforms, null);
        dialog.setPosterShare(poster);
        dialog.setPlatformActionListener(TMShareUtil.getInstance(this).getPlatformActionListener());
        // Once the poster is shown, this dismissal, not the chooser's, finishes the screen.
        dialog.setOnDismissListener(d -> finish());
        showsPoster = true;
        dialog.show();
    }

    private void copyLink() {
        String url = ((TMLinkShare) shareParam).getUrl();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service or an empty URL, nothing is copied and no toast appears.
        if (clipboard != null && !TextUtils.isEmpty(url)) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
            TMToast.show(getString(R.string.tm_share_copy_link_success));
        }
    }
}
