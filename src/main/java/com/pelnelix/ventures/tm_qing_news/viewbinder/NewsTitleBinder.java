/*
 * Binds a NewsTitle section header: title text, an optional remote title icon loaded with Glide, a
 * background color taken from the item, and a "more" link shown only when isMore is nonzero. The
 * holder stores the bound item, so the "more" click listener, registered once in the constructor,
 * routes by the current item's style. One style calls a method found by reflection, another opens
 * an activity by class name, and the rest open one of two in-app "more" screens depending on
 * whether moreAndroidUrl is set.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsListMoreActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsServiceMoreActivity;

import java.lang.reflect.Method;

import me.drakeet.multitype.ItemViewBinder;

public class NewsTitleBinder extends ItemViewBinder<NewsTitle, NewsTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_title_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsTitle item) {
        holder.item = item;
        holder.title.setText(item.titleName);

        // With a title icon, the theme-colored prefix bar is hidden and the text turns white;
        // without one, the prefix bar shows and the text is dark gray.
        if(!TextUtils.isEmpty(item.title_icon)) {
            Glide.with(holder.ivTitleIcon.getContext())
                    .load(item.title_icon)
                    .into(holder.ivTitleIcon);
            holder.groupPrefix.setVisibility(View.GONE);
            holder.ivTitleIcon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.WHITE);
        } else {
            holder.groupPrefix.setVisibility(View.VISIBLE);
            holder.ivTitleIcon.setVisibility(View.GONE);
            holder.title.setTextColor(Color.parseColor("#424242"));
        }

        // Empty or a lone "#" falls back to the gray resource. Any other value is parsed, and one
        // that Color.parseColor rejects, such as "#12", throws IllegalArgumentException, which is
        // caught and also falls back to gray.
        if(!TextUtils.isEmpty(item.backColor) && !"#".equals(item.backColor) ) {
            try {
                holder.layoutBack.setBackgroundColor(Color.parseColor(item.backColor));
            } catch (IllegalArgumentException e) {
                holder.layoutBack.setBackgroundColor(holder.itemView.getResources().getColor(R.color.qing_news_item_gray));
            }
        } else {
            holder.layoutBack.setBackgroundColor(holder.itemView.getResources().getColor(R.color.qing_news_item_gray));
        }

        // INVISIBLE rather than GONE keeps the space of the link and arrow, so the layout does not
        // shift; any nonzero isMore shows them.
        if(item.isMore == 0) {
            holder.news_group_more.setVisibility(View.INVISIBLE);
            holder.image_right.setVisibility(View.INVISIBLE);
        } else {
            holder.news_group_more.setVisibility(View.VISIBLE);
            holder.image_right.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ConstraintLayout layoutBack;
        private View groupPrefix;
        private TextView news_group_more;
        private ImageView image_right,ivTitleIcon;
        /**
         * Set on every bind and read by the click listener, so a click acts on the header
         * currently shown in this row.
         */
        private NewsTitle item;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_group_text);
            layoutBack = itemView.findViewById(R.id.layout_back);
            groupPrefix = itemView.findViewById(R.id.group_prefix);
            news_group_more = itemView.findViewById(R.id.news_group_more);
            image_right = itemView.findViewById(R.id.image_right);
            ivTitleIcon = itemView.findViewById(R.id.ivTitleIcon);

            // The theme color is read once per holder at creation, not on each bind.
            groupPrefix.setBackgroundColor(ServerConfig.getThemeColor(itemView.getContext()));

            news_group_more.setOnClickListener(v -> {
                Context context = v.getContext();
                // The target method takes a Context and an int, and 0 is passed as the int. Any
                // failure to find or invoke it, including the class being absent, is caught and
                // reported with a toast.
                if ("recommend_matrix".equals(item.style)) {
                    try {
                        Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                        Method startAttentManager = aClass.getMethod("startAttentManager", Context.class, int.class);
                        startAttentManager.invoke(startAttentManager, itemView.getContext(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(itemView.getContext(), itemView.getContext().getResources().getString(R.string.tm_qing_news_turn_fail));
                    }
                } else if("fccommunityTopic".equals(item.style)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.ixnevex.community.ui.activity.AllTopicActivity");
                    context.startActivity(intent);
                } else {
                    // A non-empty moreAndroidUrl opens the service screen with that URL and with
                    // moreAndroidParam as plate_id. Otherwise the list screen gets the plate id,
                    // the style, and the jxWH and jxRow values under the jx_banner_wh and
                    // jx_banner_row keys.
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
