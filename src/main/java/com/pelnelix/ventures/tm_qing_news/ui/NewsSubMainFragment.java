/*
 * Shows a tab strip over a ViewPager of news category pages. The categories come from a JSON list
 * in shared preferences, stored under a key derived from the "plate_id" argument.
 * onActivityCreated fetches the app config on an IO thread to pick tab colours, and on success or
 * error calls initData, which reads the slide arguments and hands the stored JSON to loadCategory.
 * loadCategory drops hidden categories and those whose module class can't be loaded, then either
 * computes per-tab margins (four or fewer tabs) or goes straight to initIndicatorAndPager, which
 * wires the navigator, the pager adapter and the page listener. When slide is enabled, a
 * CountDownTimer advances pages while the fragment is visible and the user is not touching the
 * pager.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsMainAdapter;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.IndicatorMarginResp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.widget.DisPatchViewPager;
import com.pelnelix.ventures.tm_qing_news.widget.NewsTagTitleView;
import com.pelnelix.ventures.tools.TMSharedP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TMNewsMainCallback so child pages can switch tabs through scrollItem and rename the
 * regional recommendation tab through refreshTitle.
 */
public class NewsSubMainFragment extends TMFragment implements TMNewsMainCallback {

    public static final String CATEGORY_LIST  = "category_list";

    /**
     * Read with getBoolean in initData, so an absent key gives false.
     */
    public static final String IS_SLIDE = "is_slide"; // 是否需要轮播
    /**
     * initData overwrites the default slideTime with bundle.getInt on this key, which yields 0
     * when the key is missing.
     */
    public static final String SLIDE_TIME = "slide_TIME";// 轮播间隔时间

    private int slideTime = 5;// 默认为5s
    private boolean isSlide;  // 默认为不轮播
    /**
     * Set on touch down and cleared on touch up; while set, the slide timer is cancelled and
     * setUserVisibleHint will not start it.
     */
    private boolean userHaveAction = false;// 是否操作过viewpager
    /**
     * Created anew by each startAnim call; cancelled and set to null when the fragment is hidden
     * and in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    private MagicIndicator magicIndicator;
    private DisPatchViewPager mViewPager;
    /**
     * Null until initIndicatorAndPager runs; onTick treats a null navigator as zero pages.
     */
    private PagerNavigator pagerNavigator;

    private int textNaviNormalColor;
    /**
     * Text colour of the selected tab in the caoyuan style; replaced from the config's
     * topNavFontSelectColor, with white as the fallback.
     */
    private int textNaviSelectColor = 0xFFFFFFFF;

    /**
     * Passed to every NewsTagTitleView built in getTitleView.
     */
    private int themeColor;// 风格的颜色


    private Typeface mTypeface;

