/*
 * Shows GroupResp tags as chips in a RecyclerView. Each bind writes the tag's name and uses its
 * isChecked flag as the view's selected state. A tap on a chip is passed, by adapter position, to
 * the OnItemClickListener set on the adapter. The list is held by reference, so a caller that
 * flips isChecked or edits the list must notify the adapter itself.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.config.callBack.OnItemClickListener;

import java.util.List;

/**
 * Tag chips. Shows the given list itself (callers change it and notify); a chosen tag is shown
 * highlighted. Taps are reported by position.
 */
public class TagItemAdapter extends RecyclerView.Adapter<TagItemAdapter.TagViewHolder> {

    private final List<GroupResp> tags;
    private OnItemClickListener onItemClickListener;

    public TagItemAdapter(List<GroupResp> tags) {
        this.tags = tags;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.matrix_item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        GroupResp tag = tags.get(position);
        holder.name.setText(tag.name);
        // The selected state is written on every bind, both ways, so a recycled chip doesn't keep
        // another tag's highlight.
        holder.name.setSelected(tag.isChecked);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_tag);
            itemView.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set after holders already exist.
                // A tap that lands while the position is NO_POSITION, during removal or relayout,
                // is dropped.
                if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemListener(getAdapterPosition());
                }
            });
        }
    }
}
