/*
 * Binds one news-feed section as a horizontally paging banner of up to 20 articles, shaped by the
 * section's remarks: indicator kind, title placement and title text size. bind() sets the header
 * and the margins, works out the banner height from the screen width, and builds either a
 * dot-slider indicator or a row of progress bars. It registers a page-change callback that updates
 * the caption under the banner, the progress bars and the sliding-colour event, then creates the
 * banner with a per-page adapter. When colour change is on, the item's measured height is posted
 * on the EventBus after layout. The holder relies on state from BaseSecondHolder: binding,
 * context, articleOperationListener, isShowBottomLine and the interval getters.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.pelnelix.ventures.tm_news.databinding.Holder41Binding;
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
import com.zhpan.bannerview.indicator.DrawableIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Holder41 extends BaseSecondHolder<Holder41Binding> {
    /**
     * Measured height of itemView. It stays 0 until the posted runnable in bind() reads a non-zero
     * height, so the height event is posted again only while this is still 0.
     */
    private int itemViewHeight = 0;
    /**
     * The single animator filling the current page's progress bar. onPageSelected cancels it
     * before starting a new one, so only one bar animates at a time.
     */
    private ValueAnimator mAnimator;

    public Holder41(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewArticleListBean item, int position) {
        View llTitle = binding.icSecondTitle.getRoot();
        TextView tvTitle = binding.icSecondTitle.tvSecondTitle;
        LinearLayout llMoreNews = binding.icSecondTitle.llMoreNews;
        TMTextView tvDescribeBottomV2 = binding.tvDescribeBottom;
        LinearLayout llBanner = binding.llBanner;
        LinearLayout llIndicatorProgress = binding.llIndicatorProgress;
        binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
        BannerViewPager banner = binding.banner;
        llTitle.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        LinearLayout.LayoutParams lpBottomLine = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        lpBottomLine.leftMargin = getPageInterval();
        lpBottomLine.rightMargin = getPageInterval();
        RemarksBean remarksBean = item.getRemarksBean();
        // Indicator kind read from getHideDot. 1 shows the bottom dots, 2 the dots inside the
        // image on the right, 4 the progress-bar row, and 3 shows none.
        int indicatorStyle0Change1 = remarksBean.getHideDot();
        int titleStyle = remarksBean.getHideTitle();
        float titleTextSize = remarksBean.getTitleTextSize();
        // A title location of 0 falls back to 1 (title over the image). 2 moves the caption below
        // the banner.
        int titleLocation = remarksBean.getTitleLocation() != 0 ? remarksBean.getTitleLocation() : 1;
        // The new UI overrides the remarks: bottom dots, a 15 sp title over the image, and no
        // spacer lines.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            //去掉等间距背景色
            binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
            binding.vBottomLine.setVisibility(View.GONE);
            indicatorStyle0Change1 = 1;
            titleTextSize = 15.0f;
            titleLocation = 1;
        } else {
            //控制间距的view根据颜色是否变化隐藏
            binding.icSecondTitle.vBottomLine.setVisibility(remarksBean.getColorChange() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
        // All three indicator containers are hidden first, so a recycled holder does not keep the
        // previous item's indicator. The chosen one is shown again below.
        llIndicatorProgress.setVisibility(View.GONE);
        binding.indicatorInnerRight.setVisibility(View.GONE);
        binding.indicatorBottom.setVisibility(View.GONE);
        //确定banner的外层布局
        LinearLayout.LayoutParams lpBanner = (LinearLayout.LayoutParams) llBanner.getLayoutParams();
        // The left margin is reduced by the same page margin passed to setPageMargin (10 dp new
        // UI, 7.5 dp otherwise). A fillScreen of 2 drops both side margins so the banner runs edge
        // to edge.
        lpBanner.leftMargin = item.getFillScreen() == 2 ? 0 : getPageInterval() - (TMNewsConstant.IS_ENABLE_NEW_UI ? TMDensity.dipToPx(context, 10) : TMDensity.dipToPx(context, 7.5f));
        lpBanner.rightMargin = item.getFillScreen() == 2 ? 0 : getPageInterval();
        // The top margin is the list interval when the bottom line is shown or showHead is 1, and
        // 0 otherwise. The position-0 check below can still reset it to 0.
        if (isShowBottomLine)
            lpBanner.topMargin = getListInterval();
        else {
            if (item.getShowHead() == 1) {
                lpBanner.topMargin = getListInterval();
            } else {
                lpBanner.topMargin = 0;
            }
        }
        lpBanner.bottomMargin = getListInterval();
        //显示对应的指示器
        if (indicatorStyle0Change1 == 1) {
            binding.indicatorBottom.setVisibility(View.VISIBLE);
            // The bottom indicator sits under the banner and takes the place of its bottom gap.
            lpBanner.bottomMargin = 0;
        } else if (indicatorStyle0Change1 == 2) {
            binding.indicatorInnerRight.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.indicatorInnerRight.getLayoutParams();
            layoutParams.rightMargin = TMDensity.dipToPx(context, 32);
        } else if (indicatorStyle0Change1 == 3) {
            //设置图片背景上下悬浮
        } else if (indicatorStyle0Change1 == 4) {
            llIndicatorProgress.setVisibility(View.VISIBLE);
        }

        // A showHead of 2 shows the section header. Otherwise the header is hidden, and the first
        // row of the list gets no top margin.
        if (item.getShowHead() == 2) {
            //展示二级标题
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
            //第一个设置为0
            if (position == 0)
                lpBanner.topMargin = 0;
        }
        tvTitle.setText(item.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvTitle, TMFontStyle.BOLD);
        //开始绑定数据
        final List<NewArticleListBean> bannerList = new ArrayList<>();
        boolean isTitleOnTop = false;
        // textPoint is the estimated width of one title character in px: the text size plus 0.5,
        // converted from dp.
        float textPoint = TMDensity.dipToPx(context, titleTextSize + 0.5f);
        // Copies at most 20 articles. For location 2, the caption goes to two lines if any copied
        // title's estimated width exceeds the screen width minus two page intervals. For example,
        // with a 1080 px screen, an interval of 48 and about 46 px per character, 984 px is
        // available, so a title longer than 21 characters sets isTitleOnTop.
        for (int i = 0; i < Math.min(item.getArticleList().size(), 20); i++) {
            bannerList.add(item.getArticleList().get(i));
            if (titleLocation == 2
                    && item.getArticleList().get(i).getTitle().length() * textPoint > ScreenUtil.getScreenWidth(context) - getPageInterval() * 2)
                isTitleOnTop = true;
        }
        tvDescribeBottomV2.setVisibility(View.GONE);
        //底部文字标题
        if (titleLocation == 2) {
            LinearLayout.LayoutParams lpBottomTitle = (LinearLayout.LayoutParams) tvDescribeBottomV2.getLayoutParams();
            if (isTitleOnTop) {
                // A two-line caption gets a fixed height of 2.8 times the title size in px, so the
                // height does not change from page to page.
                lpBottomTitle.height = (int) (TMDensity.dipToPx(context, titleTextSize) * 2.8f);
                tvDescribeBottomV2.setLines(2);
            } else {
                lpBottomTitle.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                tvDescribeBottomV2.setLines(1);
            }
            // Shows the first article's title until onPageSelected replaces it. With an empty
            // list, the caption keeps its old text.
            if (!bannerList.isEmpty()) tvDescribeBottomV2.setText(bannerList.get(0).getTitle());
            lpBottomTitle.rightMargin = getPageInterval();
            lpBottomTitle.leftMargin = getPageInterval();
            tvDescribeBottomV2.setVisibility(View.VISIBLE);
        }
        //banner的高度
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int bannerHeight;
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            // The new-UI height is 70% of the inner width, truncated, then times 0.5625. For
            // example, (1080 − 96) × 0.7 = 688.8 → 688, and 688 × 0.5625 = 387 px.
            bannerHeight = (int) ((int) ((screenWidth - getPageInterval() * 2) * 0.7f) * 0.5625f);
        } else {
            // The ratio is the item's custom scale when positive, otherwise the scale UiUtil maps
            // from smallStyleThree. It is applied to the full screen width when fillScreen is 2.
            float bannerHeightRatio = item.getThumbnailCustomizeScale() > 0 ? item.getThumbnailCustomizeScale() : UiUtil.getINSTANCE().getScale(item.getSmallStyleThree());
            bannerHeight = (int) ((screenWidth - (item.getFillScreen() == 2 ? 0 : getPageInterval() * 2)) * bannerHeightRatio);
        }
        LinearLayout.LayoutParams lpScreen = (LinearLayout.LayoutParams) binding.rlBanner.getLayoutParams();
        lpScreen.height = bannerHeight;
        binding.rlBanner.setLayoutParams(lpScreen);
        //指示器样式
        if (indicatorStyle0Change1 == 1 || indicatorStyle0Change1 == 2) {
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                int indicatorSliderRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
                int indicatorSliderColor = context.getResources().getColor(R.color.color_C4C8CE);
                int indicatorSelectSliderColor = context.getResources().getColor(R.color.color_C4C8CE);
                int indicatorSelectSliderWidth = TMDensity.dipToPx(context, 7);
                int selectWidth = TMDensity.dipToPx(context, 4);
                int selectHeight = TMDensity.dipToPx(context, 5);
                // In the new UI, the normal and selected sliders share the same colour and differ
                // only in width (5 dp vs 18 dp). The indicator always draws into indicatorBottom.
                banner.setIndicatorStyle(4)
                        .setIndicatorSlideMode(3)
                        .setIndicatorVisibility(View.GONE)
                        .setInterval(3000)
                        .setIndicatorHeight(selectHeight)
                        .setIndicatorGravity(0)
                        .setIndicatorSliderRadius(indicatorSliderRadius)
                        .setIndicatorSliderGap(indicatorSelectSliderWidth)
                        .disallowParentInterceptDownEvent(true)
                        .setIndicatorView(binding.indicatorBottom)
                        .setIndicatorSliderColor(indicatorSliderColor, indicatorSelectSliderColor)
                        .setIndicatorSliderWidth(TMDensity.dipToPx(context, 5), TMDensity.dipToPx(context, 18));
            } else {
                int indicatorSliderRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
                int indicatorSliderColor = TMFontUtil.getInstance().getColorN3();
                int indicatorSelectSliderColor = TMNewsColorUtil.getInstance().getThemeColor();
                int indicatorSelectSliderGap = TMDensity.dipToPx(context, 8);
                int selectWidth = TMDensity.dipToPx(context, 4);
                int selectHeight = TMDensity.dipToPx(context, 4);
                // The old UI marks the selected dot with the theme colour. It draws into
                // indicatorBottom for style 1 and indicatorInnerRight for style 2.
                banner.setIndicatorStyle(0)
                        .setIndicatorSlideMode(3)
                        .setIndicatorVisibility(View.GONE)
                        .setInterval(3000)
                        .setIndicatorSliderWidth(selectWidth)
                        .setIndicatorHeight(selectHeight)
                        .setIndicatorGravity(0)
                        .setIndicatorSliderRadius(indicatorSliderRadius)
                        .setIndicatorSliderGap(indicatorSelectSliderGap)
                        .disallowParentInterceptDownEvent(true)
                        .setIndicatorView(indicatorStyle0Change1 == 1 ? binding.indicatorBottom : binding.indicatorInnerRight)
                        .setIndicatorSliderColor(indicatorSliderColor, indicatorSelectSliderColor);
            }
        } else {
            //图片下方展示进度
            llIndicatorProgress.removeAllViews();
            //进度条宽度不超过60dp
            int maxWidth = TMDensity.dipToPx(context, 60);
            // Each bar's width is the screen width minus (40 + 10 per article) dp and both page
            // intervals, divided by the article count and capped at 60 dp. Math.max avoids
            // dividing by zero on an empty list. For example, with 2 articles at density 3: (1080
            // − 180 − 96) / 2 = 402, capped to 180 px.
            int width = (ScreenUtil.getScreenWidth(context) - TMDensity.dipToPx(context, 40 + 10 * (bannerList.size())) - getPageInterval() * 2) / Math.max(bannerList.size(), 1);
            if (width > maxWidth) {
                width = maxWidth;
            }
            // One bar is inflated per banner page, so a child's index equals its page index, which
            // onPageSelected relies on.
            for (int i = 0; i < bannerList.size(); i++) {
                final View itemBannerBottomProgress = LayoutInflater.from(context).inflate(R.layout.item_banner_progress, null);
                LinearLayout.LayoutParams lpProgress = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpProgress.width = width;
                itemBannerBottomProgress.setLayoutParams(lpProgress);
                llIndicatorProgress.addView(itemBannerBottomProgress);
            }
            banner.setIndicatorVisibility(View.GONE);
        }
        //供匿名内部类使用
        final int finalIndicatorStyle = indicatorStyle0Change1;
        final int finalTitleLocation = titleLocation;
        final float finalTitleTextSize = titleTextSize;
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the caption under the banner to the selected article's title.
                if (position < bannerList.size()) {
                    NewArticleListBean newArticleListBean = bannerList.get(position);
                    tvDescribeBottomV2.setText(newArticleListBean.getTitle());
                }
                // In progress mode, every bar up to the selected page is filled and the later bars
                // are emptied. The selected bar then animates from 0 to full over 3 s. For
                // example, selecting page 2 of 5 leaves bars 0–1 full, bar 2 animating, and bars
                // 3–4 empty.
                if (finalIndicatorStyle == 4) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                    int childCount = llIndicatorProgress.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childItem = llIndicatorProgress.getChildAt(i);
                        ProgressBar progressBar = childItem.findViewById(R.id.progress_bar);
                        if (i <= position)
                            progressBar.setProgress(progressBar.getMax());
                        else
                            progressBar.setProgress(0);
                    }
                    ProgressBar progressBar = llIndicatorProgress.getChildAt(position).findViewById(R.id.progress_bar);
                    mAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
                    mAnimator.setDuration(3000);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            progressBar.setProgress((Integer) animation.getAnimatedValue());
                        }
                    });
                    mAnimator.start();
                }
                // With colour change on, posts the selected article's thumbColor, or the theme
                // colour when it is empty, tagged with the section's typeId. A non-empty value
                // that Color.parseColor cannot read makes it throw IllegalArgumentException.
                if (remarksBean.getColorChange() == 1) {
                    SlidingColorEvent slidingColorEvent = new SlidingColorEvent();
                    String thumbColor = item.getArticleList().get(position).getThumbColor();
                    slidingColorEvent.setColor(TextUtils.isEmpty(thumbColor) ? TMNewsColorUtil.getInstance().getThemeColor() : Color.parseColor(thumbColor));
                    slidingColorEvent.setTypeId(item.getTypeId());
                    EventBus.getDefault().post(slidingColorEvent);
                }
            }
        });
        // Auto-play is off. The page margin matches the amount taken from the left margin above.
        // The next page peeks in on the right by 23.67% of the screen in the new UI, or 12.5 dp
        // otherwise.
        banner
                .setScrollDuration(600)
                .setAutoPlay(false)
                .setPageMargin(TMNewsConstant.IS_ENABLE_NEW_UI ? TMDensity.dipToPx(context, 10) : TMDensity.dipToPx(context, 7.5f))
                .setRevealWidth(0, TMNewsConstant.IS_ENABLE_NEW_UI ? (int) (ScreenUtil.getScreenWidth(context) * 0.23666666f) : TMDensity.dipToPx(context, 12.5f))
                .setPageStyle(0)
                .setAdapter(new BaseBannerAdapter<NewArticleListBean>() {
                    @Override
                    protected void bindData(BaseViewHolder<NewArticleListBean> holder, NewArticleListBean data, int position, int pageSize) {
                        TMRoundedImageView itemBannerImage = holder.findViewById(R.id.banner_image);
                        LinearLayout itemBannerTitleBg = holder.findViewById(R.id.ll_describe);
                        TMTextView itemBannerTitle = holder.findViewById(R.id.tv_describe);
                        int drawableBg = R.drawable.bg_banner_bottom_shader;
                        int margin = 22;
                        int maxLines = 2;
                        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                            drawableBg = R.drawable.new_ui_bg_banner_bottom_shader;
                            margin = 12;
                            maxLines = 1;
                        }
                        int finalMargin = margin;
                        itemBannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalTitleTextSize);
                        itemBannerTitle.setText(data.getTitle());
                        itemBannerTitle.setMaxLines(maxLines);
                        tvDescribeBottomV2.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalTitleTextSize);
                        tvDescribeBottomV2.setMaxLines(maxLines);
                        GlideLoadUtil.load(context, data.getThumbnailUrl(0, 2), itemBannerImage);
                        // The overlay title block is hidden by default. It is shown only when
                        // titles are not hidden (titleStyle 0) and sit on the image (location 1).
                        itemBannerTitleBg.setVisibility(View.GONE);
                        itemBannerTitleBg.setBackgroundResource(drawableBg);
                        //顶部有背景的样式
                        if (titleStyle == 0 && finalTitleLocation == 1) {
                            itemBannerTitleBg.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemBannerTitle.getLayoutParams();
                            // The title's bottom margin depends on the indicator: 22 dp (12 dp in
                            // the new UI) for style 2, and 20 dp for style 4. Other styles keep
                            // the margins already on the view.
                            if (finalIndicatorStyle == 2) {
                                lp.setMargins(TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 6), TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, finalMargin));
                            } else if (finalIndicatorStyle == 4) {
                                lp.setMargins(TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 6), TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 20));
                            }
                        }
                        TMFontUtil.getInstance().setTextStyle(context, itemBannerTitle, TMFontStyle.GLOBAL);
                        TMFontUtil.getInstance().setTextStyle(context, tvDescribeBottomV2, TMFontStyle.GLOBAL);
                        // A local thumbnail style of 2 rounds the image by IMAGE_RADIUS dp and
                        // uses the rounded shader. Any other value gives square corners.
                        if (data.getThumbnailStyleLocal() == 2) {
                            int cornerRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
                            itemBannerTitleBg.setBackground(context.getDrawable(R.drawable.bg_banner_bottom_shader_radius));
                            itemBannerImage.setCornerRadius(cornerRadius);
                        } else {
                            itemBannerTitleBg.setBackground(context.getDrawable(R.drawable.bg_banner_bottom_shader));
                            itemBannerImage.setCornerRadius(0);
                        }
                        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                            itemBannerTitle.setMaxLines(1);
                            itemBannerTitle.setTextColor(context.getResources().getColor(R.color.color_F7F8FA));
                            itemBannerTitleBg.setGravity(Gravity.CENTER);
                        }
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        // Each page inflates holder_43_item, which must contain banner_image,
                        // ll_describe and tv_describe.
                        return R.layout.holder_43_item;
                    }
                })
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View clickedView, int position) {
                        // Forwards operation code 1 with the clicked article, but only when a
                        // listener has been set.
                        if (articleOperationListener != null) {
                            articleOperationListener.articleOperation(1, bannerList.get(position));
                        }
                    }
                })
                .create(bannerList);
        //绑定更多点击事件
        JsonObject objectParam = new JsonObject();
        // These are fixed parameters handed to the "more" link of this section.
        objectParam.addProperty("style", 5);
        objectParam.addProperty("mSize", 0);
        objectParam.addProperty("size", 0);
        objectParam.addProperty("thumbnailStyle", 0);
        setMoreClick(llMoreNews, item, objectParam);
        // The fixed 16:9 scale is set on the item before super.bind receives it.
        item.setCustomizeScaleFixed("16:9");
        super.bind(item, position);
        // The height is read inside itemView.post so that it runs after layout, when getHeight is
        // no longer 0. It is then posted with the typeId.
        if (remarksBean.getColorChange() == 1) {
            if (itemViewHeight <= 0) {
                itemView.post(() -> {
                    itemViewHeight = itemView.getHeight();
                    SlidingViewHeightEvent slidingViewHeightEvent = new SlidingViewHeightEvent();
                    slidingViewHeightEvent.setTypeId(item.getTypeId());
                    slidingViewHeightEvent.setViewHeight(itemViewHeight);
                    EventBus.getDefault().post(slidingViewHeightEvent);
                });
            }
        }
    }


    /**
     * Builds a drawable-based indicator: 5 dp square normal dots, an 18 dp wide focused dot, and 3
     * dp gaps.
     */
    private View getVectorDrawableIndicator() {
        int normalWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        int normalHeight = normalWidth;
        int checkedWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_18);
        int checkedHeight = normalHeight;
        DrawableIndicator drawableIndicator = new DrawableIndicator(context);
        drawableIndicator.setIndicatorGap(context.getResources().getDimensionPixelOffset(R.dimen.dp_3))
                .setIndicatorDrawable(R.drawable.banner_indicator_nornal
                        , R.drawable.banner_indicator_focus)
                .setIndicatorSize(normalWidth, normalHeight, checkedWidth, checkedHeight);
        return drawableIndicator;
    }


}
