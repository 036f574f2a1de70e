/*
 * Binds one article shown with two cover images side by side. The title, a formatted publish time,
 * the author and a read count are shown beside the covers. bind gives both covers the same corner
 * radius and loads thumbnails 0 and 1 with Glide. It attaches the article click to the image row
 * and the "no like" action to the option icon, then runs bindItem and sets the title's read state
 * last.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;

/**
 * 双图资讯
 */
public class DoubleImageHolder extends BaseListHolder {

    protected final ImageView ivNewsHandleOption;
    protected final TMRoundedImageView ivNewsCover;
    protected final TMRoundedImageView ivNewsCover2;
    protected final NewsTitleTextView tvNewsTitle;
    protected final TextView tvArticlePublishTime;
    protected final TextView tvArticleAuthor;
    protected final TextView tvArticleViewNum;
    protected final LinearLayout llImage2;
    protected final ImageView ivArticleViewNum;

    public DoubleImageHolder(View itemView) {
        super(itemView);
        ivNewsHandleOption = itemView.findViewById(R.id.iv_news_handle_option);
        ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
        ivNewsCover2 = itemView.findViewById(R.id.iv_news_cover2);
        llImage2 = itemView.findViewById(R.id.ll_image2);
        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        tvArticlePublishTime = itemView.findViewById(R.id.tv_article_publish_time);
        tvArticleAuthor = itemView.findViewById(R.id.tv_article_author);
        tvArticleViewNum = itemView.findViewById(R.id.tv_article_view_num);
        ivArticleViewNum = itemView.findViewById(R.id.iv_article_view_num);
    }

    public void bind(final NewArticleListBean newArticleListBean) {
        // Both covers are rounded only when thumbnailStyleLocal is 2; otherwise they are square.
        int cornerRadius = 0;
        if (newArticleListBean.getThumbnailStyleLocal() == 2) {
            cornerRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
        }
        ivNewsCover.setCornerRadius(cornerRadius);
        ivNewsCover2.setCornerRadius(cornerRadius);
        // The first cover loads thumbnail index 0 and the second loads index 1.
        GlideLoadUtil.load(context, newArticleListBean.getThumbnailUrl(0), ivNewsCover);
        GlideLoadUtil.load(context, newArticleListBean.getThumbnailUrl(1), ivNewsCover2);
        tvNewsTitle.setText(newArticleListBean.getTitle());
        tvArticlePublishTime.setText(StringUtil.getTimeStr(context, newArticleListBean.getPublishTime()));
        tvArticleAuthor.setText(newArticleListBean.getAuthor());
        // A read count of 0 hides the icon and clears the text, so a recycled view does not keep
        // an earlier count; any other count is shown as its digits, for example 1523 as "1523".
        if (newArticleListBean.getReadNum() == 0) {
            ivArticleViewNum.setVisibility(View.GONE);
            tvArticleViewNum.setText("");
        } else {
            ivArticleViewNum.setVisibility(View.VISIBLE);
            tvArticleViewNum.setText(newArticleListBean.getReadNum() + "");
        }
        // The article click is attached to the llImage2 container, not to the whole item view.
        setArticleClick(llImage2, newArticleListBean);
        setNoLikeClick(ivNewsHandleOption, newArticleListBean);
        super.bindItem(newArticleListBean);
        // The read state is applied after bindItem.
        tvNewsTitle.setRead(isRead(context, newArticleListBean.getArticleId()));
    }

}
