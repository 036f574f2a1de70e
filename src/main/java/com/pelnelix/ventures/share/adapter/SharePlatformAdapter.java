/*
 * Binds a list of TMSharePlatformIcon to cells inflated from item_tm_share_platform, setting the
 * icon resource and label for each position. Clicks go to one optional listener as the cell's
 * current adapter position, which the caller maps back to its own list. A null list counts as
 * empty.
 */
package com.pelnelix.ventures.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.bean.TMSharePlatformIcon;

import java.util.List;

/**
 * Cells of the share dialog (icon over label); a tap reports the cell's position.
 */
public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformAdapter.ViewHolder> {

    private final Context context;
    private final List<TMSharePlatformIcon> data;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public SharePlatformAdapter(Context context, List<TMSharePlatformIcon> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params from the XML apply, while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tm_share_platform, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TMSharePlatformIcon icon = data.get(position);
        holder.ivIcon.setImageResource(icon.getIcon());
        holder.tvName.setText(icon.getText());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than bind time, and clicks are dropped
            // when it is NO_POSITION, as during a pending layout change.
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_share_platform_icon);
            tvName = itemView.findViewById(R.id.tv_share_platform_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
