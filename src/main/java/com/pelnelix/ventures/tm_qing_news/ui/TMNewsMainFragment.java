/*
 * Runs the main news screen: a row of channel tabs bound to a ViewPager of channel pages, a
 * configurable header, a floating shortcut button and voice search. When the activity is created,
 * the app config is loaded on an IO thread and stored, and the start tab, fixed-channel count and
 * tab style are read from it. Then, on the main thread, the header, shortcut button and title bar
 * colours are set up before loadData runs. loadData fetches the channel list, drops hidden
 * channels and those whose optional modules are absent, saves the rest, and builds tabs and pages
 * from the user's cached selection. Grey mode, video stops and menu reloads travel over EventBus,
 * and all subscriptions share one Disposables that is cleared with the view.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.event.TMAppPlasterEvent;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsMainAdapter;
import com.pelnelix.ventures.tm_qing_news.callback.TMNewsMainCallback;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.FloatManager;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.common.UpLogUtils;
import com.pelnelix.ventures.tm_qing_news.common.XPermission;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.FloatShow;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.voice.JsonParser;
import com.pelnelix.ventures.tm_qing_news.voice.RecognizeListener;
import com.pelnelix.ventures.tm_qing_news.voice.RecognizeSpeechManager;
import com.pelnelix.ventures.tm_qing_news.web.FragmentBackHelper;
import com.pelnelix.ventures.tm_qing_news.widget.ChangeSizeTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.QinghaiPagerTitleView;
import com.pelnelix.ventures.tm_qing_news.widget.RightAngleIndicator;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TMNewsMainCallback for its child views through scrollItem and refreshTitle. It also
 * serves as the click listener for the header buttons routed to onClick.
 */
public class TMNewsMainFragment extends TMFragment implements TMNewsMainCallback {
    /**
     * Request code used to start the channel manager; onActivityResult only acts on results that
     * carry this code.
     */
    private static final int REQUEST_CHANNEL = 1;

    private MagicIndicator magicIndicator;
    private View imvShade;
    private ViewPager mViewPager;
    private FrameLayout mFrameHead;
    private FrameLayout frameHeadMagic;
    private ImageView ivStatusBg;
    /**
     * Set only when the config picks a background image or colour for the top bar. While either is
     * non-empty, changeHeadColor and the page-change listener leave the header colour alone.
     */
    private String topNavConfigImage, topNavConfigColor;
    private TMNewsMainAdapter adapter;

    /**
     * Holds every Rx subscription made here so that onDestroyView can cancel them all together.
     */
    private final Disposables disposables = new Disposables();

    private Typeface mTypeface;
    private TMMainHeadView headView;
    /**
     * Number of leading channels that the user cannot move, taken from the config's fixedCount and
     * passed to ChannelUtils.getChannelWarp. It must be set before getCategoryFormCache runs,
     * which the config-then-loadData order ensures.
     */
    private int mFixCount = 0;
    /**
     * Extra request header data; the domain entry is added in onActivityCreated and the map is
     * attached to the saved config.
     */
    private Map<String, Object> header = new HashMap<>();
    /**
     * Read from the androidParam argument; it decides in onViewCreated whether the title container
     * is shown.
     */
    private boolean mHideTitle;
    //是否高亮
    private boolean isHighLight = false;
    private Window window;
    private FloatShow mFloatShow;
    private FrameLayout titleContainer;
    private FrameLayout frameFloatwindow;
    private ImageView imageClose, imageMenu;

    private int textNormalColor;
    private int textSelectColor;
    private PagerNavigator pagerNavigator;
    private int themeColor;
    private boolean showCurTabLine;
    /**
     * Plate id sent with the category request and used as the cache key for saved channels. It
     * comes from the plate_id argument, or from androidParam when that argument is 0.
     */
    private Integer buildType;

