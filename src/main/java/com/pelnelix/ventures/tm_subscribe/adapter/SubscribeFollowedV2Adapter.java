/*
 * Binds a list of subscriptions to avatar-and-name rows in a RecyclerView. Each bind picks one of
 * two cases by id: the two placeholder ids get the default avatar, while every other id gets its
 * logo loaded and opens its own home page. The list is held by reference, so a caller that changes
 * it must notify the adapter.
 */
package com.pelnelix.ventures.tm_subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.view.AllSubscribeActivity;

import java.util.List;

/**
 * The strip of followed subscriptions: avatar and name, a tap opens its home page. The entries
 * -1 (first, "全部") and -99 (last, "更多") open all subscriptions.
 */
public class SubscribeFollowedV2Adapter extends RecyclerView.Adapter<SubscribeFollowedV2Adapter.Holder> {

    private final Context context;
    private final List<SubscribeChildBean> list;

    public SubscribeFollowedV2Adapter(Context context, List<SubscribeChildBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_followed_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SubscribeChildBean bean = list.get(position);
        // Both placeholder ids share this path. Only -1 takes its name from a string resource; -99
        // shows the bean's own name.
        boolean all = bean.getSubscribeId() == -1 || bean.getSubscribeId() == -99;
        holder.name.setText(bean.getSubscribeId() == -1 ? context.getString(R.string.tm_news_subscribe_all) : bean.getName());
        if (all) {
            holder.avatar.setImageResource(R.drawable.head_default);
        } else {
            GlideLoadUtil.load(context, ConfigUtil.getInstance().formatThumbnailUrl(bean.getHeadLogo(), 99), holder.avatar, true);
        }
        // A new listener is set on every bind and captures this row's bean and case, so a recycled
        // row never opens the previous item.
        holder.itemView.setOnClickListener(v -> {
            if (all) {
                // No new-task flag is added, so context is expected to be an activity.
                context.startActivity(new Intent(context, AllSubscribeActivity.class));
            } else {
                ActivityUtil.getInstance().goToSubscribeHomePage(context, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two views once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_subscribe_avatar);
            name = itemView.findViewById(R.id.tv_subscribe_name);
        }
    }
}
