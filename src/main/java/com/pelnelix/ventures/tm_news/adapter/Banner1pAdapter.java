/*
 * Binds banner slides of news articles, each a cover image with a title either laid over the image
 * or placed under it. Every item reports imageSize as its view type, so onCreateViewHolder
 * inflates the three-picture layout when it is 3 and the single-picture layout otherwise.
 * ViewHolder.bind sizes each slide only when imageSize is 1. The title size, hidden-title flag,
 * dot mode, title location and two-line flag from the constructor apply to all items alike, and
 * convert gives each holder the article listener before binding.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.UiUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tm_subscribe.utils.SizeUtils;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.List;

public class Banner1pAdapter extends BaseNewsListAdapter {

    private boolean hideTitle = false;
    private float titleSize = 15;
    /**
     * Dot mode: 2 and 4 give the overlaid title bottom padding of 22dp and 20dp; any other value
     * leaves the padding as it was.
     */
    private int hideDot = 1;
    /**
     * Anything other than 2 is treated as on the image.
     */
    private int titleLocation = 1; //1轮播图上  2轮播图下
    private boolean isTitleOverTwoLines = false; // 标题过长处理
    /**
     * Doubles as the view type of every item: 1 turns on per-slide width and height sizing in
     * bind, 3 selects the three-picture layout.
     */
    private final int imageSize;

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        holder.setArticleOperationListener(articleOperationListener);
        // The position is looked up from the item so bind can tell whether this is the first
        // slide.
        int itemPosition = getItemPosition(item);
        ((ViewHolder) holder).bind(item, itemPosition);
    }

    /**
     * Leaves isTitleOverTwoLines false, so titles get one line and a wrap-content height.
     */
    public Banner1pAdapter(List<NewArticleListBean> newsList, boolean hideTitle, int imageSize, float titleSize, int hideDot, int titleLocation) {
        super(newsList);
        this.imageSize = imageSize;
        this.hideTitle = hideTitle;
        this.titleSize = titleSize;
        this.hideDot = hideDot;
        this.titleLocation = titleLocation;
    }

    public Banner1pAdapter(List<NewArticleListBean> newsList, boolean hideTitle, int imageSize,
                           float titleSize, int hideDot, int titleLocation,boolean isTitleOverTwoLines) {
        super(newsList);
        this.imageSize = imageSize;
        this.hideTitle = hideTitle;
        this.titleSize = titleSize;
        this.hideDot = hideDot;
        this.titleLocation = titleLocation;
        this.isTitleOverTwoLines = isTitleOverTwoLines;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so all holders in one adapter use one layout.
        return imageSize;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_banner_3pic, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_banner_pic, parent, false);
        return new ViewHolder(view);
    }

    public static int ratio;

    public class ViewHolder extends BaseHolder {
        private final TMRoundedImageView ivNewsCover;
        private final TextView tvBottomTitle;
        private final TextView tvBottomTitleInner;
        private final LinearLayout llItemView;
        private final RelativeLayout rlNewsCover;
        /**
         * Left margin of the cover as inflated, captured on the first bind, so a holder that once
         * served as the first slide gets its own margin back when reused for another position.
         */
        private Integer coverLeftMargin;

        ViewHolder(View view) {
            super(view);
            ivNewsCover = view.findViewById(R.id.iv_news_cover);
            tvBottomTitle = view.findViewById(R.id.tv_bottom_title);
            tvBottomTitleInner = view.findViewById(R.id.tv_bottom_title_inner);
            llItemView = view.findViewById(R.id.ll_item_view);
            rlNewsCover = view.findViewById(R.id.rl_news_cover);
        }

        void bind(NewArticleListBean model, int itemPosition) {
            int radius = 0;
            // Thumbnail style 2 gets rounded corners of the shared image radius; any other style
            // resets the radius to 0, which matters for reused holders.
            if (model.getThumbnailStyleLocal() == 2){
                radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
            }
            ivNewsCover.setCornerRadius(radius);
            if (imageSize == 1) {
                int singleItemWidth;
                // A lone slide is the screen width minus 54dp; with several slides each is 80% of
                // the width under the new UI or 72% otherwise. E.g. on a 1080px screen with two
                // slides and the new UI off, each is (int)(1080 × 0.72) = 777px.
                if (getItemCount() <= 1) {
                    singleItemWidth = ScreenUtil.getScreenWidth(context) - SizeUtils.dp2px(context, 54);
                } else {
                    float screenWidth = TMAndroid.getDisplayMetrics(context).widthPixels;
                    singleItemWidth = (int) (screenWidth * (TMNewsConstant.IS_ENABLE_NEW_UI ? 0.8F : 0.72F));
                }
                int newImageSingleHeight;
                // The new UI uses a fixed 110dp height; otherwise height is the width times the
                // item's custom scale when positive, else the scale UiUtil gives for its small
                // style. E.g. 777px at scale 0.5 gives 388px.
                if (TMNewsConstant.IS_ENABLE_NEW_UI){
                    newImageSingleHeight = TMDensity.dipToPx(context, 110);
                } else {
                    newImageSingleHeight = (int) (singleItemWidth * (model.getThumbnailCustomizeScale() > 0
                            ? model.getThumbnailCustomizeScale()
                            : UiUtil.getINSTANCE().getScale(model.getSmallStyleThree())));
                }
                int space = TMDensity.dipToPx(context, 8);
                LinearLayout.LayoutParams singleItemLayoutParams = (LinearLayout.LayoutParams) rlNewsCover.getLayoutParams();
                singleItemLayoutParams.height = newImageSingleHeight;
                if (coverLeftMargin == null) {
                    coverLeftMargin = singleItemLayoutParams.leftMargin;
                }

                // Under the new UI only the first slide is indented by getPageInterval(); every
                // other slide, and all slides without the new UI, use the captured layout margin.
                if (itemPosition == 0 && TMNewsConstant.IS_ENABLE_NEW_UI){
                    singleItemLayoutParams.leftMargin = getPageInterval();
                } else {
                    singleItemLayoutParams.leftMargin = coverLeftMargin;
                }

                RecyclerView.LayoutParams singleItemParamsParams = (RecyclerView.LayoutParams) llItemView.getLayoutParams();
                singleItemParamsParams.width = singleItemWidth;

                // Only a lone slide drops the 8dp right gap that separates slides.
                if (getItemCount() == 1) {
                    singleItemParamsParams.setMargins(0, 0, 0, 0);
                } else {
                    singleItemParamsParams.setMargins(0, 0, space, 0);
                }
                llItemView.setLayoutParams(singleItemParamsParams);
            }

            // The cover loads for every imageSize, not only for single-picture slides.
            GlideLoadUtil.load(context, model.getThumbnailUrl(0, 2), ivNewsCover);

            tvBottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            tvBottomTitleInner.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);

            // Both title views are capped at one line here; for tvBottomTitle the setLines call
            // below then replaces this cap, since it sets both minimum and maximum lines.
            if (TMNewsConstant.IS_ENABLE_NEW_UI){
                tvBottomTitle.setMaxLines(1);
                tvBottomTitleInner.setMaxLines(1);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvBottomTitle.getLayoutParams();
            if (isTitleOverTwoLines){
                // Two-line mode fixes the under-image title's height at 2.8 times titleSize taken
                // as dp, e.g. 15 gives 42dp, so slides with one- and two-line titles keep the same
                // height.
                layoutParams.height = (int) (TMDensity.dipToPx(context,titleSize) * 2.8F);
                tvBottomTitle.setLines(2);
            }else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvBottomTitle.setLines(1);
            }

            // Location 2 shows the title under the image; any other value lays it over the image
            // in bold. Only the chosen view is made visible; the other keeps whatever visibility
            // the layout or an earlier bind left it.
            if (titleLocation == 2) {
                tvBottomTitle.setVisibility(View.VISIBLE);
                tvBottomTitle.setText(model.getTitle());
            } else {
                tvBottomTitleInner.setVisibility(View.VISIBLE);
                tvBottomTitleInner.setText(model.getTitle());
                TMFontUtil.getInstance().setTextStyle(context, tvBottomTitleInner, TMFontStyle.BOLD);
            }

            // This runs after the location choice, so a hidden title wins and both views are gone
            // whatever titleLocation is.
            if (hideTitle) {
                tvBottomTitle.setVisibility(View.GONE);
                tvBottomTitleInner.setVisibility(View.GONE);
            }

            // Other dot modes leave the overlaid title's padding as set by the layout or an
            // earlier bind.
            if (hideDot == 2) {
                tvBottomTitleInner.setPadding(TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 6), TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 22));
            } else if (hideDot == 4) {
                tvBottomTitleInner.setPadding(TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 6), TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 20));
            }

            // Click handling is attached to the cover image only, not to the title or the whole
            // slide.
            setArticleClick(ivNewsCover, model);
        }
    }
}
