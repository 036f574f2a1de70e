/*
 * Builds a poster-style share dialog and then saves or shares the rendered poster. onCreate fills
 * the text, today's date and an optional QR code from tmPosterShare, then starts a chain of
 * asynchronous Glide loads: slogan, then cover, then background. Each step hands off to the next
 * through llPoster.post, so the background is sized only after the cover has changed the layout,
 * and the poster replaces the loading view at the end. goClick renders flPoster to a bitmap and
 * saves it to the album. It then either reports the save (type 25) or opens ShareActivity with the
 * saved path, routing the outcome to platformActionListener.
 */
package com.pelnelix.ventures.share.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMBaseShare;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.bean.TMSharePlatform;
import com.pelnelix.ventures.share.event.WeixinShareEvent;
import com.pelnelix.ventures.share.util.BitmapUtil;
import com.pelnelix.ventures.share.util.ZXingUtils;
import com.pelnelix.ventures.share.widget.shadowLayout.ShadowLayout;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMBitmap;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses tmPosterShare and platformActionListener from the base dialog, which are not declared here;
 * tmPosterShare must be set before the dialog is created.
 */
public class SharePosterDialog extends BaseSharePosterDialog {

    /**
     * Container for the poster layout with a cover image; it and llNoCover are switched so that
     * only one is visible.
     */
    private ShadowLayout slHasCover;
    private LinearLayout llNoCover;
    private LinearLayout llShareContent;
    private TextView tvTime;
    private TextView tvNoCoverTime;
    /**
     * Hidden when the poster has neither an app download link nor a content link.
     */
    private LinearLayout llQrCode;
    private LinearLayout llSlogan;
    /**
     * Its width is switched between full width (no QR code) and wrap-content (QR code beside it).
     */
    private LinearLayout llTime;

    private TextView tvContent;
    private ImageView ivCover;
    private ImageView ivPosterBg;
    private ImageView ivQrCode;
    private TextView tvNoCoverTitle;
    /**
     * Stays hidden while images load; the load chain reveals it, and tapping it dismisses the
     * dialog.
     */
    private LinearLayout llPoster;
    private LinearLayout llLoading;
    /**
     * The view captured into a bitmap when the user saves or shares.
     */
    private FrameLayout flPoster;
    private ImageView ivSlogan;

    /**
     * The platform list and selection listener are passed straight to the base dialog.
     */
    public SharePosterDialog(Context context, List<TMSharePlatform> datas, ShareDialog.ShareTypeSelectListener selectListener) {
        super(context, datas, selectListener);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_share_poster_picture;
    }

