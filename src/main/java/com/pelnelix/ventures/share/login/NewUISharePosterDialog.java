/*
 * Poster share dialog. On creation it fills the poster layout from tmPosterShare: content, time,
 * app name and logo, and an optional QR code. It then picks a cover or a no-cover template,
 * loading the cover image asynchronously behind a loading view. When a target is chosen, goClick
 * renders the poster to a bitmap and saves it to the album. Type 25 only reports the save; other
 * types share the saved file through ShareActivity. Results come back through a static listener
 * set on ShareActivity and are forwarded as platform callbacks to the inherited
 * platformActionListener.
 */
package com.pelnelix.ventures.share.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ErrorPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMBaseShare;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.bean.TMSharePlatform;
import com.pelnelix.ventures.share.event.WeixinShareEvent;
import com.pelnelix.ventures.share.util.BitmapUtil;
import com.pelnelix.ventures.share.util.ZXingUtils;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新UI 分享海报图片样式切换功能
 */
public class NewUISharePosterDialog extends BaseSharePosterDialog {

    /**
     * The view rendered into the saved bitmap, so whatever it shows at click time becomes the
     * poster image.
     */
    private FrameLayout flPoster;
    //内容模板
    private LinearLayout llShareContent;
    //有封面
    private LinearLayout llHasCover;
    //无封面
    private LinearLayout llNoCover;
    //标题
    private TextView tvContent;
    //封面
    private ImageView ivCover;
    //无封面模板下使用的标题
    private TextView tvNoCoverTitle;
    //无封面模板下使用的时间
    private TextView tvNoCoverTime;
    /**
     * llPoster stays hidden behind llLoading until the cover loads or fails, or the no-cover
     * template is chosen.
     */
    private LinearLayout llPoster;
    private LinearLayout llLoading;

    public NewUISharePosterDialog(@NonNull Context context, List<TMSharePlatform> platCodeList, ShareDialog.ShareTypeSelectListener shareTypeSelectListener) {
        super(context, platCodeList, shareTypeSelectListener);
    }

    @Override
    public int getContentViewId() {
        return R.layout.new_ui_dialog_share_poster_picture;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Horizontal layout manager handed to the base class for its list.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without poster data no views are bound; the dialog closes before any lookup touches the
        // layout.
        if (tmPosterShare == null) {
            dismiss();
            return;
        }


        LinearLayout llRoot = findViewById(R.id.ll_poster_click);
        llPoster = findViewById(R.id.ll_poster);
        llLoading = findViewById(R.id.ll_loading);
        // Tapping the root area closes the dialog.
        llRoot.setOnClickListener(v -> dismiss());


        flPoster = findViewById(R.id.fl_poster);
        llShareContent = findViewById(R.id.ll_share_content);
        llHasCover = findViewById(R.id.ll_has_cover);
        llNoCover = findViewById(R.id.ll_no_cover);
        TextView tvTime = findViewById(R.id.tv_time);
        tvNoCoverTime = findViewById(R.id.tv_no_cover_time);
        TextView tvAppName = findViewById(R.id.tv_app_name);
        ImageView ivAppLogo = findViewById(R.id.iv_app_logo);
        LinearLayout llQrCode = findViewById(R.id.ll_qr_code);
        tvContent = findViewById(R.id.tv_content);
        ivCover = findViewById(R.id.iv_cover);
        ImageView ivQrCode = findViewById(R.id.iv_qr_code);
        tvNoCoverTitle = findViewById(R.id.tv_no_cover_title);


        tvContent.setText(tmPosterShare.getContent());
        tvTime.setText(tmPosterShare.getTime());
        tvNoCoverTime.setText(tmPosterShare.getTime());
        tvAppName.setText(TMAndroid.getAppName(getContext()));
        Glide.with(getContext()).load(TMConstant.logo).into(ivAppLogo);


        String appDownloadLink = tmPosterShare.getAppDownloadLink();
        String contentLink = tmPosterShare.getContentLink();
        // The QR block is hidden only when both links are empty.
        if (TextUtils.isEmpty(appDownloadLink) && TextUtils.isEmpty(contentLink)) {
            llQrCode.setVisibility(View.GONE);
        } else {
            llQrCode.setVisibility(View.VISIBLE);
            // With qrCodeType 1, the app link wins whenever it is non-empty. Otherwise the app
            // link is used only when the content link is empty. Example: app "a", content "c":
            // type 1 gives "a", any other type gives "c".
            boolean qrCode = tmPosterShare.getQrCodeType() == 1 ? (!TextUtils.isEmpty(appDownloadLink)) : TextUtils.isEmpty(contentLink);
            if (qrCode) {
                contentLink = appDownloadLink;
            }
            // The QR bitmap is sized from 44 dp converted to pixels.
            ivQrCode.setImageBitmap(ZXingUtils.createQRCode(contentLink, TMDensity.dipToPx(getContext(), 44), 0));
        }

        // The template is chosen last, after the shared text fields are set.
        createPosterCover();


    }

