/*
 * Binds articles into square carousel cards showing a cover image, a title and a formatted publish
 * time. onCreateViewHolder inflates the card layout, and convert passes the adapter's listener to
 * the holder before bind fills the views. bind sizes the cover square and matches the title width
 * to it, either a fixed 140dp under the new UI or 45% of the screen width otherwise. Tapping the
 * card sends operation code 1 with its article to the listener.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.textview.TMTextView;

import java.util.List;

public class SquareRotationListAdapter extends BaseNewsListAdapter {


    public SquareRotationListAdapter(List<NewArticleListBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder looks up its four views once here, and bind reuses them on every rebind.
        SquareRotationListHolder viewHolder = new SquareRotationListHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_square_rotation_list, parent,
                false));
        return viewHolder;
    }

    @Override
    protected void convert(BaseHolder baseHolder, NewArticleListBean articleListBean) {
        baseHolder.setArticleOperationListener(articleOperationListener);
        // Only SquareRotationListHolder instances are filled; any other holder just receives the
        // listener.
        if(baseHolder instanceof SquareRotationListHolder){
            ((SquareRotationListHolder) baseHolder).bind(articleListBean);
        }
    }

    // 轮播图 方形
    public static class SquareRotationListHolder extends BaseHolder {
        private final LinearLayout llItemView;
        private final NewsTitleTextView tvNewsTitle;
        private final TMRoundedImageView ivNewsCover;
        private final TMTextView tvPublishTime;

        public SquareRotationListHolder(@NonNull View itemView) {
            super(itemView);
            llItemView = itemView.findViewById(R.id.ll_item_view);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
        }

        public void bind(NewArticleListBean item){
            // The screen width is read on every bind and used only by the non-new-UI branch.
            DisplayMetrics metrics = TMAndroid.getDisplayMetrics(context);
            int screenWidth = metrics.widthPixels;

            //若使用新UI设置宽高
            if(TMNewsConstant.IS_ENABLE_NEW_UI){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivNewsCover.getLayoutParams();
                // A 140dp square cover, with the title below it constrained to the same width so
                // long titles wrap inside the card.
                layoutParams.width = TMDensity.dipToPx(context, 140);
                layoutParams.height = TMDensity.dipToPx(context, 140);
                // The variable is reused for the title's params, so only the title's width changes
                // here and its height is left as laid out.
                layoutParams = (LinearLayout.LayoutParams) tvNewsTitle.getLayoutParams();
                layoutParams.width = TMDensity.dipToPx(context, 140);
            }else{
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivNewsCover.getLayoutParams();
                // 45% of the screen width, truncated; a 1080px screen gives a 486px square cover
                // and a 486px-wide title.
                layoutParams.width = (int) (screenWidth * 0.45f);
                layoutParams.height = (int) (screenWidth * 0.45f);
                layoutParams = (LinearLayout.LayoutParams) tvNewsTitle.getLayoutParams();
                layoutParams.width = (int) (screenWidth * 0.45f);
            }

            GlideLoadUtil.load(context, item.getThumbnailUrl(0, 2), ivNewsCover);
            tvNewsTitle.setText(item.getTitle());
            tvPublishTime.setText(StringUtil.getTimeStr(context, item.getPublishTime()));

            // Defaults to 0 so a recycled view loses the corners of an earlier style 2 article.
            int radius = 0;
            if (item.getThumbnailStyleLocal() == 2) {
                radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
            }
            ivNewsCover.setCornerRadius(radius);
            // The tap target is the whole card container rather than the image or the title alone.
            llItemView.setOnClickListener(v -> {
                if(articleOperationListener != null){
                    articleOperationListener.articleOperation(1,item);
                }
            });
        }

    }
}