    //科大讯飞语音
    private RecognizerDialog mIatDialog;
    private String voiceResult = "";
    /**
     * Partial recognizer results keyed by the sn field of each result. Insertion order is kept, so
     * joining the values gives the phrase in arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Registered in onActivityCreated and removed in onDestroyView. On login it refreshes the
     * tracked user and reloads the header menu and badge.
     */
    private TMLoginManager.OnLoginListener mOnLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            Track.setUser(getContext());
            //刷新 用户数据 加载 会员中心菜单
            if (headView != null) {
                headView.loadMenu();
                headView.updatePoint();
            }
        }

        @Override
        public void onLogout() {
            headView.updatePoint();
        }
    };

    /**
     * True when the bottom config's isQingHai field parses to 1. It switches the tab titles and
     * indicator to the QinghaiPagerTitleView and RightAngleIndicator styles.
     */
    private boolean isQingHai = false;
    /**
     * Maps a pager position to the plateId that first set a header colour there. Pages missing
     * from this map get the white default header back when selected.
     */
    private Map<Integer, Integer> haveColors = new HashMap<>();
    private boolean isChangeHeadColor = false;//判断头部颜色是否发生变化 true == 变化

    /**
     * Zero-based tab to open first. It is config defaultIndex minus 1 and is clamped in
     * initIndicatorAndPager.
     */
    private int mStartIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_main, container, false);
    }

    /**
     * Binds the views and reads the arguments. No network work happens here; loading starts in
     * onActivityCreated once the activity exists.
     */
    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() instanceof TitleChange) {
            ((TitleChange) getActivity()).hideTitle();
        }
        magicIndicator = view.findViewById(R.id.magic_indicator);
        ivStatusBg = view.findViewById(R.id.ivStatusBg);
        mViewPager = view.findViewById(R.id.news_view_pager);
        mFrameHead = view.findViewById(R.id.frame_title_head);

        ImageView imageManager = view.findViewById(R.id.manage);
        imageManager.setVisibility(View.VISIBLE);
        imageManager.setOnClickListener(this);

        frameHeadMagic = view.findViewById(R.id.frame_head_magic);
        titleContainer = view.findViewById(R.id.title_container);
        imvShade = view.findViewById(R.id.imv_shade);

        frameFloatwindow = view.findViewById(R.id.frame_floatwindow);
        imageClose = view.findViewById(R.id.image_close);
        imageMenu = view.findViewById(R.id.image_menu);

        // Must run before the mHideTitle check below, because that flag is filled from the
        // arguments here.
        getAndroidParam();

        themeColor = ServerConfig.getThemeColor(view.getContext());
        // Default unselected tab colour; the config may replace it along with the selected colour
        // before the tabs are built.
        textNormalColor = Color.rgb(0x5a, 0x5a, 0x5a);
        textSelectColor = themeColor;
        if (mHideTitle) {
            titleContainer.setVisibility(View.GONE);

        } else {
            titleContainer.setVisibility(View.VISIBLE);
        }

        //判读是否是青海首页
        BottomConfig bottomConfig = ServerConfig.getBottomConfig(view.getContext());
        // A null or non-numeric isQingHai throws here, and the exception is swallowed, which
        // leaves the default false.
        try {
            isQingHai = Integer.parseInt(bottomConfig.isQingHai) == 1;
        } catch (Exception e) {
        }
    }

    /**
     * Reads the plate_id argument, default 0, and the optional androidParam JSON string. From that
     * JSON it takes hide_title only when it is a boolean, and plate_id only when it is a number
     * and the argument plate_id was 0. For example, plate_id 0 with androidParam
     * {"hide_title":true,"plate_id":5} gives buildType 5 and a hidden title.
     */
    private void getAndroidParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            buildType = bundle.getInt("plate_id", 0);

            String param = bundle.getString("androidParam");
            if (!TextUtils.isEmpty(param)) {
                JsonObject paramJson = new Gson().fromJson(param, JsonObject.class);
                if (paramJson.has("hide_title") && paramJson.get("hide_title").isJsonPrimitive()
                        && paramJson.get("hide_title").getAsJsonPrimitive().isBoolean()) {
                    mHideTitle = paramJson.get("hide_title").getAsBoolean();
                }

                if (buildType == 0
                        && paramJson.has("plate_id") && paramJson.get("plate_id").isJsonPrimitive() && paramJson.get("plate_id").getAsJsonPrimitive().isNumber()) {
                    buildType = paramJson.get("plate_id").getAsInt();
                }
            }
        }
    }

    /**
     * Sets the order of startup: font, module init, login listener, head view, voice, EventBus,
     * then the config request whose result finally triggers loadData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            try {
                // The font is optional; if the asset is missing, mTypeface stays null and the tab
                // titles keep the default typeface.
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception ignore) {
            }
        }

        NewsUtils.initModule(getContext());
        header.put("domain", TMServerConfig.BASE_URL);
        TMLoginManager.registerLoginChangeListener(mOnLoginListener);
        // Created before initVoice because initVoice attaches its voice listener to this head
        // view.
        headView = new TMMainHeadView(this);
        //语音
        initVoice();
        // Registered here and unregistered in onDestroyView. This keeps the String subscribers
        // below active only while the view exists.
        EventBus.getDefault().register(this);
        Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig()
                .map(appConfig -> {
                    if (appConfig != null && appConfig.config != null) {
                        appConfig.config.header = header;
                        AppConfiger.getInstance().saveConfig(getContext(), appConfig.config);

                        if (!TextUtils.isEmpty(appConfig.config.saasDomain)) {
                            TmOkClient.SAAS_V2 = appConfig.config.saasDomain;
                        }

                        // A defaultIndex of 3 gives tab 2. A missing or zero defaultIndex gives
                        // -1, which initIndicatorAndPager raises to 0.
                        mStartIndex = appConfig.config.defaultIndex - 1;
                        mFixCount = appConfig.config.fixedCount;
                        ChannelUtils.setDefaultNum(appConfig.config.defaultCount);

                        isHighLight = appConfig.config.plateHighlight;
                        showCurTabLine = appConfig.config.showCurTabLine;

                    } else {
                        LogUtils.e("config", "app config error");
                    }
                    return appConfig;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    if (config != null && config.config != null) {
                        //初始化头部布局 1. 通知栏 高度 ; 2. 块状 滑块 (位置在配置里面不同信息)
                        headView.addHeadView(config.config, mFrameHead);
                        //悬浮窗口
                        setFloatView(config.config);

                        if (!TextUtils.isEmpty(config.config.topNavFontColor)) {
                            textNormalColor = Color.parseColor(config.config.topNavFontColor);
                        }
                        if (!TextUtils.isEmpty(config.config.topNavFontSelectColor)) {
                            textSelectColor = Color.parseColor(config.config.topNavFontSelectColor);
                        }
                        // An "image" or "color" top bar removes the default title bar background
                        // and hides the shade view. It also records the choice, which then blocks
                        // per-page header tinting.
                        if (config.config.topNavConfig.equalsIgnoreCase("image")) {//背景图片
                            CommonUtils.initTitleBarWithNoBG(getActivity(), titleContainer);
                            topNavConfigImage = config.config.topNavConfigImage;
                            Glide.with(getContext()).load(config.config.topNavConfigImage).into(ivStatusBg);
                            imvShade.setVisibility(View.INVISIBLE);
                        } else if (config.config.topNavConfig.equalsIgnoreCase("color")) {
                            CommonUtils.initTitleBarWithNoBG(getActivity(), titleContainer);
                            imvShade.setVisibility(View.INVISIBLE);
                            topNavConfigColor = config.config.topNavConfigColor;
                            ivStatusBg.setBackgroundColor(Color.parseColor(config.config.topNavConfigColor));
                        } else {
                            CommonUtils.initTitleBar(getActivity(), titleContainer);
                        }

                    } else {
                        CommonUtils.initTitleBar(getActivity(), titleContainer);
                    }

                    // Channels load only after the config has been handled, whether it succeeded
                    // or not, so the tab colours and fixed count are already set.
                    loadData();

                }, e -> {
                    CommonUtils.initTitleBar(getActivity(), titleContainer);

                    e.printStackTrace();
                    loadData();
                });
        disposables.add(disposable);
    }

    /**
     * 设置悬浮窗口
     *
     * @param config
     */
    private void setFloatView(AppConfig.Config config) {
        if (config.infoShortcuts) {
            mFloatShow = FloatManager.getInstance().getFloatConfig(getActivity());
            if (config.showWay == 1) {// 限时展示
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                if (config.effectiveDate != null && !config.effectiveDate.isEmpty()) {
                    try {
                        // The first date is taken from 00:00:00 and the second to 23:59:59, so
                        // both end days fall inside the window. Parse failures, including a list
                        // of one date, are caught below and hide the button.
                        Date startDate = simpleDateFormat.parse(config.effectiveDate.get(0) + " 00:00:00");
                        Date endDate = simpleDateFormat.parse(config.effectiveDate.get(1) + " 23:59:59");
                        Date nowDate = new Date();
                        if (nowDate.after(startDate) && nowDate.before(endDate)) {
                            //在限制展示期间
                            if (mFloatShow == null) {//第一次启动应用,默认都展示
                                showFloatView(config, true, true);
                            } else if (mFloatShow.showWay == config.showWay) {
                                // For example, with config showTimes 3 and a stored count of 2,
                                // the button shows and 3 is saved. On the next launch 3 < 3 fails
                                // and it stays hidden.
                                if (mFloatShow.showTimes < config.showTimes) {//自己展示没展示次数
                                    showFloatView(config, false, true);
                                } else {
                                    frameFloatwindow.setVisibility(View.GONE);
                                }
                            } else {//默认改变，展示
                                showFloatView(config, true, true);
                            }
                        } else {
                            frameFloatwindow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        frameFloatwindow.setVisibility(View.GONE);
                    }
                } else {
                    frameFloatwindow.setVisibility(View.GONE);
                }


            } else if (config.showWay == 2) {//每日展示
                if (mFloatShow == null) {//第一次启动应用,默认都展示
                    showFloatView(config, true, true);
                } else {
                    // A record saved on an earlier day does not count, so the daily limit starts
                    // again at 1 each day.
                    if (UIUtils.isToDay(mFloatShow.lastShowDatas)) {//今日内数据
                        if (mFloatShow.showWay == config.showWay) {
                            if (mFloatShow.showTimes < config.showTimes) {//自己展示没展示次数
                                showFloatView(config, false, true);
                            } else {
                                frameFloatwindow.setVisibility(View.GONE);
                            }
                        } else {//默认改变，展示
                            showFloatView(config, true, true);
                        }
                    } else {
                        showFloatView(config, true, true);
                    }
                }

            } else {
                //每次启动
                showFloatView(config, true, false);

            }
        } else {
            frameFloatwindow.setVisibility(View.GONE);
        }
    }

    /**
     * 展示快捷方式
     *
     * @param config
     * @param news   是否是第一次展示
     * @param isSave
     */
    private void showFloatView(AppConfig.Config config, boolean news, boolean isSave) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Glide.with(getContext())
                .load(config.infoShortIcon)
                .into(imageMenu);
        frameFloatwindow.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), TMNewsFloatNavigateActivity.class));
        });
        imageClose.setOnClickListener(v -> {
            frameFloatwindow.setVisibility(View.GONE);
        });
        frameFloatwindow.setVisibility(View.VISIBLE);
        // autoCloseTime is in seconds; for example, 5 hides the button after 5000 ms. Zero keeps
        // it until the user closes it.
        if (config.autoCloseTime != 0) {
            frameFloatwindow.postDelayed(() -> {
                frameFloatwindow.setVisibility(View.GONE);
            }, config.autoCloseTime * 1000);
        }
        if (isSave) {
            FloatShow floatShow = new FloatShow();
            // The saved timestamp is what UIUtils.isToDay checks on the next launch in daily mode.
            floatShow.lastShowDatas = simpleDateFormat.format(new Date());
            if (news) {
                floatShow.showTimes = 1;
            } else {
                floatShow.showTimes = mFloatShow.showTimes + 1;//每日加1
            }
            floatShow.showWay = config.showWay;
            FloatManager.getInstance().saveFloatConfig(getContext(), floatShow);
        }

    }

    /**
     * Fetches the categories for buildType and turns them into tabs. A user id of 0 means no
     * logged-in user and is sent as null.
     */
    private void loadData() {
        Integer userId = ServerConfig.getUserId(getActivity());
        if (userId == 0) userId = null;
        Disposable disposable = Api.getInstance().service.getCategory(userId, buildType)
                .subscribeOn(Schedulers.io())
                .map(pCategory -> preHandleCategory(pCategory))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryList -> initIndicatorAndPager(categoryList), e -> {
                    e.printStackTrace();
                    ToastUtils.showToast(getActivity(), "获取分类失败，请检查网络");
                });
        disposables.add(disposable);
    }

    /**
     * Filters the server list and returns the cached channel selection, not the server list
     * itself. Hidden entries (isShow 2) are removed, and so are isOther entries whose feature
     * classes cannot be loaded by the context class loader. The filtered list is saved as all
     * channels for buildType before the cache is read.
     */
    private List<PCategory.Category> preHandleCategory(PCategory pCategory) {
        if (pCategory.categoryList != null) {
            boolean isLiveLoad = false;
            boolean isMatrixLoad = false;
            boolean isTvRadioLoad = false;
            boolean isMatrixAreaLoad = false;
            boolean isPoliticsLoad = false;
            boolean isShortVideoLoad = false;//小视频
            boolean isQuestionLoad = false;//问政提问
            boolean isBurstLoad = false;//爆料
            boolean isLocationLoad = false;//位置地图

            // Each probe loads classes by name. Any missing class leaves its flag false, and the
            // channels that need that module are removed below.
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment");
                isLiveLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");
                isMatrixLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            //小视频
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ShortVideoListFragment");
                isShortVideoLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.TvShowDetailsFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.RadioDetailsNewFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.TvShowZjFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.RadioShowZjFragment");
                isTvRadioLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MediaChannelManagerFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ClassChannelManagerFragment");
                isMatrixAreaLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            try {
                // The politics flag needs all three classes, while the question flag below needs
                // only the last one.
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragmentQingHai");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.SubmitAskPoliticsFragment");
                isPoliticsLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.SubmitAskPoliticsFragment");
                isQuestionLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            //热点爆料
            try {
                Thread.currentThread().getContextClassLoader().loadClass("org.jer.app.ui.DiscloseNoTopFragment");
                isBurstLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            //位置地图
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.AreaMapFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.LocationMapFragment");
                isLocationLoad = true;
            } catch (ClassNotFoundException ignore) {
            }

            Iterator<PCategory.Category> it = pCategory.categoryList.iterator();
            while (it.hasNext()) {
                PCategory.Category category = it.next();
                // The first matching rule removes the entry. A "question" channel matches
                // isPolitics before isQuestion, so it is also removed when the politics classes
                // are missing.
                if (category.isShow == 2) {//isShow==1添加  2不添加
                    it.remove();
                } else if (isLiveFuc(category) && !isLiveLoad) {
                    it.remove();
                } else if (isMatrix(category) && !isMatrixLoad) {
                    it.remove();
                } else if (isShortVideo(category) && !isShortVideoLoad) {
                    it.remove();
                } else if (isTvRadio(category) && !isTvRadioLoad) {
                    it.remove();
                } else if (isMatrixAreaOrClass(category) && !isMatrixAreaLoad) {
                    it.remove();
                } else if (isPolitics(category) && !isPoliticsLoad) {
                    it.remove();
                } else if (isBurst(category) && !isBurstLoad) {
                    it.remove();
                } else if (isQuestion(category) && !isQuestionLoad) {
                    it.remove();
                } else if (isMatrixMap(category) && !isLocationLoad) {
                    it.remove();
                }
            }
        }
        // Saves the filtered list, so the channel manager and the cache work only with channels
        // this build can open.
        ChannelUtils.saveAllChannel(getActivity(), buildType, pCategory.categoryList);
        return getCategoryFormCache();
    }

    /**
     * Matches the live, radio, tv, waterfall and video types, and only for entries marked isOther
     * 1; the other predicates below follow the same pattern.
     */
    private boolean isLiveFuc(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                ("live".equals(typeName) ||
                        "radio".equals(typeName) ||
                        "tv".equals(typeName) ||
                        "waterfall_yj".equals(typeName) ||
                        "waterfall_zj".equals(typeName) ||
                        "video".equals(typeName));
    }

    private boolean isMatrix(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                ("matrixFollow".equals(typeName) ||
                        "matrixRecommend".equals(typeName));
    }

    /**
     * 小视频
     *
     * @param category
     * @return
     */
    private boolean isShortVideo(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                "matrixShortVideo".equals(typeName);
    }

    private boolean isMatrixAreaOrClass(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                ("matrixAreaPlate".equals(typeName) || "matrixClassPlate".equals(typeName));
    }

    /**
     * 地图
     *
     * @param category
     * @return
     */
    private boolean isMatrixMap(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                ("matrixMap".equals(typeName) || "matrixMap2".equals(typeName));
    }

    private boolean isTvRadio(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                ("originalTv".equals(typeName) || "originalRadio".equals(typeName));
    }

    /**
     * 政务
     *
     * @param category
     * @return
     */
    private boolean isPolitics(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                ("newPolitics".equals(typeName) || "politics".equals(typeName) || "question".equals(typeName));
    }


    /**
     * 问政
     *
     * @param category
     * @return
     */
    private boolean isQuestion(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                "question".equals(typeName);
    }


    /**
     * 爆料
     *
     * @param category
     * @return
     */
    private boolean isBurst(PCategory.Category category) {
        String typeName = category.typeName;
        return category.isOther == 1 &&
                "burst".equals(typeName);
    }

    /**
     * Stopping playback goes through EventBus; this fragment receives its own "stop_tv_original"
     * post in onTMViewPageSelected.
     */
    @Override
    public void onPause() {
        EventBus.getDefault().post("stop_tv_original");
        // Ends the current channel's stay timing; onResume starts it again.
        GSEventManager.getInstance(getContext()).channelStay(true);


        //退出日志
        if (UpLogUtils.appTaskState == 1) {//需要在app在第一界面
            if (!UpLogUtils.isAppForeground(getContext())) {//应用不在前台
                //退出日志
                UpLogUtils.appTaskState = 2;
                UpLogUtils.exisAppLog(getContext());
            }
        }
        super.onPause();
    }

    /**
     * Re-applies grey mode if the current tab is a grey channel, then restarts stay timing and
     * writes the app start log when the state allows it.
     */
    @Override
    public void onResume() {
        GSEventManager.getInstance(getContext()).channelStay(false);
        if (adapter != null) {
            if (adapter.getCategoryList() != null) {
                List<PCategory.Category> list = adapter.getCategoryList();
                int viewPagerCurrentPosition = mViewPager.getCurrentItem();
                if (viewPagerCurrentPosition >= 0 && viewPagerCurrentPosition < list.size()) {
                    // Only grey is posted here. A colour page keeps whatever saturation was last
                    // set.
                    if (list.get(viewPagerCurrentPosition).isGrey == 1) {//灰色
                        TMAppPlasterEvent event = new TMAppPlasterEvent();
                        event.setSaturation(0);
                        EventBus.getDefault().post(event);
                    }
                }
            }

        }
        //启动app日志
        if (UpLogUtils.isAppForeground(getContext())) {//应用在前台
            if (UpLogUtils.appTaskState == 0 || UpLogUtils.appTaskState == 2) {
                UpLogUtils.appTaskState = 1;
                //需要启动应用的第一界面
                UpLogUtils.startAppLog(getContext());
            }

        }
        super.onResume();

    }

    /**
     * Undoes everything registered in onActivityCreated. Clearing the disposables stops pending
     * config or category callbacks from touching views that are gone.
     */
    @Override
    public void onDestroyView() {
        TMLoginManager.unregisterLoginChangeListener(mOnLoginListener);
        disposables.clear();
        EventBus.getDefault().unregister(this);
        headView.release();
        super.onDestroyView();
    }

    /**
     * EventBus sends every posted String to both String subscribers, so each one filters on its
     * own value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadMenu(String from) {
        if (!TextUtils.isEmpty(from)) {
            if ("uploadMenu".equals(from)) {
                headView.loadMenu();
            }
        }
    }

    /**
     * Releases all videos when a "stop_tv_original" string is posted, for example from onPause,
     * but only while an item player is playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTMViewPageSelected(String typeId) {
        if ("stop_tv_original".equals(typeId)) {
            if (ServerConfig.itemPlayerPlaying) {
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search) {
            startActivity(new Intent(getActivity(), TMNewsSearchActivity.class));
        } else if (id == R.id.manage) {
            // The channel manager returns through onActivityResult with REQUEST_CHANNEL.
            TMNewsManage2Activity.start(this, buildType, REQUEST_CHANNEL);

        } else if (id == R.id.matrixa) {
            TMNewsNavigateActivity.navigate2Matrixa(getActivity());
        }
    }

    /**
     * Builds the tab navigator and the pager from the channel list, opens mStartIndex, and adds
     * the listener that handles later page changes. It runs after the first category load and
     * again after the user edits channels. Tab colours and styles are read while the title views
     * are created, so they must be set first.
     */
    private void initIndicatorAndPager(final List<PCategory.Category> categoryList) {
        for (int i = 0; i < categoryList.size(); i++) {
            Log.e("---------页面名称------>>>", categoryList.get(i).fragmentName);
        }
        // Clamps the start tab. For example, with 2 channels a start index of 2 becomes 0, and -1
        // also becomes 0.
        mStartIndex = mStartIndex < categoryList.size() ? mStartIndex : 0;
        mStartIndex = Math.max(mStartIndex, 0);

        pagerNavigator = new PagerNavigator(categoryList);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(pagerNavigator);
        adapter = new TMNewsMainAdapter(getContext(), getChildFragmentManager(), categoryList, "main");
        // Keeps up to 8 pages on each side of the current one alive, so near channels keep their
        // state when swiped away.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);

        mViewPager.setCurrentItem(mStartIndex);
        magicIndicator.onPageSelected(mStartIndex);
        // The visit record uses the first channel, whatever mStartIndex is.
        StatisticsManager.pageInfoVisit(ServerConfig.getUserMobile(getContext()),
                categoryList.get(0).plateId + "",
                categoryList.get(0).plateName,
                0,
                1,
                1, "0", "4", "", categoryList.get(0).plateId + "");
        if (categoryList.get(mStartIndex).isGrey == 1) {//灰色
            TMAppPlasterEvent event = new TMAppPlasterEvent();
            event.setSaturation(0);
            EventBus.getDefault().post(event);
        }

        // Begins stay timing for the starting channel.
        GSEventManager.getInstance(getContext()).setChannle(categoryList.get(mStartIndex).plateId, categoryList.get(mStartIndex).plateName);
        GSEventManager.getInstance(getContext()).channelStay(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (ServerConfig.itemPlayerPlaying) {
                    GSYVideoManager.releaseAllVideos();
                }
                /**
                 * 应用 魔术指示器 动画
                 */
                magicIndicator.onPageSelected(position);
                if (TextUtils.isEmpty(topNavConfigImage) && TextUtils.isEmpty(topNavConfigColor)) {
                    // Restores the default header only when no top bar image or colour is set,
                    // this position has no recorded colour, and a page has tinted the header
                    // before.
                    if (!haveColors.containsKey(position)) {//滑动到没有头部颜色的页面
                        if (isChangeHeadColor == true) {//之前变换过
                            imvShade.setVisibility(View.VISIBLE);
                            frameHeadMagic.setBackgroundColor(Color.WHITE);
                            if (TextUtils.isEmpty(topNavConfigImage) && TextUtils.isEmpty(topNavConfigColor)) {//背景颜色
                                CommonUtils.initTitleBar(getActivity(), titleContainer);
                            } else {
                                CommonUtils.initTitleBarWithNoBG(getActivity(), titleContainer);
                            }
                            isChangeHeadColor = false;
                        }
                    }
                }
                List<PCategory.Category> list = adapter.getCategoryList();
                // Channel timing switches only when the adapter and this listener refer to lists
                // of the same size.
                if (list != null && list.size() == categoryList.size()) {
                    startGSE(categoryList.get(position).plateId, categoryList.get(position).plateName);
                }
                TMAppPlasterEvent event = new TMAppPlasterEvent();
                if (list != null && list.get(position).isGrey == 1) {//灰色
                    event.setSaturation(0);
                } else {
                    event.setSaturation(1);
                }
                EventBus.getDefault().post(event);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Stops timing for the previous channel and records the new one. After 200 ms it resumes
     * timing and sends the channel-change event.
     */
    private void startGSE(int plateId, String plateName) {
        GSEventManager.getInstance(getContext()).channelStay(true);
        GSEventManager.getInstance(getContext()).setChannle(plateId, plateName);

        mViewPager.postDelayed(() -> {
            GSEventManager.getInstance(getContext()).channelStay(false);

            GSEventManager.getInstance(getContext()).channelChangeEvent();

        }, 200);
    }


    /**
     * Supplies the tab views and the tab indicator from the same category list the pager adapter
     * uses. refreshTitle edits this list in place.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<PCategory.Category> categoryList;

        PagerNavigator(List<PCategory.Category> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // This branch uses a custom layout that shows the channel's head_icon image when there
            // is one, and plateName text otherwise. Selection switches the text between 18 dp bold
            // in the selected colour and 15 dp normal.
            if (HostDrawable.isCaoyuan()) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_common_pager_title_view);
                TextView tvTitle = commonPagerTitleView.findViewById(R.id.tvTitle);
                ImageView ivTitle = commonPagerTitleView.findViewById(R.id.ivTitle);
                if (mTypeface != null) {
                    tvTitle.setTypeface(mTypeface);
                }
                if (!TextUtils.isEmpty(categoryList.get(index).head_icon)) {//title 有图片

                    tvTitle.setVisibility(View.GONE);
                    ivTitle.setVisibility(View.VISIBLE);
                    Glide.with(context).load(categoryList.get(index).head_icon).into(ivTitle);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    ivTitle.setVisibility(View.GONE);
                    tvTitle.setText(categoryList.get(index).plateName);
                }

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextColor(textSelectColor);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                        tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(), Typeface.BOLD));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(textNormalColor);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                        tvTitle.setTypeface(Typeface.create(tvTitle.getTypeface(), Typeface.NORMAL));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            } else {
                ColorTransitionPagerTitleView simplePagerTitleView;
                // QinghaiPagerTitleView uses 14 dp text and ChangeSizeTitleView keeps its own
                // size. The plain ColorTransitionPagerTitleView uses 16 dp.
                if (isQingHai) {
                    simplePagerTitleView = new QinghaiPagerTitleView(context);
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    if (isHighLight) {
                        simplePagerTitleView = new ChangeSizeTitleView(context);
                    } else {
                        simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                }
                simplePagerTitleView.setNormalColor(textNormalColor);
                simplePagerTitleView.setSelectedColor(textSelectColor);
                if (mTypeface != null) {
                    simplePagerTitleView.setTypeface(mTypeface);
                }

                if (isQingHai) {
                    SpannableString spannableString = new SpannableString(categoryList.get(index).plateName);
                    // Enlarges only the first character of the name to 18 dp; the rest keeps the
                    // 14 dp set above.
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    simplePagerTitleView.setText(spannableString);
                } else {
                    simplePagerTitleView.setText(categoryList.get(index).plateName);
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                simplePagerTitleView.setPadding(CommonUtils.dip2px(context, 6), 0, CommonUtils.dip2px(context, 6), 0);

                return simplePagerTitleView;
            }
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            //组件 区块 指示器 指示灯
            if (showCurTabLine) {
                if (isQingHai) {
                    RightAngleIndicator indicator = new RightAngleIndicator(context);
                    //指示器的颜色
                    indicator.setColors(textSelectColor);
                    return indicator;
                } else {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    //指示器 模式
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setLineWidth(CommonUtils.dip2px(context, 20));
                    linePagerIndicator.setLineHeight(CommonUtils.dip2px(context, 2));
                    linePagerIndicator.setRoundRadius(CommonUtils.dip2px(context, 4));
                    //指示器的颜色
                    linePagerIndicator.setColors(textSelectColor);
                    return linePagerIndicator;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * 从缓存读取已选频道
     *
     * @return
     */
    private List<PCategory.Category> getCategoryFormCache() {
        ChannelWarp channelWarp = ChannelUtils.getChannelWarp(getActivity(), buildType, mFixCount);
        List<PCategory.Category> list = new ArrayList<>();
        for (PCategory.Category category : channelWarp.myChannel) {
            category.fragmentName = CategoryHelper.getFragmentName(category);
            list.add(category);
        }

        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the channel manager counts; a cancel keeps the current tabs.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_CHANNEL && data != null) {
            boolean isEdited = data.getBooleanExtra("is_edited", false);
            int clickPosition = data.getIntExtra("click_position", -1);
            // An edited selection rebuilds the tabs and pages from the cache and then jumps to the
            // clicked channel. An unedited one only jumps, and a click_position of -1 means stay.
            if (isEdited) {
                Disposable disposable = Observable.create(emitter -> {
                    emitter.onNext(getCategoryFormCache());
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(categoryList -> {
                            initIndicatorAndPager((List<PCategory.Category>) categoryList);
                            switchPage(clickPosition);
                        });
                disposables.add(disposable);
            } else {
                switchPage(clickPosition);
            }
        }
    }

    private void switchPage(int position) {
        if (position >= 0) {
            // Jumps straight to the page without animation; negative positions are ignored.
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void scrollItem(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * Renames every regionalRecommend channel to the given city and redraws the titles. The tabs
     * must already exist, so this depends on initIndicatorAndPager having run.
     */
    @Override
    public void refreshTitle(String city) {
        for (PCategory.Category category : pagerNavigator.categoryList) {
            if ("regionalRecommend".equals(category.typeName)) {
                category.plateName = city;
            }
        }
        pagerNavigator.notifyDataSetChanged();
    }

    /**
     * Tints the header for the current page when the calling page's plateId owns that position in
     * haveColors. Only the first plateId to report at a position is recorded, and a plateId
     * already recorded elsewhere is not added again. Any top bar image or colour from the config
     * blocks tinting.
     */
    public void changeHeadColor(String colorTag, String lastTag, float percent, int plateId) {
        if (TextUtils.isEmpty(colorTag)) return;
        if (getActivity() == null) return;
        // Shorter strings cannot be a colour, so they are rejected. Three-digit hex values such as
        // "#fff" pass and are expanded below.
        if (colorTag.length() < 4) return;
        colorTag = expandShortHex(colorTag);
        lastTag = expandShortHex(lastTag);
        int num = mViewPager.getCurrentItem();
        if (haveColors.size() == 0) {
            haveColors.put(num, plateId);
        } else {
            if (haveColors.get(num) == null) {//没有添加过
                boolean is = false;
                for (Map.Entry<Integer, Integer> entry : haveColors.entrySet()) {
                    if (entry.getValue() == plateId) {
                        is = true;
                    }
                }
                if (is == false) {
                    haveColors.put(num, plateId);
                }
            }
        }

        if (window == null) {
            window = getActivity().getWindow();
        }
        if (haveColors.containsKey(num)) {
            if (haveColors.get(num) == plateId) {
                if (TextUtils.isEmpty(topNavConfigImage) && TextUtils.isEmpty(topNavConfigColor)) {
                    isChangeHeadColor = true;

                    if (!TextUtils.isEmpty(lastTag) && !lastTag.equals("") && !TextUtils.equals(colorTag, lastTag)) {//颜色渐变
                        // When the two tags differ, the header colour is blended between them by
                        // percent through UIUtils.getCurrentColor and applied to both the header
                        // and the title bar.
                        int currentColor = UIUtils.getCurrentColor(percent, Color.parseColor(colorTag), Color.parseColor(lastTag));
                        frameHeadMagic.setBackgroundColor(currentColor);
                        CommonUtils.changeTitleBar(getActivity(), titleContainer, currentColor);


                        if (!TextUtils.equals(lastTag, colorTag)) {//颜色发生变化 由 黑色 ；白色 两种情况
                            // A white header gets dark status bar icons. Only the exact strings
                            // "#ffffff" and "#FFFFFF" match, which is why short tags are expanded
                            // first.
                            if ("#ffffff".equals(colorTag) || "#FFFFFF".equals(colorTag)) {//白色头部使用深色状态栏图标
                                window.getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                            }
                        }
                    } else {
                        frameHeadMagic.setBackgroundColor(Color.parseColor(colorTag));

                        CommonUtils.changeTitleBar(getActivity(), titleContainer, Color.parseColor(colorTag));
                        if ("#ffffff".equals(colorTag) || "#FFFFFF".equals(colorTag)) {//白色头部使用深色状态栏图标
                            window.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                    imvShade.setVisibility(View.INVISIBLE);

                }

            }

        }

    }

    /**
     * Expands a four-character "#rgb" colour to "#rrggbb", so "#f0a" becomes "#ff00aa". Any other
     * string, including null, is returned as it is.
     */
    private static String expandShortHex(String tag) {
        if (tag != null && tag.length() == 4 && tag.charAt(0) == '#') {
            return "#" + tag.charAt(1) + tag.charAt(1) + tag.charAt(2) + tag.charAt(2)
                    + tag.charAt(3) + tag.charAt(3);
        }
        return tag;
    }

    @Override
    public boolean onBackPress() {
        // Back presses go to FragmentBackHelper, which decides whether this fragment consumes
        // them.
        return FragmentBackHelper.handleBackPress(this);
    }


    /***
     *初始化讯飞语音
     */
    private void initVoice() {

        // The speech service must be set up before the manager and dialog below are created.
        SpeechUtility.createUtility(getContext(), "appid=YOUR_IFLYTEK_APPID");
        //初始化语音
        RecognizeSpeechManager.instance().init(getContext());
        mIatDialog = new RecognizerDialog(getContext(), RecognizeSpeechManager.instance());
        mIatDialog.setListener(mRecognizerDialogListener);
        // Closing the dialog starts a search with the collected phrase, or shows a toast when
        // nothing was recognised. The last character is dropped from results longer than one
        // character; for example, a 4-character result searches its first 3.
        mIatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //跳转搜索结果页
                if (TextUtils.isEmpty(voiceResult)) {
                    ToastUtils.showToast(getContext(), "语音识别失败请再说一次");
                } else {
                    if (voiceResult.length() > 1) {
                        voiceResult = voiceResult.substring(0, voiceResult.length() - 1);
                    }
                    Intent intent = new Intent(getContext(), TMNewsSearchActivity.class);
                    intent.putExtra("content", voiceResult);
                    startActivity(intent);
                }
            }
        });


        RecognizeSpeechManager.instance().setRecognizeListener(new RecognizeListener() {
            @Override
            public void onNewResult(String result) {
            }

            @Override
            public void onError(SpeechError e) {
            }

            @Override
            public void onTotalResult(String result, boolean islast) {
            }
        });
        headView.setVoiceListener(new TMMainHeadView.IVoiceListener() {
            @Override
            public void onStart() {
                voiceResult = "";
                mIatResults = new LinkedHashMap<>();
                RecognizeSpeechManager.instance().setParam();
                mIatDialog.show();
                TextView txt = mIatDialog.getWindow().getDecorView().findViewWithTag("textlink");
                txt.setText("");
            }

            @Override
            public void onRequestPermission() {
                // Asks for microphone and phone-state permission with request code 10001; the
                // result comes back through onRequestPermissionsResult to XPermission. Granting
                // does not start recognition by itself.
                XPermission.requestPermissions(getContext(), 10001, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE
                }, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //不做处理
                    }

                    @Override
                    public void onPermissionDenied() {
                        showToast("未获取权限");
                    }
                });
            }
        });

    }

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {

        }
    };

    /**
     * Each result is stored under its sn value, so a repeated sn replaces the earlier text and a
     * new one is added at the end. If the result is not valid JSON, sn stays null and the text is
     * stored under the null key. voiceResult is rebuilt from all parts after every result.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        voiceResult = resultBuffer.toString();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Releases the shared recognizer and stops the head view's countdown timer once the fragment
     * itself is destroyed, after the view clean-up in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RecognizeSpeechManager.instance().release();
        if (headView != null && headView.countDownTimer != null) {
            headView.countDownTimer.cancel();
            headView.countDownTimer = null;
        }
    }
}
