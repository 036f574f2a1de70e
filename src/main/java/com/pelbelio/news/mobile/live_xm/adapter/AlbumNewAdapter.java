/*
 * Shows album episodes as numbered cells and marks the one that is playing. Whether an item is
 * playing comes from VideoItem.isPlaying, and addList replaces the list and redraws. Each holder
 * reports clicks through an AlbunVideoAdapter.AlbumItemListener, using the adapter position at
 * click time. getVideoItems returns the backing list itself, so changes made through it show up at
 * the next bind.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumNewAdapter extends RecyclerView.Adapter<AlbumNewAdapter.AlbumNewViewHolder> {
    private List<VideoItem> videoItems = new ArrayList<>();
    public AlbunVideoAdapter.AlbumItemListener albumItemListener;

    @NonNull
    @Override
    public AlbumNewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AlbumNewViewHolder albumNewViewHolder = new AlbumNewViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_biz_live_xm_album_new, parent, false));
        return albumNewViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull AlbumNewViewHolder holder, int position) {
        VideoItem item = videoItems.get(position);
        // All three views are set in both branches because holders are recycled. The playing row
        // shows the overlay and icon instead of a number. Other rows show a one-based index, so
        // position 0 shows "1".
        if(videoItems.get(position).isPlaying()){
            holder.viewSelect.setVisibility(View.VISIBLE);
            holder.imvPlaying.setVisibility(View.VISIBLE);
            holder.tvIndex.setVisibility(View.GONE);
        }else {
            holder.viewSelect.setVisibility(View.GONE);
            holder.imvPlaying.setVisibility(View.GONE);
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(""+(position+1));
        }
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }

    public void addList(List<VideoItem> videoItemList) {
        // Clearing first makes this a full replacement of the shown episodes.
        videoItems.clear();
        videoItems.addAll(videoItemList);
        notifyDataSetChanged();
    }

    class AlbumNewViewHolder extends RecyclerView.ViewHolder {
        private TextView tvIndex;
        private ImageView imvPlaying,imvVip;
        private View viewSelect;

        public AlbumNewViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            viewSelect = itemView.findViewById(R.id.view_select);
            imvPlaying = itemView.findViewById(R.id.imv_playing);
            // getAdapterPosition is read when the click happens, not at creation, so the reported
            // index follows the item's current place in the adapter.
            itemView.setOnClickListener(v->{
                if (albumItemListener != null) {
                    albumItemListener.onItemListener(getAdapterPosition());
                }
            });

        }
    }

    /**
     * The listener type is the one nested in AlbunVideoAdapter, so both episode adapters can
     * report to the same listener.
     */
    public void setAlbumItemListener(AlbunVideoAdapter.AlbumItemListener albumItemListener) {
        this.albumItemListener = albumItemListener;
    }
    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<VideoItem> getVideoItems() {
        return videoItems;
    }

    public interface AlbumItemListener {
        void onItemListener(int position);
    }

}
