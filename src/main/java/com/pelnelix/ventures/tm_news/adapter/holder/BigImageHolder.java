/*
 * Binds one article shown with a single full-width cover image. bind chooses the corner radius and
 * shows the play icon for article mode 2. It sizes the cover from the screen width and a height
 * ratio, loads the first thumbnail with Glide and sets the title, highlighting the search key in
 * search use. It attaches the click and "no like" handlers, then runs bindItem and finally sets
 * the title's read state. The one-argument constructor is for feed use; the four-argument one
 * supplies the search flag, key and cover ratio.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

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
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;

/**
 * 大图资讯
 */
public class BigImageHolder extends BaseListHolder {

    protected final ImageView ivNewsHandleOption;
    protected final TMRoundedImageView ivNewsCover;
    protected final NewsTitleTextView tvNewsTitle;
    protected final LinearLayout llItemView;
    protected final View vBottomLine;
    protected final ImageView ivNewsImage1Play;
    /**
     * Search settings are set only through the four-argument constructor; the one-argument form
     * passes false, "" and 0.
     */
    private boolean isSearch = false;
    private String searchKey = "";
    private float coverScale = 0;

    public BigImageHolder(View itemView) {
        this(itemView, false, "", 0);
    }

    /**
     * 大图资讯
     */
    public BigImageHolder(View itemView, boolean isSearch, String searchKey, float coverScale) {
        super(itemView);
        this.isSearch = isSearch;
        this.searchKey = searchKey;
        this.coverScale = coverScale;
        ivNewsHandleOption = (ImageView) findView(R.id.iv_news_handle_option);
        ivNewsCover = (TMRoundedImageView) findView(R.id.iv_news_cover);
        tvNewsTitle = (NewsTitleTextView) findView(R.id.tv_news_title);
        llItemView = (LinearLayout) findView(R.id.ll_item_view);
        ivNewsImage1Play = (ImageView) findView(R.id.iv_news_image1_play);
        vBottomLine = findView(R.id.v_bottom_line);
    }

    public void bind(final NewArticleListBean newArticleListBean) {
        int cornerRadius = 0;
        // The cover is rounded when thumbnailStyleLocal is 2, or in search when the top-level
        // config's roundedCover is 1; otherwise the radius is 0.
        if (newArticleListBean.getThumbnailStyleLocal() == 2 || (isSearch && ConfigUtil.getInstance().getTopLevelConfig().getRoundedCover() == 1)) {
            cornerRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
        }
        ivNewsCover.setCornerRadius(cornerRadius);
        // Article mode 2 shows the play overlay on the cover; every other mode hides it, which
        // also clears it on a recycled view.
        if (newArticleListBean.getArticleMode() == 2) {
            ivNewsImage1Play.setVisibility(View.VISIBLE);
        } else {
            ivNewsImage1Play.setVisibility(View.GONE);
        }
        // Cover width is the screen width minus one page interval on each side; for example, 1080
        // px with a 48 px interval gives 984 px.
        int viewWidth = TMAndroid.getDisplayMetrics(context).widthPixels - (2 * getPageInterval());
        // 搜索时使用传入的封面比例
        float ratio = isSearch ? coverScale : newArticleListBean.getThumbnailRatio();
        // New layout params are made on each bind, so a recycled cover never keeps the size from
        // an earlier article.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, (int) (viewWidth * ratio));
        ivNewsCover.setLayoutParams(layoutParams);
        GlideLoadUtil.load(context, newArticleListBean.getThumbnailUrl(0, 2), ivNewsCover);
        if (isSearch) {
            try {
                // The search key is highlighted in the theme color; any exception from the
                // highlighting falls back to the plain title.
                tvNewsTitle.setText(SpannableUtil.INSTANCE.stringToHighLight(newArticleListBean.getTitle(), searchKey, TMNewsColorUtil.getInstance().getThemeColor(), false));
            } catch (Exception e) {
                tvNewsTitle.setText(newArticleListBean.getTitle());
            }
        } else {
            tvNewsTitle.setText(newArticleListBean.getTitle());
        }
        setArticleClick(llItemView, newArticleListBean);
        setNoLikeClick(ivNewsHandleOption, newArticleListBean);
        // bindItem runs after the click handlers are attached, and the read state is applied last.
        super.bindItem(newArticleListBean);
        tvNewsTitle.setRead(isRead(context, newArticleListBean.getArticleId()));
    }

}
