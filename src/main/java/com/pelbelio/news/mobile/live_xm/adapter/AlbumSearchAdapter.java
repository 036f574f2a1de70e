/*
 * Lists audio albums from a search, each with a cover, a title, a creation time, a description and
 * a count label. The constructor keeps the caller's list itself, so the caller must notify the
 * adapter after changing it. onBindViewHolder stores the bound album in the holder. The click
 * listener, created once per holder, reads that album to open AudioPlayActivity with its theme_id
 * and then logs the click through GSEventManager.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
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
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioPlayActivity;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.AlbumRes;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class AlbumSearchAdapter extends RecyclerView.Adapter<AlbumSearchAdapter.AlbumSearchViewHolder> {
    /**
     * The constructor replaces this initial empty list with the list it is given.
     */
    private List<AlbumRes.AlbumListRes> albumListResList = new ArrayList<>();

    public AlbumSearchAdapter(List<AlbumRes.AlbumListRes> albumListResList) {
        this.albumListResList = albumListResList;
    }

    @Override
    public AlbumSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_xm_audio_list, viewGroup, false);
        return new AlbumSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumSearchAdapter.AlbumSearchViewHolder holder, int i) {
        final AlbumRes.AlbumListRes item = albumListResList.get(i);
        // The holder keeps the bound album because its single click listener must act on whichever
        // album the row shows now.
        holder.item = item;
        Glide.with(holder.itemView.getContext()).load(item.themeImg).apply(holder.options).into(holder.imageCover);
        holder.tvTitle.setText(item.themeName);
        holder.tvCreate.setText(item.create_time);
        // When the description is null or empty, the title is shown again in its place.
        holder.tvSynopsis.setText(!TextUtils.isEmpty(item.description) ? item.description : item.themeName);
        // The count label is built from information_count as text with type 3. The label is shown
        // only when non-empty and hidden otherwise, which also clears a recycled row.
        SpannableString spannableString = CommonUtils.getMediaListType(holder.itemView.getContext(), item.information_count + "", 3);
        if (!TextUtils.isEmpty(spannableString)) {
            holder.tvNums.setText(spannableString);
            holder.tvNums.setVisibility(View.VISIBLE);
        } else {
            holder.tvNums.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return albumListResList.size();
    }

    class AlbumSearchViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;
        private TextView tvTitle;
        private TextView tvSynopsis;
        private TextView tvNums;
        private TextView tvCreate;
        private AlbumRes.AlbumListRes item;
        private RequestOptions options;

        public AlbumSearchViewHolder(View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSynopsis = itemView.findViewById(R.id.tv_synopsis);
            tvNums = itemView.findViewById(R.id.tv_nums);
            tvCreate = itemView.findViewById(R.id.tv_create);
            // Covers get a corner radius of 6 through GlideRoundTransform, built once per holder.
            options = new RequestOptions().transform(new GlideRoundTransform(itemView.getContext(), 6));

            // The activity starts first, then the click event is logged with the same theme id and
            // name.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                Context mContext = itemView.getContext();
                intent.setClass(mContext, AudioPlayActivity.class);
                intent.putExtra("theme_id", item.themeId);
                mContext.startActivity(intent);
                GSEventManager.getInstance(mContext).itemClickEvent(item.themeId, item.themeName);
            });

        }
    }
}
