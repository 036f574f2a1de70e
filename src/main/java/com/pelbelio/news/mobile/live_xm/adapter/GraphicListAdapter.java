/*
 * Lists graphic live sessions, each showing a cover from its first attachment, a title and a time
 * range. onBindViewHolder formats the start and end times and stores the item in the holder. The
 * holder's row, add and edit listeners read that item. A row click opens VideoNewPlayActivity by
 * id when there is no H5 URL, and otherwise goes through LiveUtils.startLive. Add opens
 * CreateGraphicLiveActivity with the id, and edit opens LiveImgEditActivity with the id and title.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.live_xm.CreateGraphicLiveActivity;
import com.pelbelio.news.mobile.live_xm.LiveImgEditActivity;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.VideoNewPlayActivity;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.LiveUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GraphicListAdapter extends RecyclerView.Adapter<GraphicListAdapter.GraphicListViewHolder> {
    /**
     * The caller's list is kept as given, not copied.
     */
    private List<LiveDetailsRes> mList;
    /**
     * Parses the server's "yyyy-MM-dd HH:mm:ss" start and end strings.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Display form; its HH:mm part always sits at characters 11 to 15.
     */
    private SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    public GraphicListAdapter(List<LiveDetailsRes> mList) {
        this.mList = mList;
    }

    @Override
    public GraphicListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videoa01_pic_history_item_layout, parent, false);
        return new GraphicListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GraphicListViewHolder holder, int position) {
        LiveDetailsRes mItem = mList.get(position);
        holder.mItem = mItem;
        // Stays null if either time fails to parse, and TextView shows null as empty text.
        String startTime = null;
        try {
            // Only the clock part of the end is kept. An end of 11:30:00 formats to "yyyy.MM.dd
            // 11:30", and substring(11, 16) leaves "11:30", so the text is the full start time,
            // then " - 11:30".
            startTime = toDateFormat.format(dateFormat.parse(mItem.startTime)) + " - " +
                    toDateFormat.format(dateFormat.parse(mItem.endTime)).substring(11, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.timeTv.setText(startTime);
        // The cover below is loaded from the URL of the first attachment, cast to
        // Live.AttchmentsBean.
        holder.titleTv.setText(mItem.getTitle());
        //图片
        Glide.with(holder.coverImg).load(((Live.AttchmentsBean) mItem.getAttchments().get(0)).getUrl())
                .into(holder.coverImg);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Being static, the holder cannot reach adapter fields, so each listener works from mItem set
     * during bind.
     */
    static class GraphicListViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImg;
        private TextView titleTv;
        private TextView timeTv;
        private LiveDetailsRes mItem;
        GraphicListViewHolder(View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.cover_img);
            titleTv = itemView.findViewById(R.id.title_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            // The edit and add views stay local because only their click listeners use them.
            TextView tvEdit = itemView.findViewById(R.id.tv_edit);
            TextView tvAdd = itemView.findViewById(R.id.tv_add);
            itemView.setOnClickListener(v -> {
                Context context = v.getContext();
                // A null or empty H5 URL opens the native player with PARAM_LIVE_ID. Otherwise the
                // whole item goes to LiveUtils.startLive.
                if (TextUtils.isEmpty(mItem.h5LiveUrl)) {
                    Intent intent = new Intent(context, VideoNewPlayActivity.class);
                    intent.putExtra("PARAM_LIVE_ID", mItem.getId());
                    context.startActivity(intent);
                } else {
                    LiveUtils.startLive(context, mItem);
                }
            });

            tvAdd.setOnClickListener(v -> {
                // Adds content to this live session, passed by id under the key live_id.
                Intent intent = new Intent(itemView.getContext(), CreateGraphicLiveActivity.class);
                intent.putExtra("live_id", mItem.getId());
                itemView.getContext().startActivity(intent);
            });

            tvEdit.setOnClickListener(v -> {
                // The edit screen gets both the id and the current title.
                Intent intent = new Intent(itemView.getContext(), LiveImgEditActivity.class);
                intent.putExtra("live_id", mItem.getId());
                intent.putExtra("live_title", mItem.getTitle());
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
