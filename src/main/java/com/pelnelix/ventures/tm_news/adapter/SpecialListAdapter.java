/*
 * Renders the title rows inside a special-topic card. convert passes the listener down and calls
 * bindItem with the row's position and the total row count, which bindItem uses to give the first
 * and last rows wider outer margins than the rows between them. The new UI path hides the divider,
 * recolours the bullet and title, and replaces those margins with tighter ones. Tapping a row
 * reports operation code 1 with its article.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemSpecialListBinding;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

/**
 * 特殊专题的文章子列表
 */
public class SpecialListAdapter extends BaseNewsListAdapter {



    public SpecialListAdapter(List<NewArticleListBean> newArticleListBeans) {
        super(newArticleListBeans);
    }


    @NonNull
    @Override
    public SpecialListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SpecialListHolder viewHolder = new SpecialListHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_special_list, parent,
                false));
        return viewHolder;
    }




    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        holder.setArticleOperationListener(articleOperationListener);
        // Rows bound through other holder types get the listener but no content.
        if (holder instanceof SpecialListHolder) {
            ((SpecialListHolder) holder).bindItem(item, this.getItemPosition(item), this.getItemCount());
        }
    }

     static class SpecialListHolder extends BaseHolder {
        ItemSpecialListBinding binding;
        public SpecialListHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemSpecialListBinding.bind(itemView);
        }

        /**
         * Margins are changed on the existing params object in place; with a single row, position
         * 0 matches the first branch, giving 12dp above and 10dp below.
         */
        protected void bindItem(NewArticleListBean item, int position, int itemCount) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.llSpecialList.getLayoutParams();
            if (position == 0) {
                layoutParams.topMargin = TMDensity.dipToPx(context, 12);
                layoutParams.bottomMargin = TMDensity.dipToPx(context, 10);
            } else if (position == itemCount - 1) {
                layoutParams.topMargin = TMDensity.dipToPx(context, 10);
                layoutParams.bottomMargin = TMDensity.dipToPx(context, 12);
            } else {
                layoutParams.topMargin = TMDensity.dipToPx(context, 10);
                layoutParams.bottomMargin = TMDensity.dipToPx(context, 10);
            }
            // The whole row, not only the title, forwards a tap to the shared listener.
            binding.tvNewsTitle.setText(item.getTitle());
            binding.getRoot().setOnClickListener(v -> {
                if (articleOperationListener != null) {
                    articleOperationListener.articleOperation(1, item);
                }
            });

            //若启用新主题，重设样式
            if(TMNewsConstant.IS_ENABLE_NEW_UI){
                // The new UI drops the bottom divider and uses fixed colour resources for the
                // bullet and the title.
                binding.vBottomLine.setVisibility(View.GONE);
                binding.stvCircle.setSolid(context.getResources().getColor(R.color.color_BAB9B9));
                binding.tvNewsTitle.setTextColor(context.getResources().getColor(R.color.color_45454D));

                // These values overwrite the margins set above, halving the inner gaps to 5dp and
                // keeping 10dp at the outer edges.
                if (position == 0) {
                    layoutParams.topMargin = TMDensity.dipToPx(context, 10);
                    layoutParams.bottomMargin = TMDensity.dipToPx(context, 5);
                } else if (position == itemCount - 1) {
                    layoutParams.topMargin = TMDensity.dipToPx(context, 5);
                    layoutParams.bottomMargin = TMDensity.dipToPx(context, 10);
                } else {
                    layoutParams.topMargin = TMDensity.dipToPx(context, 5);
                    layoutParams.bottomMargin = TMDensity.dipToPx(context, 5);
                }
            }


        }
    }
}