    @Override
    protected void goClick(int selectType) {
        // Without storage permission the dialog only requests it and stays open, so the user must
        // tap again after granting.
        if (AndPermission.hasPermission(getContext(), Permission.STORAGE)) {

            try {
                // Captures flPoster as currently drawn; if the cover is still loading, the poster
                // is saved without it.
                Bitmap bitmapByView = BitmapUtil.createBitmapByView(flPoster);
                String bitmapPath = BitmapUtil.saveBitmapToAlbum(getContext(), bitmapByView);
                // An empty path means the save failed; returning here skips dismiss, so the dialog
                // stays open after the message.
                if (TextUtils.isEmpty(bitmapPath)) {
                    if (selectType == 25) {
                        TMToast.show(getContext().getString(R.string.tm_share_save_poster_failed));
                    } else {
                        TMToast.show(getContext().getString(R.string.tm_share_save_poster_failed_share));
                    }
                    return;
                }

                // Type 25 means save only; every other type shares the saved file by its path.
                if (selectType == 25) {
                    TMToast.show(getContext().getString(R.string.tm_share_save_poster_success));
                } else {
                    TMPictureShare tmPictureShare = new TMPictureShare();
                    tmPictureShare.setContent(bitmapPath);
                    doSharePoster(selectType, tmPictureShare);
                }

            } catch (Exception e) {

            }


            // Runs after success, and also after an exception caught above, so the dialog closes
            // in both cases.
            dismiss();
        } else {
            AndPermission.with(getContext()).permission(Permission.STORAGE).start();
        }


    }

