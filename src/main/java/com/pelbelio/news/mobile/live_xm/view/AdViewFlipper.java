/*
 * Builds one centre-cropped ImageView per ad, loads each with Glide, and leaves ViewFlipper to
 * show one child at a time. updateRatioLayout stores a width-to-height ratio that onMeasure turns
 * into an exact height. The click lambdas read the listener at tap time, so it can be set before
 * or after setDatas.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.pojo.VideoAdResp;

import java.util.List;

/**
 * Picture ads that take turns (one picture each), as tall as the ads' width:height ratio; a tap
 * hands the ad shown to the listener.
 */
public class AdViewFlipper extends ViewFlipper {

    /**
     * Stays 0 until updateRatioLayout is called, and 0 leaves the height to ViewFlipper's own
     * measuring.
     */
    private float ratio;
    private OnAdItemClickListener listener;

    public AdViewFlipper(Context context) {
        super(context);
    }

    public AdViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateRatioLayout(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setDatas(List<VideoAdResp> ads) {
        // Each call replaces all pictures, so the list given is the whole set, not an addition.
        // ads must not be null.
        removeAllViews();
        for (VideoAdResp ad : ads) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(ad.getName());
            // Each lambda captures its own ad, so a tap always reports the picture that was
            // tapped.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdItemClick(ad);
                }
            });
            Glide.with(image).load(ad.getResource_url()).into(image);
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no size to scale from, so the parent's height spec is kept.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Example: a width of 1080 at ratio 2.0 gives an exact height of 540, and the cast
            // drops any fraction.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnAdItemClickListener {
        void onAdItemClick(VideoAdResp resp);
    }
}
