/*
 * Shows video episodes as numbered title cells, adding a trailing "load more" cell while fewer
 * items are held than the known total. addList sets both the items and that total. getItemCount
 * and onBindViewHolder use them to decide whether the extra cell exists. Clicks report the adapter
 * position to an AlbumItemListener, and a position equal to the item count means the extra cell.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbunVideoAdapter extends RecyclerView.Adapter<AlbunVideoAdapter.VideoAlbunViewHolder> {

    private List<VideoItem> videoItems = new ArrayList<>();
    public AlbumItemListener albumItemListener;
    /**
     * Stays 0 until addList sets it, so no extra cell appears before then.
     */
    private int totalNums =0;

    @NonNull
    @Override
    public VideoAlbunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoAlbunViewHolder videoAlbunViewHolder = new VideoAlbunViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_biz_live_xm_albun_video_layout, parent, false));
        return videoAlbunViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull VideoAlbunViewHolder holder, int position) {
        // Only the extra trailing cell has a position equal to the list size.
        if (position == videoItems.size()) {
            holder.tv_video_title.setText("加载更多");
        } else {
            // Titles are numbered from one; position 2 with title "X" gives "3 . X".
            String videoTitle = (position + 1) + " . " + videoItems.get(position).getVideo_title();
            holder.tv_video_title.setText(videoTitle);
            // The playing item gets the highlighted background and all others the plain one,
            // resetting recycled cells.
            if(videoItems.get(position).isPlaying()){
                holder.linearVideoBg.setBackgroundResource(R.drawable.live_img_txt_change_bg_read);
            }else {
                holder.linearVideoBg.setBackgroundResource(R.drawable.live_img_txt_change_bg);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and a total of 25 this returns 11, counting the extra cell. With 25 items
        // and a total of 25 it returns 25. An empty list returns 0 whatever the total.
        if(!videoItems.isEmpty()){
            return videoItems.size()<totalNums?videoItems.size()+1:videoItems.size();
        }
        return 0;
    }

    class VideoAlbunViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_video_title;
        private LinearLayout linearVideoBg;

        public VideoAlbunViewHolder(View itemView) {
            super(itemView);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            linearVideoBg = itemView.findViewById(R.id.linear_video_bg);
            ViewGroup.LayoutParams layoutParams = tv_video_title.getLayoutParams();
            // Sizes three cells per row: (window width − 30 dp) / 3. For example, a 1080 px window
            // with 30 dp converting to 90 px gives 330 px.
            layoutParams.width = (CommonUtils.getWindowWidth(itemView.getContext()) - CommonUtils.dip2px(itemView.getContext(), 30.0F)) / 3;
            tv_video_title.setLayoutParams(layoutParams);
            // Whether the click hit the "load more" cell is left to the listener to decide from
            // the position.
            itemView.setOnClickListener(v -> {
                if (albumItemListener != null) {
                    albumItemListener.onItemListener(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The total must come with the list, because getItemCount compares the list size against it to
     * add the extra cell.
     */
    public void addList(List<VideoItem> videoItemList,int total) {
        videoItems.clear();
        videoItems.addAll(videoItemList);
        totalNums = total;
        notifyDataSetChanged();
    }

    public void setAlbumItemListener(AlbumItemListener albumItemListener) {
        this.albumItemListener = albumItemListener;
    }

    public interface AlbumItemListener {
        void onItemListener(int position);
    }
}