    @Override
    public void show() {
        // On first show, super.show runs onCreate, which has already dismissed the dialog when
        // poster data is missing.
        super.show();

        if (tmPosterShare == null) {
            TMToast.show(getContext().getString(R.string.tm_share_share_content_error));
            return;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }


        // Stretches the window to full width and height so the poster layout fills the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }


    /**
     * 生成封面
     */
    private void createPosterCover() {
        // Null is folded into an empty string, so one isEmpty check picks the template.
        String cover = tmPosterShare.getCover();

        if (cover == null)
            cover = "";


        if (!TextUtils.isEmpty(cover)) {
            /**
             * 有封面
             *
             * 有标题则展示，无则隐藏
             */
            llHasCover.setVisibility(View.VISIBLE);
            llNoCover.setVisibility(View.GONE);

            // A showPosterTitle of 2 always hides the title; any other value shows it only when
            // the content is non-empty.
            if (tmPosterShare.getShowPosterTitle() == 2) {
                //隐藏标题
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(TextUtils.isEmpty(tmPosterShare.getContent()) ? View.GONE : View.VISIBLE);

            }


            // Cover width is the screen width minus 84 dp; at density 3 on a 1080 px screen that
            // is 1080 - 252 = 828 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCover.getLayoutParams();

            //自适应高度
            int width = TMAndroid.getDisplayMetrics(getContext()).widthPixels - TMDensity.dipToPx(getContext(), 84);


            // submit() loads without a view target, so the listener sets the drawable itself; each
            // callback posts its view changes through llPoster so they run on the UI thread.
            Glide.with(getContext()).load(cover).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed load still reveals the poster, just without a cover; returning
                    // false leaves Glide's own failure handling in place.
                    llPoster.post(() -> {


                    llPoster.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);

                    });
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    llPoster.post(() -> {


                    final float widthRaw = resource.getIntrinsicWidth();
                    final float heightRaw = resource.getIntrinsicHeight();

                    // Height keeps the image's aspect ratio: a 1200×800 image gives ratio 1.5, so
                    // an 828 px width becomes 552 px, and FIT_XY then fills exactly that box.
                    float ratio = widthRaw / heightRaw;
                    layoutParams.height = (int) (width / ratio);
                    ivCover.setLayoutParams(layoutParams);
                    ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivCover.setImageDrawable(resource);

                    llPoster.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    });
                    return false;
                }
            }).submit();


        } else {
            // The no-cover template needs no loading, so the poster is revealed at once.
            llHasCover.setVisibility(View.GONE);
            llNoCover.setVisibility(View.VISIBLE);
            llPoster.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);

            // The time row is hidden when the time is empty.
            tvNoCoverTime.setVisibility(TextUtils.isEmpty(tmPosterShare.getTime()) ? View.GONE : View.VISIBLE);

            tvNoCoverTitle.setText(tmPosterShare.getContent());

        }
    }


    /**
     * Registers a static listener on ShareActivity before starting it, so that share's outcome is
     * routed back here. Each callback maps the type to a Platform and forwards to
     * platformActionListener, skipping it when that is null. onError passes a null throwable.
     */
    private void doSharePoster(int type, TMPictureShare tmPictureShare) {

        ShareActivity.setLoginListener(new LoginUtil.LoginListener() {
            @Override
            public void onComplete(int i, HashMap<String, Object> data) {
                if (platformActionListener != null) {
                    platformActionListener.onComplete(getPlatform(type), type, null);
                }
            }

            @Override
            public void onError(int i, String msg) {
                if (platformActionListener != null) {
                    platformActionListener.onError(getPlatform(type), type, null);
                }
            }

            @Override
            public void onCancel(int i) {
                if (platformActionListener != null) {
                    platformActionListener.onCancel(getPlatform(type), type);
                }
            }
        });

        // Posted on the default EventBus with the listener and type before ShareActivity is
        // started.
        WeixinShareEvent weixinShareEvent = new WeixinShareEvent();
        weixinShareEvent.setPlatformActionListener(platformActionListener);
        weixinShareEvent.setmSelectType(type);
        EventBus.getDefault().post(weixinShareEvent);
        goShare(type, tmPictureShare);


    }


    /**
     * Sends the target type, share_type 3 and the share object as extras; this putExtra overload
     * requires TMBaseShare to be Serializable or Parcelable.
     */
    private void goShare(int type, TMBaseShare tmBaseShare) {
        Intent intent = new Intent(getContext(), ShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("share_type", 3);
        intent.putExtra("share_param", tmBaseShare);
        getContext().startActivity(intent);
    }


    /**
     * Types 11 to 15 map to WeChat, Moments, QQ, QZone and Weibo; any other type, including 25,
     * gets an ErrorPlatform. A new instance is made per call.
     */
    private Platform getPlatform(int type) {

        switch (type) {
            case 11:
                return new WeChat();
            case 12:
                return new WechatMoments();
            case 13:
                return new QQ();
            case 14:
                return new QZone();
            case 15:
                return new Weibo();
            default:
                return new ErrorPlatform();
        }
    }

    /**
     * Maps Calendar day constants to localized week-day strings; any other value yields an empty
     * string.
     */
    private String getDayOfWeek(int day) {
        switch (day) {
            case Calendar.MONDAY:
                return getContext().getString(R.string.tm_share_week_1);
            case Calendar.TUESDAY:
                return getContext().getString(R.string.tm_share_week_2);
            case Calendar.WEDNESDAY:
                return getContext().getString(R.string.tm_share_week_3);
            case Calendar.THURSDAY:
                return getContext().getString(R.string.tm_share_week_4);
            case Calendar.FRIDAY:
                return getContext().getString(R.string.tm_share_week_5);
            case Calendar.SATURDAY:
                return getContext().getString(R.string.tm_share_week_6);
            case Calendar.SUNDAY:
                return getContext().getString(R.string.tm_share_week_7);
        }
        return "";
    }
}
