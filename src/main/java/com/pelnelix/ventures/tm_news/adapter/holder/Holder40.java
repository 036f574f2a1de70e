/*
 * Configures one list row as an image carousel of up to 20 articles, with its section header,
 * indicator style, title placement and image height all taken from the row bean and its remarks.
 * `bind` first resets the shared views and the progress animator, then computes margins,
 * visibility and height. It then registers a page-change callback and a banner adapter, both of
 * which capture the local copies of the chosen settings. When the row's colour-change remark is 1,
 * page changes post a colour event, and the first bind posts the row's measured height, both
 * through the default EventBus.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.Holder40Binding;
import com.pelnelix.ventures.tm_news.event.SlidingColorEvent;
import com.pelnelix.ventures.tm_news.event.SlidingViewHeightEvent;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.util.UiUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tools.TMAndroid;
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
 * 大图轮播
 */
public class Holder40 extends BaseSecondHolder<Holder40Binding> {

    /**
     * Measured row height in pixels; while it is still zero or less, `bind` schedules a one-time
     * measurement and posts it, so later rebinds of this holder skip that posting.
     */
    private int itemViewHeight = 0;
    /**
     * Progress-bar animation for the current page, shared between `bind` and the page-change
     * callback so that either one can cancel the running animation before another starts.
     */
    private ValueAnimator mAnimator;
    public Holder40(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewArticleListBean newArticleListBean, int position) {
        View icTitle = binding.icSecondTitle.getRoot();
        TextView tvSecondTitle = binding.icSecondTitle.tvSecondTitle;
        LinearLayout llMoreNews = binding.icSecondTitle.llMoreNews;
        TMTextView tvDescribeBottom = binding.tvDescribeBottom;
        LinearLayout llBanner = binding.llBanner;
        BannerViewPager banner = binding.banner;
        LinearLayout llIndicatorProgress = binding.llIndicatorProgress;
        binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
        icTitle.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        layoutParams.leftMargin = getPageInterval();
        layoutParams.rightMargin = getPageInterval();
        RemarksBean remarksBean = newArticleListBean.getRemarksBean();
        int hideDot = remarksBean.getHideDot();
        int hideTitle = remarksBean.getHideTitle();
        float titleTextSize = remarksBean.getTitleTextSize();//获取标题大小
        // A title location of 0 means unset and becomes 1, which overlays the title on the image;
        // 2 shows it in the text view below the banner.
        int titleLocation = remarksBean.getTitleLocation() != 0 ? remarksBean.getTitleLocation() : 1;//未设置时默认为1
        // The new UI overrides the remarks: dot mode 3 matches none of the indicator branches
        // below, so no dot indicator or progress bar is shown, and the title is overlaid.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
            binding.vBottomLine.setVisibility(View.GONE);
            hideDot = 3;
            titleLocation = 1;
        }else {
            binding.icSecondTitle.vBottomLine.setVisibility(remarksBean.getColorChange() == 1 ? View.INVISIBLE : View.VISIBLE);
        }

