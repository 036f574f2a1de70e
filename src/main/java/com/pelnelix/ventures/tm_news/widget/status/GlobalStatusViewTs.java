/*
 * Shows one status panel for a content area, chosen by an integer passed to setStatus: loading,
 * hidden, load failed, empty, or loading finished. Loading shows an animated image sized to its
 * own aspect ratio. Failure shows an image and text plus a reload button that stays disabled
 * through a ten-second countdown driven by a Timer and a main-thread Handler. Empty state turns on
 * pull-to-refresh instead. Every retry path ends in the Runnable given at construction; the caller
 * reports completion with status 5, which closes the pull-to-refresh.
 */
package com.pelnelix.ventures.tm_news.widget.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.coorchice.library.SuperTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tools.TMFontUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalStatusViewTs extends LinearLayout implements View.OnClickListener {


    private final ImageView mImageView;
    private final TextView mTextView;
    private final ImageView mIvLoading;
    private final LinearLayout mLlErrorStatus;
    private final SuperTextView mStvReload;
    private final SmartRefreshLayout mSrlStatusRefresh;

    /**
     * May be null; when it is, failure starts no countdown, empty state leaves pull-to-refresh
     * off, and onClick does nothing.
     */
    private final Runnable mRetryTask;

    /**
     * Null whenever no countdown is running; its task fires on a background thread and only posts
     * a message, so all button changes happen in the handler on the main thread.
     */
    private Timer timer;
    /**
     * Ticks counted since the last failure status; setStatus(3) resets it to 0.
     */
    private int timerCount = 0;

   private final ResourceConfig mResourceConfig;

    /**
     * Each message is one second of the countdown. After tick 1 the label shows a count of 9,
     * after tick 9 a count of 1, and at tick 10 the timer is cancelled and the button is enabled
     * in the theme colour.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
           timerCount ++;
            if (timerCount >=10){
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                mStvReload.setText("刷新");
                mStvReload.setEnabled(true);
                mStvReload.setSolid(TMNewsColorUtil.getInstance().getThemeColor());
                // Replaces the listener set by setStatus, so once the countdown ends a click runs
                // the retry task directly rather than going through autoRefresh.
                mStvReload.setOnClickListener(v -> mRetryTask.run() );
            }else {
                mStvReload.setText("刷新(" + (10 - timerCount) + ")");
                mStvReload.setEnabled(false);
                mStvReload.setSolid(TMFontUtil.getInstance().getColorN3());
            }


        }
    };



    /**
     * The panel fills itself from its layout resource, so the view ids looked up below must exist
     * there; retryTask and resourceConfig may each be null.
     */
    public GlobalStatusViewTs(Context context, Runnable retryTask, ResourceConfig resourceConfig) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.layout_news_global_status, this, true);
        mImageView = findViewById(R.id.image);
        mTextView = findViewById(R.id.text);
        mIvLoading = findViewById(R.id.iv_loading);
        mLlErrorStatus = findViewById(R.id.ll_error_status);
        mStvReload = findViewById(R.id.stv_reload);
        mSrlStatusRefresh = findViewById(R.id.srl_status_refresh);
        mRetryTask = retryTask;
        mResourceConfig = resourceConfig;

        setBackgroundColor(Color.WHITE);
    }

    public void setMsgViewVisibility(boolean visible) {
        mTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Codes: 1 loading, 2 hidden, 3 failed, 4 empty, 5 finished. Any other value falls through
     * with the default loading drawable and the none text shown in the error panel.
     */
    public void setStatus(int status) {
        int resId = R.drawable.ic_loading_gif;
        int textId = R.string.tm_news_str_none;
        String url = "";

        boolean isEmpty = false;
        // Reset shared view state first, so that nothing left by the previous status, such as a
        // hidden button or enabled refresh, carries over.
        mLlErrorStatus.setVisibility(GONE);
        mIvLoading.setVisibility(VISIBLE);

        mStvReload.setSolid(TMNewsColorUtil.getInstance().getThemeColor());
        mStvReload.setOnClickListener(this);
        mStvReload.setVisibility(VISIBLE);


        mSrlStatusRefresh.setEnableRefresh(false);

        switch (status) {
            case 1: // loading
                resId = R.drawable.ic_loading_gif;
                textId = R.string.tm_news_loading;
                // Final copies are needed so that the layout listener below can capture them.
                final int finalResId = resId;
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getLoadingUrl())){
                    url = mResourceConfig.getLoadingUrl();
                }
                final String finalUrl = url;


                // Waiting for a layout pass makes mIvLoading's measured size available when
                // requestListener reshapes it; the listener removes itself, so it runs only once
                // per call.
                mIvLoading.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (!TextUtils.isEmpty(finalUrl)) {
                            //显示加载gif
                            Glide.with(getContext())
                                    .load(finalUrl)
                                    .addListener(requestListener)
                                    .submit();
                        } else {
                            Glide.with(getContext())
                                    .load(finalResId)
                                    .addListener(requestListener)
                                    .submit();
                        }
                        mIvLoading.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // Returns early, so the error panel stays hidden and the view's own visibility is
                // left as it was.
                return;
            case 2: // hidden
                isEmpty = true;
                break;
            case 5: // loading finished
                // Closes a refresh started from the empty state or from onClick, and leaves the
                // images, text and visibility untouched.
                mSrlStatusRefresh.finishRefresh();
                return;
            case 3: // loading failed
                //动态请求网络状态
                resId = R.drawable.news_icon_load_fail_ts;
                textId = R.string.tm_news_load_failed_ts;
                // The result may be null; only an explicit false counts as offline.
                Boolean connected = NetworkUtil.isNetworkConnected(getContext());
                if (connected != null && !connected) {
                    //无网络连接
                    resId = R.drawable.news_icon_load_fail_ts;
                    textId = R.string.tm_news_load_failed_ts;
                }
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getLoadFailedUrl())){
                    url = mResourceConfig.getLoadFailedUrl();
                }

                //加载失败 重试按钮备置为倒计时重试按钮
                if (mRetryTask != null) {
                    // The countdown restarts from 10. A timer that is still running is reused
                    // rather than doubled, so repeated failures do not speed up the ticks.
                    timerCount = 0;
                    mStvReload.setEnabled(false);
                    mStvReload.setSolid(TMFontUtil.getInstance().getColorN3());
                    if (timer == null) {
                        timer = new Timer();
                        // The first tick comes one second after scheduling, then once per second
                        // until the handler cancels it.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0);
                            }
                        }, 1000, 1000);
                    }

                }
                break;
            case 4: // empty
                textId = R.string.tm_news_empty;
                resId = R.drawable.news_icon_no_data;


                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getEmptyUrl())){
                    url = mResourceConfig.getEmptyUrl();
                }
                mStvReload.setVisibility(GONE);
                //空数据状态下 打开下拉刷新
                if (mRetryTask != null) {
                    // Pulling down runs the retry task; the caller must later pass status 5 to end
                    // the refresh animation.
                    mSrlStatusRefresh.setEnableRefresh(true);
                    mSrlStatusRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshLayout) {

                        }

                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {
                            mRetryTask.run();

                        }
                    });
                }
                break;
        }

        // Reached only by codes 2, 3 and 4 and by unknown codes.
        mLlErrorStatus.setVisibility(VISIBLE);
        mIvLoading.setVisibility(GONE);

        //显示图片
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(mImageView);
        } else {
            mImageView.setImageResource(resId);
        }

        //显示文本
        setOnClickListener(null);

        mTextView.setText(textId);
        // Status 2 hides the whole view, even though its image and text were still set above.
        setVisibility(isEmpty ? GONE : VISIBLE);
    }

    /**
     * Used with submit(), so the loaded image is not displayed itself. It only supplies the size,
     * after which the same image is loaded into mIvLoading. Returning false lets Glide continue
     * normally.
     */
    private final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Posting moves the resize and the second load onto mIvLoading's UI thread queue.
            mIvLoading.post(() -> {
            float imageWidth = resource.getIntrinsicWidth();
            float imageHeight = resource.getIntrinsicHeight();
            // The cast requires mIvLoading's parent to be a FrameLayout.
            FrameLayout.LayoutParams loadingLp = (FrameLayout.LayoutParams)mIvLoading.getLayoutParams();
            float viewWidth = mIvLoading.getMeasuredWidth();
            float viewHeight = mIvLoading.getMeasuredHeight();

            // Example: a 200x100 image (ratio 2) in a 300x300 view (ratio 1) gets a height of 300
            // / 2 = 150; a 100x200 image (ratio 0.5) gets 600. Equal ratios leave the layout
            // params unchanged.
            float imageRatio = imageWidth / imageHeight;
            float viewRatio = viewWidth / viewHeight;
            // FIT_XY stretches the image to the adjusted box, so the box's ratio decides the final
            // shape.
            mIvLoading.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageRatio > viewRatio) {
                loadingLp.height = (int)(viewWidth / imageRatio);
                mIvLoading.setLayoutParams(loadingLp);
            } else if (imageRatio < viewRatio) {
                loadingLp.height = (int)(viewWidth / imageRatio);
                mIvLoading.setLayoutParams(loadingLp);
            }

            // Loads the same model, which Glide can likely serve from its cache, into the resized
            // view for display.
            Glide.with(getContext())
                    .load(model)
                    .into(mIvLoading);
            });
            return false;
        }
    };


    /**
     * Routes a reload-button press through the refresh layout's own refresh; the retry task runs
     * only if a refresh listener has been registered.
     */
    @Override
    public void onClick(View v) {
        if (mRetryTask != null) {
            mSrlStatusRefresh.autoRefresh();
        }
    }
}