    /**
     * Lays the base dialog's platform list out as a single horizontal row.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no poster data there is nothing to render, so the dialog closes before any view
        // lookup can dereference it.
        if (tmPosterShare == null) {
            dismiss();
            return;
        }
        llPoster = findViewById(R.id.ll_poster);
        llLoading = findViewById(R.id.ll_loading);
        llPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flPoster = findViewById(R.id.fl_poster);
        llShareContent = findViewById(R.id.ll_share_content);
        slHasCover = findViewById(R.id.sl_has_cover);
        llNoCover = findViewById(R.id.ll_no_cover);
        tvTime = findViewById(R.id.tv_time);
        tvNoCoverTime = findViewById(R.id.tv_no_cover_time);
        llQrCode = findViewById(R.id.ll_qr_code);
        llTime = findViewById(R.id.ll_time);
        llSlogan = findViewById(R.id.ll_slogan);
        ivSlogan = findViewById(R.id.iv_slogan);
        ViewGroup.LayoutParams llTimeLayoutParams = llTime.getLayoutParams();
        TextView tvCurrentDay = findViewById(R.id.tv_current_day);
        TextView tvCurrentWeek = findViewById(R.id.tv_current_week);
        View vCurrentDateLine = findViewById(R.id.v_current_date_line);
        TextView tvQrCode = findViewById(R.id.tv_qr_code);

        // Color.parseColor throws on a color string it cannot parse, so both color fields must
        // hold valid color strings.
        int timeColor = Color.parseColor(tmPosterShare.getTimeColor());
        int qrRightColor = Color.parseColor(tmPosterShare.getQrRightColor());
        tvCurrentDay.setTextColor(timeColor);
        tvCurrentWeek.setTextColor(timeColor);
        vCurrentDateLine.setBackgroundColor(timeColor);
        tvQrCode.setTextColor(qrRightColor);


        tvContent = findViewById(R.id.tv_content);
        ivCover = findViewById(R.id.iv_cover);
        ivPosterBg = findViewById(R.id.iv_poster_bg);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvNoCoverTitle = findViewById(R.id.tv_no_cover_title);

        tvContent.setText(tmPosterShare.getContent());
        tvTime.setText(tmPosterShare.getTime());
        tvNoCoverTime.setText(tmPosterShare.getTime());

        Calendar calendar = Calendar.getInstance();
        // Month and day with leading zeros, e.g. March 5 becomes "03/05".
        tvCurrentDay.setText(new SimpleDateFormat("MM/dd").format(calendar.getTime()));
        // The year followed by a localized weekday name, e.g. "2000 " plus the string for Monday.
        tvCurrentWeek.setText(calendar.get(Calendar.YEAR) + " " + getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)));

        String downloadLink = tmPosterShare.getAppDownloadLink();
        String contentLink = tmPosterShare.getContentLink();

        // With both links empty, the QR block is removed and the time block takes the freed width.
        if (TextUtils.isEmpty(downloadLink) && TextUtils.isEmpty(contentLink)) {
            llQrCode.setVisibility(View.GONE);
            llTimeLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            llQrCode.setVisibility(View.VISIBLE);
            llTimeLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Type 1 prefers the app download link, otherwise the content link is preferred
            int codeType = tmPosterShare.getQrCodeType();
            // Worked case: codeType 1 with an empty download link falls back to the content link;
            // any other codeType with both links set uses the content link.
            String targetUrl = "";
            if (codeType == 1) {
                if (!TextUtils.isEmpty(downloadLink)) {
                    targetUrl = downloadLink;
                } else {
                    targetUrl = contentLink;
                }
            } else {
                if (!TextUtils.isEmpty(contentLink)) {
                    targetUrl = contentLink;
                } else {
                    targetUrl = downloadLink;
                }
            }
            // The QR bitmap is 44dp, converted to pixels for the current density.
            Bitmap qrCode = ZXingUtils.createQRCode(targetUrl, TMDensity.dipToPx(getContext(), 44), 0);
            ivQrCode.setImageBitmap(qrCode);
        }

        // Null is turned into empty so that a missing slogan takes the no-slogan branch below.
        String sloganPic = tmPosterShare.getSloganPic();
        if (sloganPic == null) {
            sloganPic = "";
        }

        // The listener below captures these same params, so later changes from the async callback
        // apply to this object.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSlogan.getLayoutParams();
        // The slogan image is shown only when a URL is present and the show flag equals exactly 1.
        if (!TextUtils.isEmpty(sloganPic) && tmPosterShare.getShowPosterSloganPic() == 1) {
            layoutParams.topMargin = TMDensity.dipToPx(getContext(), 15);
            layoutParams.bottomMargin = TMDensity.dipToPx(getContext(), 10);

            Glide.with(getContext())
                    .asBitmap()
                    .load(sloganPic)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed slogan load still moves on to the cover, so the poster is
                            // not left on the loading view. Returning false lets Glide carry on
                            // with its normal failure handling.
                            llPoster.post(() -> {
                            TMLog.i("SharePosterDialog", "onLoadFailed");
                            createPosterCover();
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // View.post runs the view changes on the UI thread that owns llPoster.
                            llPoster.post(() -> {
                            TMLog.i("SharePosterDialog", "onResourceReady");
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int maxSloganHeight = TMDensity.dipToPx(getContext(), 60);
                            // Caps the slogan height: at density 3, 60dp is 180px, so a 120px-tall
                            // image sets the height to 120. A 300px image leaves the height from
                            // the layout unchanged.
                            if (height < maxSloganHeight) {
                                layoutParams.height = height;
                            }
                            ivSlogan.setImageBitmap(resource);
                            createPosterCover();
                            });
                            return false;
                        }
                    }).submit();

        } else {
            // With no slogan, the row shrinks to 1px with no bottom margin, and the cover step
            // starts at once.
            layoutParams.topMargin = TMDensity.dipToPx(getContext(), 15);
            layoutParams.bottomMargin = 0;
            layoutParams.height = 1;
            createPosterCover();
        }
    }

    /**
     * Picks the cover or no-cover layout and moves on to the background, either at once or after
     * the cover image arrives.
     */
    private void createPosterCover() {

        String cover = tmPosterShare.getCover();
        if (cover == null) {
            cover = "";
        }
        // Without a cover, the poster is shown immediately and the loading view hidden, before the
        // background has loaded.
        if (TextUtils.isEmpty(cover)) {
            slHasCover.setVisibility(View.GONE);
            llNoCover.setVisibility(View.VISIBLE);
            llPoster.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            tvNoCoverTime.setVisibility(TextUtils.isEmpty(tmPosterShare.getTime()) ? View.GONE : View.VISIBLE);
            tvNoCoverTitle.setText(tmPosterShare.getContent());
            createPosterBg();
        } else {
            slHasCover.setVisibility(View.VISIBLE);
            llNoCover.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvNoCoverTime.setVisibility(View.GONE);

            // A showPosterTitle value of 2 hides both the title and the time in the cover layout;
            // any other value shows each one only if it has text.
            if (tmPosterShare.getShowPosterTitle() == 2) {
                tvContent.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(TextUtils.isEmpty(tmPosterShare.getContent()) ? View.GONE : View.VISIBLE);
                tvTime.setVisibility(TextUtils.isEmpty(tmPosterShare.getTime()) ? View.GONE : View.VISIBLE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
            int screenWidth = TMAndroid.getDisplayMetrics(getContext()).widthPixels;

            // The cover width is the screen width minus 84dp of horizontal space, e.g. 1080px at
            // density 3 gives 1080 - 252 = 828px.
            int padding = TMDensity.dipToPx(getContext(), 84);
            int targetWidth = screenWidth - padding;

            Glide.with(getContext())
                    .load(cover)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed cover load still builds the background, which is the step
                            // that reveals the poster.
                            llPoster.post(() -> {
                            createPosterBg();
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            llPoster.post(() -> {
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            // Keeps the cover's aspect ratio at the target width: a 1200x800 image
                            // gives a ratio of 1.5, so the height is 828 / 1.5 = 552px.
                            float scaleRatio = (float) width / (float) height;
                            layoutParams.height = (int) (((float) targetWidth) / scaleRatio);
                            ivCover.setLayoutParams(layoutParams);
                            // Because the height was derived from the aspect ratio, FIT_XY
                            // stretches the image to the view bounds without visible distortion
                            // when the view's width matches targetWidth.
                            ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
                            ivCover.setImageDrawable(resource);
                            createPosterBg();
                            });
                            return false;
                        }
                    }).submit();
        }
    }

    /**
     * Waits for the next global layout of llShareContent so that its width and height include the
     * cover or no-cover changes just made. It then loads the background to those exact dimensions.
     */
    private void createPosterBg() {
        llShareContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                TMLog.i("SharePosterDialog", "onGlobalLayout");
                int width = llShareContent.getWidth();
                int height = llShareContent.getHeight();

                Glide.with(getContext())
                        .asBitmap()
                        .load(tmPosterShare.getPosterBg())
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // If the background fails, the poster is still revealed, without a
                                // background image.
                                llPoster.post(() -> {
                                TMLog.i("SharePosterDialog", "createPosterBg = onLoadFailed");
                                llPoster.setVisibility(View.VISIBLE);
                                llLoading.setVisibility(View.GONE);
                                });
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                llPoster.post(() -> {
                                TMLog.i("SharePosterDialog", "createPosterBg = onResourceReady");
                                int resourceWidth = resource.getWidth();
                                int resourceHeight = resource.getHeight();
                                // Scales the background to the content width and keeps its aspect
                                // ratio: a 750x1500 image on 600x900 content gives a ratio of 1.25
                                // and a height of 1200.
                                float scaleRatio = (float) resourceWidth / (float) width;
                                float newHeight = (float) resourceHeight / scaleRatio;
                                Bitmap bitmap = TMBitmap.scaleBitmap(resource, width, (int) newHeight);


                                // The corner radius is 8dp in pixels, truncated to an int when it
                                // is passed on.
                                float radius = TMDensity.dipToPx(getContext(), 8);

                                // Taller backgrounds are cropped from the bottom; shorter ones keep square top corners
                                boolean fillTop=true;
                                Bitmap roundedCornerBitmap;
                                // In the 1200-versus-900 example, the crop starts at y = 300 and
                                // keeps the bottom 900 rows, so all four corners are rounded. A
                                // 750x900 image scales to 600x720, which is kept whole with its
                                // top corners filled square.
                                if (newHeight > height) {
                                    roundedCornerBitmap = Bitmap.createBitmap(bitmap, 0, (int) (newHeight - height), width, height);
                                    fillTop=false;
                                } else {
                                    roundedCornerBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, (int) newHeight);

                                }
                                ivPosterBg.setImageBitmap(getRoundedCornerBitmap(roundedCornerBitmap,
                                        (int) radius,fillTop));
                                ivPosterBg.setVisibility(View.VISIBLE);
                                // The view shows the separate output bitmap drawn by
                                // getRoundedCornerBitmap, so the scaled intermediate is no longer
                                // needed.
                                if (!bitmap.isRecycled()){
                                    bitmap.recycle();
                                }
                                llPoster.setVisibility(View.VISIBLE);
                                llLoading.setVisibility(View.GONE);
                                });
                                return false;
                            }
                        }).submit();

                // Removing the listener on API 16 and above means this background load runs once
                // for each createPosterBg call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llShareContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Draws input through a clamped BitmapShader into a new ARGB_8888 bitmap of the same size, as
     * a rounded rectangle with cornerPixels radius. With fillTop set, it repaints the two top
     * corner squares from the same shader, so only the bottom corners remain rounded.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap input, int cornerPixels,boolean fillTop) {
        int w = input.getWidth();
        int h = input.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // w and h are taken from input itself, so both differences evaluate to zero here.
        int wDiff = (input.getWidth() - w) / 2;
        int hDiff = (input.getHeight() - h) / 2;
        if (wDiff != 0 || hDiff != 0) {
            Matrix m = new Matrix();
            m.setTranslate(-wDiff, -hDiff);
            shader.setLocalMatrix(m);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The rounded rectangle covers the whole output canvas, leaving only the corner arcs
        // transparent.
        final RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, cornerPixels, cornerPixels, paint);
        if (fillTop) {
            canvas.drawRect(0, 0, cornerPixels, cornerPixels, paint);
        }
        if (fillTop) {
            canvas.drawRect(canvas.getWidth() - cornerPixels, 0, canvas.getWidth(), cornerPixels, paint);
        }
        return output;
    }

    /**
     * Without storage permission, this only requests it and leaves the dialog open, so the user
     * has to choose again after granting. With permission, a failed save shows a toast and also
     * keeps the dialog open.
     */
    @Override
    protected void goClick(int selectType) {
        if (AndPermission.hasPermission(getContext(), Permission.STORAGE)) {
            try {
                // Captures flPoster as it is currently rendered, so anything still loading is
                // missing from the saved image.
                Bitmap shareViewBitmap = BitmapUtil.createBitmapByView(flPoster);
                String path = BitmapUtil.saveBitmapToAlbum(getContext(), shareViewBitmap);

                if (TextUtils.isEmpty(path)) {
                    // Type 25 means save only, which selects the toast wording; any other type is
                    // treated as a share target.
                    if (selectType == 25) {
                        TMToast.show(getContext().getString(R.string.tm_share_save_poster_failed));
                    } else {
                        TMToast.show(getContext().getString(R.string.tm_share_save_poster_failed_share));
                    }
                    return;
                }

                if (selectType == 25) {
                    TMToast.show(getContext().getString(R.string.tm_share_save_poster_success));
                } else {
                    TMPictureShare tmPictureShare = new TMPictureShare();
                    tmPictureShare.setContent(path);
                    doSharePoster(selectType, tmPictureShare);
                }
            } catch (Exception e) {

            }

            dismiss();
        } else {
            AndPermission.with(getContext())
                    .permission(Permission.STORAGE)
                    .start();
        }
    }

    /**
     * Forces the dialog window to fill the screen in both directions.
     */
    @Override
    public void show() {
        // The first super.show() runs onCreate, which dismisses the dialog when there is no poster
        // data. The toast below then explains why it closed.
        super.show();
        if (tmPosterShare == null) {
            TMToast.show(getContext().getString(R.string.tm_share_share_content_error));
            return;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Registers result callbacks on ShareActivity and broadcasts a WeixinShareEvent before the
     * activity starts, so both are in place when the share completes. Each callback ignores the
     * platform argument and reports getPlatform(selectType) together with selectType to
     * platformActionListener, if it is set.
     */
    private void doSharePoster(int selectType, TMPictureShare pictureShare) {
        ShareActivity.setLoginListener(new LoginUtil.LoginListener() {
            @Override
            public void onComplete(int platform, HashMap<String, Object> hashMap) {
                if (platformActionListener != null) {
                    platformActionListener.onComplete(getPlatform(selectType), selectType, null);
                }
            }

            @Override
            public void onError(int platform, String errorMessage) {
                if (platformActionListener != null) {
                    platformActionListener.onError(getPlatform(selectType), selectType, null);
                }
            }

            @Override
            public void onCancel(int platform) {
                if (platformActionListener != null) {
                    platformActionListener.onCancel(getPlatform(selectType), selectType);
                }
            }
        });

        WeixinShareEvent liveEvent = new WeixinShareEvent();
        liveEvent.setPlatformActionListener(platformActionListener);
        liveEvent.setmSelectType(selectType);
        // Posted on EventBus's default bus, carrying the same listener and select type for any
        // subscriber that handles the share result.
        EventBus.getDefault().post(liveEvent);
        goShare(selectType, pictureShare);
    }

    /**
     * Starts ShareActivity with the select type, a share_type of 3 and the share payload. Passing
     * the payload through putExtra requires TMBaseShare to be Parcelable or Serializable.
     */
    private void goShare(int selectType, TMBaseShare param) {
        Intent intent = new Intent(getContext(), ShareActivity.class);
        intent.putExtra("type", selectType);
        intent.putExtra("share_type", 3);
        intent.putExtra("share_param", param);
        getContext().startActivity(intent);
    }

    /**
     * Maps the select codes 11 to 15 to new platform instances; any other code yields an
     * ErrorPlatform. A fresh object is created on each call.
     */
    private Platform getPlatform(int selectType) {
        Platform platform;
        switch (selectType) {
            case 11:
                platform = new WeChat();
                break;
            case 12:
                platform = new WechatMoments();
                break;
            case 13:
                platform = new QQ();
                break;
            case 14:
                platform = new QZone();
                break;
            case 15:
                platform = new Weibo();
                break;
            default:
                platform = new ErrorPlatform();
                break;
        }
        return platform;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day - 1 gives 0 to 6. Sunday
     * (0) maps to week_7 and Monday (2 - 1 = 1) maps to week_1. Any value outside that range
     * returns an empty string.
     */
    private String getDayOfWeek(int day) {
        switch (day - 1) {
            case 1:
                return getContext().getString(R.string.tm_share_week_1);
            case 2:
                return getContext().getString(R.string.tm_share_week_2);
            case 3:
                return getContext().getString(R.string.tm_share_week_3);
            case 4:
                return getContext().getString(R.string.tm_share_week_4);
            case 5:
                return getContext().getString(R.string.tm_share_week_5);
            case 6:
                return getContext().getString(R.string.tm_share_week_6);
            case 0:
                return getContext().getString(R.string.tm_share_week_7);
            default:
                return "";
        }
    }
}
