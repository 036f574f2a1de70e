/*
 * Renders one video's configurable action column: each text config entry becomes a row whose look
 * depends on its type. Taps start like, collect or share actions, or report a comment tap back to
 * the owner. The owner makes one instance per bound video with the item and theme color, sets the
 * comment listener and attaches it. The list and item then stay fixed for this adapter, and every
 * click handler ignores taps until setItemClick has been called.
 */
package com.pelbelio.news.mobile.live_xm.dkplayer;

import android.graphics.Color;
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

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import java.util.List;

/**
 * describe : 抖音，菜单适配器
 */

public class TikTokMenuAdapter extends RecyclerView.Adapter<TikTokMenuAdapter.MenuViewHolder> {
    /**
     * Entries shown in order, one row each; this adapter only reads the list.
     */
    private List<AppConfig.Config.VideoConfig.TextConfig> textConfigs;
    /**
     * The single video that all rows describe and that click requests are sent for.
     */
    private VideoItem item;
    private int themeColor;
    /**
     * Null until setItemClick is called; while it is null, both the check box and row tap handlers
     * do nothing.
     */
    private OnCommentListener itemClick;

    public interface OnCommentListener {
        void commItemClick();
    }

    public void setItemClick(OnCommentListener itemClick) {
        this.itemClick = itemClick;
    }

    public TikTokMenuAdapter(List<AppConfig.Config.VideoConfig.TextConfig> textConfigs, VideoItem item, int color) {
        this.textConfigs = textConfigs;
        this.item = item;
        themeColor = color;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biz_live_xm_tiktok_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // holder.config is updated on each bind because the click handlers are created once in the
        // holder and must read the entry the row shows now.
        AppConfig.Config.VideoConfig.TextConfig textConfig = textConfigs.get(position);
        holder.config = textConfig;
        // Like rows use the tinted like check box and the front like count, and follow the same
        // non-zero like id rule as the main row.
        if (TextUtils.equals(textConfig.type, "like")) {//点赞
            // 点赞
            Drawable likeDrawable;
            if (item.getLike_id() != 0) {
                likeDrawable = holder.checkbox.getResources().getDrawable(R.mipmap.live_xm_audio_like);
                likeDrawable.setColorFilter(themeColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            } else {
                likeDrawable = holder.checkbox.getResources().getDrawable(R.mipmap.video_dy_like_default);
                likeDrawable.setColorFilter(Color.parseColor("#FFFFFF"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
            holder.checkbox.setBackground(likeDrawable);
            // 点赞数量
            int talking = item.thumbsUpNumFront;
            holder.textNum.setText("" + talking);
            // 显示隐藏view
            holder.imageMenu.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(textConfig.type, "share")) {//分享
            // Share rows show the share icon and the forward count.
            holder.imageMenu.setImageResource(R.mipmap.video_dy_share);
            holder.textNum.setText(String.valueOf(item.forwardNumFront));
            // 显示隐藏view
            holder.imageMenu.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
        } else if (TextUtils.equals(textConfig.type, "collect")) {//收藏
            // The count hidden here is overridden by the showText check below, e.g. a collect
            // entry with showText true ends with its count view visible.
            holder.textNum.setVisibility(View.GONE);
            // 收藏
            Drawable collectDrawable;
            if (item.getStar_id() != 0) {
                collectDrawable = holder.checkbox.getResources().getDrawable(R.mipmap.image_video_collect_checked);
                collectDrawable.setColorFilter(themeColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            } else {
                collectDrawable = holder.checkbox.getResources().getDrawable(R.mipmap.image_biz_live_xm_collect_normal);
                collectDrawable.setColorFilter(Color.parseColor("#FFFFFF"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
            holder.checkbox.setBackground(collectDrawable);
            // 显示隐藏view
            holder.imageMenu.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {//评论
            // Any type other than like, share or collect, unknown ones included, is shown as a
            // comment row with the comment count.
            holder.imageMenu.setImageResource(R.mipmap.video_dy_comment);
            holder.textNum.setText("" + item.getComment_num());
            // 显示隐藏view
            holder.imageMenu.setVisibility(View.VISIBLE);
            holder.checkbox.setVisibility(View.GONE);
        }
        // Applied last, after every type branch, so showText alone decides whether the count
        // shows.
        if(textConfig.showText){
            holder.textNum.setVisibility(View.VISIBLE);
        }else {
            holder.textNum.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return textConfigs.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageMenu;//分享、评论显示图标
        private TextView textNum;
        private CheckBox checkbox;//点赞、收藏

        private AppConfig.Config.VideoConfig.TextConfig config;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            imageMenu = itemView.findViewById(R.id.image_menu);
            textNum = itemView.findViewById(R.id.text_num);
            checkbox = itemView.findViewById(R.id.checkbox);

            // The check box is visible only on like and collect rows. Like sends a praise request
            // with whether to add (no like id yet); any other type sends a star request with
            // whether the item is starred (star id 1).
            checkbox.setOnClickListener(v -> {
                if (null != itemClick) {
                    if (TextUtils.equals(config.type, "like")) {//点赞
                        // 视频点赞
                        VideoPlayRequest mRequest = new VideoPlayRequest(itemView.getContext(), item);
                        mRequest.videoPraiseRequest(item.getLike_id() == 0, checkbox, textNum, "短视频");
                    } else {//收藏
                        // 收藏
                        VideoPlayRequest mRequest = new VideoPlayRequest(v.getContext(), item);
                        mRequest.starVideo(item.getStar_id() == 1, checkbox, item, "短视频");
                    }
                }
            });

            // Row tap: share entries open the share flow. Every other type reports a comment tap,
            // including like and collect rows tapped outside their check box.
            itemView.setOnClickListener(v -> {
                if (null != itemClick) {
                    if (TextUtils.equals(config.type, "share")) {//分享
                        VideoUtils.hookShare(itemView.getContext(), item, "视频");
                    } else {//评论
                        itemClick.commItemClick();
                    }
                }
            });
        }
    }
}
