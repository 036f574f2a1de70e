/*
 * Binds a live's comments into rows. Each holder looks up its four views once, so binding only
 * sets values. The adapter keeps the caller's list reference rather than a copy, so the owner must
 * change that list and then notify the adapter.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.LiveCommentRes;

import java.util.List;

/**
 * Rows of a live's comments: avatar, name, time and text.
 */
public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.Holder> {

    private final List<LiveCommentRes.Comment> list;
    /**
     * One shared request option: the avatar is cropped to a circle, and the default head shows
     * while loading and when loading fails.
     */
    private final RequestOptions options = new RequestOptions().circleCrop()
            .placeholder(R.mipmap.live_xm_default_head).error(R.mipmap.live_xm_default_head);

    public LiveCommentAdapter(List<LiveCommentRes.Comment> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_live_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveCommentRes.Comment comment = list.get(position);
        holder.name.setText(comment.member_nickname);
        holder.time.setText(comment.comment_time);
        holder.content.setText(comment.comment_content);
        // Passing the image view to Glide.with ties the load to that view. Loading into a reused
        // view replaces the earlier row's request.
        Glide.with(holder.head).load(comment.head_pic).apply(options).into(holder.head);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows rather than failing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView time;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.live_comment_head);
            name = itemView.findViewById(R.id.live_comment_name);
            time = itemView.findViewById(R.id.live_comment_time);
            content = itemView.findViewById(R.id.live_comment_content);
        }
    }
}
