/*
 * Shows the feedback's pictures plus one add cell from a list shared with the caller, and edits
 * that list directly when a picture is deleted. Tapping the add cell asks the listener for more
 * pictures. The adapter itself only ever puts an add cell back; it never removes one.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.server.bean.FeedbackPictureBean;

import java.util.List;

/**
 * The feedback's pictures in a row; the bean without a path is the "add" cell, a tap on it asks
 * the listener for more pictures, a tap on a picture's delete mark removes it.
 */
public class FeedBackPictureAdapter extends RecyclerView.Adapter<FeedBackPictureAdapter.PictureViewHolder> {

    public interface OnAddPictureListener {
        void addPicture();
    }

    /**
     * This is the caller's list itself, not a copy, so removals and a re-added add cell are
     * visible to the caller.
     */
    private final List<FeedbackPictureBean> data;
    private OnAddPictureListener addPictureListener;

    public FeedBackPictureAdapter(List<FeedbackPictureBean> data) {
        this.data = data;
    }

    public void setAddPictureListener(OnAddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uc_feedback_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        FeedbackPictureBean bean = data.get(position);
        if (bean.isAddCell()) {
            holder.picture.setImageResource(R.drawable.uc_add_picture);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (addPictureListener != null) {
                    addPictureListener.addPicture();
                }
            });
        } else {
            Glide.with(holder.picture).load(bean.getLocalPath()).into(holder.picture);
            holder.delete.setVisibility(View.VISIBLE);
            // The click listener must be cleared because holders are recycled. A holder that once
            // showed the add cell would otherwise keep asking for more pictures.
            holder.itemView.setOnClickListener(null);
            holder.delete.setOnClickListener(v -> {
                // The position is read at click time, since earlier removals shift rows after they
                // were bound. A holder without a current position is ignored.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                data.remove(at);
                boolean hasAdd = false;
                for (FeedbackPictureBean b : data) {
                    hasAdd |= b.isAddCell();
                }
                // If the removal left no add cell, one is appended at the end. For example,
                // deleting p2 from [p1, p2, p3] gives [p1, p3, add], and deleting p1 from [p1,
                // add] gives [add].
                if (!hasAdd) {
                    data.add(new FeedbackPictureBean());
                }
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView delete;

        PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_feedback_picture);
            delete = itemView.findViewById(R.id.iv_feedback_picture_delete);
        }
    }
}
