/*
 * Hosts a web page in a MatrixH5Fragment under a native title bar with back, star, share and a
 * configurable right-hand icon. onCreate reads the URL and sharing text from intent extras and
 * adds the fragment. The fragment then reports page data through the H5Callback methods, which
 * update the bar and the share fields. share() builds a link share from those fields, and the
 * activity records view, stay-time and share events for nonzero info ids.
 */
package com.ixnevex.matrixnum.ui.web;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.ShortMessage;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.NativeTopIcon;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.utils.GSEventManager;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MatrixH5Activity extends TMActivity implements H5Callback {

    /**
     * Intent extra keys read in onCreate; INFO_ID defaults to 0, which turns off all detail and
     * stay tracking.
     */
    private static final String LOAD_URL = "LOAD_URL";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String TITLE = "TITLE";
    private static final String THUMBNAIL = "THUMBNAIL";
    private static final String INFO_ID = "INFO_ID";

    private MatrixH5Fragment h5Fragment;
    /**
     * title and description start from the extras and are replaced by updateJsInfo; mUUID pairs
     * the show and dismiss detail tracks.
     */
    private String title, loadUrl, description, thumbnail, mUUID;
    private int themeColor;
    private ImageView imvStar;
    private ImageView imvShare;
    private ImageView icNativeTop;
    private int mInfoId;
    private NativeTopIcon nativeTopIcon;//标题右侧配置按钮
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_h5);
        UITools.initTitleBar(this, findViewById(R.id.title_container));

        TextView tvTitle = findViewById(R.id.dc_title_tv);
        imvStar = findViewById(R.id.star);
        ImageView imvBack = findViewById(R.id.iv_back);
        imvBack.setOnClickListener(this);
        imvShare = findViewById(R.id.share);
        icNativeTop = findViewById(R.id.icNativeTop);
        imvShare.setOnClickListener(this);
        imvStar.setOnClickListener(this);
        icNativeTop.setOnClickListener(this);
        UITools.setImageColor(imvBack);
        UITools.setImageColor(imvShare);
        UITools.setImageColor(imvStar);

        // Color.parseColor throws IllegalArgumentException if the stored title text colour string
        // is not a valid colour.
        themeColor = Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString(TITLE);
            loadUrl = bundle.getString(LOAD_URL);
            description = bundle.getString(DESCRIPTION);
            thumbnail = bundle.getString(THUMBNAIL);
            mInfoId = bundle.getInt(INFO_ID, 0);
            // The return after finish() is needed, since finish() does not stop onCreate and the
            // fragment would otherwise be added with no URL.
            if (TextUtils.isEmpty(loadUrl)) {
                UITools.toastShowLong(this, "H5地址不能为空");
                finish();
                return;
            }
        } else {
            UITools.toastShowLong(this, "参数错误");
            finish();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment takes its own argument keys, and the info id travels as a string, so 0
        // becomes "0".
        Bundle b = new Bundle();
        b.putString("load_url", loadUrl);
        b.putString("plate_id", String.valueOf(mInfoId));
        h5Fragment = MatrixH5Fragment.newInstance(b);
        transaction.add(R.id.common_content_ll, h5Fragment, MatrixH5Fragment.class.getName());
        transaction.commit();
        // One UUID per screen, reused in onDestroy so the show and dismiss events can be matched.
        if (mInfoId != 0) {
            mUUID = TrackUtils.createUUID();
            Track.showDetail(mInfoId, mUUID);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.share) {
            share();
        } else if (id == R.id.star) {
            if (h5Fragment != null) {
                h5Fragment.handleStar();
            }
        } else if (id == R.id.icNativeTop) {//点击标题右侧自定义icon
            // nativeTopIcon is only assigned by upDateNativeTopIcon, which is also the only shown
            // code that makes this icon visible.
            if(!TextUtils.isEmpty(nativeTopIcon.getTopRightUrl())){
                String url = nativeTopIcon.getTopRightUrl();
                if(url.startsWith("tm:")){
                    // replace removes every "tm:" in the string, not just the prefix; the rest
                    // must be a JSON object whose android_src is a fully qualified activity class
                    // name.
                    url = url.replace("tm:", "");
                    // only a page of the app's server names a screen to open
                    if (!TextUtils.equals(Uri.parse(h5Fragment.getShareLoadUrl()).getHost(), Uri.parse(ServerConfig.VERSION_URL).getHost())) {
                        return;
                    }
                    // Any failure, such as bad JSON, an unknown class or an activity that cannot
                    // be started, is logged, and nothing else happens.
                    try {
                        JSONObject jb = new JSONObject(url);
                        String android_src = jb.optString("android_src");
                        String android_params = jb.optString("android_params");
                        Class<?> aClass = Class.forName(android_src);
                        Intent intent = new Intent(this, aClass);
                        intent.putExtra("json_parameter", android_params);
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.d("info", "open native top icon failed: " + e);
                    }
                }else {
                    // A URL without the tm: prefix is loaded into the same web view instead of
                    // opening a screen.
                    if (h5Fragment instanceof MatrixH5Fragment) {
                        ((MatrixH5Fragment) h5Fragment).loadUrl(nativeTopIcon.getTopRightUrl());
                    }
                }
            }
        }
    }

    @Override
    public void upDateNativeTopIcon(NativeTopIcon mNativeTopIcon) {
        this.nativeTopIcon = mNativeTopIcon;
        runOnUiThread(()->{
            if(nativeTopIcon.getIsShow() == 1){
                icNativeTop.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mNativeTopIcon.getTopRightImage())){
                    Glide.with(this).load(mNativeTopIcon.getTopRightImage()).into(icNativeTop);
                }
            }
        });
    }


    @Override
    public void updateJsInfo(JSInfo jsInfo) {
        if (jsInfo == null || jsInfo.informationId == 0) {
            imvStar.setVisibility(View.GONE);
            imvShare.setVisibility(View.VISIBLE);
        } else {
            if(jsInfo.isShowShare == 0){
                imvShare.setVisibility(View.GONE);
            }else {
                imvShare.setVisibility(View.VISIBLE);
            }
            if(jsInfo.isShowStar == 0){
                imvStar.setVisibility(View.GONE);
            }else {
                imvStar.setVisibility(View.VISIBLE);
            }
            // A nonzero starId marks the page as starred. The filter is cleared before each image
            // change so the earlier tint is not carried over; a starred icon gets themeColor, an
            // unstarred one the default bar tint.
            if (jsInfo.starId != 0) {
                imvStar.clearColorFilter();
                imvStar.setImageResource(R.mipmap.matrix_h5_star_yellow);
                imvStar.setColorFilter(themeColor);
            } else {
                imvStar.clearColorFilter();
                imvStar.setImageResource(R.mipmap.matrix_h5_star_white);
                UITools.setImageColor(imvStar);
            }
            title = jsInfo.title;
            description = jsInfo.description;
            // share_pic takes priority over the thumbnail extra when share() picks the thumbnail.
            shareUrl = jsInfo.share_pic;
        }
    }

    @Override
    public void onBackPressed() {
        // The helper gets the first chance to use the back press; the activity only closes when it
        // reports that nothing handled it.
        if (!FragmentBackHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Reports stay progress with the fragment's read percentage; false marks a visit that is
        // still going on, and onDestroy sends the final report with true.
        if(mInfoId != 0) {
            GSEventManager.getInstance().detailsStay(mInfoId, title, loadUrl, false, h5Fragment.getPercent());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // h5Fragment can be null here when onCreate finished early, so the check keeps the final
        // tracking from using a fragment that was never created.
        if (mInfoId != 0 && h5Fragment != null) {
            Track.disDetail(mInfoId, mUUID);
            GSEventManager.getInstance().detailsStay(mInfoId, title, loadUrl, true, h5Fragment.getPercent());
        }
        super.onDestroy();
    }

    private String shareUrl;

    private void share() {
        // The fragment decides whether the page may be shared at all.
        if (h5Fragment == null || !h5Fragment.canReprint()) {
            UITools.toastShowLong(this, "不允许分享");
            return;
        }
        // With an empty description, the title is reused as the share description.
        String desc = TextUtils.isEmpty(description) ? title : description;
        String titleS = title;
        TMLinkShare linkShare = new TMLinkShare();
        linkShare.setDescription(desc);
        linkShare.setTitle(titleS);
        linkShare.setUrl(h5Fragment.getShareLoadUrl());
        String thumb = null;
        if (!TextUtils.isEmpty(shareUrl)) {
            thumb = shareUrl;
        } else if (!TextUtils.isEmpty(thumbnail)) {
            // Only the first comma-separated entry is used: "a.jpg,b.jpg" gives "a.jpg". A value
            // of "," splits to an empty array, so the length check leaves thumb null.
            String[] split = thumbnail.split(",");
            if (split.length >= 1) {
                thumb = split[0];
            }
        }
        linkShare.setThumb(thumb);
        TMShareUtil.getInstance(this).shareLink(linkShare, new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.d("info", "===分享成功==");
                if (null != h5Fragment) {
                    h5Fragment.handleShareCallback();
                }
                trackShare(platform.getName());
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
     * Maps the platform name to a numeric type code. The first matching contains check wins, and a
     * name that matches none keeps type 0.
     */
    private void trackShare(String platformName) {
        int type = 0;
        if (platformName.contains(WeChat.NAME)) {
            type = 1;
        } else if (platformName.contains(WechatMoments.NAME)) {
            type = 2;
        } else if (platformName.contains(Weibo.NAME)) {
            type = 3;
        } else if (platformName.contains(QQ.NAME)) {
            type = 6;
        } else if (platformName.contains(QZone.NAME)) {
            type = 5;
        } else if (platformName.contains(ShortMessage.NAME)) {
            type = 7;
        }
        // Type 7 is recorded as a copy event rather than a share event, and it gets no type
        // argument.
        if (type == 7) {
            GSEventManager.getInstance().copyEvent(String.valueOf(mInfoId), title, loadUrl);
        } else {
            GSEventManager.getInstance().shareEvent(String.valueOf(mInfoId), title, loadUrl, type);
        }
    }
}
