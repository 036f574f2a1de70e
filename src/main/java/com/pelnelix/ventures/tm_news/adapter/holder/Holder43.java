/*
 * Binds a list item that shows up to 20 articles of a section in a horizontally paged
 * BannerViewPager, with an optional section header, an optional title strip under the banner and
 * one of several page indicators. bind reads display settings from the item's RemarksBean,
 * overrides them when TMNewsConstant.IS_ENABLE_NEW_UI is on, sizes the banner from the screen
 * width, and hands the article list to the banner, whose adapter lays out each page. A page-change
 * callback keeps the bottom title, the progress-bar indicators and optional color events in step
 * with the selected page. The callback and bind share mAnimator, so bind cancels any running
 * animation before setting the item up again.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.Holder43Binding;
import com.pelnelix.ventures.tm_news.event.SlidingColorEvent;
import com.pelnelix.ventures.tm_news.event.SlidingViewHeightEvent;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.util.UiUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * State kept in the holder outlives a single bind: the cached item height and the running progress
 * animator carry over when the holder is bound to another item.
 */
public class Holder43 extends BaseSecondHolder<Holder43Binding> {
    /**
     * Measured height of itemView, filled by the posted runnable at the end of bind; while it is
     * above zero the height event is not posted again on later binds.
     */
    private int itemViewHeight = 0;
    /**
     * Animates the bar of the selected page when the progress indicator style (4) is in use;
     * replaced on every page change and cancelled at the start of bind so an old animation cannot
     * keep driving bars of a rebound item.
     */
    private ValueAnimator mAnimator;

    public Holder43(View itemView) {
        super(itemView);

    }


    /**
     * Works in fixed order: margins and header, indicator visibility, the title-fit check over the
     * first 20 articles, indicator setup, page callback, banner size and adapter, then the
     * more-click handler and the base bind. Changing the order can leave a view configured for a
     * previous item.
     */
    @Override
    public void bind(final NewArticleListBean bean, int position) {

        final View vSecondTitle = binding.icSecondTitle.getRoot();
        final TextView tvSecondTitle = binding.icSecondTitle.tvSecondTitle;
        final LinearLayout llMoreNews = binding.icSecondTitle.llMoreNews;
        final TMTextView tvDescribeBottom = binding.tvDescribeBottom;
        final LinearLayout llBanner = binding.llBanner;
        final LinearLayout llIndicatorProgress = binding.llIndicatorProgress;
        // Overwritten just below in both branches of the new-UI check, so this value only matters
        // until then.
        binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);

        final BannerViewPager<NewArticleListBean> banner = binding.banner;

        // Header and bottom line are inset by the page interval on both sides so they line up with
        // the banner content.
        vSecondTitle.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        LinearLayout.LayoutParams lpSpacing = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        lpSpacing.leftMargin = getPageInterval();
        lpSpacing.rightMargin = getPageInterval();
        final RemarksBean remarksBean = bean.getRemarksBean();
        // 1: bottom dots, 2: inner right dots, 4: progress bars
        int indicatorStyle = remarksBean.getHideDot();
        int titleShow = remarksBean.getHideTitle();
        float titleSize = remarksBean.getTitleTextSize();
        // A stored location of 0 is treated as 1, which draws the title over the image inside each
        // page; 2 moves it to tvDescribeBottom under the banner.
        int titleLocation = remarksBean.getTitleLocation() == 0 ? 1 : remarksBean.getTitleLocation();

