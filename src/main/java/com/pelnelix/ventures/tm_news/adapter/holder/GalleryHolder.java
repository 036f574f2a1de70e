/*
 * Binds a gallery article row with a title, publish time, author, read count, three cover
 * thumbnails and an image-count label. bind fills these views from a single article and sets the
 * corner rounding from its thumbnail style. It then attaches the article and no-like clicks, hands
 * the item to bindItem, and finally marks the title as read or unread. The fields are protected so
 * subclasses can reach the same views.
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
 * 图集新闻
 */
public class GalleryHolder extends BaseListHolder {

    protected final ImageView ivNewsHandleOption;
    protected final LinearLayout llGallery;
    protected final NewsTitleTextView tvNewsTitle;
    protected final TextView tvArticlePublishTime;
    protected final TextView tvArticleAuthor;
    protected final TextView tvArticleViewNum;
    protected final TMRoundedImageView ivNewsCover;
    protected final TMRoundedImageView ivNewsCover2;
    protected final TMRoundedImageView ivNewsCover3;
    protected final TextView tvNewsGalleryImageNum;
    protected final ImageView ivArticleViewNum;

    public GalleryHolder(View itemView) {
        super(itemView);

        ivNewsHandleOption = itemView.findViewById(R.id.iv_news_handle_option);
        llGallery = itemView.findViewById(R.id.ll_gallery);
        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        tvArticlePublishTime = itemView.findViewById(R.id.tv_article_publish_time);
        tvArticleAuthor = itemView.findViewById(R.id.tv_article_author);
        tvArticleViewNum = itemView.findViewById(R.id.tv_article_view_num);
        ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
        ivNewsCover2 = itemView.findViewById(R.id.iv_news_cover2);
        ivNewsCover3 = itemView.findViewById(R.id.iv_news_cover3);
        tvNewsGalleryImageNum = itemView.findViewById(R.id.tv_news_gallery_image_num);
        ivArticleViewNum = itemView.findViewById(R.id.iv_article_view_num);

    }


    public void bind(final NewArticleListBean item) {

        // Style 2 rounds all three covers by IMAGE_RADIUS dp converted to pixels; any other style
        // sets 0, which also resets a radius left from a previous bind of a recycled holder.
        int cornerRadius = item.getThumbnailStyleLocal() == 2 ? TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS) : 0;
        ivNewsCover.setCornerRadius(cornerRadius);
        ivNewsCover2.setCornerRadius(cornerRadius);
        ivNewsCover3.setCornerRadius(cornerRadius);

        tvNewsTitle.setText(item.getTitle());

        tvArticlePublishTime.setText(StringUtil.getTimeStr(context, item.getPublishTime()));
        tvArticleAuthor.setText(item.getAuthor());

        // A zero read count hides the icon and clears the count text.
        if (item.getReadNum() == 0) {
            ivArticleViewNum.setVisibility(View.GONE);
            tvArticleViewNum.setText("");
        } else {
            ivArticleViewNum.setVisibility(View.VISIBLE);
            tvArticleViewNum.setText(item.getReadNum() + "");
        }

        // Thumbnail indexes 0, 1 and 2 fill the three covers in order.
        GlideLoadUtil.load(context, item.getThumbnailUrl(0), ivNewsCover);
        GlideLoadUtil.load(context, item.getThumbnailUrl(1), ivNewsCover2);
        GlideLoadUtil.load(context, item.getThumbnailUrl(2), ivNewsCover3);

        // Shows the item's image count as plain text, so 12 becomes "12".
        tvNewsGalleryImageNum.setText(item.getImgLength() + "");

        // The whole gallery block opens the article, while the option icon gets the no-like
        // handler.
        setArticleClick(llGallery, item);

        setNoLikeClick(ivNewsHandleOption, item);

        super.bindItem(item);

        // Runs after bindItem, so the title's read state from isRead for this article id is
        // applied last.
        tvNewsTitle.setRead(isRead(context, item.getArticleId()));

    }

}
