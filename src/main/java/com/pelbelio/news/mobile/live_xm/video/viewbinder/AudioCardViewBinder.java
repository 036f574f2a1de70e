/*
 * Shows each VideoItem as a card with its title, source logo and name, date, like, comment and
 * view counts, and an embedded AudioView player. onCreateViewHolder inflates the layout. The
 * ViewHolder constructor sets up the click listeners once per holder. bind then stores the current
 * item in mItem, and every listener reads mItem, so each acts on the item bound most recently.
 * Tapping the card opens the video player for type 1 or the audio details screen for type 2. Play
 * events from the AudioView go to the AudioCardListener given to the constructor, and are dropped
 * when that listener is null.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.player.XAudioPlayer;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoPlayUtils;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.AudioView;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import me.drakeet.multitype.ItemViewBinder;

public class AudioCardViewBinder extends ItemViewBinder<VideoItem, AudioCardViewBinder.ViewHolder> {
    /**
     * One circle-crop option set, shared by every holder of this binder, applied only to the
     * source logo in bind.
     */
    private RequestOptions mOptions = new RequestOptions().transform(new CropCircleTransformation());
    /**
     * May be null; the AudioView play listener checks it before forwarding.
     */
    private AudioCardListener audioCardListener;

    public AudioCardViewBinder(AudioCardListener audioCardListener) {
        this.audioCardListener = audioCardListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.audio_list_item_style_card_layout, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoItem item) {
        holder.bind(item);
        // Runs on every bind, so a card scrolled out and back into view is reported again.
        VideoUtils.trackShow(item.getVideo_id(), "音频");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private VideoItem mItem;
        /**
         * Read once per holder at construction and reused on every bind to tint the liked icon.
         */
        private int themeColor;

        private ImageView imvScan;
        private TextView tvWatchCount;
        private TextView tvVideoTitle;
        private ImageView imvSource;
        private AudioView audioView;
        private TextView tvSourceName;
        private TextView tvSourceDate;
        private TextView tvCommentCount;
        private TextView tvPraiseCount;
        private CheckBox cbPraise;
        private ImageView ivComment;

        ViewHolder(View itemView) {
            super(itemView);
            themeColor = ServerConfig.getThemeColor(itemView.getContext());
            /*content view*/
            imvScan = itemView.findViewById(R.id.image_scan);
            tvWatchCount = itemView.findViewById(R.id.watch_count_tv);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            imvSource = itemView.findViewById(R.id.imv_source);
            audioView = itemView.findViewById(R.id.audioview);
            tvSourceName = itemView.findViewById(R.id.tv_source_name);
            tvSourceDate = itemView.findViewById(R.id.tv_source_date);

            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            tvPraiseCount = itemView.findViewById(R.id.tv_praise_count);
            cbPraise = itemView.findViewById(R.id.cb_praise);
            ivComment = itemView.findViewById(R.id.imv_comment);
            ImageView imvShare = itemView.findViewById(R.id.imv_share);

            // Uses mItem rather than a captured item, because the holder is recycled and this
            // listener is only set once.
            itemView.setOnClickListener(v -> {
                Context context = v.getContext();
                if (mItem.getType() == 1) {
                    // Only the video branch releases all audio through XAudioPlayer before leaving
                    // the list; the audio branch leaves playback as it is.
                    XAudioPlayer.releaseAllAudios();
                    Intent playIntent = new Intent(context, VideoPlayActivity.class);
                    playIntent.putExtra("detail", mItem);
                    playIntent.putExtra("moduleName", "音频");
                    playIntent.putExtra("video_id", mItem.getVideo_id());
                    context.startActivity(playIntent);
                } else if (mItem.getType() == 2) {
                    Intent audioIntent = new Intent(context, AudioDetailsActivity.class);
                    audioIntent.putExtra("detail", mItem);
                    audioIntent.putExtra("moduleName", "音频");
                    audioIntent.putExtra("video_id", mItem.getVideo_id());
                    audioIntent.putExtra("come_type", "audio");
                    context.startActivity(audioIntent);
                }
                // Runs for every type, including types other than 1 and 2, which open no screen.
                GSEventManager.getInstance(context).itemClickEvent(mItem.getVideo_id(), mItem.getVideo_title());
            });

            imvShare.setOnClickListener(v -> {
                VideoUtils.hookShare(v.getContext(), mItem, "音频");
            });

            cbPraise.setOnClickListener(view -> {
                Context context = view.getContext();
                // Disabled so repeat taps cannot send more requests; nothing here enables it
                // again, and the checkbox is handed to videoPraiseRequest together with the count
                // view.
                cbPraise.setEnabled(false);
                VideoPlayRequest playRequest = new VideoPlayRequest(context, mItem);
                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // state the user asked for: true means like, false means unlike.
                playRequest.videoPraiseRequest(cbPraise.isChecked(),
                        cbPraise,
                        tvPraiseCount,
                        "音频");
            });
            audioView.setAudioPlayListener(item -> {
                if (audioCardListener != null) {
                    audioCardListener.OnAudioListener(item, audioView);
                }
            });
        }

        private void bind(VideoItem item) {
            mItem = item;
            Context context = imvSource.getContext();
            tvVideoTitle.setText(item.getVideo_title());
            tvSourceName.setText(AppInfoUtils.getAppName(context));
            tvSourceDate.setText(item.getTime());
            // like num
            int likeNum = (item.getDefault_thumbs_up_num() + item.getThumbs_up_num());
            tvPraiseCount.setText(String.valueOf(likeNum));
            Drawable praiseDrawable;
            // A nonzero like_id means the item is already liked; that icon is tinted with
            // themeColor using SRC_ATOP, and the other icon is left untinted.
            if (item.getLike_id() != 0) {
                //已赞
                praiseDrawable = cbPraise.getResources().getDrawable(R.mipmap.ic_live_play_praise_selected);
                praiseDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                praiseDrawable = cbPraise.getResources().getDrawable(R.mipmap.ic_live_play_right_praise);
            }
            cbPraise.setBackground(praiseDrawable);
            // Keeps the checked state in step with like_id, so the next tap's isChecked toggles
            // from the right starting point.
            cbPraise.setChecked(item.getLike_id() != 0);
            tvCommentCount.setText(String.valueOf(item.getComment_num()));
            // Same sum as the like count, e.g. 1000 default plus 23 real views shows "1023".
            int scanNum = (item.getDefault_scan_num() + item.getScan_num());
            tvWatchCount.setText(String.valueOf(scanNum));
            AppConfig.Config appConfig = AppConfiger.getInstance().getConfig(context);
            RequestBuilder<Drawable> requestBuilder;
            // Uses the configured site logo when there is a config with a non-empty siteLogo, and
            // otherwise falls back to the app's own icon bitmap.
            if (appConfig != null && !TextUtils.isEmpty(appConfig.siteLogo)) {
                requestBuilder = Glide.with(imvSource).load(appConfig.siteLogo);
            } else {
                requestBuilder = Glide.with(imvSource).load(AppInfoUtils.getAppBitmap(context));
            }
            requestBuilder.apply(mOptions).into(imvSource);
            // appConfig may be null here, since the logo choice above allows for that case.
            VideoPlayUtils.setMenuView(appConfig,
                    ivComment,
                    tvCommentCount,
                    tvPraiseCount,
                    cbPraise,
                    tvWatchCount,
                    imvScan,
                    imvSource,
                    tvSourceName);
            // Stored again on each bind, because a recycled AudioView may now sit at a different
            // adapter position.
            audioView.positionInList = getAdapterPosition();
            audioView.setParam(item);
            Glide.with(audioView.thumb).load(item.getVideo_img()).into(audioView.thumb);
            // The same default-plus-real view total as scanNum, passed as text together with the
            // item's duration.
            int playCount = item.getScan_num() + item.getDefault_scan_num();

            audioView.setTimeCount(playCount + "", item.getVideo_time());
            // Called last, after setParam and setTimeCount have given the view this item's data.
            audioView.updataUI();
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the item and the AudioView whose
     * play control fired.
     */
    public interface AudioCardListener {
        void OnAudioListener(VideoItem videoItem, AudioView audioView);
    }

    /**
     * Lets callers outside this binder look up the AudioView inside a card by its resource id.
     */
    public static int getAudioViewId() {
        return R.id.audioview;
    }
}
