/*
 * Binds a column shown as a horizontally scrolling row of cards. The header gets its title and
 * padding, a new SlideCardAdapter is built from the whole bean, and the more action is wired. The
 * more action either opens a topic article directly or falls back to the shared setMoreClick. The
 * base bind runs last, after this class has set up its views.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.SlideCardAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemSlideCardParentBinding;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

public class SlideCardParentHolder extends BaseSecondHolder<ItemSlideCardParentBinding> {

    public SlideCardParentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewArticleListBean bean, int position) {
        View icSecondTitle = binding.icSecondTitle.getRoot();
        TextView tvSecondTitle = binding.icSecondTitle.tvSecondTitle;
        LinearLayout llMoreNews = binding.icSecondTitle.llMoreNews;
        if (bean.getShowHead() == 1) {
            icSecondTitle.setVisibility(View.GONE);
        } else {
            icSecondTitle.setVisibility(View.VISIBLE);
        }
        tvSecondTitle.setText(bean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);

        // Horizontal page-interval padding on the header and matching side margins on the bottom
        // line line both up with the card row.
        icSecondTitle.setPadding(getPageInterval(), 0, getPageInterval(), 0);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        lp.rightMargin = getPageInterval();
        lp.leftMargin = getPageInterval();

        // A new adapter is created on every bind, so nothing from a previously bound column
        // carries over.
        SlideCardAdapter slideCardAdapter = new SlideCardAdapter(bean);
        slideCardAdapter.setArticleOperationListener(articleOperationListener);
        // Reports that it cannot scroll vertically, so the row only scrolls horizontally.
        binding.rvSlideCard.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvSlideCard.setAdapter(slideCardAdapter);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 5);
        jsonObject.addProperty("mSize", bean.getSmallStyleOne());
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", bean.getThumbnailStyle());
        // The fixed ratio is set on the same bean instance that was given to the adapter, after
        // setAdapter.
        bean.setCustomizeScaleFixed("16:9");

        RemarksBean remarksBean = bean.getRemarksBean();
        // Content type 2 opens the topic as an article: the topic id becomes the article id, with
        // article mode 4 and the subscribed flag set. The null check sends columns without remarks
        // to the default more click.
        if (remarksBean != null && remarksBean.getContentType() == 2) {
            //text打开话题详情
            llMoreNews.setOnClickListener(view -> {
                NewArticleListBean newArticleListBean = new NewArticleListBean();
                newArticleListBean.setArticleId(bean.getTopicId());
                newArticleListBean.setArticleMode(4);
                newArticleListBean.setTitle(bean.getTitle());
                newArticleListBean.setTypeId(bean.getTypeId());
                newArticleListBean.setIsSubscribe(1);
                ActivityUtil.getInstance().goNativeArticle(context, newArticleListBean);
            });
        } else {
            setMoreClick(llMoreNews, bean, jsonObject);
        }

        // The base bind runs after this class's own setup, and the bottom-line hiding below runs
        // after it, so that hide is the last word on the line's visibility in this method.
        super.bind(bean,position);
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.vBottomLine.setVisibility(View.GONE);
        }
    }
}
