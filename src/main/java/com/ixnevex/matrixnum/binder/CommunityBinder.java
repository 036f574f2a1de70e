/*
 * Turns a MicInfos post into a RecyclerView row for the MultiType adapter. onCreateViewHolder
 * inflates matrix_item_community, and Holder looks up its three views once. onBindViewHolder then
 * runs every time a row is shown. Each bind creates a fresh CommunityUtils from the current post
 * and the row's context, and both the picture tap and the heart tap use it.
 */
package com.ixnevex.matrixnum.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.utils.CommunityUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A community post row: its text, its first picture (a tap shows all of them full screen) and a
 * heart that likes the post or takes the like back.
 */
public class CommunityBinder extends ItemViewBinder<MicInfos, CommunityBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.matrix_item_community, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull MicInfos item) {
        holder.content.setText(item.content);
        CommunityUtils utils = new CommunityUtils(item, holder.itemView.getContext());
        // TextUtils.isEmpty covers both null and "". Visibility is set in both branches because a
        // reused holder may still carry the previous post's state.
        if (TextUtils.isEmpty(item.img)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // Only the first URL is loaded: for "a.jpg,b.jpg" the row shows a.jpg.
            GlideUtils.nornalImage(holder.itemView.getContext(), item.img.split(",")[0], holder.image);
            holder.image.setOnClickListener(v -> utils.showImageBigView(holder.image, null, 0));
        }
        // The heart image comes from isLike at bind time: 1 shows the liked heart, and any other
        // value shows the plain one.
        holder.vote.setImageResource(item.isLike == 1 ? R.mipmap.ic_matrix_iv_heart_like : R.mipmap.matrix_media_iv_heart);
        holder.vote.setOnClickListener(v -> utils.micPraise(holder.vote, new CommunityUtils.MicPraiseCallBack() {
            @Override
            public void onLike(String head_pic) {
            }

            @Override
            public void onDisLike(String head_pic) {
            }
        }));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final ImageView image;
        final ImageView vote;

        Holder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
            image = itemView.findViewById(R.id.image);
            vote = itemView.findViewById(R.id.iv_vote);
        }
    }
}
