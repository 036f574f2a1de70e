/*
 * Lays out a composite matrix block as a list. A leading entry with article id 0 becomes a row of
 * covers, one for each article in its getArticleList. Every other entry becomes a text title row
 * through TextHolder. Cover taps and text rows report to the articleOperationListener from
 * BaseNewsListAdapter.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.TextHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

/**
 * A composite matrix block: the first entry holds the grid's articles (their covers side by side,
 * as tall as the block's ratio, height over width, asks), the others are title rows.
 */
public class CompositeMatrixAdapter extends BaseNewsListAdapter {

    private static final int TYPE_GRID = 1;
    private final float ratio;

    public CompositeMatrixAdapter(float ratio, List<NewArticleListBean> data) {
        super(data);
        this.ratio = ratio;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Only position 0 can be the grid, and only when its article id is 0; an id-0 entry at any
        // other position is drawn as a text row.
        return position == 0 && getItem(0).getArticleId() == 0 ? TYPE_GRID : 0;
    }

    @Override
    protected BaseHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GRID) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseHolder(row);
        }
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false));
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        // The listener is set on every bind, so a recycled holder always reports to this adapter's
        // current listener.
        holder.setArticleOperationListener(articleOperationListener);
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(item);
            return;
        }
        LinearLayout row = (LinearLayout) holder.itemView;
        // The row is rebuilt on every bind, so covers left from a recycled view are removed first.
        row.removeAllViews();
        // Width is a third of the screen less 40dp. For example, a 1080px screen at density 3
        // gives (1080-120)/3 = 320. Height is then 320*ratio, or 180 with the 0.5625 fallback when
        // ratio is 0 or less.
        int width = (row.getResources().getDisplayMetrics().widthPixels - TMDensity.dipToPx(getContext(), 40)) / 3;
        for (NewArticleListBean article : item.getArticleList()) {
            TMRoundedImageView cover = new TMRoundedImageView(getContext());
            // A width of 0 with weight 1 shares the row equally among the covers, so the computed
            // width only sets the height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (width * (ratio > 0 ? ratio : 0.5625f)), 1);
            lp.setMargins(4, 4, 4, 4);
            row.addView(cover, lp);
            GlideLoadUtil.load(getContext(), article.getThumbnailUrl(0, 0), cover);
            cover.setOnClickListener(v -> articleOperationListener.articleOperation(1, article));
        }
    }
}
