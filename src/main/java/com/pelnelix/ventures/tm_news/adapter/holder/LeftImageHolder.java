/*
 * Binds one list row with a cover image on the left and the title beside it, in either a normal or
 * a search mode chosen in the constructor. In search mode the title highlights the search key, the
 * cover uses the ratio passed in, and the config can round the corners. The views are looked up
 * once in the constructor. bind sizes the cover to a third of the available width, sets the play
 * icon, video duration and thumbnail, wires clicks through the base class, and marks the title
 * read last.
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

public class LeftImageHolder extends BaseListHolder {

    protected final NewsTitleTextView tvNewsTitle;
    protected final TMRoundedImageView ivNewsCover;
    protected final LinearLayout llItemView;
    protected final ImageView ivNewsHandleOption;
    protected final ImageView ivNewsImage1Play;
    protected final RelativeLayout rlNewsImage1;
    protected final TMTextView tvNewsVideoDuration;
    /**
     * Search-mode settings, fixed for the holder's lifetime; coverScale replaces the item's own
     * thumbnail ratio only when isSearch is true.
     */
    private boolean isSearch = false;
    private String searchKey = "";
    private float coverScale = 0f;

    public LeftImageHolder(@NonNull View itemView, boolean isSearch, String searchKey, float coverScale) {
        super(itemView);
        this.isSearch = isSearch;
        this.searchKey = searchKey;
        this.coverScale = coverScale;

        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
        llItemView = itemView.findViewById(R.id.ll_item_view);
        ivNewsHandleOption = itemView.findViewById(R.id.iv_news_handle_option);
        ivNewsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
        rlNewsImage1 = itemView.findViewById(R.id.rl_news_image1);
        tvNewsVideoDuration = itemView.findViewById(R.id.tv_news_video_duration);
        // Titles may use three lines when isLanguageBo() is true.
        if (TMFontUtil.getInstance().isLanguageBo()) {
            tvNewsTitle.setMaxLines(3);
        }
    }

    /**
     * Non-search constructor; the empty key and zero scale are never read, because bind uses them
     * only when isSearch is true.
     */
    public LeftImageHolder(@NonNull View itemView) {
        this(itemView, false, "", 0f);
    }

    public void bind(final NewArticleListBean item) {
        int cornerRadius = 0;
        // Corners are rounded when the thumbnail style is 2, or in search when the top-level
        // config sets roundedCover to 1; otherwise radius 0 resets a recycled view.
        if (item.getThumbnailStyleLocal() == 2 || (isSearch && ConfigUtil.getInstance().getTopLevelConfig().getRoundedCover() == 1)) {
            cornerRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
        }
        ivNewsCover.setCornerRadius(cornerRadius);

        if (item.getArticleMode() == 2) {
            ivNewsImage1Play.setVisibility(View.VISIBLE);
        } else {
            ivNewsImage1Play.setVisibility(View.GONE);
        }

        //计算封面宽高
        int viewMargin = getPageInterval();
        // Cover width is a third of the screen minus both page intervals and 16dp; for example,
        // 1080px wide with 48px intervals at density 3 gives (1080-96-48)/3 = 312px, and a 0.75
        // ratio gives 234px high.
        viewMargin = viewMargin * 2 + TMDensity.dipToPx(context, 16f);
        int screenWidth = TMAndroid.getDisplayMetrics(context).widthPixels;
        int newsImage3LayoutWidth = (screenWidth - viewMargin) / 3;
        int newsImageLayoutHeight = (int) (newsImage3LayoutWidth * (isSearch ? coverScale : item.getThumbnailRatio()));

        RelativeLayout.LayoutParams layoutParamsImage = (RelativeLayout.LayoutParams) rlNewsImage1.getLayoutParams();
        layoutParamsImage.width = newsImage3LayoutWidth;
        layoutParamsImage.height = newsImageLayoutHeight;
        layoutParamsImage.rightMargin = TMDensity.dipToPx(context, 8f);
        // The cover aligns to the parent's top when the config's aline style is "top", and is
        // centred vertically otherwise.
        if ("top".equals(ConfigUtil.getInstance().getTopLevelConfig().getAlineStyle())) {
            layoutParamsImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParamsImage.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        rlNewsImage1.setLayoutParams(layoutParamsImage);

        //设置新闻标题
        if (isSearch) {
            // If highlighting throws, the plain title is shown instead.
            try {
                CharSequence content = SpannableUtil.INSTANCE.stringToHighLight(item.getTitle(), searchKey, TMNewsColorUtil.getInstance().getThemeColor(), false);
                tvNewsTitle.setText(content);
            } catch (Exception e) {
                tvNewsTitle.setText(item.getTitle());
            }
        } else {
            tvNewsTitle.setText(item.getTitle());
        }

        // The duration view is null-checked because the layout may not contain it; it is shown
        // only for a positive duration.
        if (tvNewsVideoDuration != null) {
            tvNewsVideoDuration.setVisibility(View.GONE);
            if (item.getVideoDuration() > 0) {
                tvNewsVideoDuration.setVisibility(View.VISIBLE);
                tvNewsVideoDuration.setText(StringUtil.getFormatTime(item.getVideoDuration()));
            }
        }

        GlideLoadUtil.load(context, item.getThumbnailUrl(0), ivNewsCover);

        //绑定点击事件
        setArticleClick(llItemView, item);

        //绑定不喜欢点击事件
        setNoLikeClick(ivNewsHandleOption, item);

        super.bindItem(item);

        // The read state is applied last, after the base binding, from the article id.
        tvNewsTitle.setRead(isRead(context, item.getArticleId()));
    }
}
