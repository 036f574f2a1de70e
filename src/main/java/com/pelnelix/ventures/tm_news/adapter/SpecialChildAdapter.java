/*
 * Renders special-topic cards in a news list, each with a cover image, an optional pinned badge
 * and a nested vertical list of the topic's articles. convert hands the adapter's article listener
 * to the holder and then calls bindItem with the item's position and the article cap passed to the
 * constructor. bindItem sizes the cover to the screen width minus the page interval on each side
 * and builds a fresh SpecialListAdapter for the nested list on every bind. Taps on the cover and
 * on nested rows both reach the same listener with operation code 1.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemSpecialChildBinding;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

public class SpecialChildAdapter extends BaseNewsListAdapter {

    /**
     * topicArticleNum caps how many nested articles each card shows; zero or a negative value
     * hides the nested list entirely.
     */
    public SpecialChildAdapter(List<NewArticleListBean> newArticleListBeans, int topicArticleNum) {
        super(newArticleListBeans);
        this.topicArticleNum = topicArticleNum;
    }

    /**
     * The initializer runs before the constructor body, so the value passed to the constructor is
     * the one that stays.
     */
    private int topicArticleNum = 0;

    @NonNull
    @Override
    public SpecialChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SpecialChildHolder viewHolder = new SpecialChildHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_special_child, parent,
                false));
        return viewHolder;
    }


    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        // The listener is set before bindItem so that the cover click handler and the nested
        // adapter created there receive it.
        holder.setArticleOperationListener(articleOperationListener);
        if (holder instanceof SpecialChildHolder) {
            ((SpecialChildHolder) holder).bindItem(item, this.getItemPosition(item), topicArticleNum);
        }
    }

    static class SpecialChildHolder extends BaseHolder {

        public ItemSpecialChildBinding binding;

        public SpecialChildHolder(@NonNull View itemView) {
            super(itemView);
            binding= DataBindingUtil.bind(itemView);
        }

        protected void bindItem(NewArticleListBean item, int position, int topicArticleNum) {
            //设置特殊专题间距
            LinearLayout llMargin = binding.llMargin;
            // Only cards after the first get the list interval as a top gap, so the first card
            // sits flush with the top of the list.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) llMargin.getLayoutParams();
            if (position != 0) {
                llp.topMargin = getListInterval();
            }
            llMargin.setLayoutParams(llp);

            //处理封面图片
            int screenWidth = ScreenUtil.getScreenWidth(context) - getPageInterval() * 2;
            // The height follows the thumbnail ratio; for example a 1080px screen with a 30px page
            // interval gives a width of 1020, and a ratio of 0.5625 gives a height of 573 after
            // truncation.
            int height = (int) ((screenWidth) * item.getThumbnailRatio());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivNewsCover.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = height;
            binding.ivNewsCover.setLayoutParams(layoutParams);
            //设置圆角
            if (item.getThumbnailStyleLocal() == 2) {
                // Style 2 gets rounded corners; every other style resets the radius to 0 so a
                // recycled view does not keep an earlier card's corners.
                int radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
                binding.ivNewsCover.setCornerRadius(radius);
            } else {
                binding.ivNewsCover.setCornerRadius(0);
            }
            //封面图片
            GlideLoadUtil.load(context, item.getThumbnailUrl(0, 2), binding.ivNewsCover);
            //设置文章子列表
            if (topicArticleNum > 0) {
                binding.rvSpecialChild.setVisibility(View.VISIBLE);
                List<NewArticleListBean> articleList = item.getArticleList();
                // A missing article list is treated as empty, so the nested adapter always gets a
                // list.
                if (articleList == null) {
                    articleList = new ArrayList<>();
                }
                if (articleList.size() > topicArticleNum) {
                    // subList keeps only the first topicArticleNum entries, e.g. 5 articles with a
                    // cap of 3 show the first 3.
                    articleList = articleList.subList(0, topicArticleNum);
                }
                SpecialListAdapter specialListAdapter = new SpecialListAdapter(articleList);
                specialListAdapter.setArticleOperationListener(articleOperationListener);
                binding.rvSpecialChild.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                binding.rvSpecialChild.setAdapter(specialListAdapter);
            } else {
                binding.rvSpecialChild.setVisibility(View.GONE);
            }
            // The badge is hidden first and shown again only when the top-level config and its
            // list-show info both exist and the item has a non-zero top time, which also resets
            // recycled views.
            binding.stvTopping.setVisibility(View.GONE);
            if (ConfigUtil.getInstance().getTopLevelConfig() != null && ConfigUtil.getInstance().getTopLevelConfig().getListShowInfo() != null) {
                if (item.getTopTime() != 0) {
                    binding.stvTopping.setVisibility(View.VISIBLE);
                }
            }
            binding.ivNewsCover.setOnClickListener(v -> {
                if (articleOperationListener != null) {
                    articleOperationListener.articleOperation(1, item);
                }
            });

            // Under the new UI this runs after the style-based radius, so the two-argument corner
            // call and the card background apply whatever the thumbnail style is.
            if(TMNewsConstant.IS_ENABLE_NEW_UI){
                llMargin.setBackgroundResource(R.drawable.new_ui_bg_common_card);
                int radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
                binding.ivNewsCover.setCornerRadius(radius,true);
            }

        }
    }


}
