/*
 * Binds one article's cover image into a grid cell whose column count is fixed when the holder is
 * built. bind sets the image's side margins from the column count and the item position, rounds
 * the corners only when the article's local thumbnail style is 2, picks a thumbnail size by column
 * count, loads it with Glide and attaches the article click handler.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;

public class MatrixV2Holder extends BaseHolder {
    private int  spanCount = 1;
    private final TMRoundedImageView news_image1;

    public MatrixV2Holder(View container, int spanCount) {
        super(container);
        this.spanCount = spanCount;
        news_image1 = container.findViewById(R.id.iv_news_cover);

    }

    public void bind(final NewArticleListBean newArticleListBean, int position) {
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) news_image1.getLayoutParams();
        if (spanCount == 1) {
            imageLayoutParams.setMarginStart(TMDensity.dipToPx(context, 20));
            imageLayoutParams.setMarginEnd(TMDensity.dipToPx(context, 20));
        } else {
            // With more than one column, even positions get a 2.5dp start margin and a 20dp end
            // margin, and odd positions get the reverse; position 4 gets 2.5dp at the start.
            if (position%2 == 0) {
                imageLayoutParams.setMarginStart(TMDensity.dipToPx(context, 2.5f));
                imageLayoutParams.setMarginEnd(TMDensity.dipToPx(context, 20));

            } else {
                imageLayoutParams.setMarginStart(TMDensity.dipToPx(context, 20));
                imageLayoutParams.setMarginEnd(TMDensity.dipToPx(context, 2.5f));
            }
        }
        news_image1.setLayoutParams(imageLayoutParams);
        int chanelRoundeds = newArticleListBean.getThumbnailStyleLocal() == 2 ? TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS) : 0;
        int rounded = chanelRoundeds;
        news_image1.setCornerRadius(rounded);
        // The second thumbnail argument falls as the column count rises: 2 for one column, 1 for
        // two, 0 for three; any other count loads nothing.
        if (spanCount == 1) {
            GlideLoadUtil.load(context, newArticleListBean.getThumbnailUrl(0, 2), news_image1);
        } else if (spanCount == 2) {
            GlideLoadUtil.load(context, newArticleListBean.getThumbnailUrl(0, 1), news_image1);
        } else if (spanCount == 3) {
            GlideLoadUtil.load(context, newArticleListBean.getThumbnailUrl(0, 0), news_image1);
        }
        setArticleClick(news_image1,newArticleListBean);
    }


}
