/*
 * Binds a NewsTitle to a theme-style header row. It has the same title text, title icon,
 * background color and "more" handling as NewsTitleBinder, plus a second optional image at the
 * left loaded from headIcon. The holder keeps the bound item, and the "more" click listener set in
 * its constructor reads it to choose between a reflective call, an activity opened by class name,
 * or one of two in-app "more" screens.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsListMoreActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsServiceMoreActivity;

import java.lang.reflect.Method;

import me.drakeet.multitype.ItemViewBinder;

/** 标题左侧可显示一个小图标 {@link NewsTitle#headIcon} */
public class ThemeTitleBinder extends ItemViewBinder<NewsTitle, ThemeTitleBinder.ThemeTitleViewHolder> {

    @NonNull
    @Override
    protected ThemeTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ThemeTitleViewHolder(inflater.inflate(R.layout.item_theme_title_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ThemeTitleViewHolder holder, @NonNull NewsTitle item) {
        holder.item = item;
        holder.tvTitle.setText(item.titleName);

        // A non-empty title_icon shows the Glide-loaded icon with white text; otherwise the icon
        // is removed with GONE and the text uses dark gray #424242.
        if(!TextUtils.isEmpty(item.title_icon)) {
            Glide.with(holder.ivTitleIcon.getContext())
                    .load(item.title_icon)
                    .into(holder.ivTitleIcon);
            holder.ivTitleIcon.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(Color.WHITE);
        } else {
            holder.ivTitleIcon.setVisibility(View.GONE);
            holder.tvTitle.setTextColor(Color.parseColor("#424242"));
        }

        // Empty or "#" uses the gray resource directly. Other values go through Color.parseColor,
        // and one it rejects, for example "#12", is caught and also gets gray.
        if(!TextUtils.isEmpty(item.backColor) && !"#".equals(item.backColor) ) {
            try {
                holder.linearTitle.setBackgroundColor(Color.parseColor(item.backColor));
            } catch (IllegalArgumentException e) {
                holder.linearTitle.setBackgroundColor(holder.itemView.getResources().getColor(R.color.qing_news_item_gray));
            }
        } else {
            holder.linearTitle.setBackgroundColor(holder.itemView.getResources().getColor(R.color.qing_news_item_gray));
        }

        // INVISIBLE keeps the link's space in the row; any isMore other than 0 shows it.
        if(item.isMore == 0) {
            holder.tvMore.setVisibility(View.INVISIBLE);
        } else {
            holder.tvMore.setVisibility(View.VISIBLE);
        }

        // headIcon drives the separate imageIcon view independently of title_icon, so both images
        // can show at once.
        if(!TextUtils.isEmpty(item.headIcon)) {
            Glide.with(holder.itemView).load(item.headIcon).into(holder.imageIcon);
            holder.imageIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imageIcon.setVisibility(View.GONE);
        }
    }

    class ThemeTitleViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearTitle;
        private ImageView imageIcon, ivTitleIcon;
        private TextView tvTitle;
        private TextView tvMore;
        /**
         * Updated on each bind; the click listener reads it when tapped, so it follows the row's
         * current header.
         */
        private NewsTitle item;

        public ThemeTitleViewHolder(@NonNull View itemView) {
            super(itemView);

            linearTitle = itemView.findViewById(R.id.linear_title);
            imageIcon = itemView.findViewById(R.id.image_icon);
            ivTitleIcon = itemView.findViewById(R.id.ivTitleIcon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);

            tvMore.setOnClickListener(v -> {
                Context context = v.getContext();
                // The same three-way routing as the section header applies. One named style calls
                // a method by reflection with the context and 0, another named style opens an
                // activity by class name, and everything else opens a "more" screen.
                if ("recommend_matrix".equals(item.style)) {
                    try {
                        Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                        Method startAttentManager = aClass.getMethod("startAttentManager", Context.class, int.class);
                        startAttentManager.invoke(startAttentManager, itemView.getContext(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(itemView.getContext(), "跳转失败");
                    }
                } else if("fccommunityTopic".equals(item.style)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.ixnevex.community.ui.activity.AllTopicActivity");
                    context.startActivity(intent);
                } else {
                    // moreAndroidUrl decides the target. When it is set, the service screen opens
                    // with the URL and with moreAndroidParam as plate_id. When it is empty or
                    // null, the list screen gets plateId, the style, and the jxWH and jxRow
                    // values.
                    if(!TextUtils.isEmpty(item.moreAndroidUrl)) {
                        Intent intent = new Intent(context, TMNewsServiceMoreActivity.class);
                        intent.putExtra("title", item.titleName);
                        intent.putExtra("url", item.moreAndroidUrl);
                        intent.putExtra("plate_id", item.moreAndroidParam);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TMNewsListMoreActivity.class);
                        intent.putExtra("title", item.titleName);
                        intent.putExtra("plate_id", item.plateId);
                        intent.putExtra("plate_style", item.style);
                        intent.putExtra("jx_banner_wh", item.jxWH);
                        intent.putExtra("jx_banner_row", item.jxRow);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
