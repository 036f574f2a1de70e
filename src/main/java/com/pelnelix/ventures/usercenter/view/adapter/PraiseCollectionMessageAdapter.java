/*
 * Lists like and collection messages, one row per PraiseCollectionMessageBean. Each row shows the
 * sender's name, a formatted time, the title and a rounded avatar. Tapping a row opens that
 * sender's personal home page.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.server.bean.PraiseCollectionMessageBean;
import com.pelnelix.ventures.usercenter.utils.DateUtil;
import com.pelnelix.ventures.usercenter.view.PersonalHomePageActivity;
import com.pelnelix.ventures.widget.textview.TMTextView;

import java.util.List;

public class PraiseCollectionMessageAdapter extends RecyclerView.Adapter<PraiseCollectionMessageAdapter.PCViewHolder> {
    private final Context context;
    /**
     * Read by position and never copied; a null list shows as empty because getItemCount checks
     * for it.
     */
    private final List<PraiseCollectionMessageBean> messageBeans;

    public PraiseCollectionMessageAdapter(Context context, List<PraiseCollectionMessageBean> messageBeans) {
        this.context = context;
        this.messageBeans = messageBeans;
    }

    @NonNull
    @Override
    public PCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message_praise_collection, parent, false);
        return new PCViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PCViewHolder holder, int position) {
        PraiseCollectionMessageBean praiseCollectionMessageBean = messageBeans.get(position);
        bind(holder, praiseCollectionMessageBean);
    }

    /**
     * Fills every view on each call because recycled holders still carry the previous row's text,
     * image and click listener.
     */
    public void bind(PCViewHolder holder, PraiseCollectionMessageBean praiseCollectionMessageBean) {
        holder.tvUserName.setText(praiseCollectionMessageBean.getUserName());
        // DateUtil.getTimeStr turns the raw create time into display text using the context.
        holder.tvCreateTime.setText(DateUtil.getTimeStr(context, praiseCollectionMessageBean.getCreateTime()));
        holder.tvTitle.setText(praiseCollectionMessageBean.getTitle());
        // Avatars get corners with a radius of 90dp, converted to pixels, which makes a square
        // avatar of up to 180dp look round. A failed load shows the default head icon.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_head_default)
                .transform(new RoundedCorners(TMDensity.dipToPx(context, 90)))
                .error(R.drawable.icon_head_default);

        GlideApp.with(context).load(praiseCollectionMessageBean.getHeadPic()).apply(options).into(holder.ivAvatar);
        // A new listener replaces the old one on each bind, so the memberId always comes from the
        // bean currently bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalHomePageActivity.class);
                Bundle bundle = new Bundle();
                // PersonalHomePageActivity gets the message creator's id under the "memberId" key.
                bundle.putInt("memberId", praiseCollectionMessageBean.getCreateUid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return messageBeans == null ? 0 : messageBeans.size();
    }


    public static class PCViewHolder extends RecyclerView.ViewHolder {

        private final TMTextView tvUserName;
        private final TMTextView tvCreateTime;
        private final TMTextView tvTitle;
        private final ImageView ivAvatar;

        public PCViewHolder(@NonNull View itemView) {

            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }

    }
}
