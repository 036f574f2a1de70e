/*
 * Shows recommended articles in four row styles, picked from the article's mode and thumbnail.
 * getDefItemViewType maps mode 2 to a video row and mode 3 to a gallery row. Any other mode
 * becomes a one-image row when a thumbnail URL exists, or a text row when it does not.
 * onCreateViewHolder inflates the matching layout and convert dispatches to that holder's bind.
 * Each row shows the title, loads the first thumbnail and labels itself with getArticleModeName.
 * Taps go to the RecommendOperationListener: clickOption from the option icon and
 * clickRecommendOne from the row body.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.RecommendOperationListener;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;

import java.util.List;

public class RecommendAdapterBlack extends BaseMultiItemQuickAdapter<NewArticleListBean, BaseListHolder> {

    /**
     * Shared by all four holders, which call it from their click listeners.
     */
    private final RecommendOperationListener itemListener;

    public RecommendAdapterBlack(List<NewArticleListBean> data, RecommendOperationListener itemSelectedListener) {
        super(data);
        itemListener = itemSelectedListener;
    }

    @Override
    public BaseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: text, 2: video, 3: gallery, 4: one image
        switch (viewType) {
            // Type 4 uses ImageHolderRight. Type 1 and any unknown value fall back to the text
            // row, so each value getDefItemViewType returns has a layout.
            case 2:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list6_video_black, parent, false);
                return new VideoHolder(view1);
            case 3:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list7_gallery_black, parent, false);
                return new GalleryHolder(view2);
            case 4:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list7_one_image_black, parent, false);
                return new ImageHolderRight(view4);
            case 1:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_black, parent, false);
                return new TextHolder(view);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        NewArticleListBean article = getItem(position);
        int articleMode = article.getArticleMode();

        // Video and gallery keep their mode as the view type whatever the thumbnail. Every other
        // mode, including 4 and 5, is split by whether getThumbnailUrl() is null or empty.
        // Example: mode 5 with a URL gives type 4, an image row labelled link; mode 1 with an
        // empty URL gives type 1.
        if (articleMode == 2) {
            return articleMode;
        } else if (articleMode == 3) {
            return articleMode;
        } else {
            if (!TextUtils.isEmpty(article.getThumbnailUrl())) {
                return 4;
            } else {
                return 1;
            }
        }
    }

    @Override
    protected void convert(BaseListHolder helper, NewArticleListBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
    }

    @Override
    protected void convert(BaseListHolder helper, NewArticleListBean item) {
        // Dispatch is by holder class, and unlike the list adapter, each bind needs only the item,
        // not its position.
        if (helper instanceof VideoHolder) {
            ((VideoHolder) helper).bind(item);
        } else if (helper instanceof TextHolder) {
            ((TextHolder) helper).bind(item);
        } else if (helper instanceof GalleryHolder) {
            ((GalleryHolder) helper).bind(item);
        } else if (helper instanceof ImageHolderRight) {
            ((ImageHolderRight) helper).bind(item);
        }
    }

    /**
     * Row for articles outside modes 2 and 3 that do have a thumbnail, showing the title, one
     * cover and the mode label.
     */
    class ImageHolderRight extends BaseListHolder {
        //不喜欢
        private final ImageView news_handle_option;
        //标题
        private final NewsTitleTextView news_title;
        //封面
        private final ImageView image1;
        //文章类型
        private final TextView news_title_tag;

        private final LinearLayout mllGallery;

        ImageHolderRight(View itemView) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);
            mllGallery = itemView.findViewById(R.id.ll_image0);
            news_title = itemView.findViewById(R.id.tv_news_title);
            image1 = itemView.findViewById(R.id.iv_news_cover);
            news_title_tag = itemView.findViewById(R.id.news_title_tag);
        }

        void bind(final NewArticleListBean item) {

            // Listeners are reassigned on every bind so that a recycled row reports the item now
            // bound to it.
            news_handle_option.setOnClickListener(view -> itemListener.clickOption(item));
            mllGallery.setOnClickListener(view -> itemListener.clickRecommendOne(item));

            news_title.setText(item.getTitle());


            // The cover comes from thumbnail index 0, loaded through GlideLoadUtil.
            GlideLoadUtil.load(context, item.getThumbnailUrl(0), image1);

            // The tag follows the article mode, so a type-4 row can read special, link or article.
            news_title_tag.setText(RecommendAdapterBlack.this.getArticleModeName(item.getArticleMode()));

            // The shared BaseListHolder binding runs last, after this row's own views are set.
            super.bindItem(item);
        }
    }

    /**
     * Gallery row for mode 3: the same parts as the image row, plus an image count.
     */
    class GalleryHolder extends BaseListHolder {
        //不喜欢
        private final ImageView news_handle_option;
        //标题
        private final NewsTitleTextView news_title;
        //封面
        private final ImageView image1;
        //图片数量/文章类型
        private final TextView news_gallery_image_num, news_title_tag;

        private final LinearLayout mllGallery;

        GalleryHolder(View itemView) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);
            mllGallery = itemView.findViewById(R.id.ll_image0);
            news_title = itemView.findViewById(R.id.tv_news_title);
            image1 = itemView.findViewById(R.id.iv_news_cover);
            news_gallery_image_num = itemView.findViewById(R.id.tv_news_gallery_image_num);
            news_title_tag = itemView.findViewById(R.id.news_title_tag);
        }

        void bind(final NewArticleListBean item) {

            news_handle_option.setOnClickListener(view -> itemListener.clickOption(item));
            mllGallery.setOnClickListener(view -> itemListener.clickRecommendOne(item));

            news_title.setText(item.getTitle());


            GlideLoadUtil.load(context, item.getThumbnailUrl(0), image1);

            // String.valueOf is needed because TextView.setText with a bare int would treat the
            // count as a string resource id.
            news_gallery_image_num.setText(String.valueOf(item.getImgLength()));

            news_title_tag.setText(RecommendAdapterBlack.this.getArticleModeName(item.getArticleMode()));

            super.bindItem(item);
        }
    }

    /**
     * Row for articles outside modes 2 and 3 with an empty getThumbnailUrl(). Its tap target is
     * ll_image1, whereas the other rows use ll_image0.
     */
    class TextHolder extends BaseListHolder {
        private final NewsTitleTextView news_title;
        private final ImageView news_image1;
        private final LinearLayout llImage1;
        //文章类型
        private final TextView news_title_tag;
        private final ImageView news_handle_option;

        TextHolder(View itemView) {
            super(itemView);
            news_title = itemView.findViewById(R.id.tv_news_title);
            news_image1 = itemView.findViewById(R.id.iv_news_cover);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);
            news_title_tag = itemView.findViewById(R.id.news_title_tag);
        }

        void bind(final NewArticleListBean item) {

            news_title.setText(item.getTitle());


            // This loads getThumbnailUrl(0), a different getter from the getThumbnailUrl() checked
            // when this row type was chosen.
            GlideLoadUtil.load(context, item.getThumbnailUrl(0), news_image1);

            llImage1.setOnClickListener(view -> itemListener.clickRecommendOne(item));
            news_handle_option.setOnClickListener(view -> itemListener.clickOption(item));


            news_title_tag.setText(RecommendAdapterBlack.this.getArticleModeName(item.getArticleMode()));
            super.bindItem(item);
        }
    }

    /**
     * Video row for mode 2, with cover, title, mode label and an optional duration.
     */
    class VideoHolder extends BaseListHolder {
        private final ImageView imageCover;
        private final ImageView news_handle_option;
        private final NewsTitleTextView news_title;

        private final LinearLayout llVideo;
        private final TextView news_title_tag, tmNewsVideoDuration;

        VideoHolder(View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.iv_news_cover);
            news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);
            news_title = itemView.findViewById(R.id.tv_news_title);

            llVideo = itemView.findViewById(R.id.ll_image0);
            news_title_tag = itemView.findViewById(R.id.news_title_tag);
            tmNewsVideoDuration = itemView.findViewById(R.id.tv_news_video_duration);
        }


        void bind(final NewArticleListBean item) {
            news_handle_option.setOnClickListener(view -> itemListener.clickOption(item));
            news_title.setText(item.getTitle());

            // The duration is hidden first and shown only for a positive duration. This keeps a
            // recycled row from showing a previous video's duration; a duration of 0 stays hidden.
            tmNewsVideoDuration.setVisibility(View.GONE);
            if (item.getVideoDuration() > 0) {
                tmNewsVideoDuration.setVisibility(View.VISIBLE);
                tmNewsVideoDuration.setText(StringUtil.getFormatTime(item.getVideoDuration()));
            }

            GlideLoadUtil.load(context, item.getThumbnailUrl(0), imageCover);

            // Only the llVideo container opens the article, while the option icon above reports
            // clickOption.
            llVideo.setOnClickListener(view -> itemListener.clickRecommendOne(item));

            news_title_tag.setText(RecommendAdapterBlack.this.getArticleModeName(item.getArticleMode()));

            super.bindItem(item);
        }
    }

    // 5: link, 4: special, 3: gallery, 2: video, otherwise article
    private String getArticleModeName(int articleMode) {
        // Labels come from string resources through the adapter's context. Mode 1 and any unlisted
        // value, such as 0 or 6, get the article label.
        if (articleMode == 5) {
            return getContext().getString(R.string.tm_news_article_mode_link);
        } else if (articleMode == 4) {
            return getContext().getString(R.string.tm_news_article_mode_special);
        } else if (articleMode == 3) {
            return getContext().getString(R.string.tm_news_article_mode_gallery);
        } else if (articleMode == 2) {
            return getContext().getString(R.string.tm_news_article_mode_video);
        } else {
            return getContext().getString(R.string.tm_news_article_mode_article);
        }
    }
}