        // A rebound holder may still run the previous row's progress animation, so it is stopped
        // before any new page callback can start another.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        // All three indicator containers are hidden first, and only the one matching `hideDot` is
        // shown again below.
        llIndicatorProgress.setVisibility(View.GONE);
        binding.indicatorInnerRight.setVisibility(View.GONE);
        binding.indicatorBottom.setVisibility(View.GONE);
        if (TMNewsConstant.IS_ENABLE_NEW_UI){
            int screenWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
            int height = (int) (screenWidth * 0.5625f);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.rlBanner.getLayoutParams();
            layoutParams1.height = height;
            binding.rlBanner.setLayoutParams(layoutParams1);
        }
        LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) llBanner.getLayoutParams();
        // Fill-screen mode 2 makes the banner edge to edge, and the height calculation further
        // down drops the two page margins in the same case.
        if (newArticleListBean.getFillScreen() == 2){
            bannerLayoutParams.leftMargin = 0;
            bannerLayoutParams.rightMargin = 0;
        }else {
            bannerLayoutParams.leftMargin = getPageInterval();
            bannerLayoutParams.rightMargin = getPageInterval();
        }
        if (isShowBottomLine) {
            bannerLayoutParams.topMargin = getListInterval();
        } else {
            if (newArticleListBean.getShowHead() == 1) {
                bannerLayoutParams.topMargin = getListInterval();
            } else {
                bannerLayoutParams.topMargin = 0;
            }
        }
        // In bottom-dot mode the dots sit under the banner, so the banner's own bottom margin is
        // removed in favour of the indicator.
        bannerLayoutParams.bottomMargin = getListInterval();

        if (hideDot == 1) {
            binding.indicatorBottom.setVisibility(View.VISIBLE);
            bannerLayoutParams.bottomMargin = 0;
        } else if (hideDot == 2) {
            binding.indicatorInnerRight.setVisibility(View.VISIBLE);
        } else if (hideDot == 4) {
            llIndicatorProgress.setVisibility(View.VISIBLE);
        }
        //标题
        if (newArticleListBean.getShowHead() == 2) {
            icTitle.setVisibility(View.VISIBLE);
        } else {
            icTitle.setVisibility(View.GONE);
            // Without a visible header, the first row in the list gets no top gap at all.
            if (position == 0) {
                bannerLayoutParams.topMargin = 0;
            }
        }
        //栏目名称
        tvSecondTitle.setText(newArticleListBean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);
        //滑动显示标题描述
        List<NewArticleListBean> bannerList = new ArrayList<>();
        // `v` approximates the pixel width of one title character. For example, a 16 sp size
        // becomes 16.5 dp, which is 49.5 px at density 3. With a 1080 px screen and a 30 px page
        // interval, a title longer than 20 characters (21 × 49.5 = 1039.5 > 1020) switches the
        // bottom title to two lines.
        float v = TMDensity.dipToPx(context, titleTextSize + 0.5f);
        // Only the first 20 articles are used; the same `size` also sets the number of progress
        // segments.
        int size = Math.min(newArticleListBean.getArticleList().size(), 20);//最多显示20条
        boolean shouldFeedOut = false;
        for (int i = 0; i < size; i++) {
            bannerList.add(newArticleListBean.getArticleList().get(i));
            if (titleLocation == 2 && newArticleListBean.getArticleList().get(i).getTitle().length() * v > ScreenUtil.getScreenWidth(context) - getPageInterval() * 2) {
                shouldFeedOut = true;
            }
        }

        tvDescribeBottom.setVisibility(View.GONE);
        if (titleLocation == 2) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvDescribeBottom.getLayoutParams();
            if (shouldFeedOut) {
                // A two-line title gets a fixed height of 2.8 times the text size, so the area
                // does not jump as pages with shorter titles scroll past.
                layoutParams1.height = (int) (TMDensity.dipToPx(context, titleTextSize) * 2.8f);
                tvDescribeBottom.setLines(2);
            } else {
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvDescribeBottom.setLines(1);
            }
            if (!bannerList.isEmpty()) {
                tvDescribeBottom.setText(bannerList.get(0).getTitle());
            }
            tvDescribeBottom.setVisibility(View.VISIBLE);
        }

        //弧度
        if (newArticleListBean.getThumbnailStyleLocal() == 2) {
            banner.setRoundCorner((int) TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS));
        } else {
            banner.setRoundCorner((int) TMDensity.dipToPx(context, 0));
        }
        //高度
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.rlBanner.getLayoutParams();
        // A positive custom scale wins; otherwise the scale comes from the row's small-style
        // value. The height is the usable width times the scale. For example, a 1080 px screen
        // with 30 px page intervals and a scale of 0.5 gives (1080 − 60) × 0.5 = 510 px.
        float scale = newArticleListBean.getThumbnailCustomizeScale() > 0 ?  newArticleListBean.getThumbnailCustomizeScale() : UiUtil.getINSTANCE().getScale(newArticleListBean.getSmallStyleThree());
        int screenWidth = TMAndroid.getDisplayMetrics(context).widthPixels;
        layoutParams1.height = (int) ((screenWidth - (newArticleListBean.getFillScreen() == 2 ? 0 : (getPageInterval() * 2))) * scale);
        binding.rlBanner.setLayoutParams(layoutParams1);

        // Copies of the possibly overridden settings, captured by the callback and adapter below,
        // which need values that are effectively final.
        int finalTitleLocation = titleLocation;
        int finalHideDot = hideDot;
        int finalHideTitle = hideTitle;
        float finalTitleSize = titleTextSize;
        // Dot modes use the library's built-in indicator, attached either under the banner (1) or
        // inside it at the right (2), with unselected dots in the N3 font colour and the selected
        // dot in the theme colour.
        if (hideDot == 1 || hideDot == 2) {
            int radius = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
            int color = TMFontUtil.getInstance().getColorN3();
            int themeColor = TMNewsColorUtil.getInstance().getThemeColor();
            int space = (int) TMDensity.dipToPx(context, 8);//indicator圆点间隔
            int itemWidth = (int) TMDensity.dipToPx(context, 4);
            int itemHeight = (int) TMDensity.dipToPx(context, 4);//indicator高度
            banner.setIndicatorStyle(0)
                    .setIndicatorSlideMode(2)
                    .setIndicatorVisibility(View.GONE)
                    .setInterval(3000)
                    .setIndicatorGravity(0)
                    .setIndicatorSliderRadius(radius)
                    .setIndicatorSliderGap(space)
                    .disallowParentInterceptDownEvent(true);
            if (hideDot == 1) {
                banner.setIndicatorView(binding.indicatorBottom);
            } else {
                banner.setIndicatorView(binding.indicatorInnerRight);
            }

            banner.setIndicatorHeight(itemHeight)//设置 indicator 的高度
                    .setIndicatorSliderColor(color, themeColor)//设置 indicator 的颜色
                    .setIndicatorSliderWidth(itemWidth, itemWidth);
        } else {
            //ProgressBar
            llIndicatorProgress.removeAllViews();
            // Each progress segment shares the screen width left after the 8 dp gaps plus 40 dp,
            // and after both page intervals. `Math.max` avoids dividing by zero for an empty list.
            // For example: 1080 px, 5 items, density 3 and a 30 px interval give (1080 − 240 − 60)
            // / 5 = 156 px, capped at 120 dp.
            int width = (ScreenUtil.getScreenWidth(context) - TMDensity.dipToPx(context, 8 * size + 40) - getPageInterval() * 2) / Math.max(size, 1);
            int widthProgress = (int) TMDensity.dipToPx(context, 120);
            if (width > widthProgress) {
                width = widthProgress;
            }
            for (int i = 0; i < size; i++) {
                // One inflated progress item per article, so that child index i corresponds to
                // banner page i in the page callback.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_banner_progress, null);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.width = width;
                inflate.setLayoutParams(layoutParams2);
                llIndicatorProgress.addView(inflate);
            }
            banner.setIndicatorVisibility(View.GONE);
        }

        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the bottom title in step with the selected page; it is set even when that
                // view is hidden.
                if (position < bannerList.size()) {
                    NewArticleListBean bean = bannerList.get(position);
                    tvDescribeBottom.setText(bean.getTitle());
                }
                // Progress mode fills every segment before the selected page, empties the rest,
                // and animates the selected one from zero to full over 3000 ms.
                if (finalHideDot == 4) {
                    if (mAnimator != null){
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                    int childCount = llIndicatorProgress.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ProgressBar progressBar = llIndicatorProgress.getChildAt(i).findViewById(R.id.progress_bar);
                        if (i < position) {
                            progressBar.setProgress(progressBar.getMax());
                        } else {
                            progressBar.setProgress(0);
                        }
                    }
                    ProgressBar progressBar = llIndicatorProgress.getChildAt(position).findViewById(R.id.progress_bar);
                    mAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
                    mAnimator.setDuration(3000);
                    mAnimator.addUpdateListener(animation -> progressBar.setProgress((Integer) animation.getAnimatedValue()));
                    mAnimator.start();
                }
                if (remarksBean.getColorChange() == 1) {
                    SlidingColorEvent changeEvent = new SlidingColorEvent();
                    // The colour comes from the article's thumbnail colour string when present,
                    // otherwise from the theme colour, and is posted together with the row's type
                    // id so that listeners can match it to this section.
                    String thumbColor = newArticleListBean.getArticleList().get(position).getThumbColor();
                    // 如果图片主色带值取主色
                    changeEvent.setColor(TextUtils.isEmpty(thumbColor) ? TMNewsColorUtil.getInstance().getThemeColor() : Color.parseColor(thumbColor));
                    changeEvent.setTypeId(newArticleListBean.getTypeId());
                    EventBus.getDefault().post(changeEvent);
                }
            }
        });

        // The page-change callback is registered before the adapter and data are created, so the
        // initial page selection already updates the titles and the progress bars.
        banner.setScrollDuration(600)
                .setOffScreenPageLimit(2)//预加载几页
                .setAdapter(new BaseBannerAdapter<NewArticleListBean>() {//数据适配器
                    @Override
                    protected void bindData(BaseViewHolder<NewArticleListBean> holder, NewArticleListBean data, int position, int pageSize) {
                        //图片绑定
                        ImageView bannerImage = holder.findViewById(R.id.banner_image);
                        LinearLayout llDescribe = holder.findViewById(R.id.ll_describe);
                        TMTextView tvDescribe = holder.findViewById(R.id.tv_describe);
                        // `customHeight` is the overlay title's bottom margin in inside-right dot
                        // mode, leaving room for the dots: 22 dp normally, 12 dp in the new UI,
                        // which also limits the title to one line.
                        int customHeight = 22;
                        int maxLines = 2;
                        int bgBannerBottomShader = R.drawable.bg_banner_bottom_shader;
                        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                            customHeight = 12;
                            maxLines = 1;
                            bgBannerBottomShader = R.drawable.new_ui_bg_banner_bottom_shader;
                        }

                        tvDescribe.setMaxLines(maxLines);


                        llDescribe.setBackgroundResource(bgBannerBottomShader);
                        // Each page hides its overlay by default, because pages are recycled; it
                        // is shown again only when titles are not hidden and the location is 1.
                        llDescribe.setVisibility(View.GONE);
                        // Loads the article's thumbnail URL for arguments 0 and 2 into the page
                        // image through the Glide helper.
                        String url = data.getThumbnailUrl(0, 2);
                        GlideLoadUtil.load(context, url, bannerImage);
                        //描述绑定
                        if (finalHideTitle == 0) {
                            if (finalTitleLocation == 1) {
                                llDescribe.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDescribe.getLayoutParams();
                                if (finalHideDot == 2) {
                                    // The inner-right dots and the progress bar need different
                                    // bottom clearances under the overlaid title; other dot modes
                                    // keep the layout's own margins.
                                    layoutParams.setMargins(TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 6), TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, customHeight));
                                } else if (finalHideDot == 4) {
                                    layoutParams.setMargins(TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 6), TMDensity.dipToPx(context, 12), TMDensity.dipToPx(context, 20));
                                }
                            }
                        }
                        tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalTitleSize);
                        tvDescribe.setText(data.getTitle());
                        // The shared bottom title's size and style are reapplied on every page
                        // bind, so they always follow the row's configured size.
                        tvDescribeBottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalTitleSize);
                        TMFontUtil.getInstance().setTextStyle(context, tvDescribe, TMFontStyle.MEDIUM);
                        TMFontUtil.getInstance().setTextStyle(context, tvDescribeBottom, TMFontStyle.MEDIUM);
                    }


                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.holder_40_item;
                    }
                }).setOnPageClickListener((view, pagePosition) -> {
                    // A page click reports operation 1 with the clicked article from the same
                    // trimmed list that the banner displays.
                    if (articleOperationListener!=null){
                        articleOperationListener.articleOperation(1,bannerList.get(pagePosition));
                    }
                }).create(bannerList);

        // Parameters for the "more" link, with style 5 marking the banner carousel; the fixed 16:9
        // scale is stored on the bean before the click handler is set up with it.
        JsonObject jsonObject = new JsonObject();//更多
        jsonObject.addProperty("style", 5);//banner轮播
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", 0);
        newArticleListBean.setCustomizeScaleFixed("16:9");
        setMoreClick(llMoreNews, newArticleListBean, jsonObject);
        // The base class bind runs after this holder's own layout, so anything it sets on shared
        // views is applied last.
        super.bind(newArticleListBean,position);
        //滑动界面颜色
        if (remarksBean.getColorChange() == 1 && itemViewHeight <= 0) {
            // The height is read in a posted runnable because the view has not yet been laid out
            // with the new params during `bind`; the posted value lets colour listeners size their
            // effect to this row.
            itemView.post(() -> {
                itemViewHeight = itemView.getHeight();
                SlidingViewHeightEvent changeEvent = new SlidingViewHeightEvent();
                changeEvent.setTypeId(newArticleListBean.getTypeId());
                changeEvent.setViewHeight(itemViewHeight);
                EventBus.getDefault().post(changeEvent);

            });
        }
    }
}
