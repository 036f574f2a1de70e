/*
 * Shows a full-page status panel chosen by an integer code: 1 loading, 2 hidden, 3 load failed, 4
 * empty. setStatus resets the children, then either loads the loading image straight into
 * mIvLoading or fills the error block's image and text through Glide. There is no pull-to-refresh;
 * the reload button, shown only on failure, runs mRetryTask directly.
 */
package com.pelnelix.ventures.tm_news.widget.status;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.pelnelix.ventures.tm_news.R;

public class GlobalStatusViewBk extends LinearLayout implements View.OnClickListener {

    private final ImageView mImageView;
    private final TextView mTextView;
    private final ImageView mIvLoading;
    private final LinearLayout mLlErrorStatus;
    private final SuperTextView mStvReload;
    /**
     * May be null; a tap on the reload button then does nothing.
     */
    private final Runnable mRetryTask;
    private final ResourceConfig mResourceConfig;


    public GlobalStatusViewBk(Context context, Runnable retryTask, ResourceConfig resourceConfig) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_news_global_status_bk, this, true);
        mImageView = findViewById(R.id.image);
        mTextView = findViewById(R.id.text);
        mIvLoading = findViewById(R.id.iv_loading);
        mLlErrorStatus = findViewById(R.id.ll_error_status);
        mStvReload = findViewById(R.id.stv_reload);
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
        // The reload button starts hidden; only the load-failed case shows it.
        mStvReload.setVisibility(GONE);
        mStvReload.setOnClickListener(this);

        switch (status) {
            case 1: { // loading
                msgId = R.string.tm_news_loading;
                resId = R.drawable.ic_loading_gif;
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getLoadingUrl())) {
                    url = mResourceConfig.getLoadingUrl();
                }
                // A configured loading URL wins; otherwise the bundled ic_loading_gif is loaded
                // into the same view.
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(getContext()).load(url).into(mIvLoading);
                } else {
                    Glide.with(getContext()).load(resId).into(mIvLoading);
                }
                setOnClickListener(null);
            }
            // Returns before the tail, so the error block stays hidden and the panel's own
            // visibility is unchanged.
            return;
            case 2: // hidden
                visible = false;
                break;
            case 4: { // empty
                resId = R.drawable.ic_news_no_data;
                msgId = R.string.tm_news_empty;
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getEmptyUrl())) {
                    url = mResourceConfig.getEmptyUrl();
                }
                mStvReload.setVisibility(GONE);
            }
            break;
            case 3: { // load failed
                msgId = R.string.tm_news_load_failed;
                resId = R.drawable.ic_news_load_failed;
                Boolean isConnected = NetworkUtil.isNetworkConnected(getContext());
                // Only an explicit false switches to the no-network message and icon; a null
                // result keeps the generic failure ones.
                if (isConnected != null && !isConnected) {
                    msgId = R.string.tm_news_load_failed_no_network;
                    resId = R.drawable.ic_news_no_netword;
                }
                if (mResourceConfig != null && !TextUtils.isEmpty(mResourceConfig.getLoadFailedUrl())) {
                    url = mResourceConfig.getLoadFailedUrl();
                }
                mStvReload.setVisibility(VISIBLE);
            }
            break;
        }
        // Reached by 2, 3, 4 and any other code, including 5, which gets the defaults
        // ic_loading_gif and tm_news_str_none.
        mLlErrorStatus.setVisibility(VISIBLE);
        mIvLoading.setVisibility(GONE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(mImageView);
        } else {
            Glide.with(getContext()).load(resId).into(mImageView);
        }
        // Clears the panel's own click listener, so taps reach only the reload button.
        setOnClickListener(null);
        mTextView.setText(msgId);

        // Status 2 fills image and text like the others but then hides the whole panel.
        setVisibility(visible ? VISIBLE : GONE);

    }

    @Override
    public void onClick(View v) {
        if (mRetryTask != null) {
            // Runs the retry synchronously on the click.
            mRetryTask.run();
        }
    }
}
