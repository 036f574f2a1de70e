/*
 * Binds a video section block: a header with the section title and a "more" link, a nested grid of
 * video articles and an optional bottom divider. The column count comes from the constructor and
 * selects video type 10 for one column or 9 otherwise. That type is used both in the nested
 * adapter's parameters and in the "more" link parameters. Taps on nested items come back through
 * `clickArticle`, which either opens the vertical video screen with the whole nested list or
 * forwards the tap to the outer listener.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapterSecond;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.databinding.HolderVideoStyleBinding;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新闻 视频区块 div
 */
public class VideoStyleHolder extends BaseSecondHolder<HolderVideoStyleBinding> {

    private final LinearLayout llMoreNews;
    private final TextView tvSecondTitle;
    private final RecyclerView defaultStyleItemRv;
    private final LinearLayout holderSecondHead;
    private final View vBottomLine;
    /**
     * The column count defaults to 1 and is replaced by the constructor argument.
     */
    private int videoSizeType = 1;//视频列表列数

    public VideoStyleHolder(View itemView, int videoStyle) {
        super(itemView);
        llMoreNews = (LinearLayout) itemView.findViewById(R.id.ll_more_news);
        tvSecondTitle = (TextView) itemView.findViewById(R.id.tv_second_title);
        defaultStyleItemRv = (RecyclerView) itemView.findViewById(R.id.rv_default_style);
        holderSecondHead = (LinearLayout) itemView.findViewById(R.id.ic_second_title);
        vBottomLine = itemView.findViewById(R.id.v_bottom_line);
        videoSizeType = videoStyle;
    }

    @Override
    public void bind(NewArticleListBean item, int position) {
        // The two-argument bind treats the section as not last, so its bottom divider is shown.
        bind(item, position, false);
    }

    public void bind(final NewArticleListBean item, int position, boolean isLast) {
        // A `showHead` value of 1 hides the section header; any other value shows it.
        if (item.getShowHead() == 1) {
            holderSecondHead.setVisibility(View.GONE);
        } else {
            holderSecondHead.setVisibility(View.VISIBLE);
        }
        defaultStyleItemRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 禁止垂直滚动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        tvSecondTitle.setText(item.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);
        // The grid manager uses `videoSizeType` columns and replaces the layout manager set just
        // above.
        defaultStyleItemRv.setLayoutManager(new GridLayoutManager(context, videoSizeType));
        // One column maps to video type 10; any other count maps to 9.
        columnParamsBean.setVideoType(videoSizeType == 1 ? 10 : 9);
        columnParamsBean.setThumbnailStyle(item.getThumbnailStyle());
        // A new adapter is built on every bind and kept in the field, so `clickArticle` always
        // reads the list of the section bound most recently.
        listAdapter = new NewsListForVideoAdapterSecond(item.getArticleList(), columnParamsBean);
        listAdapter.setArticleOperationListener(new ArticleOperationListener() {
            @Override
            public void articleOperation(int type, NewArticleListBean article) {
                // The overload without extras delegates with an empty JSON object, so both paths
                // share one routing rule.
                articleOperation(type, article, new JsonObject());
            }

            @Override
            public void articleOperation(int type, NewArticleListBean article, JsonObject extendsParams) {
                // Type 1 is an article tap and is routed with the section's `smallStyleOne` as the
                // video mode. Every other operation type goes straight to the outer listener
                // without the extras.
                if (type == 1) {
                    int videoMode = item.getSmallStyleOne();
                    clickArticle(article, videoMode);
                } else {
                    articleOperationListener.articleOperation(type, article);
                }
            }
        });
        defaultStyleItemRv.setAdapter(listAdapter);
        vBottomLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

        // The "more" link parameters repeat the 10/9 style mapping and pass the section's
        // `smallStyleOne` as the thumbnail style.
        JsonObject params = new JsonObject();
        params.addProperty("style", videoSizeType == 1 ? 10 : 9);
        params.addProperty("mSize", 0);
        params.addProperty("size", 0);
        params.addProperty("thumbnailStyle", item.getSmallStyleOne());
        setMoreClick(llMoreNews, item, params);

        // The base bind runs last, after the header, list and "more" link are set up.
        super.bind(item, position);
    }

    private NewsListForVideoAdapterSecond listAdapter;

    private void clickArticle(NewArticleListBean item, int videoMode) {
        // Modes 2 and 3 open the vertical video screen with a copy of the nested list and the
        // tapped item's index. The index stays -1 if there is no adapter or `indexOf` does not
        // find the item. Other modes send a type 1 operation to the outer listener, if one is set.
        if (videoMode == 2 || videoMode == 3) {
            ArrayList<NewArticleListBean> betweenAndOneBeans = new ArrayList<>();
            int videoPosition = -1;
            if (listAdapter != null) {
                List<NewArticleListBean> lbs = listAdapter.getData();
                betweenAndOneBeans.addAll(lbs);
                videoPosition = lbs.indexOf(item);
            }
            ActivityUtil.getInstance().goVideoVertical(context, item.getArticleId(), item.getTypeId(), item.getIsSubscribe(), betweenAndOneBeans, videoPosition, videoMode);
        } else {
            if (articleOperationListener != null)
                articleOperationListener.articleOperation(1, item);
        }
    }
}
