/*
 * Shows a full-page status panel for comment lists, picked by an integer code: 1 loading, 2
 * hidden, 3 load failed, 4 empty, 5 end of a pull refresh. setStatus resets every child to a
 * loading layout. Each case then chooses an image, a message and whether a pull on the refresh
 * layout runs mRetryTask, and a shared tail shows the error block. Loading waits for layout and
 * fetches through Glide without a target; requestListener then resizes mIvLoading to the image's
 * aspect ratio before showing it.
 */
package com.pelnelix.ventures.tm_news.widget.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class GlobalStatusViewComment extends LinearLayout implements View.OnClickListener {

    private final ImageView mImageView;
    private final TextView mTextView;
    private final ImageView mIvLoading;
    private final LinearLayout mLlErrorStatus;
    private final SuperTextView mStvReload;
    private final SmartRefreshLayout mSrlStatusRefresh;
    /**
     * May be null; then pull-to-refresh stays off in every state.
     */
    private final Runnable mRetryTask;
    private final ResourceConfig mResourceConfig;


    public GlobalStatusViewComment(Context context, Runnable retryTask, ResourceConfig resourceConfig) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflates into this layout, so the lookups below search its own children; each id must
        // exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_news_global_status_comment, this, true);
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

    public void setMsgViewVisibility(boolean visibility) {
        mTextView.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setStatus(int status) {
        int resId = R.drawable.ic_loading_gif;
        int msgId = R.string.tm_news_str_none;
        String url = "";
        boolean visible = true;
        mLlErrorStatus.setVisibility(GONE);
        mIvLoading.setVisibility(VISIBLE);
        // The reload button is hidden here and no case shows it again, so retries come only from
        // the pull gesture.
        mStvReload.setVisibility(GONE);
        mStvReload.setOnClickListener(this);
        // Pull-to-refresh is off unless the empty or failed case enables it for a non-null retry
        // task.
        mSrlStatusRefresh.setEnableRefresh(false);
        switch (status) {
            case 1: { // loading
                msgId = R.string.tm_news_loading;
                resId = R.drawable.ic_loading_gif;
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getLoadingUrl())) {
                    url = mResourceConfig.getLoadingUrl();
                }
                int finalResId = resId;
                String finalUrl = url;
                // wait for layout so the loading view has a measured size
                mIvLoading.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // submit() fetches with no view target; requestListener later puts the
                        // image into mIvLoading.
                        if (!TextUtils.isEmpty(finalUrl)) {
                            Glide.with(getContext()).load(finalUrl).addListener(requestListener).submit();
                        } else {
                            Glide.with(getContext()).load(finalResId).addListener(requestListener).submit();
                        }
                        // Removed on its first call so each added listener fetches only once.
                        mIvLoading.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });
            }
            // Returns before the tail: the error block stays hidden, mIvLoading visible and the
            // panel's own visibility unchanged.
            return;
            case 5: // refresh finished
                // Ends the pull animation started from the empty or failed state; the resets above
                // have already hidden the error block and shown mIvLoading.
                mSrlStatusRefresh.finishRefresh();
                return;
            case 2: // hidden
                visible = false;
                break;
            case 4: { // empty
                resId = R.drawable.ic_no_comment;
                msgId = R.string.tm_news_empty_no_comment;
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getEmptyUrl())) {
                    url = mResourceConfig.getEmptyUrl();
                }
                mStvReload.setVisibility(GONE);
                if (mRetryTask != null) {
                    mSrlStatusRefresh.setEnableRefresh(true);
                    // Only onRefresh is used; a pull runs the retry task from the refresh layout's
                    // callback.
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
            }
            break;
            case 3: { // load failed
                msgId = R.string.tm_news_load_failed;
                resId = R.drawable.news_icon_error;
                Boolean isConnected = NetworkUtil.isNetworkConnected(getContext());
                // Only an explicit false switches to the no-network message; a null result keeps
                // the generic one, and the icon is news_icon_error either way.
                if (isConnected != null && !isConnected) {
                    msgId = R.string.tm_news_load_failed_no_network;
                    resId = R.drawable.news_icon_error;
                }
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getLoadFailedUrl())) {
                    url = mResourceConfig.getLoadFailedUrl();
                }
                mStvReload.setVisibility(GONE);
                if (mRetryTask != null) {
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
            }
            break;
        }
        // Reached by 2, 3, 4 and any unknown code; an unknown code shows the defaults
        // ic_loading_gif and tm_news_str_none.
        mLlErrorStatus.setVisibility(VISIBLE);
        mIvLoading.setVisibility(GONE);
        // A configured URL goes through Glide; otherwise the bundled drawable is set directly.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(mImageView);
        } else {
            mImageView.setImageResource(resId);
        }
        // Clears the panel's own click listener, so a tap on the panel does nothing.
        setOnClickListener(null);
        mTextView.setText(msgId);

        setVisibility(visible ? VISIBLE : GONE);

    }

    /**
     * Used only by the loading case. The request is submitted without a view target, so this
     * callback sizes mIvLoading from the fetched drawable's aspect ratio and then shows
     * the same image in it.
     */
    private final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false leaves failure handling to Glide; no fallback image is set here.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Posting defers the resize to mIvLoading's message queue on the UI thread.
            mIvLoading.post(() -> {
            final float drawableX = resource.getIntrinsicWidth();
            final float drawableY = resource.getIntrinsicHeight();
            FrameLayout.LayoutParams re = (FrameLayout.LayoutParams) mIvLoading.getLayoutParams();
            float reallyImageX = mIvLoading.getMeasuredWidth();
            float reallyImageY = mIvLoading.getMeasuredHeight();
            // Example: a 200x100 drawable (ratio 2.0) in a 300x300 view (ratio 1.0) gets height
            // 300 / 2.0 = 150; a 100x200 one (0.5) gets 300 / 0.5 = 600; equal ratios leave the
            // params alone.
            final float drawableRatio = drawableX / drawableY;
            final float reallyRatio = reallyImageX / reallyImageY;
            // With the width kept and the height set to width / drawableRatio, FIT_XY fills the
            // view without distorting the image.
            mIvLoading.setScaleType(ImageView.ScaleType.FIT_XY);
            if (drawableRatio > reallyRatio) {
                re.height = (int) (reallyImageX / drawableRatio);
                mIvLoading.setLayoutParams(re);
            } else if (drawableRatio < reallyRatio) {
                re.height = (int) (reallyImageX / drawableRatio);
                mIvLoading.setLayoutParams(re);
            }
            // Loads the same model again, now into mIvLoading, so the image shows at the new size.
            Glide.with(getContext()).load(model).into(mIvLoading);
            });
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        if (mRetryTask != null) {
            // Runs the retry directly; setStatus attaches this to the reload button, which stays
            // hidden in every state.
            mRetryTask.run();
        }
    }
}
