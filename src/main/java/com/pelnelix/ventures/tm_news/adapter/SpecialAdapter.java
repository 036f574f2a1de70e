/*
 * Shows subject sections in a list, one row per SubjectContentBean. Every row uses the same layout
 * and holder, and convert gives the holder the listener before binding it. Binding colours the
 * header line with the theme colour and shows the header only when the section has articles. It
 * then fills a nested, non-scrolling vertical list with the section's articles through
 * NewsListInSpecialAdapter, which also receives the listener.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.SubjectContentBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;

import java.util.List;

/**
 * 专题
 */

public class SpecialAdapter extends BaseMultiItemQuickAdapter<SubjectContentBean, BaseHolder> {

    /**
     * Passed to each holder and to every nested article adapter so clicks inside a section reach
     * the same handler.
     */
    private final ArticleOperationListener articleOperationListener;

    public SpecialAdapter(List<SubjectContentBean> data, ArticleOperationListener articleOperationListener) {
        super(data);
        this.articleOperationListener = articleOperationListener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row inflates news_rec_special.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_special, parent, false);
        return new SpecialHolder(view);
    }

    @Override
    protected void convert(BaseHolder helper, SubjectContentBean item, List<?> payloads) {
        // The payload variant only delegates to the base adapter.
        super.convert(helper, item, payloads);
    }


    @Override
    protected void convert(BaseHolder baseHolder, SubjectContentBean item) {
        baseHolder.setArticleOperationListener(articleOperationListener);
        if (baseHolder instanceof SpecialHolder) {
            ((SpecialHolder) baseHolder).bind(item);
        }
    }

    /**
     * 专题
     */
    class SpecialHolder extends BaseHolder {
        private final View specialTagLine;
        private final TextView specialTagNameTv;
        private final RecyclerView specialTagItemRv;
        private final LinearLayout ll_image1;

        SpecialHolder(View itemView) {
            super(itemView);
            specialTagLine = itemView.findViewById(R.id.special_tag_line);
            specialTagNameTv = itemView.findViewById(R.id.special_tag_name_tv);
            specialTagItemRv = itemView.findViewById(R.id.rv_special_tag_item);
            ll_image1 = itemView.findViewById(R.id.ll_image1);

        }

        void bind(final SubjectContentBean mediaItem) {
            specialTagLine.setBackgroundColor(TMNewsColorUtil.getInstance().getThemeColor());
            // A null or empty article list hides the header row, but the nested list is still
            // given that list below.
            if (mediaItem.getArticle_content() != null && mediaItem.getArticle_content().size() > 0) {
                ll_image1.setVisibility(View.VISIBLE);
                specialTagNameTv.setText(mediaItem.getColumn_name());
            } else {
                ll_image1.setVisibility(View.GONE);
            }

            // The nested list cannot scroll on its own; together with disabled nested scrolling,
            // the outer list does all the scrolling.
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
            specialTagItemRv.setLayoutManager(layoutManager);
            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_divider_gray1);
            DividerItemDecoration gridDeco = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            gridDeco.setDrawable(drawable);
            // A new nested adapter is created on every bind, so a recycled row never keeps the
            // previous section's articles.
            NewsListInSpecialAdapter newsAdapter = new NewsListInSpecialAdapter(mediaItem.getArticle_content(), columnParamsBean);
            newsAdapter.setArticleOperationListener(articleOperationListener);
            specialTagItemRv.setAdapter(newsAdapter);
            specialTagItemRv.setHasFixedSize(true);
            specialTagItemRv.setNestedScrollingEnabled(false);
        }
    }


}