    /**
     * Guards hookParentViewPager so the parent listener is added once; it is only set when the
     * parent is a ViewPager, so onResume retries until then.
     */
    private boolean mHasAdd;
    private boolean openAverage;// 是否平均分布
    /**
     * One entry per tab, filled by initIndicatorMargin and shared with each NewsTagTitleView by
     * index; stays empty for more than four tabs or when there is no spare width.
     */
    private List<IndicatorMarginResp> marginRespList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_sub_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.news_view_pager);

        // Touch down and up on the custom pager pause and resume auto-slide; the userHaveAction
        // flag makes repeated downs or ups have no further effect.
        mViewPager.setActionListener(new DisPatchViewPager.UserActionListener() {
            @Override
            public void onActionDown() {
                if (!userHaveAction) {
                    userHaveAction = true;
                    if (isSlide && countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            }

            @Override
            public void onActionUp() {
                if (userHaveAction) {
                    userHaveAction = false;
                    if (isSlide) { //还原后，如果需要自动轮播，开始还原倒计时
                        startAnim();
                    }
                }
            }
        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing font asset is swallowed, leaving mTypeface null without stopping setup.
        if (getContext() != null) {
            try {
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception e) {
            }
        }

        // Both the success and error paths call initData, so the tabs are built even if the config
        // request fails; the colours then keep their field values.
        ServerConfig.getAppConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    // When the config or its inner config is missing, both colours stay as they
                    // were.
                    if (appConfig != null && appConfig.config != null) {
                        if (!TextUtils.isEmpty(appConfig.config.topNavFontColor)) {
                            textNaviNormalColor = Color.parseColor(appConfig.config.topNavFontColor);
                        } else {
                            textNaviNormalColor = 0xFF9B9B9B;
                        }
                        if (!TextUtils.isEmpty(appConfig.config.topNavFontSelectColor)) {
                            textNaviSelectColor = Color.parseColor(appConfig.config.topNavFontSelectColor);
                        } else {
                            textNaviSelectColor = 0xFFFFFFFF;
                        }
                    }
                    initData();
                }, error -> {
                    initData();
                });
    }

    private void initData() {
        // The theme colour is read before the arguments so that tab views created later pick it
        // up.
        themeColor = com.pelnelix.ventures.tm_qing_news.config.ServerConfig.getThemeColor(getContext());
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the pager stays empty.
        if (bundle != null) {
            isSlide = bundle.getBoolean(IS_SLIDE);
            slideTime = bundle.getInt(SLIDE_TIME);

            // 从TMSharedP中获取数据
            int plateId = bundle.getInt("plate_id", 0);

            // Reads the JSON that NewsSubMainSingleFragment writes to the same "news_sub" store;
            // for plate 12 the key is "news_sub_12".
            String strCategory = TMSharedP.getString(getContext(), "news_sub", "news_sub_" + plateId);

            loadCategory(strCategory);
        }
    }

    private void loadCategory(String strCategory) {
        // A null or empty string returns early, leaving the indicator and pager unset.
        if (TextUtils.isEmpty(strCategory)) {
            return;
        }
        try {
            // Malformed JSON throws and is logged by the outer catch; a literal "null" gives a
            // null array, which makes Arrays.asList throw into the same catch.
            PCategory.Category[] categories = new Gson().fromJson(strCategory, PCategory.Category[].class);

            List<PCategory.Category> categoryList = new ArrayList<>(Arrays.asList(categories));
            if (categoryList.isEmpty()) return;

            boolean hasLive = true;// 直播功能本地是否有此模块

            // Each optional module counts as present only if its class loads through the thread's
            // context class loader; a ClassNotFoundException marks it absent.
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
            } catch (ClassNotFoundException e) {
                hasLive = false;
            }

            boolean hasMatrix = true;// 矩阵功能模块
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");
            } catch (ClassNotFoundException e) {
                hasMatrix = false;
            }

            boolean hasShortVideo = true;// 矩阵小视频判断本地是否有此模块
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ShortVideoListFragment");
            } catch (ClassNotFoundException e) {
                hasShortVideo = false;
            }


            // Removing through the iterator avoids a ConcurrentModificationException while
            // filtering. Categories with isShow 2 are dropped, as are live, matrix or short-video
            // categories whose module class was not found.
            for (Iterator<PCategory.Category> iterator = categoryList.iterator(); iterator.hasNext(); ) {
                PCategory.Category category = iterator.next();
                if (category.isShow == 2) {
                    iterator.remove();
                    continue;
                }
                if (NewsUtils.isLiveFuc(category) && !hasLive) {
                    iterator.remove();
                    continue;
                }
                if (NewsUtils.isMatrix(category) && !hasMatrix) {
                    iterator.remove();
                    continue;
                }
                if (NewsUtils.isShortVideo(category) && !hasShortVideo) {
                    iterator.remove();
                    continue;
                }
                // Only kept categories get fragmentName, which the pager adapter receives with the
                // list.
                category.fragmentName = CategoryHelper.getFragmentName(category);
            }

            // 不超过4个的时候 平分
            if (categoryList.size() <= 4) {
                // Four or fewer tabs get computed margins before the same pager setup; for
                // example, 3 tabs go through initIndicatorMargin, while 5 skip it and
                // marginRespList stays empty.
                openAverage = true;
                initIndicatorMargin(categoryList);
                return;
            }

            initIndicatorAndPager(categoryList);

        } catch (Exception e) {
            // Any parse or setup failure is logged, and the fragment keeps whatever views were
            // already set.
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        // Posts the "stop_tv_original" string on the default EventBus each time the fragment
        // pauses.
        EventBus.getDefault().post("stop_tv_original");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the slide timer so its ticks no longer touch mViewPager after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化tab 左右间距
     */
    private void initIndicatorMargin(List<PCategory.Category> categoryList) {
        // The usable width is the screen width minus 6dp. Each tab's width is its plateName
        // measured at 18dp text size plus 10dp of padding.
        int margin = UIUtils.getWindowWidth(getContext()) - UIUtils.dip2px(getContext(), 6);
        int textPadding = UIUtils.dip2px(getContext(), 10);
        Paint mPaint = new Paint();
        mPaint.setTextSize(UIUtils.dip2px(getContext(), 18));

        int totalWidth = 0;

        int totalMargin = 0;// 保存新增加的间距
        int reallyWidth; //真实Margin
        // 计算总宽度
        for (PCategory.Category category : categoryList) {
            totalWidth += (int) mPaint.measureText(category.plateName) + textPadding;

            // Each character beyond four adds one to totalMargin; a 6-character name adds 2.
            if (category.plateName.length() > 4) {
                totalMargin += category.plateName.length() - 4;
            }
        }
        // 真实Margin
        reallyWidth = margin - totalWidth;
        // With no long names, one extra dp is held back from the spare width.
        if (totalMargin == 0) {
            reallyWidth = reallyWidth - UIUtils.dip2px(getContext(), 1);
        }
        // 如果真实间距大于0
        if (reallyWidth > 0) {
            // The spare width is split into count+1 shares. Example at density 3: 1080 − 18 =
            // 1062; three names measuring 600px plus 3×30 padding give 690; minus 3 gives 369; 369
            // / 4 = 92. The first tab gets 92/46, the middle tab 46/46 and the last 46/92.
            int size = categoryList.size() + 1;
            for (int i = 0; i < categoryList.size(); i++) {
                IndicatorMarginResp marginResp = new IndicatorMarginResp();
                // A lone tab gets half the spare width on each side, since size is 2.
                if (categoryList.size() == 1) {
                    marginResp.leftMargin = reallyWidth / size;
                    marginResp.rightMargin = reallyWidth / size;
                } else {
                    int commonWidth = reallyWidth / size;
                    // totalMargin is converted as dp and added to every side except the last tab's
                    // right.
                    int newMargin = UIUtils.dip2px(getContext(), totalMargin * 1.0f);

                    // Outer tabs take a full share on the outer side and half a share inside, so
                    // adjacent halves add up to one share between tabs.
                    if (i == 0) {
                        marginResp.leftMargin = commonWidth + newMargin;
                        marginResp.rightMargin = commonWidth / 2 + newMargin;
                    } else if (i == categoryList.size() - 1) {
                        marginResp.leftMargin = commonWidth / 2 + newMargin;
                        marginResp.rightMargin = commonWidth;
                    } else {
                        marginResp.leftMargin = commonWidth / 2 + newMargin;
                        marginResp.rightMargin = commonWidth / 2 + newMargin;
                    }
                }
                marginRespList.add(marginResp);
            }
        }
        // Runs whether or not any margins were produced; if reallyWidth is not positive, the list
        // stays empty.
        initIndicatorAndPager(categoryList);
    }


    /**
     * 初始化 indicator
     *
     * @param categoryList
     */
    private void initIndicatorAndPager(List<PCategory.Category> categoryList) {
        // The navigator and the pager adapter get the same list instance, so a rename in
        // refreshTitle shows up in the tab titles.
        pagerNavigator = new PagerNavigator(categoryList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        // 草原项目需要设置显示模式
        if (HostDrawable.isCaoyuan()) {
            // More than three tabs scroll; three or fewer stretch to fill the width.
            if (categoryList.size() > 3) {
                commonNavigator.setAdjustMode(false);
            } else {
                //平分
                commonNavigator.setAdjustMode(true);
            }
        }

        commonNavigator.setAdapter(pagerNavigator);

        TMNewsMainAdapter pagerAdapter = new TMNewsMainAdapter(getContext(), getChildFragmentManager(), categoryList);
        // Pages within 8 of the current one keep their fragments, so switching to a nearby tab
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setCurrentItem(0);
        magicIndicator.setNavigator(commonNavigator);

        String userMobile = com.pelnelix.ventures.tm_qing_news.config.ServerConfig.getUserMobile(getContext());
        // Reports a visit for the first category only, because the pager opens at index 0; later
        // page switches do not call this here.
        StatisticsManager.pageInfoVisit(userMobile, categoryList.get(0).plateId + "", categoryList.get(0).plateName,
                0, 1, 1, "0", "4", "", categoryList.get(0).plateId + "");


        // Forwards pager scroll events so the tab highlight follows swipes; each page selection
        // also releases all GSY players, stopping video on the previous page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // 切换页面时，释放视屏
                GSYVideoManager.releaseAllVideos();

                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void scrollItem(int position, boolean isSmooth) {
        mViewPager.setCurrentItem(position, isSmooth);
    }

    @Override
    public void refreshTitle(String title) {
        // Renames every category whose typeName is "regionalRecommend", then notifies the
        // navigator so the title views are rebuilt.
        for (PCategory.Category category : pagerNavigator.categoryList) {
            if ("regionalRecommend".equals(category.typeName)) {
                category.plateName = title;
            }
        }
        pagerNavigator.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPress() {

        // 处理WebView前进后退
        boolean isConsume = FragmentBackHelper.handleBackPress(this);
        // The back press is consumed only when FragmentBackHelper handles it; otherwise false lets
        // the host handle it.
        if (isConsume) {
            return true;
        }

        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Retried on each resume until the view sits directly inside a ViewPager.
        if (!mHasAdd) {
            hookParentViewPager();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The timer starts only when the fragment is visible, slide is on and no touch is in
        // progress; hiding cancels the timer and clears it.
        if (isVisibleToUser) {
            if (isSlide && !userHaveAction) {
                startAnim();
            }
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    /**
     * 自动轮播功能
     */
    private void startAnim() {
        // The duration of Integer.MAX_VALUE seconds keeps the timer running for good; the tick
        // interval is slideTime seconds, so 5 gives 5000 ms.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE * 1000L, slideTime * 1000L) {

            boolean isFirstExecute = true;// start() 后会立即回调一次，跳过首次

            @Override
            public void onTick(long millisUntilFinished) {
                if (isFirstExecute) {
                    isFirstExecute = false;
                    return;
                }
                // Advances and wraps: with 4 pages, item 1 goes to 2 and item 3 goes to 0. With 0
                // pages, item 0 matches neither branch and stays.
                int count = pagerNavigator != null ? pagerNavigator.getCount() : 0;
                int currentItem = mViewPager.getCurrentItem();
                int showItem = currentItem;
                if (currentItem < count - 1) {
                    showItem = ++currentItem;
                } else if (currentItem == count - 1) {
                    showItem = 0;
                }
                mViewPager.setCurrentItem(showItem);

            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * Acts only when the fragment's root view's direct parent is a ViewPager; selecting a page
     * there releases all videos.
     */
    private void hookParentViewPager() {
        // 查找当前View的父ViewPager,如果有，添加监听ViewPager的滑动事件，释放视屏
        if (getView() != null && getView().getParent() instanceof ViewPager) {
            ((ViewPager) getView().getParent()).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // 释放掉视频播放
                    GSYVideoManager.releaseAllVideos();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
            mHasAdd = true;
        }
    }


    private class PagerNavigator extends CommonNavigatorAdapter {

        private final List<PCategory.Category> categoryList;

        PagerNavigator(List<PCategory.Category> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero tabs.
            if (categoryList == null)
                return 0;
            return categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The caoyuan style uses a custom layout whose background is chosen by title length.
            // When selected, the text uses textNaviSelectColor; when deselected, the background is
            // tinted white and the text is grey.
            if (HostDrawable.isCaoyuan()) {// 草原的样式
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);

                // load custom layout
                titleView.setContentView(R.layout.item_common_pager_title_view);

                final TextView tvTitle = titleView.findViewById(R.id.tvTitle);
                ImageView ivTitle = titleView.findViewById(R.id.ivTitle);

                tvTitle.setText(categoryList.get(index).plateName);

                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Reads the name at the moment of selection, so a refreshTitle rename gets
                        // a matching background. A 4-character title picks the 4words image; 0–2
                        // characters use 2words, and 9 or more use 9words.
                        String title = categoryList.get(index).plateName;

                        Drawable drawable;
                        if (title.length() <= 2) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_2words);
                        } else if (title.length() == 3) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_3words);
                        } else if (title.length() == 4) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_4words);
                        } else if (title.length() == 5) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_5words);
                        } else if (title.length() == 6) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_6words);
                        } else if (title.length() == 7) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_7words);
                        } else if (title.length() == 8) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_8words);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_select_navi_bg_9words);
                        }
                        tvTitle.setBackground(drawable);
                        tvTitle.setTextColor(textNaviSelectColor);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        String title = categoryList.get(index).plateName;

                        Drawable drawable;
                        if (title.length() <= 2) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_2words);
                        } else if (title.length() == 3) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_3words);
                        } else if (title.length() == 4) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_4words);
                        } else if (title.length() == 5) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_5words);
                        } else if (title.length() == 6) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_6words);
                        } else if (title.length() == 7) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_7words);
                        } else if (title.length() == 8) {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_8words);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.ic_text_unselect_navi_bg_9words);
                        }
                        drawable.setTint(Color.WHITE);
                        tvTitle.setBackground(drawable);
                        tvTitle.setTextColor(0xFF9E9E9E);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // A tap moves the pager, and the page listener then moves the indicator.
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            simplePagerTitleView.setSelectedColor(Color.WHITE);
            simplePagerTitleView.setNormalColor(0xFF9B9B9B);
            simplePagerTitleView.setText(categoryList.get(index).plateName);

            // Each tag view gets the shared margin list and its own index to look up its margins.
            NewsTagTitleView tagTitleView = new NewsTagTitleView(context, marginRespList, index);
            tagTitleView.setThemeColor(themeColor);
            tagTitleView.setInnerTitleView(simplePagerTitleView);

            tagTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            return tagTitleView;

        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No indicator is drawn under the tabs; only the title views show the selection.
            return null;
        }

    }

}
