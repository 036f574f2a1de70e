/*
 * View holder for a composite block that shows a column's first articles in a two-column grid and
 * the rest as a list, all in one non-scrolling RecyclerView. bind sets up the title bar and side
 * margins from the shared page interval and regroups the articles for CompositeMatrixAdapter. It
 * also builds the type info for the "more" click, then calls the base bind so its header
 * alignment, visibility and margin rules run last.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.compositeMatrix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.CompositeMatrixAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemCompositeMatrixBinding;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格加文章列表的复合组件样式
 */
public class CompositeMatrixHolder extends BaseSecondHolder<ItemCompositeMatrixBinding> {

    public CompositeMatrixHolder(View materialsLayout) {
        super(materialsLayout);
    }

    @Override
    public void bind(NewArticleListBean bean, int position) {
        // The title views come from the included layout in the data binding. showHead 1 hides this
        // whole bar, and in the old UI the base class then gives the content a top gap instead.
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
        icSecondTitle.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        LinearLayout.LayoutParams vBottomLineLp = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        vBottomLineLp.rightMargin = getPageInterval();
        vBottomLineLp.leftMargin = getPageInterval();

        List originArticleList = bean.getArticleList();
        /**
         * 前三条放入宫格，其余作为文章列表
         */
        List articleList = new ArrayList<>();
        // The grid bean holds up to three articles and becomes the adapter's first item, and the
        // rest follow one by one. With 5 articles the adapter gets 3 items: the grid with articles
        // 1 to 3, then articles 4 and 5. With 2 articles it gets only the grid holding both, and
        // with none an empty grid.
        NewArticleListBean gridEntity = new NewArticleListBean();
        gridEntity.getArticleList().addAll(originArticleList.subList(0, Math.min(3, originArticleList.size())));
        articleList.add(gridEntity);
        if (originArticleList.size() > 3) {
            articleList.addAll(originArticleList.subList(3, originArticleList.size()));
        }
        CompositeMatrixAdapter adapter = new CompositeMatrixAdapter(bean.getThumbnailRatio(false), articleList);
        adapter.setArticleOperationListener(articleOperationListener);
        LinearLayout.LayoutParams rvLP = (LinearLayout.LayoutParams) binding.rvCompositeMatrix.getLayoutParams();
        rvLP.rightMargin = getPageInterval();
        rvLP.leftMargin = getPageInterval();
        // Drops any fling listener left on the reused RecyclerView before a new layout manager is
        // set.
        binding.rvCompositeMatrix.setOnFlingListener(null);
        // Two spans with scrolling disabled in both directions, so the inner list lays out at full
        // size inside the outer feed and does not take scroll gestures.
        binding.rvCompositeMatrix.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        binding.rvCompositeMatrix.setAdapter(adapter);

        // Type info handed to setMoreClick for the "more" link; only mSize and thumbnailStyle vary
        // with the bean.
        JsonObject typeInfo = new JsonObject();
        /**
         * 样式
         */
        typeInfo.addProperty("style", 5);
        typeInfo.addProperty("mSize", bean.getSmallStyleOne());
        /**
         * 尺寸
         */
        typeInfo.addProperty("size", 0);
        typeInfo.addProperty("thumbnailStyle", bean.getThumbnailStyle());
        /**
         * 固定比例为 16:9
         */
        bean.setCustomizeScaleFixed("16:9");
        setMoreClick(llMoreNews, bean, typeInfo);
        // The base bind runs after this setup, so its header visibility, alignment and margin
        // rules apply on top of it.
        super.bind(bean, position);
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            // GONE also removes the line's space in the new UI, where INVISIBLE would keep it.
            binding.vBottomLine.setVisibility(View.GONE);
        }
    }
}
