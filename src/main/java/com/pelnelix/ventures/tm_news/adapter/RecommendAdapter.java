/*
 * Shows recommended articles as cover-and-title cards, all inflated from one layout whatever the
 * view type. convert works out whether the item is the last one and passes that flag to
 * RecommendHolder.bind. bind then sets the rounded cover, right margin, title, video badge and
 * duration, and forwards taps to the RecommendOperationListener given at construction.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.inf.RecommendOperationListener;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.textview.TMTextView;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<NewArticleListBean, RecommendAdapter.RecommendHolder> {

    /**
     * Receives the tapped article, since every card's click goes to clickRecommendOne.
     */
    private final RecommendOperationListener itemListener;

    public RecommendAdapter(List<NewArticleListBean> data, RecommendOperationListener itemSelectedListener) {
        super(data);
        itemListener = itemSelectedListener;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here; every item uses item_news_recommend.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_recommend, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    protected void convert(RecommendHolder helper, NewArticleListBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
    }

    @Override
    protected void convert(RecommendHolder helper, NewArticleListBean item) {
        // The last flag compares the looked-up position with getItemCount() - 1. With 4 items,
        // only the card at index 3 is treated as last.
        int position = getItemPosition(item);
        helper.bind(item, position == getItemCount() - 1);
    }

    class RecommendHolder extends BaseHolder {
        //封面
        private final TMRoundedImageView ivNewsCover;
        //标题
        private final TMTextView tvNewsTitle;
        //是否视频
        private final ImageView ivPlayVideo;
        //视频时间
        private final TMTextView tvNewsVideoDuration;

        RecommendHolder(View itemView) {
            super(itemView);
            ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            ivPlayVideo = itemView.findViewById(R.id.iv_play_video);
            tvNewsVideoDuration = itemView.findViewById(R.id.tv_news_video_duration);
        }

        void bind(final NewArticleListBean item, boolean currentIsLast) {
            //封面圆角
            int radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);

            ivNewsCover.setCornerRadius(radius);

            // The cast relies on the item view carrying RecyclerView.LayoutParams, which inflating
            // it against the RecyclerView parent provides. Cards are separated by an 8 dp right
            // margin, and the last card gets 0.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (currentIsLast) {
                layoutParams.rightMargin = TMDensity.dipToPx(context, 0);
            } else {
                layoutParams.rightMargin = TMDensity.dipToPx(context, 8);
            }

            tvNewsTitle.setText(item.getTitle());

            // article mode 2 is video
            ivPlayVideo.setVisibility(item.getArticleMode() == 2 ? View.VISIBLE : View.GONE);
            tvNewsVideoDuration.setVisibility(item.getArticleMode() == 2 ? View.VISIBLE : View.GONE);

            // StringUtil.getFormatTime is called only for a positive duration. For 0 or less, the
            // text is left unchanged.
            if (item.getVideoDuration() > 0) {
                tvNewsVideoDuration.setText(StringUtil.getFormatTime(item.getVideoDuration()));
            }

            // Only the first thumbnail (index 0) is used as the cover.
            GlideLoadUtil.load(context, item.getThumbnailUrl(0), ivNewsCover);

            // A new listener is set on each bind so that a recycled card reports the item
            // currently bound to it.
            itemView.setOnClickListener(view -> itemListener.clickRecommendOne(item));
        }
    }
}
