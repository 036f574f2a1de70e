/*
 * Binds a vertical list of article titles, and each row slides in with the right_to_left animation
 * every time it is bound. convert first passes the adapter's article listener to the holder.
 * bindItem then uses the row's position and the total count to choose the divider and vertical
 * margins. A tap forwards the article to that listener with operation code 1.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemSpecialListBinding;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

public class RotationBoxListAdapter extends BaseNewsListAdapter{
    public RotationBoxListAdapter(List<NewArticleListBean> newArticleListBeans) {
        super(newArticleListBeans);
    }

    @Override
    public RotationBoxListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_special_list, parent, false);
        RotationBoxListHolder viewHolder = new RotationBoxListHolder(inflate);
        return viewHolder;
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        // Set on every bind so the holder's tap handler, which reads the listener at tap time,
        // forwards to the adapter's current one.
        holder.setArticleOperationListener(articleOperationListener);
        if (holder instanceof RotationBoxListHolder){
            ((RotationBoxListHolder) holder).bindItem(item, getItemPosition(item), getItemCount());
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left);
        // Started on every bind, so a row scrolled back into view animates again.
        holder.itemView.startAnimation(animation);
    }

    static class RotationBoxListHolder extends BaseHolder{
        ItemSpecialListBinding binding;
        public RotationBoxListHolder(View itemView) {
            super(itemView);
            binding = ItemSpecialListBinding.bind(itemView);
        }

        protected void bindItem(NewArticleListBean item, int position, int itemCount) {

            // Only the last row drops its divider; visibility is set both ways because holders are
            // recycled.
            if (position == itemCount-1){
                binding.vBottomLine.setVisibility(View.GONE);
            }else {
                binding.vBottomLine.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.llSpecialList.getLayoutParams();
            // The first row gets 12dp top and 8dp bottom, the last row 8dp and 12dp, and the
            // others 8dp each. With a single row, position 0 wins, so it gets the first-row
            // margins while still losing its divider.
            if (position == 0){
                layoutParams.topMargin = TMDensity.dipToPx(context, 12);
                layoutParams.bottomMargin = TMDensity.dipToPx(context, 8);
            }else if (position == itemCount-1){
                layoutParams.topMargin = TMDensity.dipToPx(context, 8);
                layoutParams.bottomMargin = TMDensity.dipToPx(context, 12);
            }else {
                layoutParams.topMargin = TMDensity.dipToPx(context, 8);
                layoutParams.bottomMargin = TMDensity.dipToPx(context, 8);
            }

            binding.tvNewsTitle.setText(item.getTitle());

            binding.getRoot().setOnClickListener(v -> {
                if (articleOperationListener != null){
                    articleOperationListener.articleOperation(1, item);
                }
            });

            // The new UI hides every divider and replaces the margins computed above with tighter
            // ones: 10/5 for the first row, 5/10 for the last and 5/5 otherwise.
            if (TMNewsConstant.IS_ENABLE_NEW_UI){
                binding.vBottomLine.setVisibility(View.GONE);
                binding.tvNewsTitle.setTextColor(context.getResources().getColor(R.color.color_45454D));

                if (position == 0){
                    layoutParams.topMargin = TMDensity.dipToPx(context, 10);
                    layoutParams.bottomMargin = TMDensity.dipToPx(context, 5);
                }else if (position == itemCount-1){
                    layoutParams.topMargin = TMDensity.dipToPx(context, 5);
                    layoutParams.bottomMargin = TMDensity.dipToPx(context, 10);
                }else {
                    layoutParams.topMargin = TMDensity.dipToPx(context, 5);
                    layoutParams.bottomMargin = TMDensity.dipToPx(context, 5);
                }
            }
        }
    }
}
