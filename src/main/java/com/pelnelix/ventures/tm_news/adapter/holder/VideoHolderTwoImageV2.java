/*
 * Binds one cell of a two-column video grid: a cover sized to half the usable width, a title, a
 * duration badge and a divider under the last row. Even and odd positions mirror their padding to
 * form the left and right columns. The `isFirst` and `isLast` flags adjust margins, and the new-UI
 * flag switches the cell to a card look with a fixed title height.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseDataBindingHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.NewsItemVideo2DoubleImageV2Binding;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;

public class VideoHolderTwoImageV2 extends BaseDataBindingHolder<NewsItemVideo2DoubleImageV2Binding> {

    public VideoHolderTwoImageV2(View itemView) {
        super(itemView);
    }

    public void bind(final NewArticleListBean item, int position, boolean isFirst, boolean isLast) {

        int newsCoverRadius;
        // Thumbnail style 2 gets the shared image radius; every other style gets square corners.
        if (item.getThumbnailStyleLocal() == 2) {
            newsCoverRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
        } else {
            newsCoverRadius = 0;
        }
        binding.ivNewsCover.setCornerRadius(newsCoverRadius);

        if (item.getArticleMode() == 2) {
            binding.ivPlayVideo.setVisibility(View.VISIBLE);
        } else {
            binding.ivPlayVideo.setVisibility(View.GONE);
        }

        // The margin is two page intervals plus an 8dp gap between columns, and the height is
        // (width − margin) × ratio, truncated, then integer-divided by 2. For example, on 1080px
        // with a 36px interval and 24px gap: 984 × 0.5625 → 553, halved to 276px.
        int pageMargin = getPageInterval() * 2 + TMDensity.dipToPx(context, 8);
        int coverHeight = (int) ((TMAndroid.getDisplayMetrics(context).widthPixels - pageMargin) * item.getThumbnailRatio()) / 2;
        LinearLayout.LayoutParams rlHolderVideoPlayLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
        binding.rlHolderVideoPlay.setLayoutParams(rlHolderVideoPlayLayoutParams);

        binding.icVideoDuration.tvNewsVideoDuration.setVisibility(View.GONE);
        if (item.getVideoDuration() != 0) {
            binding.icVideoDuration.tvNewsVideoDuration.setText(StringUtil.getFormatTime(item.getVideoDuration()));
            binding.icVideoDuration.tvNewsVideoDuration.setVisibility(View.VISIBLE);
        }

        binding.tvNewsTitle.setText(item.getTitle());
        GlideLoadUtil.load(context, item.getThumbnailUrl(0, 1), binding.ivNewsCover);
        binding.tvNewsTitle.setRead(isRead(context, item.getArticleId()));

        // The divider starts hidden and is shown again only for the last cell.
        binding.vBottomLine.setVisibility(View.GONE);
        LinearLayout.LayoutParams vBottomLineLayoutParams = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        int pageInterval = getPageInterval();
        // Even positions are the left column, with outer page padding on the left and a 4dp inner
        // gap on the right. Odd positions mirror this, so the two 4dp gaps together make the 8dp
        // counted in the cover width.
        if (position % 2 == 0) {
            vBottomLineLayoutParams.leftMargin = pageInterval;
            vBottomLineLayoutParams.rightMargin = 0;
            binding.llVideo.setPadding(pageInterval, 0, TMDensity.dipToPx(context, 4), 0);
        } else {
            vBottomLineLayoutParams.leftMargin = 0;
            vBottomLineLayoutParams.rightMargin = pageInterval;
            binding.llVideo.setPadding(TMDensity.dipToPx(context, 4), 0, pageInterval, 0);
        }

        LinearLayout.LayoutParams llVideoLayoutParams = (LinearLayout.LayoutParams) binding.llVideo.getLayoutParams();
        if (isFirst) {
            llVideoLayoutParams.bottomMargin = 0;
        }
        if (isLast) {
            binding.vBottomLine.setVisibility(View.VISIBLE);
            // The divider's top margin is the list interval minus 12dp, so it sits closer to the
            // cell than a full interval.
            vBottomLineLayoutParams.topMargin = getListInterval() - TMDensity.dipToPx(context, 12);
            vBottomLineLayoutParams.bottomMargin = 0;
        }

        // An article id of -1 makes the cell INVISIBLE rather than GONE, so it still takes up its
        // grid slot and keeps the other column aligned.
        if (item.getArticleId() == -1) {
            binding.llVideo.setVisibility(View.INVISIBLE);
        } else {
            binding.llVideo.setVisibility(View.VISIBLE);
        }

        setArticleClick(binding.llVideo, item);

        // The new UI hides the divider even for the last cell and gives the cover a radius applied
        // with the extra `true` flag.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.vBottomLine.setVisibility(View.GONE);
            binding.ivNewsCover.setCornerRadius(newsCoverRadius,true);
            binding.llNewsItemVideo2DoubleImage.setBackgroundResource(R.drawable.new_ui_bg_common_card);
            binding.rlNewVideoMask.setBackgroundColor(context.getResources().getColor(R.color.translucent));
            LinearLayout.LayoutParams tvNewsTitleLayoutParams = (LinearLayout.LayoutParams) binding.tvNewsTitle.getLayoutParams();
            tvNewsTitleLayoutParams.leftMargin = getListInterval();
            tvNewsTitleLayoutParams.rightMargin = getListInterval();
            tvNewsTitleLayoutParams.bottomMargin = getListInterval();

            // The title is given a fixed height of 2.8 lines of 15sp text, so cells in a row line
            // up whatever the title length. At a scale of 3, that is 45px × 2.8 = 126px.
            float desiredLines = 2.8f;
            float desiredHeightInPixels = TMDensity.spToPx(context, 15) * desiredLines;
            tvNewsTitleLayoutParams.height = (int) desiredHeightInPixels;
        }
    }

}
