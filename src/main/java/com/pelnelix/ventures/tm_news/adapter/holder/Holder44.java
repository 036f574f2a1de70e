/*
 * Binds a horizontally scrolling banner card for one article group. It reads display flags from
 * the group's remarks, or fixed values when the new UI flag is on, then sets margins and shows one
 * indicator variant. It sizes the banner from the screen width and an aspect ratio and hands up to
 * twenty articles to a BannerViewPager, whose adapter draws each page. A page-change callback
 * updates the caption under the banner, runs the progress-strip animation and, when colour change
 * is enabled, posts the page's colour on the EventBus. The ValueAnimator field is shared by bind
 * and that callback, so every rebind and page change cancels the running animation before starting
 * another.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.Holder44Binding;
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

public class Holder44 extends BaseSecondHolder<Holder44Binding> {

    /**
     * Measured item view height, cached from the first post-layout measurement; while it stays 0
     * or below, each bind with colour change enabled schedules another measurement and another
     * height event.
     */
    private int itemViewHeight = 0;

    /**
     * Animator that fills the selected page's progress segment; kept on the holder so a later bind
     * or page change can cancel it, leaving at most one running per holder.
     */
    private ValueAnimator mAnimator;

    public Holder44(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final NewArticleListBean item, int position) {
        View icSecondTitle = binding.icSecondTitle.getRoot();
        TextView tvSecondTitle = binding.icSecondTitle.tvSecondTitle;
        LinearLayout llMoreNews = binding.icSecondTitle.llMoreNews;
        TMTextView tvDescribeBottom = binding.tvDescribeBottom;
        LinearLayout llBanner = binding.llBanner;
        LinearLayout llIndicatorProgress = binding.llIndicatorProgress;

        binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
        final BannerViewPager banner = binding.banner;


        final RemarksBean remarksBean = item.getRemarksBean();
        int dataHideDot = remarksBean.getHideDot();
        int dataHideTitle = remarksBean.getHideTitle();
        float dataTitleTextSize = remarksBean.getTitleTextSize();
        int dataTitleLocation;
        // A title location of 0 falls back to 1; in the adapter, location 1 with hideTitle 0 shows
        // the caption inside the image, while location 2 shows the caption below the banner.
        if (remarksBean.getTitleLocation() != 0){
            dataTitleLocation = remarksBean.getTitleLocation();
        } else {
            dataTitleLocation = 1;
        }
        icSecondTitle.setPadding(getPageInterval(), 0, getPageInterval() , 0);
        LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        paramsBottom.leftMargin = getPageInterval();
        paramsBottom.rightMargin = getPageInterval();

        //是否开启新UI
        if (TMNewsConstant.IS_ENABLE_NEW_UI){
            binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
            binding.vBottomLine.setVisibility(View.GONE);

            // With hideDot forced to 3, none of the indicator views is made visible below, and the
            // progress strip that the non-dot branch still fills stays hidden.
            dataTitleLocation = 1;
            dataHideDot = 3;
            dataTitleTextSize = 15;
        } else {
            binding.icSecondTitle.vBottomLine.setVisibility(remarksBean.getColorChange() == 1 ? View.INVISIBLE : View.VISIBLE);
        }

        // Stop an animation left over from the previous binding of this recycled holder before its
        // indicator views are reset and rebuilt.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // All three indicator containers start hidden; at most one is shown again below: hideDot 1
        // the bottom dots, 2 the inner-right dots, 4 the progress strip.
        llIndicatorProgress.setVisibility(View.GONE);
        binding.indicatorInnerRight.setVisibility(View.GONE);
        binding.indicatorBottom.setVisibility(View.GONE);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) llBanner.getLayoutParams();
        bannerParams.leftMargin = 0;
        bannerParams.rightMargin = 0;
        // The top margin is one list interval when the base class shows the bottom line or
        // showHead is 1, and 0 otherwise; it can still be cleared below when the header is hidden
        // at position 0.
        if (isShowBottomLine) {
            bannerParams.topMargin = getListInterval();
        } else {
            if (item.getShowHead() == 1){
                bannerParams.topMargin = getListInterval();
            }else {
                bannerParams.topMargin = 0;
            }
        }
        bannerParams.bottomMargin = getListInterval();

        // Bottom dots sit under the banner, so in that case the banner container's own bottom
        // margin is dropped.
        if (dataHideDot == 1) {
            binding.indicatorBottom.setVisibility(View.VISIBLE);
            bannerParams.bottomMargin = 0;
        } else if (dataHideDot == 2) {
            binding.indicatorInnerRight.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams paramsInner = (RelativeLayout.LayoutParams) binding.indicatorInnerRight.getLayoutParams();
            // Keeps the inner-right dots 32dp in from the right edge of the banner area.
            paramsInner.rightMargin = TMDensity.dipToPx(context, 32);
        } else if (dataHideDot == 4) {
            llIndicatorProgress.setVisibility(View.VISIBLE);
        }

        // Only showHead 2 shows the section title bar; for the first item without that bar, the
        // top margin is forced to 0, overriding whatever was chosen above.
        if (item.getShowHead() == 2){
            icSecondTitle.setVisibility(View.VISIBLE);
        } else {
            icSecondTitle.setVisibility(View.GONE);
            if (position == 0){
                bannerParams.topMargin = 0;
            }
        }

        tvSecondTitle.setText(item.getTypeName());

        //加粗
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);


        final List<NewArticleListBean> bannerList = new ArrayList<>();


        //计算文字宽度
        float singleTextWidth = dataTitleTextSize + 0.5f;
        // Estimated width of one character: the title text size plus 0.5, converted from dp to
        // pixels; for example, size 15 gives 15.5dp per character.
        singleTextWidth = TMDensity.dipToPx(context, singleTextWidth);
        boolean isNeedTwoLine = false;
        // At most 20 articles go into the banner; bannerList is shared by the page callback, the
        // page adapter and the click listener.
        int rowSize = Math.min(item.getArticleList().size(), 20);
        for (int i = 0; i < rowSize; i++) {
            bannerList.add(item.getArticleList().get(i));

            if (dataTitleLocation == 2){
                //如果外下角才需要计算
                float textLength = item.getArticleList().get(i).getTitle().length() * singleTextWidth;
                if (textLength > ScreenUtil.getScreenWidth(context) - getPageInterval() * 2){
                    isNeedTwoLine = true;
                }
            }
        }

        tvDescribeBottom.setVisibility(View.GONE);
        if (dataTitleLocation == 2){
            LinearLayout.LayoutParams bottomTextParams = (LinearLayout.LayoutParams) tvDescribeBottom.getLayoutParams();
            if (isNeedTwoLine){
                // A two-line caption gets a fixed height of 2.8 times the text size in pixels,
                // more than two bare lines; a single line just wraps its content.
                bottomTextParams.height = (int) (TMDensity.dipToPx(context, dataTitleTextSize) * 2.8f);
                tvDescribeBottom.setLines(2);
            } else {
                bottomTextParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvDescribeBottom.setLines(1);
            }

            // The caption starts with the first article's title; the page callback replaces it as
            // pages change, and an empty list leaves the old text.
            if (!bannerList.isEmpty()){
                tvDescribeBottom.setText(bannerList.get(0).getTitle());
            }
            bottomTextParams.rightMargin = getPageInterval();
            bottomTextParams.leftMargin = getPageInterval();
            tvDescribeBottom.setVisibility(View.VISIBLE);
        }

        //-------baner宽高
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int showImgWidth;
        int showImgHeight;
        final float ratio;
        if (TMNewsConstant.IS_ENABLE_NEW_UI){
            // New UI: each page is 65% of the content width at a fixed 0.5625 ratio; for example,
            // a 360px screen with 16px intervals gives (360-32)*0.65 = 213px wide and 119px high.
            showImgWidth = screenWidth - (getPageInterval() * 2);
            showImgWidth = (int) (showImgWidth * 0.65f);

            ratio = 0.5625f;
            showImgHeight = (int) (showImgWidth * ratio);
        } else {
            //比例
            ratio = item.getThumbnailCustomizeScale() > 0 ?
                    item.getThumbnailCustomizeScale()
                    : UiUtil.getINSTANCE().getScale(item.getSmallStyleThree());

            // Otherwise the ratio is the item's custom scale if positive, else one derived from
            // its style; fillScreen 2 uses the full screen width instead of subtracting both page
            // intervals.
            showImgWidth = screenWidth - (item.getFillScreen() == 2 ? 0 : getPageInterval() * 2);
            showImgHeight = (int) (showImgWidth * ratio);
        }


        // Only the banner container's height is set here; its width stays as the layout gives it.
        LinearLayout.LayoutParams rlBannerParams = (LinearLayout.LayoutParams) binding.rlBanner.getLayoutParams();
        rlBannerParams.height = showImgHeight;
        binding.rlBanner.setLayoutParams(rlBannerParams);

        // Dot modes (hideDot 1 or 2) draw into whichever external indicator view was made visible
        // above, and the banner's built-in indicator is hidden.
        if(dataHideDot == 1 || dataHideDot == 2) {
            //圆点指示器
            int roundPointRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
            int roundPointSelected = TMFontUtil.getInstance().getColorN3();
            int roundPointNormal = TMNewsColorUtil.getInstance().getThemeColor();

            int itemGap = TMDensity.dipToPx(context,8);
            int sliderWidth = TMDensity.dipToPx(context,4);
            int sliderHeight = TMDensity.dipToPx(context,4);
            banner.setIndicatorStyle(0)
                    .setIndicatorSlideMode(3)
                    .setIndicatorVisibility(View.GONE)
                    .setInterval(3000)
                    .setIndicatorSliderWidth(sliderWidth)
                    .setIndicatorHeight(sliderHeight)
                    .setIndicatorGravity(0)
                    .setIndicatorSliderRadius(roundPointRadius)
                    .setIndicatorSliderGap(itemGap)
                    .disallowParentInterceptDownEvent(true)
                    .setIndicatorView(dataHideDot == 1 ? binding.indicatorBottom : binding.indicatorInnerRight)
                    .setIndicatorSliderColor(roundPointSelected, roundPointNormal);
        } else {
            // Progress strip: segments from an earlier bind are removed first because the holder
            // is reused, then one segment is added per banner page.
            llIndicatorProgress.removeAllViews();
            int maxWidth = TMDensity.dipToPx(context, 60);

            int screenW = ScreenUtil.getScreenWidth(context);
            int bannerSize = rowSize;
            // Segment width is the screen width minus (10dp per page + 40dp) minus both page
            // intervals, shared evenly and capped at 60dp; for example, 5 pages on 360px at
            // density 1 with 16px intervals give (360-90-32)/5 = 47px.
            int addViewWidth = screenW - TMDensity.dipToPx(context, bannerSize * 10 + 40) - (getPageInterval() * 2);

            // An empty list takes the cap, so there is no division by zero.
            int pW = bannerSize > 0 ? addViewWidth / bannerSize : maxWidth;
            if (pW > maxWidth) {
                pW = maxWidth;
            }

            for (int i = 0; i < bannerSize; i++) {

                final View inflate = LayoutInflater.from(context).inflate(R.layout.item_banner_progress, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pW, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = pW;
                inflate.setLayoutParams(layoutParams);

                llIndicatorProgress.addView(inflate);
            }
            banner.setIndicatorVisibility(View.GONE);
        }
        int finalDataHideDot = dataHideDot;
        // The callback captures bannerList, the caption view and the hideDot value fixed for this
        // bind, including the new-UI override.
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The caption is updated only for positions inside bannerList.
                if (position < bannerList.size()) {
                    NewArticleListBean bannerBean = bannerList.get(position);
                    tvDescribeBottom.setText(bannerBean.getTitle());
                }
                if (finalDataHideDot == 4) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                    // Segments before the selected page are shown full and the rest empty; then
                    // the selected segment is animated from 0 to its max over 3000 ms, replacing
                    // any earlier animation.
                    int childCount = llIndicatorProgress.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = llIndicatorProgress.getChildAt(i);
                        ProgressBar progressBar = childAt.findViewById(R.id.progress_bar);
                        if (i < position) {
                            progressBar.setProgress(progressBar.getMax());
                        } else {
                            progressBar.setProgress(0);
                        }
                    }
                    View childAt = llIndicatorProgress.getChildAt(position);
                    final ProgressBar progressBar = childAt.findViewById(R.id.progress_bar);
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
                // With colour change on, the page's thumbnail colour string (or the theme colour
                // when it is empty) is parsed and posted as a SlidingColorEvent tagged with the
                // group's type id.
                if (remarksBean.getColorChange() == 1) {
                    SlidingColorEvent slidingColorEvent = new SlidingColorEvent();
                    String thumbColor = item.getArticleList().get(position).getThumbColor();
                    if (TextUtils.isEmpty(thumbColor)) {
                        slidingColorEvent.setColor(TMNewsColorUtil.getInstance().getThemeColor());
                    } else {
                        int color = Color.parseColor(thumbColor);
                        slidingColorEvent.setColor(color);
                    }
                    slidingColorEvent.setTypeId(item.getTypeId());
                    EventBus.getDefault().post(slidingColorEvent);
                }
            }
        });

        final String finalStyleString = "16:9";
        // Final copies, so the adapter's anonymous class can capture the flags after any new-UI
        // override.
        final int finalDataHideDot1 = dataHideDot;
        final int finalDataTitleLocation = dataTitleLocation;
        final float finalDataTitleTextSize = dataTitleTextSize;

        // New UI uses a 10dp page margin and reveals neighbouring pages by about 23.7% of the
        // screen width; otherwise the margin is 7.5dp and the reveal is 12.5dp.
        banner.setScrollDuration(600).setOffScreenPageLimit(2)
                .setPageMargin(TMDensity.dipToPx(context, TMNewsConstant.IS_ENABLE_NEW_UI ? 10 : 15f/2))
                .setRevealWidth(TMNewsConstant.IS_ENABLE_NEW_UI ? (int) (ScreenUtil.getScreenWidth(context) * 0.23666666f) : TMDensity.dipToPx(context, 25f/2))
                .setPageStyle(0)
                .setAdapter(new BaseBannerAdapter<NewArticleListBean>() {

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.holder_43_item;
                    }

                    // Draws one page: the in-image and bottom captions' text, size and line limit,
                    // the thumbnail, caption background and corner radius; new UI swaps in its own
                    // background, a one-line limit and a 12dp bottom margin.
                    @Override
                    protected void bindData(BaseViewHolder<NewArticleListBean> holder, final NewArticleListBean bannerBean, int position, int pageSize) {

                        TMRoundedImageView imageView = holder.findViewById(R.id.banner_image);
                        LinearLayout llDescribe = holder.findViewById(R.id.ll_describe);
                        TMTextView tvDescribeItem = holder.findViewById(R.id.tv_describe);
                        int bgDrawable = R.drawable.bg_banner_bottom_shader;
                        int maxLines = 2;
                        int bottomMarginSize = 22;
                        if (TMNewsConstant.IS_ENABLE_NEW_UI){
                            bgDrawable = R.drawable.new_ui_bg_banner_bottom_shader;
                            maxLines = 1;
                            bottomMarginSize = 12;
                        }

                        tvDescribeItem.setTextSize(Dimension.SP, finalDataTitleTextSize);
                        tvDescribeItem.setText(bannerBean.getTitle());
                        tvDescribeItem.setMaxLines(maxLines);
                        tvDescribeBottom.setTextSize(Dimension.SP, finalDataTitleTextSize);
                        tvDescribeBottom.setMaxLines(maxLines);
                        GlideLoadUtil.load(context, bannerBean.getThumbnailUrl(0, 2), imageView);

                        // The in-image caption stays hidden unless the title is not hidden and
                        // location is 1; its margins change only for hideDot 2 (22dp bottom, 12dp
                        // in new UI) or hideDot 4 (20dp bottom).
                        llDescribe.setVisibility(View.GONE);
                        llDescribe.setBackgroundResource(bgDrawable);
                        //显示图内标题时调整标题边距
                        if (dataHideTitle == 0 && finalDataTitleLocation == 1) {
                            llDescribe.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDescribeItem.getLayoutParams();
                            if (finalDataHideDot1 == 2) {
                                layoutParams.setMargins(
                                        TMDensity.dipToPx(context, 12),
                                        TMDensity.dipToPx(context, 6),
                                        TMDensity.dipToPx(context, 12),
                                        TMDensity.dipToPx(context, bottomMarginSize));
                            } else if (finalDataHideDot1 == 4) {
                                layoutParams.setMargins(
                                        TMDensity.dipToPx(context, 12),
                                        TMDensity.dipToPx(context, 6),
                                        TMDensity.dipToPx(context, 12),
                                        TMDensity.dipToPx(context, 20));
                            }
                        }

                        TMFontUtil.getInstance().setTextStyle(context, tvDescribeItem, TMFontStyle.GLOBAL);
                        TMFontUtil.getInstance().setTextStyle(context, tvDescribeBottom, TMFontStyle.GLOBAL);
                        int radius = 0;
                        // This replaces the background chosen from bgDrawable: thumbnail style 2
                        // gets the rounded shader and a corner radius, and every other style gets
                        // the plain shader with radius 0.
                        if (bannerBean.getThumbnailStyleLocal() == 2) {
                            radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
                            llDescribe.setBackground(context.getDrawable(R.drawable.bg_banner_bottom_shader_radius));
                        } else {
                            llDescribe.setBackground(context.getDrawable(R.drawable.bg_banner_bottom_shader));
                        }
                        imageView.setCornerRadius(radius);

                        // New UI applies last, after the shared style calls: one line, a fixed
                        // light text colour and centred caption content.
                        if (TMNewsConstant.IS_ENABLE_NEW_UI){
                            tvDescribeItem.setMaxLines(1);
                            tvDescribeItem.setTextColor(context.getResources().getColor(R.color.color_F7F8FA));
                            llDescribe.setGravity(Gravity.CENTER);
                        }
                    }
                })
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View clickedView, int position) {
                        // A page click reports operation 1 with that page's article, but only if a
                        // listener has been set.
                        if (articleOperationListener != null) {
                            articleOperationListener.articleOperation(1, bannerList.get(position));
                        }
                    }
                }).create(bannerList);

        // Parameters handed to setMoreClick together with the group item for the "more" link.
        JsonObject moreJsonObject = new JsonObject();
        moreJsonObject.addProperty("style", 5);
        moreJsonObject.addProperty("mSize",  0);
        moreJsonObject.addProperty("size",  0);
        moreJsonObject.addProperty("thumbnailStyle", 0);

        setMoreClick(llMoreNews, item, moreJsonObject);

        item.setCustomizeScaleFixed(finalStyleString);
        super.bind(item, position);

        // Height is read in a posted task, which runs on a later main-thread turn after the view
        // has normally been laid out; once a positive height is cached, later binds post no
        // further height event.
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

}