        // In the new UI the indicator style is forced to 3, which matches none of the visibility
        // checks below, so all indicator views stay hidden; the title is forced over the image at
        // 15 sp.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
            binding.vBottomLine.setVisibility(View.GONE);
            LinearLayout.LayoutParams lpBannerLine = (LinearLayout.LayoutParams) binding.llBanner.getLayoutParams();
            lpBannerLine.leftMargin = getPageInterval();
            lpBannerLine.rightMargin = getPageInterval();
            indicatorStyle = 3;
            titleLocation = 1;
            titleSize = 15;
        } else {
            binding.icSecondTitle.vBottomLine.setVisibility(remarksBean.getColorChange() == 1 ? View.INVISIBLE : View.VISIBLE);
        }

        // The holder may be rebound while a progress animation from the previous item is still
        // running.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // All indicator containers start hidden because the holder is reused; only the one
        // matching indicatorStyle is shown again below.
        llIndicatorProgress.setVisibility(View.GONE);
        binding.indicatorInnerRight.setVisibility(View.GONE);
        binding.indicatorBottom.setVisibility(View.GONE);
        LinearLayout.LayoutParams lpBanner = (LinearLayout.LayoutParams) llBanner.getLayoutParams();
        // Top margin is the list interval when isShowBottomLine is set or the header flag is 1,
        // otherwise 0; a hidden header at position 0 also resets it to 0 further down.
        if (isShowBottomLine) {
            lpBanner.topMargin = getListInterval();
        } else {
            if (bean.getShowHead() == 1) {
                lpBanner.topMargin = getListInterval();
            } else {
                lpBanner.topMargin = 0;
            }
        }
        lpBanner.bottomMargin = getListInterval();

        // Bottom dots sit under the banner, so the bottom margin is dropped to keep them close to
        // the images.
        if (indicatorStyle == 1) {
            binding.indicatorBottom.setVisibility(View.VISIBLE);
            lpBanner.bottomMargin = 0;
        } else if (indicatorStyle == 2) {
            binding.indicatorInnerRight.setVisibility(View.VISIBLE);
        } else if (indicatorStyle == 4) {
            llIndicatorProgress.setVisibility(View.VISIBLE);
        }
        // Only a header flag of 2 shows the section title row.
        if (bean.getShowHead() == 2) {
            vSecondTitle.setVisibility(View.VISIBLE);
        } else {
            vSecondTitle.setVisibility(View.GONE);
            if (position == 0) lpBanner.topMargin = 0;
        }
        tvSecondTitle.setText(bean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);

        final List<NewArticleListBean> bannerList = new ArrayList<>();
        // Rough width of one title character: titleSize plus 0.5 dp. At 15 sp on a density-3
        // screen that is about 46 px, so a 25-character title (about 1160 px) overflows a 1080 px
        // screen even before the side intervals are removed.
        float singleTitleWith = TMDensity.dipToPx(context, titleSize + 0.5f);
        boolean isTitleOneLine = false;
        // At most 20 articles go into the banner; bannerList and the progress bars both use this
        // count.
        int count = Math.min(bean.getArticleList().size(), 20);
        for (int x = 0; x < count; x++) {
            bannerList.add(bean.getArticleList().get(x));
            if (titleLocation == 2) {
                // Set as soon as any listed title is estimated to be wider than the screen minus
                // both page intervals.
                if ((singleTitleWith * bean.getArticleList().get(x).getTitle().length()) > ScreenUtil.getScreenWidth(context) - getPageInterval() * 2) {
                    isTitleOneLine = true;
                }
            }
        }

        tvDescribeBottom.setVisibility(View.GONE);
        if (titleLocation == 2) {
            LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) tvDescribeBottom.getLayoutParams();
            if (isTitleOneLine) {
                // A fixed height of 2.8 times the text size keeps the strip the same size on every
                // page when any title needs two lines; for 15 dp at density 3 that is 45 px times
                // 2.8, 126 px.
                lpTitle.height = (int) (TMDensity.dipToPx(context, titleSize) * 2.8f);
                tvDescribeBottom.setLines(2);
            } else {
                lpTitle.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvDescribeBottom.setLines(1);
            }

            // With no articles the bottom title keeps whatever text it had.
            if (!bannerList.isEmpty()) {
                tvDescribeBottom.setText(bannerList.get(0).getTitle());
            }

            lpTitle.rightMargin = getPageInterval();
            lpTitle.leftMargin = getPageInterval();
            tvDescribeBottom.setVisibility(View.VISIBLE);
        }
        // Dot styles use the banner's built-in indicator drawn into the chosen container, with
        // sizes given in dp and a 3000 ms interval passed to setInterval.
        if (indicatorStyle == 1 || indicatorStyle == 2) {
            int normalW = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
            int selectColor = TMFontUtil.getInstance().getColorN3();
            int normalColor = TMNewsColorUtil.getInstance().getThemeColor();
            int indicatorSpacing = TMDensity.dipToPx(context, 8);
            int indicatorSelectedW = TMDensity.dipToPx(context, 4);
            int indicatorH = TMDensity.dipToPx(context, 4);
            banner.setIndicatorStyle(0)
                    .setIndicatorSlideMode(3)
                    .setIndicatorVisibility(View.GONE)
                    .setInterval(3000)
                    .setIndicatorSliderWidth(indicatorSelectedW)
                    .setIndicatorHeight(indicatorH)
                    .setIndicatorGravity(0)
                    .setIndicatorSliderRadius(normalW)
                    .setIndicatorSliderGap(indicatorSpacing)
                    .disallowParentInterceptDownEvent(true)
                    .setIndicatorView(indicatorStyle == 1 ? binding.indicatorBottom : binding.indicatorInnerRight)
                    .setIndicatorSliderColor(selectColor, normalColor);
        } else {
            // Progress style builds one bar per article. Example: 1080 px screen, density 3, 5
            // articles, page interval 48 px: 8 × 5 + 40 = 80 dp = 240 px, so (1080 − 240 − 96) / 5
            // = 148 px, below the 120 dp (360 px) cap, so each bar is 148 px wide. Math.max keeps
            // an empty list from dividing by zero.
            llIndicatorProgress.removeAllViews();
            int width = 120;
            int itemWidth = (ScreenUtil.getScreenWidth(context) - TMDensity.dipToPx(context, 8 * count + 40) - getPageInterval() * 2) / Math.max(count, 1);
            width = itemWidth <= TMDensity.dipToPx(context, width) ? itemWidth : TMDensity.dipToPx(context, width);
            for (int i = 0; i < count; i++) {
                // Inflated without a parent, so the width has to be given through explicit
                // LayoutParams before adding.
                View view = LayoutInflater.from(context).inflate(R.layout.item_banner_progress, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = width;
                view.setLayoutParams(lp);
                llIndicatorProgress.addView(view);
            }
            banner.setIndicatorVisibility(View.GONE);
        }
        // Copied into a final local so the anonymous callback and adapter can read the value after
        // the new-UI override.
        final int finalIndicatorStyle = indicatorStyle;
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Guards the title update so a page index outside the copied list leaves the text
                // unchanged.
                if (position < bannerList.size()) {
                    NewArticleListBean newItem = bannerList.get(position);
                    tvDescribeBottom.setText(newItem.getTitle());
                }

                // Bars before the selected page are shown full and the rest empty, then the
                // selected bar is filled from 0 to its max over 3000 ms.
                if (finalIndicatorStyle == 4) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }

                    for (int i = 0, size = llIndicatorProgress.getChildCount(); i < size; i++) {
                        ProgressBar progressBar = llIndicatorProgress.getChildAt(i).findViewById(R.id.progress_bar);
                        if (i < position) {
                            progressBar.setProgress(progressBar.getMax());
                        } else {
                            progressBar.setProgress(0);
                        }
                    }
                    final ProgressBar progressBar = llIndicatorProgress.getChildAt(position).findViewById(R.id.progress_bar);
                    mAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
                    mAnimator.setDuration(3000);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            progressBar.setProgress((int) animation.getAnimatedValue());
                        }
                    });
                    mAnimator.start();
                }

                // When color change is on, each page selection posts the article's thumbnail
                // color, or the theme color when it is empty, tagged with the section's type id.
                if (remarksBean.getColorChange() == 1) {
                    SlidingColorEvent eventBean = new SlidingColorEvent();
                    String color = bean.getArticleList().get(position).getThumbColor();
                    eventBean.setColor(TextUtils.isEmpty(color) ? TMNewsColorUtil.getInstance().getThemeColor() : Color.parseColor(color));
                    eventBean.setTypeId(bean.getTypeId());
                    EventBus.getDefault().post(eventBean);
                }
            }
        });
        final int finalTitleShow = titleShow;
        final int finalTitleLocation = titleLocation;
        final float pTitleSize = titleSize;
        final int screenW = ScreenUtil.getScreenWidth(context);
        // The image takes 70% of the screen width in the new UI and 80% otherwise; the remaining
        // width is split between page margins and the reveal of neighbouring pages.
        int imageWidth = (int) (TMNewsConstant.IS_ENABLE_NEW_UI ? screenW * 0.7 : screenW * 0.8f);
        // A positive custom scale from the bean wins; otherwise the scale comes from UiUtil for
        // the bean's small-style value.
        float scale = bean.getThumbnailCustomizeScale() > 0 ? bean.getThumbnailCustomizeScale()
                : UiUtil.getINSTANCE().getScale(bean.getSmallStyleThree());
        int h = 0;
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            // New UI uses a fixed 16:9 height; for a 1080 px screen imageWidth is 756 px and h is
            // 425 px.
            h = (int) (imageWidth * 9f / 16);
        } else {
            h = (int) (imageWidth * scale);
        }
        LinearLayout.LayoutParams lpW = (LinearLayout.LayoutParams) binding.rlBanner.getLayoutParams();
        lpW.height = h;
        binding.rlBanner.setLayoutParams(lpW);
        // Page margin is 8% of the banner height, truncated: 425 px gives 34 px.
        float itemSpace = (int) (h * 0.16f / 2);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.indicatorInnerRight.getLayoutParams();
        lp.rightMargin = (int) (screenW * 0.13f);
        // Half of 20% of the screen width minus two page margins; with 1080 px and 34 px that is
        // (216 − 68) / 2 = 74 px shown of each neighbouring page.
        int leftReveal = (int) ((screenW * 0.2f - 2 * itemSpace) / 2);
        banner.setScrollDuration(600)
                .setOffScreenPageLimit(2)
                .setPageMargin((int) itemSpace)
                .setRevealWidth(leftReveal)
                .setPageStyle(4)
                .setAdapter(new BaseBannerAdapter<NewArticleListBean>() {
                    @Override
                    protected void bindData(BaseViewHolder<NewArticleListBean> holder, NewArticleListBean item, int position, int pageSize) {

                        TMRoundedImageView banneImage = (TMRoundedImageView) holder.findViewById(R.id.banner_image);
                        LinearLayout llDescribe = (LinearLayout) holder.findViewById(R.id.ll_describe);
                        TMTextView tvDescribe = (TMTextView) holder.findViewById(R.id.tv_describe);
                        // A value of 0 means the overlay title may be shown; any other value keeps
                        // it hidden.
                        int descriptionVisibility = finalTitleShow;
                        int titleBg = R.drawable.bg_banner_bottom_shader;
                        int radius = 2;
                        int maxLine = 2;
                        // New UI shortens the overlay title to one line, switches its background
                        // and selects the smaller bottom margin used with the inner-right
                        // indicator.
                        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                            radius = 1;
                            maxLine = 1;
                            titleBg = R.drawable.new_ui_bg_banner_bottom_shader;
                        }
                        tvDescribe.setMaxLines(maxLine);
                        tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, pTitleSize);
                        tvDescribe.setText(item.getTitle());
                        // The shared bottom title is resized here as well, so its size and line
                        // limit follow the values captured for this item.
                        tvDescribeBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, pTitleSize);
                        tvDescribeBottom.setMaxLines(maxLine);

                        GlideLoadUtil.load(Holder43.this.context, item.getThumbnailUrl(0, 2), banneImage);
                        llDescribe.setVisibility(View.GONE);
                        llDescribe.setBackgroundResource(titleBg);

                        // The overlay is shown only when titles are visible and placed over the
                        // image; its margins leave room for the inner-right dots or the progress
                        // bars, with 12 or 22 dp at the bottom depending on the UI.
                        if (descriptionVisibility == 0 && finalTitleLocation == 1) {
                            llDescribe.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvDescribe.getLayoutParams();
                            if (finalIndicatorStyle == 2) {
                                lp.setMargins(TMDensity.dipToPx(Holder43.this.context, 12), TMDensity.dipToPx(Holder43.this.context, 6), TMDensity.dipToPx(Holder43.this.context, 12), TMDensity.dipToPx(Holder43.this.context, radius == 1 ? 12 : 22));
                            } else if (finalIndicatorStyle == 4) {
                                lp.setMargins(TMDensity.dipToPx(Holder43.this.context, 12), TMDensity.dipToPx(Holder43.this.context, 6), TMDensity.dipToPx(Holder43.this.context, 12), TMDensity.dipToPx(Holder43.this.context, 20));
                            }
                        }

                        TMFontUtil.getInstance().setTextStyle(Holder43.this.context, tvDescribe, TMFontStyle.GLOBAL);
                        TMFontUtil.getInstance().setTextStyle(Holder43.this.context, tvDescribeBottom, TMFontStyle.GLOBAL);

                        // Only thumbnail style 2 gets rounded image corners and the matching
                        // rounded gradient background; every other style uses square corners.
                        int roundCorner = 0;
                        if (item.getThumbnailStyleLocal() == 2) {
                            roundCorner = TMDensity.dipToPx(Holder43.this.context, TMNewsConstant.IMAGE_RADIUS);
                            llDescribe.setBackground(Holder43.this.context.getDrawable(R.drawable.bg_banner_bottom_shader_radius));
                        } else {
                            llDescribe.setBackground(Holder43.this.context.getDrawable(R.drawable.bg_banner_bottom_shader));
                        }
                        banneImage.setCornerRadius(roundCorner);
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.holder_43_item;
                    }
                })
                .setOnPageClickListener((view, index) -> {

                    // A page click is reported as operation 1 with the article at the clicked
                    // index in bannerList.
                    if (articleOperationListener != null)
                        articleOperationListener.articleOperation(1, bannerList.get(index));
                })
                .create(bannerList);
        // Settings passed with the more-news click, built fresh on every bind.
        JsonObject thumbnailCustomize = new JsonObject();
        thumbnailCustomize.addProperty("style", 5);
        thumbnailCustomize.addProperty("mSize", 0);
        thumbnailCustomize.addProperty("size", 0);
        thumbnailCustomize.addProperty("thumbnailStyle", 0);
        setMoreClick(llMoreNews, bean, thumbnailCustomize);
        // The fixed 16:9 scale is set on the bean before the base bind runs.
        bean.setCustomizeScaleFixed("16:9");
        super.bind(bean, position);

        // The height is read in a posted runnable because itemView has not been measured yet
        // during bind; it is sent once per holder, tagged with the section's type id.
        if (remarksBean.getColorChange() == 1 && itemViewHeight <= 0) {
            itemView.post(() -> {
                itemViewHeight = itemView.getHeight();
                SlidingViewHeightEvent slidingViewHeightEvent = new SlidingViewHeightEvent();
                slidingViewHeightEvent.setTypeId(bean.getTypeId());
                slidingViewHeightEvent.setViewHeight(itemViewHeight);
                EventBus.getDefault().post(slidingViewHeightEvent);
            });
        }
    }


}
