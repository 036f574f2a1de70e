/*
 * Binds follow or fan entries to rows showing a circular avatar and a nickname, and opens
 * PersonalHomePageActivity for the tapped member. The list reference is kept as given, so its
 * owner fills or changes it and then calls a notify method for the rows to follow.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.server.bean.FocusFansBean;
import com.pelnelix.ventures.usercenter.view.PersonalHomePageActivity;

import java.util.List;

/**
 * Rows of a follows (focusType 1) or fans list, alike: avatar and nickname; a tap opens that member's
 * personal home page. The list is the caller's, shown after it notifies.
 */
public class FocusFansAdapter extends RecyclerView.Adapter<FocusFansAdapter.FocusFansViewHolder> {

    private final Context context;
    private final List<FocusFansBean> beans;

    public FocusFansAdapter(Context context, List<FocusFansBean> beans, int focusType) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public FocusFansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FocusFansViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FocusFansViewHolder holder, int position) {
        FocusFansBean bean = beans.get(position);
        holder.tvName.setText(bean.getMemberNickname());
        // Images load with the adapter's context. A missing or failing head picture shows the
        // default head icon.
        GlideApp.with(context).load(bean.getHeadPic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.icon_head_default))
                .into(holder.ivAvatar);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalHomePageActivity.class);
            // memberId is the extra the home page reads to choose whose profile to show. The
            // follows and fans entries on that page are clickable only when this id is the
            // viewer's own.
            intent.putExtra("memberId", bean.getMemberId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its list exists.
        return beans == null ? 0 : beans.size();
    }

    static class FocusFansViewHolder extends RecyclerView.ViewHolder {

        final ImageView ivAvatar;
        final TextView tvName;

        FocusFansViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_user_name);
        }
    }
}
