/*
 * Binds a list of menu entries into cells, each showing the entry's title and an icon chosen from
 * its type value. Taps are reported by position to an optional listener. The list is kept by
 * reference from the constructor and never changed here, so the caller owns it and must notify the
 * adapter after changing it.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MenuResp;
import com.ixnevex.matrixnum.config.callBack.OnItemClickListener;

import java.util.List;

public class NmPopopWindowAdapter extends RecyclerView.Adapter<NmPopopWindowAdapter.NmViewHolder> {
    /**
     * Must not be null, since getItemCount calls size() on it directly.
     */
    private List<MenuResp.MenuData> menuDataList;

    /**
     * Optional and may be set at any time. While it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NmPopopWindowAdapter(List<MenuResp.MenuData> menuDataList) {
        this.menuDataList = menuDataList;
    }

    @NonNull
    @Override
    public NmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_nm_popupwindow, parent, false);
        return new NmViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull NmViewHolder holder, int position) {
        holder.tvTitle.setText(menuDataList.get(position).title);
        // Icon depends on the menu entry's content type
        if (menuDataList.get(position).type == 1) {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_article_nm);
        } else if (menuDataList.get(position).type == 4) {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_video_nm);
        } else if (menuDataList.get(position).type == 10) {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_camera);
        } else if (menuDataList.get(position).type == 6) {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_live);
        } else if (menuDataList.get(position).type == 11) {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_qa);
        } else if (menuDataList.get(position).type == 2) {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_atlas_nm);
        } else if (menuDataList.get(position).type == 99) {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_manuscript_nm);
        } else {
            holder.imageIcon.setImageResource(R.mipmap.image_matrix_media_person_nm);
        }
    }

    @Override
    public int getItemCount() {
        return menuDataList.size();
    }

    class NmViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageIcon;
        private TextView tvTitle;

        public NmViewHolder(View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.image_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // getLayoutPosition is read at click time rather than captured at creation, because
            // the holder is reused for different positions. The reported index matches
            // menuDataList while the layout is current.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemListener(getLayoutPosition());
                }
            });
        }
    }
}
