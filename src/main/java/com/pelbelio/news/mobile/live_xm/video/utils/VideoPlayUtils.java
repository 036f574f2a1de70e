/*
 * Turns three config flags into visibility for pairs of views: each flag drives an icon and its
 * count together, so the two never show apart.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.devkit.pojo.AppConfig;

/**
 * Shows or hides a card's counters as the app config says (comments, likes, plays); without a
 * config all show. The source logo and name always show.
 */
public class VideoPlayUtils {

    public static void setMenuView(AppConfig.Config config, ImageView ivComment, TextView tvCommentCount, TextView tvPraiseCount,
                                   CheckBox cbPraise, TextView tvWatchCount, ImageView imvScan, ImageView imvSource, TextView tvSourceName) {
        // A null config counts as every flag on. A false flag gives GONE, which also gives up the
        // view's space, rather than INVISIBLE.
        int comment = config == null || config.isEnableCommentNum ? View.VISIBLE : View.GONE;
        int like = config == null || config.isEnableLikeNum ? View.VISIBLE : View.GONE;
        int scan = config == null || config.isEnableScanNum ? View.VISIBLE : View.GONE;
        ivComment.setVisibility(comment);
        tvCommentCount.setVisibility(comment);
        tvPraiseCount.setVisibility(like);
        cbPraise.setVisibility(like);
        tvWatchCount.setVisibility(scan);
        imvScan.setVisibility(scan);
        // Set explicitly rather than left alone, so a source view hidden elsewhere shows again
        // whenever this runs.
        imvSource.setVisibility(View.VISIBLE);
        tvSourceName.setVisibility(View.VISIBLE);
    }
}
