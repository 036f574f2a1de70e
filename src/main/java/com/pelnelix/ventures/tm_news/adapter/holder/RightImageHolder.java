/*
 * Binds a list row with the article title beside a cover image on the right. The constructor looks
 * up the views and fixes the cover width at one third of the screen after side margins. bind sizes
 * the cover box from that width and a ratio, then sets its corners and alignment. It fills the
 * title, highlighting the search key in search mode, along with the video duration and the play
 * icon, loads the first thumbnail, and wires the article and no-like clicks before the base
 * bindItem and the read state.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.SpannableUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.textview.TMTextView;

/**
 * 右侧图片holder
 */
public class RightImageHolder extends BaseListHolder {

    protected final LinearLayout llItemView;
    protected final NewsTitleTextView tvNewsTitle;
    protected final TMRoundedImageView ivNewsCover;
    protected final ImageView ivNewsHandleOption;
    protected final TMTextView tvNewsVideoDuration;

    protected final ImageView ivNewsImage1Play;

    protected final RelativeLayout rlNewsImage1;

    protected final View vBottomLine;

    protected int coverWidth;
    protected int spaceMargin;

    /**
     * Search mode takes its highlight key and cover ratio from these fields; outside search,
     * coverScale is never read.
     */
    private boolean isSearch = false;
    private String searchKey = "";

    private final float coverScale;

    public RightImageHolder(View itemView) {
        // Non-search constructor: an empty key and a zero scale, which bind never reads because
        // isSearch is false.
        this(itemView, false, "", 0);
    }

    public RightImageHolder(View itemView, boolean isSearch, String searchKey, float coverScale) {
        super(itemView);
        this.isSearch = isSearch;
        this.searchKey = searchKey;
        this.coverScale = coverScale;
        tvNewsTitle = findView(R.id.tv_news_title);
        ivNewsCover = findView(R.id.iv_news_cover);
        ivNewsHandleOption = findView(R.id.iv_news_handle_option);

        ivNewsImage1Play = findView(R.id.iv_news_image1_play);

        rlNewsImage1 = findView(R.id.rl_news_image1);

        tvNewsVideoDuration = findView(R.id.tv_news_video_duration);


        llItemView = findView(R.id.ll_item_view);
        vBottomLine = findView(R.id.v_bottom_line);


        // Page interval on both sides plus 16dp. At density 3 with a 48px interval this is 96 + 48
        // = 144px, and a 1080px screen gives a cover width of (1080 - 144) / 3 = 312px, truncated
        // by integer division.
        spaceMargin = getPageInterval() * 2 + TMDensity.dipToPx(context, 16);

        DisplayMetrics displayMetrics = TMAndroid.getDisplayMetrics(context);
        coverWidth = (displayMetrics.widthPixels - spaceMargin) / 3;

        // When isLanguageBo is true, the title is allowed three lines.
        if (TMFontUtil.getInstance().isLanguageBo()) {
            if (tvNewsTitle != null) {
                tvNewsTitle.setMaxLines(3);
            }
        }
    }

    public void bind(final NewArticleListBean newArticleListBean) {


        // 判断是否添加了圆角
        int chanelRoundeds = newArticleListBean.getThumbnailStyleLocal() == 2 ? TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS) : 0;
        //搜索时按配置显示圆角
        if (isSearch && ConfigUtil.getInstance().getTopLevelConfig().getRoundedCover() == 1)
            chanelRoundeds = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);

        ivNewsCover.setCornerRadius(chanelRoundeds);

        // Article mode 2 shows the play icon over the cover; other modes hide it, which clears the
        // icon from a reused row.
        if (newArticleListBean.getArticleMode() == 2) {
            ivNewsImage1Play.setVisibility(View.VISIBLE);
        } else {
            ivNewsImage1Play.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlNewsImage1.getLayoutParams();

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            layoutParams.width = coverWidth;
            // The new UI ignores the article's ratio: a 312px width gives a height of (int)(312 *
            // 0.56363636) = 175.
            layoutParams.height = (int) (coverWidth * 0.56363636f);

        } else {
            float currentCoverScale;
            if (isSearch) {
                currentCoverScale = coverScale;
            } else {
                currentCoverScale = newArticleListBean.getThumbnailRatio();
            }
            int currentCoverWidth = coverWidth;

            // An exact float match on 0.5625 together with isLanguageBo widens the cover by 30dp.
            // At density 3 a 312px width becomes 402, and the height becomes (int)(402 * 0.5625) =
            // 226.
            if ( currentCoverScale == 0.5625f && TMFontUtil.getInstance().isLanguageBo()) {
                currentCoverWidth = coverWidth + TMDensity.dipToPx(context, 30);
            }
            int coverHeight = (int) (currentCoverWidth * currentCoverScale);
            layoutParams.width = currentCoverWidth;
            layoutParams.height = coverHeight;

        }

        layoutParams.leftMargin = TMDensity.dipToPx(context, 8);

        // Top alignment applies only when the top-level config asks for it and the new UI is off;
        // otherwise the cover is centred.
        if ("top".equals(ConfigUtil.getInstance().getTopLevelConfig().getAlineStyle()) &&
                !TMNewsConstant.IS_ENABLE_NEW_UI) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        rlNewsImage1.setLayoutParams(layoutParams);

        // If highlighting throws, the plain title is shown instead.
        if (isSearch) {
            try {
                tvNewsTitle.setText(SpannableUtil.INSTANCE.stringToHighLight(newArticleListBean.getTitle(), searchKey, TMNewsColorUtil.getInstance().getThemeColor(), false));
            } catch (Exception e) {
                tvNewsTitle.setText(newArticleListBean.getTitle());
            }
        } else {
            tvNewsTitle.setText(newArticleListBean.getTitle());
        }

        // The duration view is optional in the layout. It is hidden first, so a reused row shows a
        // duration only for a positive value.
        if(tvNewsVideoDuration != null){
            tvNewsVideoDuration.setVisibility(View.GONE);
            if(newArticleListBean.getVideoDuration() > 0){
                tvNewsVideoDuration.setVisibility(View.VISIBLE);
                tvNewsVideoDuration.setText(StringUtil.getFormatTime(newArticleListBean.getVideoDuration()));
            }
        }

        GlideLoadUtil.load(context, newArticleListBean.getThumbnailUrl(0), ivNewsCover);


        setArticleClick(llItemView, newArticleListBean);

        setNoLikeClick(ivNewsHandleOption, newArticleListBean);

        super.bindItem(newArticleListBean);

        // Read state comes from isRead for this article id and is applied after the base bindItem.
        tvNewsTitle.setRead(isRead(context, newArticleListBean.getArticleId()));

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            vBottomLine.setVisibility(View.GONE);
        }
    }

}
