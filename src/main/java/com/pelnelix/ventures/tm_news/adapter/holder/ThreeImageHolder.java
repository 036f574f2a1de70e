/*
 * Binds an article row with a title and three thumbnails side by side. The constructor finds the
 * views and computes one cover width from the screen width. bind sizes the three image frames from
 * that width and the article's thumbnail ratio, sets corner radius and play icons, and loads
 * thumbnails 0 to 2. It then wires the row and not-interested clicks before the base list binding
 * and the read style.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;

public class ThreeImageHolder extends BaseListHolder {
    protected final ImageView ivNewsHandleOption;
    protected final TMRoundedImageView ivNewsCover;
    protected final TMRoundedImageView ivNewsCover2;
    protected final TMRoundedImageView ivNewsCover3;
    protected final LinearLayout llItemView;
    protected final LinearLayout llMargin;
    protected final NewsTitleTextView tvNewsTitle;
    protected final RelativeLayout newsImage1Rl;
    protected final RelativeLayout newsImage2Rl;
    protected final RelativeLayout newsImage3Rl;
    protected final ImageView ivNewsImage1Play;
    protected final ImageView ivNewsImage2Play;
    protected final ImageView ivNewsImage3Play;
    protected final View vBottomLine;
    /**
     * Horizontal space not given to covers: four page intervals plus 16dp in the new UI, or two
     * page intervals plus 16dp otherwise.
     */
    protected int spaceMargin;
    /**
     * Width of each of the three covers, fixed at construction. With a 1080 px screen, a 48 px
     * page interval and 16dp = 48 px, the new UI gives (1080 - 240) / 3 = 280 and the old UI gives
     * (1080 - 144) / 3 = 312.
     */
    protected int coverWidth;

    public ThreeImageHolder(@NonNull View itemView) {
        super(itemView);

        ivNewsHandleOption = itemView.findViewById(R.id.iv_news_handle_option);
        ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
        ivNewsCover2 = itemView.findViewById(R.id.iv_news_cover2);
        ivNewsCover3 = itemView.findViewById(R.id.iv_news_cover3);
        llItemView = itemView.findViewById(R.id.ll_item_view);
        llMargin = itemView.findViewById(R.id.ll_margin);
        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        newsImage1Rl = itemView.findViewById(R.id.rl_news_image1);
        newsImage2Rl = itemView.findViewById(R.id.rl_news_image2);
        newsImage3Rl = itemView.findViewById(R.id.rl_news_image3);
        ivNewsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
        ivNewsImage2Play = itemView.findViewById(R.id.iv_news_image2_play);
        ivNewsImage3Play = itemView.findViewById(R.id.iv_news_image3_play);
        vBottomLine = itemView.findViewById(R.id.v_bottom_line);
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            spaceMargin = getPageInterval() * 4 + TMDensity.dipToPx(context, 16);
        } else {
            spaceMargin = getPageInterval() * 2 + TMDensity.dipToPx(context, 16);
        }
        coverWidth = (TMAndroid.getDisplayMetrics(context).widthPixels - spaceMargin) / 3;
    }

    public void bind(NewArticleListBean item) {
        // Radius is the shared image radius only for thumbnailStyleLocal 2 and 0 otherwise, which
        // also resets the covers of a reused row.
        int radius = 0;
        if (item.getThumbnailStyleLocal() == 2) {

            radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);

        }
        ivNewsCover.setCornerRadius(radius);
        ivNewsCover2.setCornerRadius(radius);
        ivNewsCover3.setCornerRadius(radius);

        // One LayoutParams instance serves all three frames. Height is coverWidth times the ratio,
        // truncated; for example, 280 × 0.75 gives 210 px.
        LinearLayout.LayoutParams relativeParam = new LinearLayout.LayoutParams(coverWidth, (int) (coverWidth * item.getThumbnailRatio()));

        newsImage1Rl.setLayoutParams(relativeParam);
        newsImage3Rl.setLayoutParams(relativeParam);
        newsImage2Rl.setLayoutParams(relativeParam);

        // Play icons show on all three covers only when articleMode is 2.
        if (item.getArticleMode() == 2) {
            ivNewsImage1Play.setVisibility(View.VISIBLE);
            ivNewsImage2Play.setVisibility(View.VISIBLE);
            ivNewsImage3Play.setVisibility(View.VISIBLE);
        } else {
            ivNewsImage1Play.setVisibility(View.GONE);
            ivNewsImage2Play.setVisibility(View.GONE);
            ivNewsImage3Play.setVisibility(View.GONE);
        }


        // Thumbnails 0, 1 and 2 go to the first, second and third cover in that order.
        GlideLoadUtil.load(context, item.getThumbnailUrl(0), ivNewsCover);
        GlideLoadUtil.load(context, item.getThumbnailUrl(1), ivNewsCover2);
        GlideLoadUtil.load(context, item.getThumbnailUrl(2), ivNewsCover3);

        tvNewsTitle.setText(item.getTitle());

        setArticleClick(llItemView, item);

        setNoLikeClick(ivNewsHandleOption, item);
        super.bindItem(item);
        tvNewsTitle.setRead(isRead(context, item.getArticleId()));
    }


}
