/*
 * Shows related videos as rows with a rounded cover image, a title, a play count and a duration.
 * addList replaces the whole list and redraws every row. onBindViewHolder fills a row from the
 * item at its position and routes a row click to the listener given through
 * setOnItemClickListener, passing the bound position. Each holder builds its rounded-corner Glide
 * options once and reuses them for every cover it loads.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.chanel.IOnItemClickListener;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform2;
import com.pelbelio.news.mobile.live_xm.video.utils.HostDrawable;

import java.util.ArrayList;
import java.util.List;

public class AboutVideoAdapter extends RecyclerView.Adapter<AboutVideoAdapter.AboutViewHolder> {

    private IOnItemClickListener onItemClickListener;
    /**
     * Starts empty, so getItemCount returns 0 until addList is called; addList copies entries in
     * rather than keeping the caller's list.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AboutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.biz_live_xm_video_details_about_item_layout, parent, false);
        return new AboutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AboutViewHolder holder, int position) {
        final VideoItem item = videoItemList.get(position);
        holder.videoTitle.setText(item.getVideo_title());
        Glide.with(holder.itemView).load(item.getVideo_img()).apply(holder.options).into(holder.imageCover);
        // The shown count is the default scan number plus the real one, formatted by
        // CommonUtils.getPointNumber and followed by the suffix meaning "plays".
        String scan = CommonUtils.getPointNumber(item.getDefault_scan_num() + item.getScan_num()) + "次播放";
        holder.videoScanNum.setText(scan);
        // A null or empty duration falls back to a zero time, so a recycled row never keeps the
        // previous item's duration.
        if (!TextUtils.isEmpty(item.getVideo_time())) {
            holder.videoTime.setText(item.getVideo_time());
        } else {
            holder.videoTime.setText("00:00:00");
        }
        // The click reports the position captured at bind time, and nothing happens while no
        // listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    public void addList(List<VideoItem> aboutList) {
        // Clearing before adding makes each call a full replacement, not an append.
        videoItemList.clear();
        videoItemList.addAll(aboutList);
        notifyDataSetChanged();
    }

    class AboutViewHolder extends RecyclerView.ViewHolder {
        private TextView videoTitle;
        private ImageView imageCover;
        private ImageView image_play;
        private TextView videoScanNum;
        private TextView videoTime;
        private RequestOptions options;

        public AboutViewHolder(View itemView) {
            super(itemView);
            videoTitle = itemView.findViewById(R.id.video_title);
            imageCover = itemView.findViewById(R.id.image_cover);
            image_play = itemView.findViewById(R.id.image_play);
            videoScanNum = itemView.findViewById(R.id.video_scan_num);
            videoTime = itemView.findViewById(R.id.video_time);
            // One radius of 18, applied to all four corners, is shared by every cover this holder
            // loads.
            RoundedCornersTransform2 transform = new RoundedCornersTransform2(itemView.getContext(), 18, RoundedCornersTransform2.CornerType.ALL);
            options = new RequestOptions().transform(transform);
            // The play icon does not depend on the item, so it is set once per holder instead of
            // on every bind.
            image_play.setImageResource(HostDrawable.getPlayIcon());
        }
    }

}
