/*
 * Runs the inline player overlay: it wires the star checkbox, a DLNA button shown only when the
 * app config allows projection, and the pause and water ad layouts, and it formats view counts and
 * duration. enableListMode marks the player as embedded in a list, hiding back, star and DLNA and
 * letting setParam write the video title when enableTitle has not turned titles off. The count and
 * time row is shown only while playing, through changeUiToNormal and changeUiToPreparingShow. The
 * star's look is driven by a checked-change listener, so setParam only needs to set the checked
 * state.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

public class NormalPlayerDelegate extends BasePlayerDelegate {

    private ImageView imageDlna;
    private CheckBox mCbStar;
    private View mBack;
    private View mWaterLayout;
    private View mPauseLayout;
    private View mCountsTimeLayout;
    private FcPlayer mGSYVideoPlayer;
    private PlayerLoadingView loadingView;
    private TextView videoTitle;
    /**
     * Set only by enableListMode. setParam reads it before writing the title, so enableListMode
     * must come first for a title to show.
     */
    private boolean listMode = false;//是否为列表页调用
    private TextView mTvTime;
    private TextView mTvCount;
    /**
     * Titles are on by default, and enableTitle can turn them off for list mode.
     */
    private boolean needTitle = true;

    private AppConfig.Config config;
    public NormalPlayerDelegate(Context context) {
        super(context);
        // The config is read once here, and init hides the DLNA button when it is null or its
        // projectionSwitch is off.
        config=AppConfiger.getInstance().getConfig(context);
    }

    @Override
    protected void init(Context context, FcPlayer playerView) {
        mGSYVideoPlayer = playerView;
        mCountsTimeLayout = playerView.findViewById(R.id.ll_counts_time);
        mBack = playerView.findViewById(R.id.back);
        mTvCount = playerView.findViewById(R.id.tv_counts);
        mTvTime = playerView.findViewById(R.id.tv_time_long);
        mPauseLayout = playerView.findViewById(R.id.pause_video_ad_layout);
        mWaterLayout = playerView.findViewById(R.id.water_ad_layout);
        mCbStar = playerView.findViewById(R.id.cb_star);
        videoTitle = playerView.findViewById(R.id.tv_video_title);
        loadingView = playerView.findViewById(R.id.loading_constom);
        imageDlna = playerView.findViewById(R.id.image_dlna);
        mCbStar.setOnClickListener(view -> {
            playerView.onStar(mCbStar);
        });

        imageDlna.setOnClickListener(view -> {
            playerView.onDlna();
        });
        if(config==null||!config.projectionSwitch){
            imageDlna.setVisibility(View.GONE);
        }
        // A CompoundButton calls this listener only when the checked state actually changes, so a
        // setChecked call that keeps the same state leaves the background as it is. A theme color
        // that Color.parseColor cannot read is caught and leaves the previous background.
        mCbStar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                try {
                    int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(mCbStar.getContext().getApplicationContext()));
                    Drawable drawable = mCbStar.getResources().getDrawable(R.mipmap.ic_live_play_title_collect_pressed);
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    mCbStar.setBackground(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    Drawable drawable = mCbStar.getResources().getDrawable(R.mipmap.ic_live_play_title_collect);

                    mCbStar.setBackground(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        TextView textCloseAd = mPauseLayout.findViewById(R.id.text_close_ad);
        textCloseAd.setOnClickListener(view -> {
            mPauseLayout.setVisibility(View.GONE);
        });
        mPauseLayout.setOnClickListener(view -> {
            // The pause ad opens playerView.pauseExternal and then hides itself. The externalPath
            // given to showPauseAd is not read.
            Intent intent = new Intent(context, ExternalH5Activity.class);
            intent.putExtra("h5_url", playerView.pauseExternal);
            context.startActivity(intent);
            mPauseLayout.setVisibility(View.GONE);
        });

        TextView textCloseWaterAd = mWaterLayout.findViewById(R.id.text_remark_close_ad);
        textCloseWaterAd.setOnClickListener(view -> {
            mWaterLayout.setVisibility(View.GONE);
        });
        // The water ad link opens without hiding the layout, and only its close label hides it.
        mWaterLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, ExternalH5Activity.class);
            intent.putExtra("h5_url", playerView.waterExternal);
            context.startActivity(intent);
        });

    }


    @Override
    public void enableTitle(boolean enable) {
        needTitle = enable;
    }

    @Override
    protected void hideCustomLoading() {
        if (loadingView != null) {

            loadingView.setVisibility(View.INVISIBLE);
            loadingView.stop();
        }

    }

    @Override
    protected void showCustomLoading() {
        // Hiding first stops any running animation, so start begins from a stopped state.
        hideCustomLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }

    }

    @Override
    protected void setParam(VideoItem param) {
        // A star_id of 0 or a null param means not starred. The checked-change listener set in
        // init swaps the background.
        if (param == null || param.getStar_id() == 0) {
            mCbStar.setChecked(false);
        } else {
            mCbStar.setChecked(true);
        }
        if (param != null && listMode && needTitle) {
            videoTitle.setText(param.getVideo_title());
        }

    }

    @Override
    protected void changeUiToNormal() {
        // The count and time row is visible only while the player reports a playing state.
        // Otherwise it is INVISIBLE, so it keeps its layout space.
        if (mGSYVideoPlayer.isInPlayingState()) {
            mCountsTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mCountsTimeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        mCountsTimeLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setTimeAndCount(String count, String timeLong) {
        String countsStr = "";
        try {
            if (count.length() > 4) {
                // Counts longer than 4 digits are shown in units of ten thousand with one
                // truncated decimal. "123456" gives "12.3万次" and "129999" gives "12.9万次", while
                // "9999" gives "9999次". A null count throws inside the try, so the text becomes
                // empty.
                countsStr = count.substring(0, count.length() - 4) + "." + count.substring(count.length() - 4, count.length() - 3) + "万次";
            } else {
                countsStr = count + "次";

            }
        } catch (Exception e) {
        }
        if (mTvCount != null) {
            mTvCount.setText(countsStr);
        }
        if (mTvTime != null) {
            mTvTime.setText(timeLong);
        }
    }

    @Override
    protected void showPauseAd(String path, String externalPath) {
        mPauseLayout.setVisibility(View.VISIBLE);
        ImageView adImageView = mPauseLayout.findViewById(R.id.image_ad);

        // Glide is bound to the layout view, and path is loaded as the ad image source as given.
        Glide.with(mPauseLayout).load(path).into(adImageView);
    }

    @Override
    protected void hidePauseAD() {
        if (mPauseLayout != null) {
            mPauseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showWaterAd(String path, String externalPath) {
        mWaterLayout.setVisibility(View.VISIBLE);
        ImageView adImageView = mWaterLayout.findViewById(R.id.image_remark_ad);

        Glide.with(mWaterLayout).load(path).into(adImageView);
    }

    @Override
    protected void enableListMode() {
        // Each view is checked for null because this can be called before init has looked up the
        // views.
        listMode = true;
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }
        if (mCbStar != null) {
            mCbStar.setVisibility(View.GONE);
        }
        if(imageDlna!=null) {
            imageDlna.setVisibility(View.GONE);
        }
    }

    @Override
    protected void release() {

    }
}
