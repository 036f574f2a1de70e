/*
 * Renders a column's article list without pictures, choosing per article between a plain-text row
 * and a video row. getDefItemViewType reduces each article's mode to type 2 (video) or 1
 * (everything else), and onCreateViewHolder inflates the matching layout and holder. convert then
 * gives each holder the column parameters, the operation listener and the item's position before
 * calling that holder's bind. Both holders read the shared columnParamsBean for the title color.
 * They also compare the position with the data size so the last row is drawn differently.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tools.TMFontUtil;

import java.util.List;

public class NoPictureStyleAdapter extends BaseNewsListAdapter {

    /**
     * The column parameters are stored in the inherited field, because convert hands them to every
     * holder and both binds read the title color from them.
     */
    public NoPictureStyleAdapter(List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data);
        this.columnParamsBean = columnParamsBean;
    }

    @Override
    public BaseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 2 gets the video layout. Type 1 and any unexpected value fall through to the
        // text layout, so every type that getDefItemViewType can return has a holder.
        switch (viewType) {
            // video article
            case 2:
                View view_video = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop_in_nop_style_video, parent, false);
                return new TextVideoHolder(view_video);
            case 1:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop_in_nop_style, parent, false);
                return new TextHolder(view);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        NewArticleListBean article = getItem(position);
        int articleMode = article.getArticleMode();
        // Every mode other than 2 collapses to 1, so modes 3, 4 or 5, for example, are all drawn
        // as text rows.
        if (articleMode != 2) {
            return 1;
        }
        return articleMode;
    }

    @Override
    protected void convert(BaseHolder helper, NewArticleListBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
    }

    @Override
    protected void convert(BaseHolder helper, NewArticleListBean item) {
        // These are pushed on every bind, before the holder's bind runs, since bind reads
        // columnParamsBean for the title color.
        helper.setColumnParamsBean(columnParamsBean);
        helper.setArticleOperationListener(articleOperationListener);
        // The position is looked up from the item rather than passed in, and each holder compares
        // it with the data size to detect the last row.
        int position = getItemPosition(item);

        // Holders are matched by class; a holder of any other class gets no binding here.
        if (helper instanceof TextHolder) {
            ((TextHolder) helper).bind(item, position);
        } else if (helper instanceof TextVideoHolder) {
            ((TextVideoHolder) helper).bind(item, position);
        }


    }

    class TextVideoHolder extends BaseListHolder {

        //标题
        private final NewsTitleTextView tvNewsTitle;
        //不喜欢
        private final ImageView ivNewsHandleOption;

        private final LinearLayout llImage0;

        private final View vBottomLine;
        //uikit
        private final LinearLayout llMargin;

        TextVideoHolder(View itemView) {
            super(itemView);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            ivNewsHandleOption = itemView.findViewById(R.id.iv_news_handle_option);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            llMargin = itemView.findViewById(R.id.ll_margin);
            vBottomLine = itemView.findViewById(R.id.v_bottom_line);

            // When isLanguageBo is true the title is capped at three lines. This is set once at
            // creation because it does not depend on the item.
            if (TMFontUtil.getInstance().isLanguageBo()){
                tvNewsTitle.setMaxLines(3);
            }
        }

        void bind(NewArticleListBean item, int position) {

            // Only the last row hides its bottom divider: with 5 articles, only position 4 equals
            // 5 - 1.
            if (position == NoPictureStyleAdapter.this.getData().size() - 1) {
                vBottomLine.setVisibility(View.GONE);
            }

            tvNewsTitle.setText(item.getTitle());
            tvNewsTitle.setTextColor(columnParamsBean.getTextColor());

            setNoLikeClick(ivNewsHandleOption, item);
            setArticleClick(llImage0,item);

            super.bindItem(item);

            tvNewsTitle.setRead(isRead(context, item.getArticleId()));

            // Under the new UI flag, the wrapper's side and top margins are cleared and only the
            // bottom margin separates rows.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                // The cast requires llMargin's parent to be a LinearLayout; any other parent
                // throws a ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMargin.getLayoutParams();

                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;


                // Rows are spaced by getListInterval() below each one, and the last row gets 0 so
                // no gap trails the list.
                if (position == NoPictureStyleAdapter.this.getData().size() - 1) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = getListInterval();
                }

            }
        }
    }

    /**
     * Same view lookup and margin rules as the video row, on the text layout. Here the read state
     * is applied before the click handlers and the shared bindItem.
     */
    class TextHolder extends BaseListHolder {

        //标题
        private final NewsTitleTextView tvNewsTitle;
        //不喜欢
        private final ImageView ivNewsHandleOption;

        private final LinearLayout llImage0;

        private final View vBottomLine;
        //uikit
        private final LinearLayout llMargin;

        TextHolder(View itemView) {
            super(itemView);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            ivNewsHandleOption = itemView.findViewById(R.id.iv_news_handle_option);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            llMargin = itemView.findViewById(R.id.ll_margin);
            vBottomLine = itemView.findViewById(R.id.v_bottom_line);

            if (TMFontUtil.getInstance().isLanguageBo()){
                tvNewsTitle.setMaxLines(3);
            }
        }

        void bind(NewArticleListBean item, int position) {

            if (position == NoPictureStyleAdapter.this.getData().size() - 1) {
                vBottomLine.setVisibility(View.GONE);
            }

            tvNewsTitle.setText(item.getTitle());
            tvNewsTitle.setTextColor(columnParamsBean.getTextColor());
            // The read marker is chosen from the article id through isRead.
            tvNewsTitle.setRead(isRead(context, item.getArticleId()));

            setArticleClick(llImage0,item);
            setNoLikeClick(ivNewsHandleOption, item);
            super.bindItem(item);


            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMargin.getLayoutParams();

                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;


                // Example: with 3 articles, positions 0 and 1 get getListInterval() below them,
                // while position 2 gets 0.
                if (position == NoPictureStyleAdapter.this.getData().size() - 1) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = getListInterval();
                }

            }
        }
    }
}
