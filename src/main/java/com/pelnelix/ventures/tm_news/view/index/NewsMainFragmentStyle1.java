/*
 * Shows the news home screen: a row or two-row grid of column tabs over a pager with one list
 * fragment per column. Columns come from a cached JSON list, then from the presenter. They are
 * picked either by type ids passed in the fragment arguments or by the user's saved channel
 * settings, minus any blocked ids, with an optional recommend page at the front. The page
 * fragments and their titles and type ids are kept in parallel lists. Tab clicks, page changes and
 * EventBus events move the pager and keep them in step. Alongside this it schedules refreshes at
 * 8, 12 and 20 o'clock, times visits to each column for statistics, and recolours the tab bar from
 * the current page.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMAppPlasterEvent;
import com.pelnelix.ventures.event.TMAutoGoToHomeEvent;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.TabColumnAdapter;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.bean.news.OneTypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;
import com.pelnelix.ventures.tm_news.event.ChangeColumnEvent;
import com.pelnelix.ventures.tm_news.event.RefreshNewsMainHeaderEvent;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.FragmentUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.index.channel.NewUIChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListV2Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.LbsNewsListStyle2Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.RegionNewsListFragment;
import com.pelnelix.ventures.tm_news.widget.DialogTopList;
import com.pelnelix.ventures.tm_news.widget.MyViewPager;
import com.pelnelix.ventures.tm_news.widget.pagertitleview.BasePagerTitleView;
import com.pelnelix.ventures.tm_news.widget.pagertitleview.IndexPagerTitleView;
import com.pelnelix.ventures.tm_news.widget.pagertitleview.NewUIIndexPagerTitleView;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tools.TMBitmap;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.pelnelix.ventures.tm_news.constant.TMNewsConstant.IS_ENABLE_NEW_UI;

/**
 * Also acts as the presenter's view and as a login listener. Login and logout are forwarded as
 * follow-status refresh events with different argument sets.
 */
public class NewsMainFragmentStyle1 extends NewsMainBaseStyleFragment implements NewsMainContract.View, TMLoginManager.OnLoginListener {

    private FragmentActivity mContext;

    private static final String TAG = "NewsMainFragmentStyle1";

    private LinearLayout llTabLayoutScroll;
    private MagicIndicator lvTabLayout;
    private RecyclerView rvTabColumn;
    private HorizontalScrollView hsvTabColumn;
    private RelativeLayout lvNoContent;
    private LinearLayout llMainContent;
    private MyViewPager vpNewsMainStyle1;
    private ImageView ivChannelManage;
    private LinearLayout llChannelManage;
    private ImageView ivBetweenTitleAndContent; // 标题与正文之间的过渡图片
    private View viewBetweenTitleAndContent; // 标题与正文之间，显示导航条颜色
    private View llBetweenTitleAndContent;   // 标题与正文之间，显示导航条颜色
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * pageFragments, pageTitles and currentShowTypeIds are filled together, so the same pager
     * position reads across all three. When the recommend page exists it takes position 0 with
     * type id -1. currentShowColumns holds real columns only, so there a column's index is its
     * pager position minus one.
     */
    private ArrayList<Fragment> pageFragments;
    private ArrayList<Integer> currentShowTypeIds;
    private ArrayList<ColumnBean> currentShowColumns;
    private ArrayList<String> pageTitles;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * When true, every conversion between a pager position and a column index adds or subtracts
     * one, e.g. column 2 is shown at pager position 3.
     */
    private boolean isHasRecommendColumn = false;
    /**
     * Read from the JSON arguments; with configured type ids it decides whether this fragment
     * shows its own back button and status-bar spacer instead of the shared header.
     */
    private boolean isNeedTitleBar = false;
    private RelativeLayout rlTabLayoutInContent;
    private LinearLayout llBackOfTabLayoutScroll;
    private ImageView ivBackOfTabLayoutScroll;
    private View statusBarVirtual;
    /**
     * 1表示隐藏栏目标签 0表示显示栏目标签
     */
    private int hideColumnTab = 0;
    private NewsMainContract.Presenter presenter;

    /**
     * Taken from the top-level config's list type and handed to every created page fragment and
     * tab view.
     */
    private String tabType;
    /**
     * Set by the "fromFind" argument or by any "wz_plate_id" key in the JSON arguments; only
     * handleConfigIdsNeedShow reads it.
     */
    private boolean fromFind = false;

    /**
     * Non-null exactly while the receiver is registered with the activity; openCloseAutoRefresh
     * uses this as its "already on" test, and onDestroyView clears it after unregistering.
     */
    private AlarmReceiver alarmReceiver;
    /**
     * Used both for the receiver's IntentFilter and for the broadcast Intent wrapped in the
     * alarm's PendingIntent, so a fired alarm reaches this receiver.
     */
    private static final String RECEIVER_AUTO_REFRESH = "com.pelnelix.ventures.news.auto.refresh";
    /**
     * Flipped by each handler tick inside the refresh window so that only alternate ticks refresh.
     */
    private boolean isAlreadyAutoRefresh = false;

    /**
     * Set and cleared within one onReceive call, so it only blocks a nested delivery while that
     * call runs.
     */
    private boolean isArrived = false;

    /**
     * Whether the current page wants a see-through tab bar. Tab views and the indicator read it
     * when they are built, so a change forces the navigator to rebuild.
     */
    private boolean isCanSlidingColor = false;
    /**
     * currentColumnIndex and preColumnIndex index currentShowColumns with no recommend offset and
     * are used only for visit reporting. A tap on the recommend tab is clamped to 0.
     */
    private int currentColumnIndex = 0;
    private int preColumnIndex = 0;

    private String[] typeIds; //首页中间控制好的栏目id
    private String[] noTypeIds; // 屏蔽掉的栏目id

    /**
     * A pending target column. While non-null, a new column list rebuilds the tabs and the pager
     * moves to this type id. It is cleared after each rebuild.
     */
    private ChangeColumnEvent changeColumnEvent;
    /**
     * Zero means no column visit has started timing yet; reportPageInfoVisit uses that for the
     * first report.
     */
    private long currentColumnEnterTime = 0L;

    /**
     * true lays the tabs out as a two-row RecyclerView grid; false uses the single-row
     * MagicIndicator with a channel-manage button.
     */
    private boolean tabBilayerMode = false;
    /**
     * Pixel spacing for tab titles. It is fixed from config, or spread from spare screen width
     * once the tabs have been measured.
     */
    private int tabPadding;

    /**
     * Becomes true on the first pause, so onResume reports a new column visit only when it follows
     * a pause.
     */
    private boolean isNeedReportColumnChange = false;

    public NewsMainFragmentStyle1() {
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        return super.onGetLayoutInflater(savedInstanceState);
    }

    /**
     * Registers for login changes and starts statistics before any view exists. It then tries to
     * run a static-style init(Context) on a class looked up by name through reflection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMLoginManager.registerLoginChangeListener(this);
        NewsStatisticsUtils.getInstance().init(currentActivity);
        // If the class is not on the classpath or has no such method, the reflective call throws,
        // and the exception is only printed, so creation goes on without it.
        try {
            Class<?> clazz = Class.forName("com.pelnelix.ventures.devkit.TmDevkit");
            Method method = clazz.getMethod("init", Context.class);
            method.invoke(method, currentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_main_style1;
    }

    /**
     * Registers for EventBus and builds the screen. The order matters: the lists must exist before
     * the views and config use them, and the arguments set hideColumnTab and typeIds, which
     * initView and initConfig read.
     */
    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        super.onBindView(view, savedInstanceState);
        // The isRegistered guard keeps a re-bound view from registering this subscriber twice.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        openCloseAutoRefresh();
        initVariable();
        initPresenter();
        initBundleData();
        initView(view);
        initConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-posts the saturation event for the page now showing, because another screen may have
        // changed it while this one was paused.
        handleOneLevelColumnPlaster(vpNewsMainStyle1.getCurrentItem());
        // Skipped on the first resume, since the first column visit is reported when the column
        // list is built.
        if (isNeedReportColumnChange) {
            reportPageInfoVisit(2);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground, then ends timing of the
        // current column (type 1).
        GSYVideoManager.releaseAllVideos();
        isNeedReportColumnChange = true;
        reportPageInfoVisit(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration done in openCloseAutoRefresh. Nulling the field lets a new view
        // register again.
        if (alarmReceiver != null) {
            requireActivity().unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
    }

    /**
     * Schedules a single exact wake-up broadcast at the given wall-clock time in milliseconds.
     */
    private void createAlarmManager(long time) {
        TMLog.i(TAG, String.valueOf(time));
        TMLog.i(TAG, String.valueOf(System.currentTimeMillis()));
        Intent intent = new Intent(RECEIVER_AUTO_REFRESH);
        // Request code 0 with the same action gives the same PendingIntent each time, so each new
        // alarm replaces the one set before rather than adding a second.
        PendingIntent operation = PendingIntent.getBroadcast(requireContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) requireActivity().getSystemService(Context.ALARM_SERVICE);

        // From API 23, setExactAndAllowWhileIdle lets the alarm fire while the device is dozing;
        // older releases use setExact.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, operation);
        }

    }

    /**
     * On the go-home event, selects the home-page column, or the first page when there is none,
     * and refreshes it if it is a news list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoGoToHome(TMAutoGoToHomeEvent event) {
        if (pageFragments != null && !pageFragments.isEmpty()) {
            int index = -1;
            // The loop does not break, so if several columns are flagged as home page the last one
            // wins.
            for (int i = 0; i < currentShowColumns.size(); i++) {
                ColumnBean columnBean = currentShowColumns.get(i);
                if (columnBean == null) continue;
                if (columnBean.getIsHomePage() == 1) {
                    index = i;
                }
            }
            // Example: with a recommend page and the home column at index 2, the pager goes to 3.
            // With no home column the pager goes to 0, the recommend page if there is one.
            int position = index < 0 ? 0 : (isHasRecommendColumn ? index + 1 : index);
            // With no home column and no recommend page, position 0 is the first real column, so
            // it is also remembered as the clicked column for the two-row tabs.
            if (index < 0 && !isHasRecommendColumn && !currentShowColumns.isEmpty()) index = 0;
            currentClickColumnBean = index < 0 ? null : currentShowColumns.get(index);
            vpNewsMainStyle1.setCurrentItem(position);
            Fragment pageFragment = pageFragments.get(position);
            if (pageFragment instanceof NewsListV2Fragment) {
                ((NewsListV2Fragment) pageFragment).onRefreshData();
            }
            // Starts or stops the timed refresh in case the go-home setting changed.
            openCloseAutoRefresh();
        }
    }

    @Override
    public void doubleClickRefresh() {
        super.doubleClickRefresh();
        if (currentActivity == null) {
            return;
        }
        refreshNewsList();
    }

    /**
     * For one hard-coded application package, switching back to this tab also jumps to the home
     * column and refreshes it.
     */
    @Override
    public void switchToCurrent() {
        super.switchToCurrent();
        if (currentActivity == null) {
            return;
        }
        if ("com.founder.shizuishan".equals(currentActivity.getPackageName())) {
            refreshNewsList();
        }
    }

    /**
     * Refreshes the page on screen. For one hard-coded application package it first jumps to the
     * first home-page column, defaulting to index 0. That index is passed to the pager unchanged.
     */
    private void refreshNewsList() {
        if (pageFragments == null || pageFragments.isEmpty()) return;
        int index;
        if ("com.founder.shizuishan".equals(currentActivity.getPackageName())) {
            index = 0;
            for (int i = 0; i < currentShowColumns.size(); i++) {
                ColumnBean columnBean = currentShowColumns.get(i);
                if (columnBean == null) continue;
                if (columnBean.getIsHomePage() == 1) {
                    index = i;
                    break;
                }
            }
            currentClickColumnBean = currentShowColumns.get(index);
            vpNewsMainStyle1.setCurrentItem(index);
        } else {
            index = vpNewsMainStyle1.getCurrentItem();
        }
        // In two-row mode each grid cell holds two columns, so page 5 lives in cell 2. The grid
        // and its horizontal scroll view are both moved to that cell's position.
        if (tabBilayerMode) {
            rvTabColumn.smoothScrollToPosition(index / 2);
            float x = rvTabColumn.getChildAt(index / 2).getX();
            float y = rvTabColumn.getChildAt(index / 2).getY();
            hsvTabColumn.scrollTo((int) x, (int) y);
        }
        // Only news-list pages support autoRefresh; other page types are left alone.
        Fragment pageFragment = pageFragments.get(index);
        if (pageFragment instanceof NewsListV2Fragment) {
            ((NewsListV2Fragment) pageFragment).autoRefresh();
        }
    }

    /**
     * 开启/关闭 首页定时刷新
     */
    private void openCloseAutoRefresh() {
        // A go-home time above zero turns the timed refresh on, and zero or less turns it off.
        long autoGoToHomeTime = TMSharedPUtil.getAutoGoToHomeTime(currentActivity);
        if (autoGoToHomeTime > 0) {
            // Already registered means an alarm is already scheduled, so the call does nothing.
            if (alarmReceiver != null) return;
            TMLog.i(TAG, "开启定时刷新");
            alarmReceiver = new AlarmReceiver();
            IntentFilter filter = new IntentFilter(RECEIVER_AUTO_REFRESH);
            requireActivity().registerReceiver(alarmReceiver, filter);
            // Works out the next of 8:00, 12:00 and 20:00 with minutes and seconds zeroed.
            // Example: at 13:45 the hour 13 falls in [12, 20), so 20:00 today; at 21:10 it is 8:00
            // tomorrow.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 8) {
                calendar.set(Calendar.HOUR_OF_DAY, 8);
            } else if (hour >= 8 && hour < 12) {
                calendar.set(Calendar.HOUR_OF_DAY, 12);
            } else if (hour >= 12 && hour < 20) {
                calendar.set(Calendar.HOUR_OF_DAY, 20);
            } else {
                // 20点以后，下一次刷新为次日8点
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 8);
            }
            long timeMillis = calendar.getTimeInMillis();
            createAlarmManager(timeMillis);
        } else {
            TMLog.i(TAG, "关闭定时刷新");
            if (alarmReceiver != null) {
                // Unregistered through the current activity; the field is cleared so a later call
                // can turn it back on.
                currentActivity.unregisterReceiver(alarmReceiver);
                alarmReceiver = null;
            }
        }
    }

    /**
     * Fired by the alarm. It refreshes the first page, then chains the next alarm, so there is no
     * repeating alarm and each firing schedules the following one.
     */
    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            TMLog.i(TAG, "------- >>> onReceive");
            // Stops the chain without rescheduling if the setting has since been turned off.
            if (TMSharedPUtil.getAutoGoToHomeTime(currentActivity) <= 0) return;
            if (intent != null && !isArrived) {
                isArrived = true;
                // Always refreshes page 0, the recommend page when it exists, not the page the
                // user is on.
                Fragment fragment = pageFragments.get(0);
                if (fragment instanceof NewsListV2Fragment) {
                    ((NewsListV2Fragment) fragment).autoRefresh();
                }
                Calendar instance = Calendar.getInstance();
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                // Moves on from the firing hour to the next slot: 8 plus 4 is 12, 12 plus 8 is 20,
                // and 20 plus 12 is 8 the next day. The minutes and seconds of the firing time are
                // kept.
                if (hour == 8) {
                    instance.add(Calendar.HOUR_OF_DAY, 4);
                } else if (hour == 12) {
                    instance.add(Calendar.HOUR_OF_DAY, 8);
                } else if (hour == 20) {
                    instance.add(Calendar.HOUR_OF_DAY, 12);
                }
                long timeMillis = instance.getTimeInMillis();
                createAlarmManager(timeMillis);
                isArrived = false;
            }
        }
    }

    /**
     * A main-thread ticker. Each message reposts message 0 ten seconds later, so once started it
     * ticks until its queue is cleared.
     */
    private final Handler autoRefreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            autoRefreshHandler.sendEmptyMessageDelayed(0, 10000L);
            if (msg.what == 0) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // The window is the first 20 seconds of 8:00, 12:00 or 20:00. At 12:00:05 it acts;
                // at 12:01:05 the minute is 1 and it does not.
                if (hour == 8 || hour == 12 || hour == 20) {
                    if (minute <= 0 && second <= 20) {
                        // Alternates: a tick that finds the flag clear sets it and refreshes, and
                        // the next tick in the window clears it and returns without refreshing.
                        if (!isAlreadyAutoRefresh) {
                            isAlreadyAutoRefresh = true;
                        } else {
                            isAlreadyAutoRefresh = false;
                            return;
                        }
                        TMLog.i(TAG, "定时自动刷新");
                        Fragment fragment = pageFragments.get(0);
                        if (fragment instanceof NewsListV2Fragment) {
                            ((NewsListV2Fragment) fragment).autoRefresh();
                        }
                    }
                }
            }
        }
    };

    /**
     * If a column list is cached, it builds the tabs from it at once and still asks the presenter
     * for a fresh list. Otherwise it only asks the presenter. The flag passed is the opposite of
     * whether the cache was used.
     */
    private void getOneTypeList() {
        JsonObject asJsonObject = aCache.getAsJsonObject("CACHE_KEY_COLUMN_LIST");
        if (asJsonObject != null) {
            getOneTypeListCallback(true, asJsonObject);
            presenter.getOneTypeList(false);
        } else {
            presenter.getOneTypeList(true);
        }
    }

    private void initPresenter() {
        presenter = new NewsMainPresenter(mContext);
        presenter.attachView(this);
    }

    /**
     * Reads the launch arguments. The keys are applied in a fixed order, so "param" overrides
     * values from "androidParam", and the plain "fromFind" and "tabBilayerMode" booleans override
     * both.
     */
    public void initBundleData() {
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("androidParam")) {
                String androidParam = extras.getString("androidParam");
                JsonObject jsonObject = GsonUtil.gson.fromJson(androidParam, JsonObject.class);
                foreachJsonParam(jsonObject);
            }
            if (extras.containsKey("param")) {
                String androidParam = extras.getString("param");
                JsonObject jsonObject = GsonUtil.gson.fromJson(androidParam, JsonObject.class);
                foreachJsonParam(jsonObject);
            }
            if (extras.containsKey("fromFind")) {
                fromFind = extras.getBoolean("fromFind", false);
            }
            if (extras.containsKey("tabBilayerMode")) {
                tabBilayerMode = extras.getBoolean("tabBilayerMode", false);
            }
        }
        // Inside a host activity of type TitleChange with no configured type ids, the activity's
        // own header view is hidden.
        if (mContext instanceof TitleChange) {
            if (typeIds == null) {
                mContext.findViewById(R.id.header_ic).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A configured type id list decides the columns and hides channel management; without one, the
     * default config and the user's channel settings decide.
     */
    private void initConfig() {
        if (typeIds == null) {
            initDataNoIds();
        } else {
            initDataHasIds();
        }
    }

    /**
     * Copies the recognised keys from one JSON argument object into fields and the shared
     * search-tab title map. A null object is ignored.
     */
    public void foreachJsonParam(JsonObject optJsonObject) {
        if (optJsonObject == null) return;
        try {
            if (optJsonObject.has("typeIds")) {
                String string = optJsonObject.get("typeIds").getAsString();
                // Comma-separated ids, e.g. "3,7,12" becomes ["3", "7", "12"]. Entries are not
                // trimmed or checked for being numbers here.
                typeIds = string.split(",");
            }
            if (optJsonObject.has("noTypeIds")) {
                String string = optJsonObject.get("noTypeIds").getAsString();
                noTypeIds = string.split(",");
            }
            if (optJsonObject.has("isNeedTitleBar")) {
                isNeedTitleBar = optJsonObject.get("isNeedTitleBar").getAsBoolean();
            }
            if (optJsonObject.has("searchNewsTitle")) {
                ConfigUtil.getInstance().searchTabTitleMap.put("searchNewsTitle", optJsonObject.get("searchNewsTitle").getAsString());
            }
            if (optJsonObject.has("searchVideoTitle")) {
                ConfigUtil.getInstance().searchTabTitleMap.put("searchVideoTitle", optJsonObject.get("searchVideoTitle").getAsString());
            }
            if (optJsonObject.has("hideColumnTab")) {
                hideColumnTab = optJsonObject.get("hideColumnTab").getAsInt();
            }
            // Only the key's presence matters; its value is not read.
            if (optJsonObject.has("wz_plate_id")) {
                fromFind = true;
            }
            if (optJsonObject.has("tabBilayerMode")) {
                tabBilayerMode = optJsonObject.get("tabBilayerMode").getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVariable() {
        pageFragments = new ArrayList<>();
        pageTitles = new ArrayList<>();
        currentShowTypeIds = new ArrayList<>();
        currentShowColumns = new ArrayList<>();
    }

    private void initView(View view) {
        initTitleBar(view);
        ImageView ivNoShow = view.findViewById(R.id.lv_no_show_iv);
        llMainContent = view.findViewById(R.id.live_video_main_ll);
        lvNoContent = view.findViewById(R.id.lv_no_content);
        ivChannelManage = view.findViewById(R.id.iv_channel_manage);
        llChannelManage = view.findViewById(R.id.ll_channel_manage);
        llChannelManage.setOnClickListener(this);
        view.findViewById(R.id.ll_news_search).setOnClickListener(this);
        view.findViewById(R.id.tv_top_list).setOnClickListener(v -> new DialogTopList(mContext).show());
        vpNewsMainStyle1 = view.findViewById(R.id.vp_news_main_style1);
        lvTabLayout = view.findViewById(R.id.lv_tab_layout);
        rvTabColumn = view.findViewById(R.id.rv_tab_column);
        hsvTabColumn = view.findViewById(R.id.hsv_tab_column);
        llTabLayoutScroll = view.findViewById(R.id.ll_tab_layout_scroll);
        ivBetweenTitleAndContent = view.findViewById(R.id.iv_between_title_and_content);
        viewBetweenTitleAndContent = view.findViewById(R.id.view_between_title_and_content);
        llBetweenTitleAndContent = view.findViewById(R.id.ll_between_title_and_content);

        // hideColumnTab 1 hides the whole tab strip; any other value shows it.
        llTabLayoutScroll.setVisibility(hideColumnTab == 1 ? View.GONE : View.VISIBLE);

        // The pages are still empty here, so this first call returns at once. Later calls come
        // from page changes.
        handleTopViewBg();
        ivNoShow.setOnClickListener(this);
    }

    /**
     * 包括标题和标题栏一些属性设置
     *
     * @param view
     */
    private void initTitleBar(View view) {
        TextView tv_title = view.findViewById(R.id.title_tv);
        if (tv_title != null) {
            tv_title.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
        }
        statusBarVirtual = view.findViewById(R.id.status_bar_virtual);
        rlTabLayoutInContent = view.findViewById(R.id.rl_tablayout_in_content);
        llBackOfTabLayoutScroll = view.findViewById(R.id.ll_back_of_tablayoutscroll);
        // The back button shown for found-page mode closes the host activity.
        llBackOfTabLayoutScroll.setOnClickListener((v) -> {
            mContext.finish();
        });
        ivBackOfTabLayoutScroll = view.findViewById(R.id.iv_back_of_tablayoutscroll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The empty-page image retries by requesting the channel list with the stored token. The other
     * two views open channel management and search.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lv_no_show_iv) {
            presenter.getChannelList(TMSharedPUtil.getTMToken(mContext));
        } else if (v.getId() == R.id.ll_channel_manage) {
            goToChannelManage();
        } else if (v.getId() == R.id.ll_news_search) {
            Intent intent = new Intent(mContext, NewsSearchActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens channel management, passing the blocked ids joined by commas and the type id of the
     * page on screen.
     */
    private void goToChannelManage() {
        Intent intent = new Intent(mContext, NewUIChannelManageActivity.class);
        Bundle bundle = new Bundle();
        if (noTypeIds != null) {
            bundle.putString("noIds", StringUtil.arrayToStrWithComma(noTypeIds));
        }
        if (currentShowTypeIds.size() > 0) {
            // currentShowTypeIds is indexed by pager position, so on the recommend page this
            // passes -1.
            bundle.putInt("currentTypeId", (int) currentShowTypeIds.get(vpNewsMainStyle1.getCurrentItem()));
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Resets the page lists, sets up the header, adds the recommend page first when the top-level
     * config's show-index is "2", then loads columns.
     */
    private void initDataNoIds() {
        pageFragments.clear();
        pageTitles.clear();
        currentShowTypeIds.clear();
        handleHeaderView();
        if ("2".equals(ConfigUtil.getInstance().getTopLevelConfig().getShowIndex())) { //判断是否显示推荐栏目 2：显示
            pageFragments.add(FragmentUtil.createNewsListDefaultFragment());
            pageTitles.add(getString(R.string.tm_news_channel_manage_recommend));
            currentShowTypeIds.add(-1);
            isHasRecommendColumn = true;
        }
        // The list type must be set before getOneTypeList, because a cached list builds fragments
        // at once using tabType.
        tabType = ConfigUtil.getInstance().getTopLevelConfig().getListTypeShow();
        getOneTypeList();
    }

    /**
     * Decides what fills the gap between title and content. New UI hides it all. Otherwise a
     * top-site entry of type 2 shows its image and flags the green bar; any other case shows the
     * plain colour bar.
     */
    private void handleHeaderView() {
        if (IS_ENABLE_NEW_UI) {
            ivBetweenTitleAndContent.setVisibility(View.GONE);
            viewBetweenTitleAndContent.setVisibility(View.GONE);
            llBetweenTitleAndContent.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(ConfigUtil.getInstance().getTopLevelConfig().getTopSiteFour())) {
                TopSiteBean topSiteBean = GsonUtil.gson.fromJson(ConfigUtil.getInstance().getTopLevelConfig().getTopSiteFour(), TopSiteBean.class);
                if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                    // The type may come from JSON as a number such as 2.0, so it is parsed as a
                    // double and then truncated to int.
                    int type = Double.valueOf(Double.parseDouble(topSiteBean.getType().toString())).intValue();
                    if (type == 2) {
                        ivBetweenTitleAndContent.setVisibility(View.VISIBLE);
                        Glide.with(currentActivity).load(topSiteBean.getImg_url()).into(ivBetweenTitleAndContent);
                        ConfigUtil.getInstance().setShowGreenBar(true);
                    } else {
                        viewBetweenTitleAndContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewBetweenTitleAndContent.setVisibility(View.VISIBLE);
                }
            } else {
                viewBetweenTitleAndContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initTabLayoutStyle() {
        if (tabBilayerMode) {
            initRvTab();
        } else {
            initMagicTab();
        }
    }

    /**
     * Builds the two-row grid of tabs, hiding the single-row indicator and the separate
     * channel-manage button.
     */
    private void initRvTab() {
        llChannelManage.setVisibility(View.GONE);
        hsvTabColumn.setVisibility(View.VISIBLE);
        rvTabColumn.setVisibility(View.VISIBLE);
        lvTabLayout.setVisibility(View.GONE);
        // Columns are split by index parity into two rows. Each grid cell is one list of [column 2i,
        // column 2i + 1], which matches the column index / 2 mapping used elsewhere.
        List<ColumnBean> evenBeans = new ArrayList<>();
        List<ColumnBean> oddBeans = new ArrayList<>();
        boolean hasDefaultShow = false;
        for (int i = 0; i < currentShowColumns.size(); i++) {
            ColumnBean columnBean = currentShowColumns.get(i);
            // Picks the home-page column as selected and remembers it as clicked. If several are
            // flagged, each is marked selected and the last becomes the clicked one.
            if (columnBean.getIsHomePage() == 1) {
                currentClickColumnBean = columnBean;
                columnBean.setSelected(true);
                hasDefaultShow = true;
            } else {
                columnBean.setSelected(false);
            }
            if (i % 2 == 0) {
                evenBeans.add(columnBean);
            } else {
                oddBeans.add(columnBean);
            }
        }
        // With no home-page column, the first column is marked selected so the grid always shows a
        // selection.
        if (!currentShowColumns.isEmpty() && !hasDefaultShow) {
            currentShowColumns.get(0).setSelected(true);
        }
        // A placeholder column with type id -1 evens out or extends the rows. Example: 4 columns
        // give even [0,2,P] and odd [1,3], which is 3 cells; 5 columns give even [0,2,4] and odd
        // [1,3,P], also 3 cells.
        ColumnBean columnBean = new ColumnBean();
        columnBean.setTypeName("虚拟占位");
        columnBean.setTypeId(-1);
        if (evenBeans.size() == oddBeans.size()) {
            evenBeans.add(columnBean);
        } else {
            oddBeans.add(columnBean);
        }

        List<List<ColumnBean>> datas = new ArrayList<>();
        // The span count equals the number of cells, so all cells sit in one row of the grid and
        // the outer HorizontalScrollView does the scrolling.
        int size = Math.max(evenBeans.size(), oddBeans.size());
        for (int i = 0; i < size; i++) {
            List<ColumnBean> columns = new ArrayList<>();
            columns.add(evenBeans.get(i));
            if (i < oddBeans.size()) {
                columns.add(oddBeans.get(i));
            }
            datas.add(columns);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(currentActivity, size) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // The grid uses a fixed 12 dp tab padding rather than the configured interval.
        tabPadding = TMDensity.dipToPx(currentActivity, 12);
        TabColumnAdapter columnAdapter = new TabColumnAdapter(tabType, isCanSlidingColor, tabPadding);
        columnAdapter.setNewInstance(datas);
        rvTabColumn.setLayoutManager(new GridLayoutManager(currentActivity, size));
        rvTabColumn.setAdapter(columnAdapter);
        // A null column from the adapter opens channel management. Otherwise the pager moves to
        // that column's page (one further on when the recommend page comes first).
        columnAdapter.setOnTabClickListener(clickColumn -> {
            if (clickColumn != null) {
                currentClickColumnBean = clickColumn;
                int index = currentShowColumns.indexOf(clickColumn);
                vpNewsMainStyle1.setCurrentItem(isHasRecommendColumn ? index + 1 : index);
            } else {
                goToChannelManage();
            }
        });
        // Pager listener only; the grid has no ViewPagerHelper binding, so onPageSelected keeps
        // the grid's selection in step.
        initViewPagerListener();
    }

    /**
     * Builds the single-row MagicIndicator tabs, one per page title, and binds them to the pager.
     */
    private void initMagicTab() {
        llChannelManage.setVisibility(View.VISIBLE);
        rvTabColumn.setVisibility(View.GONE);
        lvTabLayout.setVisibility(View.VISIBLE);
        // Captured once, so the navigator's count stays fixed until the tabs are rebuilt.
        int finalTabCount = pageTitles.size();
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalTabCount;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColumnBean columnBean;
                if (isHasRecommendColumn && index == 0) {
                    columnBean = new ColumnBean();
                    columnBean.setOwnStyle(1);
                    columnBean.setTypeName(getString(R.string.tm_news_channel_manage_recommend));
                    columnBean.setTypeId(-1);
                } else {
                    columnBean = currentShowColumns.get(isHasRecommendColumn ? index - 1 : index);
                }
                BasePagerTitleView simplePagerTitleView = null;
                // With new UI, data types 105 and 113 keep the older title view and other columns
                // get the new one; without new UI all use the older view.
                if (IS_ENABLE_NEW_UI) {
                    if (
                            columnBean.getDataType() == 105
                                    || columnBean.getDataType() == 113
                    ) {
                        simplePagerTitleView = new IndexPagerTitleView(context, columnBean, tabType, false, isCanSlidingColor, tabPadding);
                    } else {
                        simplePagerTitleView = new NewUIIndexPagerTitleView(context, columnBean, tabType, false, isCanSlidingColor, tabPadding);
                    }
                } else {
                    simplePagerTitleView = new IndexPagerTitleView(context, columnBean, tabType, false, isCanSlidingColor, tabPadding);
                }
                // These page types are given their tab view so they can change their own tab. The
                // page at the same pager index is cast, which relies on fragment creation making
                // the matching type for these columns.
                if (columnBean.getDataType() == 105) {
                    int lbsStyle = columnBean.getRemarksBean().getLbsStyle();
                    if (lbsStyle == 2) {
                        LbsNewsListStyle2Fragment lbsNewsListStyle2Fragment = (LbsNewsListStyle2Fragment) pageFragments.get(index);
                        lbsNewsListStyle2Fragment.setIndexPagerTitleView(simplePagerTitleView);
                    }
                } else if (columnBean.getDataType() == 113) {
                    RegionNewsListFragment regionNewsListFragment = (RegionNewsListFragment) pageFragments.get(index);
                    regionNewsListFragment.setIndexPagerTitleView(simplePagerTitleView);
                }

                // Records the previous column, moves the pager, then reports the switch. Example:
                // with a recommend page, tapping index 3 makes column 2 current; tapping index 0
                // counts as column 0.
                simplePagerTitleView.setOnClickListener(v -> {
                    preColumnIndex = currentColumnIndex;
                    vpNewsMainStyle1.setCurrentItem(index);
                    currentColumnIndex = isHasRecommendColumn ? Math.max(index - 1, 0) : index;
                    reportPageInfoVisit();
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // An underline is drawn only for flag 2 in single-row, non-new-UI mode, and it is
                // transparent over a sliding-colour page. Returning null leaves the tabs with no
                // indicator.
                int underTextFlag = ConfigUtil.getInstance().getTopLevelConfig().getUnderTextFlag();
                if (underTextFlag == 2 && !tabBilayerMode && !IS_ENABLE_NEW_UI) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    if (isCanSlidingColor) {
                        indicator.setColors(Color.TRANSPARENT);
                    } else {
                        indicator.setColors(ConfigUtil.getInstance().getTabSelectColor());
                    }
                    indicator.setLineWidth(TMDensity.dipToPx(context, 28));
                    indicator.setLineHeight(TMDensity.dipToPx(context, 4));
                    indicator.setRoundRadius(TMDensity.dipToPx(context, 2));
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    return indicator;
                }
                return null;
            }
        });
        // 适配新导航
        if (IS_ENABLE_NEW_UI) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvTabLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lvTabLayout.setBackgroundColor(Color.WHITE);
            llChannelManage.setBackgroundColor(Color.WHITE);
        }
        lvTabLayout.setNavigator(commonNavigator);

        // With configured ids, spacing is computed after layout from the real title widths.
        if (typeIds != null && typeIds.length > 0 && !pageTitles.isEmpty()) {
            lvTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int totalLength = 0;
                    int screenWidth = ScreenUtil.getScreenWidth(currentActivity);
                    for (int i = 0; i < finalTabCount; i++) {
                        BasePagerTitleView titleView = (BasePagerTitleView) commonNavigator.getPagerTitleView(i);
                        // Sums text widths without padding. Example: screen 1080 px, titles 780 px
                        // over 4 tabs gives (1080 - 780) / 4 / 2 = 37 passed to each tab.
                        totalLength += titleView.getMeasuredWidth() - titleView.getPaddingLeft() - titleView.getPaddingRight();
                    }
                    // If the titles already fill the screen, the configured interval in dp is used
                    // instead and the tabs scroll.
                    if (totalLength >= screenWidth) {
                        tabPadding = TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getTopLevelConfig().getLevel1TypeInterval());
                    } else {
                        tabPadding = (screenWidth - totalLength) / pageTitles.size() / 2;
                    }
                    for (int i = 0; i < finalTabCount; i++) {
                        BasePagerTitleView titleView = (BasePagerTitleView) commonNavigator.getPagerTitleView(i);
                        titleView.setTabPadding(tabPadding);
                    }

                    // The listener stays until a layout pass measures the titles at a non-zero
                    // width, so early passes with unmeasured views are retried.
                    if (totalLength > 0) {
                        lvTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            // Without configured ids, the configured interval is used directly, and half of it
            // pads each end of the strip.
            tabPadding = TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getTopLevelConfig().getLevel1TypeInterval());
            lvTabLayout.setPadding(tabPadding / 2, 0, tabPadding / 2, 0);
            for (int i = 0; i < finalTabCount; i++) {
                BasePagerTitleView titleView = (BasePagerTitleView) commonNavigator.getPagerTitleView(i);
                titleView.setTabPadding(tabPadding);
            }
        }

        // Must run before ViewPagerHelper.bind, because it clears all pager listeners and would
        // otherwise remove the one bind adds.
        initViewPagerListener();
        ViewPagerHelper.bind(lvTabLayout, vpNewsMainStyle1);
    }

    private void initViewPagerListener() {
        // Clearing first stops each tab rebuild from stacking another listener.
        vpNewsMainStyle1.clearOnPageChangeListeners();
        vpNewsMainStyle1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                handleOneLevelColumnPlaster(position);
                handleTopViewBg();
                if (tabBilayerMode) {
                    ((TabColumnAdapter) rvTabColumn.getAdapter()).setCurrentIndex((isHasRecommendColumn ? Math.max(position - 1, 0) : position) / 2, currentClickColumnBean);
                    currentClickColumnBean = null;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Set by grid taps, go-home and refresh-to-home, and consumed by the next onPageSelected in
     * two-row mode.
     */
    private ColumnBean currentClickColumnBean;

    /**
     * Receives a column list from the cache or the presenter. It always caches the list, and
     * rebuilds the pages only when isUse is true.
     */
    @Override
    public void getOneTypeListCallback(boolean isUse, JsonObject o) {
        TMLog.i(TAG, "refreshTypeList: " + GsonUtil.gson.toJson(o));
        aCache.put("CACHE_KEY_COLUMN_LIST", o);
        if (!isUse) return;
        // With columns already on screen and no pending change event, a fresh list updates only
        // the cache and the tabs are not rebuilt until a ChangeColumnEvent arrives.
        if (changeColumnEvent == null && currentShowColumns != null && !currentShowColumns.isEmpty())
            return;
        if (fragmentManager != null) {
            if (fragmentTransaction == null) {
                fragmentTransaction = fragmentManager.beginTransaction();
            }
            // Detaches the child manager's current fragments before new page instances replace
            // them.
            for (Fragment pageFragment : fragmentManager.getFragments()) {
                fragmentTransaction.detach(pageFragment).commitNow();
            }
        }
        if (typeIds == null) {
            handleNotConfigIds(o);
        } else {
            handleConfigIds(o);
        }
    }

    /**
     * Rebuilds pages from the full column list: it drops blocked ids, then shows the user's saved
     * channels in saved order, or the columns marked default (2) when nothing has been saved.
     */
    private void handleNotConfigIds(JsonObject o) {
        pageFragments.clear();
        pageTitles.clear();
        currentShowTypeIds.clear();
        currentShowColumns.clear();
        int index = -1;
        if ("2".equals(ConfigUtil.getInstance().getTopLevelConfig().getShowIndex())) { //判断是否显示推荐栏目 2：显示
            pageFragments.add(FragmentUtil.createNewsListDefaultFragment());
            pageTitles.add(getString(R.string.tm_news_channel_manage_recommend));
            currentShowTypeIds.add(-1);
            isHasRecommendColumn = true;
        }
        lvNoContent.setVisibility(View.VISIBLE);
        llMainContent.setVisibility(View.GONE);
        OneTypeBean msg = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(o), OneTypeBean.class);
        // && binds tighter than ||, so content shows when the list has columns or when a recommend
        // page exists, even with an empty list.
        if (msg != null && msg.getList() != null && !msg.getList().isEmpty() || isHasRecommendColumn) {
            lvNoContent.setVisibility(View.GONE);
            llMainContent.setVisibility(View.VISIBLE);
            // Ids are compared as strings, so a blocked id " 5" with a space does not match column
            // 5.
            List<String> list = Arrays.asList(noTypeIds == null ? new String[0] : noTypeIds);
            List<ColumnBean> showColumns = new ArrayList<>();
            List<ColumnBean> columnBeans;
            if (msg == null) {
                columnBeans = new ArrayList<>();
            } else {
                columnBeans = msg.getList() == null ? new ArrayList<>() : msg.getList();
            }
            for (int i = 0, size = columnBeans.size(); i < size; i++) {
                ColumnBean columnBean = columnBeans.get(i);
                int typeId = columnBean.getTypeId();
                if (!list.contains(String.valueOf(typeId))) {
                    showColumns.add(columnBean);
                }
            }
            List<String> sharePString = SharePChannel.getString(mContext);
            boolean hasSetting = SharePChannel.getHasSetting(mContext);
            // The saved list counts only if a setting was ever saved; otherwise it is emptied and
            // the default branch runs.
            if (!hasSetting) {
                sharePString.clear();
            }
            if (sharePString.isEmpty() && !hasSetting) {
                //设置中没有任何栏目选中，展示默认的栏目
                int size = showColumns.size();
                for (int i = 0; i < size; i++) {
                    ColumnBean columnBean = showColumns.get(i);
                    if (columnBean.getIsDefault() == 2) {
                        currentShowColumns.add(columnBean);
                    }
                }
            } else {
                //设置中至少 选择了一个栏目,展示选择的栏目
                ArrayList<ColumnBean> temp = new ArrayList<>();
                // Keeps the saved order. Example: saved ["7","3"] with columns 3, 5 and 7 gives
                // [7, 3]. Two columns with the same id would both be added.
                for (String str : sharePString) {
                    for (ColumnBean columnBean : showColumns) {
                        if (str.equals(String.valueOf(columnBean.getTypeId()))) {
                            temp.add(columnBean);
                        }
                    }
                }
                currentShowColumns.clear();
                currentShowColumns.addAll(temp);
            }
            // Fragment creation may set changeColumnEvent to the home-page column, so the branch
            // below usually selects the home column even without an incoming event.
            iteratorAndAddFragment();
            initTabLayoutStyle();
            if (changeColumnEvent != null) {
                int typeId = changeColumnEvent.getTypeId();
                for (int i = 0; i < currentShowColumns.size(); i++) {
                    if (currentShowColumns.get(i).getTypeId() == typeId) {
                        // The matched column becomes both current and previous, so the next visit
                        // report counts from this column.
                        index = currentColumnIndex = preColumnIndex = i;
                        break;
                    }
                }
                if (index >= 0) {
                    if (!tabBilayerMode) {
                        CommonNavigator navigator = (CommonNavigator) lvTabLayout.getNavigator();
                        if (navigator != null) {
                            navigator.onPageSelected(isHasRecommendColumn ? index + 1 : index);
                        }
                    }
                    vpNewsMainStyle1.setCurrentItem(isHasRecommendColumn ? index + 1 : index);
                }
            } else {
                // Reached only with no event and no home-page column; the navigator is told
                // directly because the pager may already be at 0 and fire no selection.
                if (!tabBilayerMode) {
                    lvTabLayout.getNavigator().onPageSelected(0);
                }
                vpNewsMainStyle1.setCurrentItem(0);
                currentColumnIndex = preColumnIndex = 0;
            }
            reportPageInfoVisit();
            changeColumnEvent = null;
        } else {
            changeColumnEvent = null;
        }

    }

    /**
     * With configured ids, tells the shared header (matched by this fragment's UUID) whether to
     * show, and sets up this fragment's own back button and status-bar spacer.
     */
    private void handleConfigIdsNeedShow(ArrayList<ColumnBean> recordsEntityList) {
        if (typeIds != null) {
            RefreshNewsMainHeaderEvent headerEvent2 = new RefreshNewsMainHeaderEvent();
            headerEvent2.setFragmentUUID(fragmentUUID);
            if (recordsEntityList != null && !recordsEntityList.isEmpty()) {
                headerEvent2.setVisibility(View.VISIBLE);

                if (fromFind) {
                    // In found-page mode with a title bar, this fragment draws its own back button
                    // tinted with the title colour and hides both the activity header and the
                    // shared one.
                    if (isNeedTitleBar) {
                        llBackOfTabLayoutScroll.setVisibility(View.VISIBLE);
                        ivBackOfTabLayoutScroll.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this.mContext)));
                        statusBarVirtual.setVisibility(View.VISIBLE);
                        if (mContext instanceof TitleChange) {
                            mContext.findViewById(R.id.header_ic).setVisibility(View.GONE);
                        }
                        headerEvent2.setVisibility(View.GONE);

                        statusBarVirtual.setVisibility(View.VISIBLE);
                    } else {
                        statusBarVirtual.setVisibility(View.GONE);
                        headerEvent2.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 控制头部展示
                    if (!isNeedTitleBar) {
                        headerEvent2.setVisibility(View.VISIBLE);
                        statusBarVirtual.setVisibility(View.GONE);
                    } else {
                        // With a title bar and only one column the tab row is hidden and the
                        // shared header shown; with more columns the tab row stays.
                        if (recordsEntityList.size() == 1) {
                            rlTabLayoutInContent.setVisibility(View.GONE);
                            headerEvent2.setVisibility(View.VISIBLE);
                        } else {
                            rlTabLayoutInContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else { // 没有数据
                lvNoContent.setVisibility(View.VISIBLE);
                llMainContent.setVisibility(View.GONE);
            }
            // Posted in every case, including the empty one, where the header keeps the default
            // visibility of the new event.
            EventBus.getDefault().post(headerEvent2);
        }
    }

    /**
     * Like initDataNoIds, but with no recommend page, and channel management is hidden because the
     * columns are fixed by the arguments.
     */
    private void initDataHasIds() {
        pageFragments.clear();
        pageTitles.clear();
        currentShowTypeIds.clear();
        ivChannelManage.setVisibility(View.GONE);
        tabType = ConfigUtil.getInstance().getTopLevelConfig().getListTypeShow();
        getOneTypeList();
    }

    /**
     * Builds pages only from the configured ids, in the order the ids were given, matching them
     * against the fetched list.
     */
    private void handleConfigIds(JsonObject o) {
        pageFragments.clear();
        pageTitles.clear();
        currentShowTypeIds.clear();
        currentShowColumns.clear();
        lvNoContent.setVisibility(View.VISIBLE);
        llMainContent.setVisibility(View.GONE);
        OneTypeBean msg = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(o), OneTypeBean.class);
        if (msg != null && msg.getList() != null && !msg.getList().isEmpty()) {
            lvNoContent.setVisibility(View.GONE);
            llMainContent.setVisibility(View.VISIBLE);
            List<ColumnBean> recordsEntityList = msg.getList();
            for (String id : typeIds) {
                for (int j = 0; j < recordsEntityList.size(); j++) {
                    // Each id is parsed once per column, and a non-numeric id throws
                    // NumberFormatException here.
                    if (recordsEntityList.get(j).getTypeId() == Integer.parseInt(id)) {
                        currentShowColumns.add(recordsEntityList.get(j));
                    }
                }
            }
            handleConfigIdsNeedShow(currentShowColumns);
            iteratorAndAddFragmentHasConfigIds();
            initTabLayoutStyle();
            changeColumnEvent = null;
        }
    }

    /**
     * Creates one page per shown column. The tab title is the column's alias for data type 105
     * with LBS style 2 when that alias is not empty, and the type name otherwise.
     */
    private void iteratorAndAddFragment() {
        for (int i = 0; i < currentShowColumns.size(); i++) {
            ColumnBean columnBean = currentShowColumns.get(i);
            String appointAlias = columnBean.getDataType() == 105
                    && columnBean.getRemarksBean().getLbsStyle() == 2 ?
                    columnBean.getRemarksBean().getAppointAlias() : "";
            if (TextUtils.isEmpty(appointAlias)) {
                appointAlias = columnBean.getTypeName();
            }
            int typeId = columnBean.getTypeId();
            pageFragments.add(FragmentUtil.createFragment(mContext, columnBean, tabType));
            pageTitles.add(appointAlias);
            currentShowTypeIds.add(typeId);
            // The first home-page column becomes the pending target only if no event is already
            // pending, so an incoming event takes priority.
            if (changeColumnEvent == null) {
                if (columnBean.getIsHomePage() == 1) {
                    changeColumnEvent = new ChangeColumnEvent();
                    changeColumnEvent.setTypeId(typeId);
                }
            }
        }
        initFragmentAdapter();
    }

    /**
     * Same page creation for configured ids, but without the home-page default; an empty result
     * shows the no-content view.
     */
    private void iteratorAndAddFragmentHasConfigIds() {
        if (currentShowColumns.isEmpty()) {
            lvNoContent.setVisibility(View.VISIBLE);
            llMainContent.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < currentShowColumns.size(); i++) {
            ColumnBean columnBean = currentShowColumns.get(i);
            String appointAlias = columnBean.getDataType() == 105
                    && columnBean.getRemarksBean().getLbsStyle() == 2 ?
                    columnBean.getRemarksBean().getAppointAlias() : "";
            if (TextUtils.isEmpty(appointAlias)) {
                appointAlias = columnBean.getTypeName();
            }
            int typeId = columnBean.getTypeId();
            pageFragments.add(FragmentUtil.createFragment(mContext, columnBean, tabType));
            pageTitles.add(appointAlias);
            currentShowTypeIds.add(typeId);
        }

        lvNoContent.setVisibility(View.GONE);
        llMainContent.setVisibility(View.VISIBLE);

        // Selects the pending event's column if it is among the configured ones, otherwise page 0.
        if (changeColumnEvent != null) {
            int typeId = changeColumnEvent.getTypeId();
            int index = -1;
            for (int i = 0; i < currentShowColumns.size(); i++) {
                ColumnBean columnBean = currentShowColumns.get(i);
                if (columnBean.getTypeId() == typeId) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                if (!tabBilayerMode) {
                    lvTabLayout.getNavigator().onPageSelected(isHasRecommendColumn ? index + 1 : index);
                }
                vpNewsMainStyle1.setCurrentItem(isHasRecommendColumn ? index + 1 : index);
            }
        } else {
            vpNewsMainStyle1.setCurrentItem(0);
        }

        initFragmentAdapter();
    }

    /**
     * Creates the pager adapter on the first call and only notifies it afterwards. Any exception
     * here is swallowed, leaving the pager as it was.
     */
    private void initFragmentAdapter() {
        try {
            if (fragmentPagerAdapter == null) {
                fragmentManager = getChildFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // Only the page on screen reaches the resumed state; the pages beside it stay
                // started.
                fragmentPagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        return pageFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return pageFragments == null ? 0 : pageFragments.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Titles are built as "name_id", e.g. "Local_12", read from
                        // currentShowColumns by the same position.
                        ColumnBean columnBean = currentShowColumns.get(position);
                        return columnBean.getTypeName() + "_" + columnBean.getTypeId();
                    }

                    @Override
                    public long getItemId(int position) {
                        // Each new fragment instance gets a new item id and so a new fragment tag,
                        // so rebuilt pages are not matched to old detached ones.
                        return pageFragments.get(position).hashCode();
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {
                        return super.instantiateItem(container, position);
                    }

                    // Left empty, so pages that leave the offscreen window are neither detached
                    // nor removed by the adapter.
                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    }

                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        // Reporting every item as changed makes notifyDataSetChanged rebuild all
                        // pages from the current lists.
                        return POSITION_NONE;
                    }
                };
                vpNewsMainStyle1.setAdapter(fragmentPagerAdapter);
            } else {
                fragmentPagerAdapter.notifyDataSetChanged();
            }
            // Keeps two pages on each side of the current one in memory.
            vpNewsMainStyle1.setOffscreenPageLimit(2);
        } catch (Exception e) {

        }
    }


    /**
     * Handles column change events only when no type ids were configured. The event is stored
     * first so a following rebuild selects its column.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpPage(ChangeColumnEvent event) {
        if (typeIds == null || typeIds.length <= 0) {
            changeColumnEvent = event;
            if (event != null) {
                // Type 0 is stored as the pending event but triggers nothing here.
                if (event.getChangeType() == 0) {  //不做操作
                    return;
                }
                if (event.getChangeType() == 1) {
                    JsonObject allColumnList = event.getAllColumnList();
                    if (allColumnList != null) {
                        // Type 1 rebuilds from the list carried by the event after a 200 ms delay,
                        // or reloads from the cache or presenter when none is carried.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> getOneTypeListCallback(true, allColumnList), 200);
                    } else {
                        getOneTypeList();
                    }
                } else if (event.getChangeType() == 2) {
                    // Type 2 only switches pages. The type id list includes the recommend page's
                    // -1, so the loop index is already a pager position; with duplicate ids the
                    // last match wins.
                    for (int i = 0; i < currentShowTypeIds.size(); i++) {
                        if (event.getTypeId() == currentShowTypeIds.get(i)) {
                            vpNewsMainStyle1.setCurrentItem(i);
                        }
                    }
                }
            }
        }

    }

    /**
     * Posts a saturation of 0 when the page's column is in the configured plastering list or the
     * host activity's plaster flag is on, and 1 otherwise.
     */
    private void handleOneLevelColumnPlaster(int position) {
        if (currentShowColumns.isEmpty() || ConfigUtil.getInstance().getTopLevelConfig().getPlasteringColumnIds().isEmpty())
            return;
        // The recommend page gives -1 and so no column; it then depends only on the activity flag.
        int columnIndex = isHasRecommendColumn ? position - 1 : position;
        ColumnBean columnBean = columnIndex >= 0 ? currentShowColumns.get(columnIndex) : null;
        TMAppPlasterEvent tmAppPlasterEvent = new TMAppPlasterEvent();
        if (columnBean != null && ConfigUtil.getInstance().getTopLevelConfig().getPlasteringColumnIds().contains(columnBean.getTypeId())) {
            tmAppPlasterEvent.setSaturation(0);
        } else {
            if (currentActivity instanceof TMActivity && ((TMActivity) currentActivity).currentStatePlaster) {
                tmAppPlasterEvent.setSaturation(0);
            } else {
                tmAppPlasterEvent.setSaturation(1);
            }
        }
        EventBus.getDefault().post(tmAppPlasterEvent);
    }

    /**
     * Reads the current page's sliding-colour wish and colour; a paused page counts as not
     * sliding. Non-list pages use false and -99.
     */
    public void handleTopViewBg() {
        if (pageFragments.size() <= 0) {
            return;
        }
        Fragment fragment = pageFragments.get(vpNewsMainStyle1.getCurrentItem());
        boolean isCanSlidingColor = false;
        boolean isPauseSlidingColor = false;
        int slidingColor = -99;
        if (fragment instanceof NewsListV2Fragment) {
            isCanSlidingColor = ((NewsListV2Fragment) fragment).isCanSlidingColor();
            isPauseSlidingColor = ((NewsListV2Fragment) fragment).isPauseSlidingColor();
            slidingColor = ((NewsListV2Fragment) fragment).getSlidingColor();
            if (isPauseSlidingColor) {
                isCanSlidingColor = false;
            }
        }
        handleTopViewBg(isCanSlidingColor, slidingColor);
    }

    /**
     * Applies the sliding state to the tab bar and passes it to the parent. New UI always forces
     * it off.
     */
    public void handleTopViewBg(boolean isCanSlidingColor, int slidingColor) {
        if (IS_ENABLE_NEW_UI) {
            isCanSlidingColor = false;
            slidingColor = -99;
        }

        // Rebuilding the navigator only when the flag changes avoids redrawing tabs on every page
        // change.
        boolean isRefreshTab = isCanSlidingColor != this.isCanSlidingColor;
        this.isCanSlidingColor = isCanSlidingColor;

        // The two-row grid is skipped here; its adapter got the flag when it was created.
        if (isRefreshTab && lvTabLayout != null && !tabBilayerMode) {
            lvTabLayout.getNavigator().notifyDataSetChanged();
        }
        if (isCanSlidingColor) {
            viewBetweenTitleAndContent.setVisibility(View.INVISIBLE);
            llTabLayoutScroll.setBackgroundColor(Color.TRANSPARENT);
            llBetweenTitleAndContent.setBackgroundColor(Color.TRANSPARENT);
            ivChannelManage.setColorFilter(Color.WHITE);
        } else {
            if (IS_ENABLE_NEW_UI) {
                ivChannelManage.clearColorFilter();
                viewBetweenTitleAndContent.setVisibility(View.GONE);
                llBetweenTitleAndContent.setBackgroundColor(Color.TRANSPARENT);
                llTabLayoutScroll.setBackgroundResource(R.drawable.new_ui_bg_top_tab);
            } else {
                ivChannelManage.clearColorFilter();
                viewBetweenTitleAndContent.setVisibility(View.VISIBLE);
                llBetweenTitleAndContent.setBackgroundColor(Color.TRANSPARENT);
                String tabBgUrl = ConfigUtil.getInstance().getTabBgImg();
                // The configured tab background image is loaded as a bitmap and shaped to a 44 dp
                // bar; without one the bar is white.
                if (!TextUtils.isEmpty(tabBgUrl)) { //生成标题栏背景图
                    Glide.with(currentActivity)
                            .asBitmap()
                            .load(tabBgUrl)
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // submit() runs the load off the main thread, so the
                                    // background is set through post on the view.
                                    llTabLayoutScroll.post(() -> {
                                    Drawable drawable = new BitmapDrawable(getResources(),
                                            TMBitmap.getTitleBarBitmap(currentActivity,
                                                    resource,
                                                    TMDensity.dipToPx(currentActivity, 44),
                                                    true));
                                    llTabLayoutScroll.setBackground(drawable);
                                    });
                                    return false;
                                }
                            }).submit();
                } else {
                    llTabLayoutScroll.setBackgroundColor(Color.WHITE);
                }
            }
        }

        // The parent gets the sliding colour only while sliding, and -99 otherwise.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof NewsMainStyleParentFragment) {
            ((NewsMainStyleParentFragment) parentFragment).handleTopViewBg(isCanSlidingColor ? slidingColor : -99);
        }
    }

    /**
     * Type 0: ends the previous column and starts the current one, as a column switch.
     */
    private void reportPageInfoVisit() {
        reportPageInfoVisit(0);
    }

    /**
     * @param type 0 end the previous column and begin the current column
     *             1 end the current column only
     *             2 begin the current column only
     */
    private void reportPageInfoVisit(int type) {
        // The first report after the list is built only starts timing the current column, since no
        // earlier visit exists.
        if (currentShowColumns.isEmpty()) return;
        if (currentColumnIndex == preColumnIndex && currentColumnEnterTime == 0) {
            ColumnBean columnBean = currentShowColumns.get(currentColumnIndex);
            NewsStatisticsUtils
                    .getInstance()
                    .reportPageInfoVisit(String.valueOf(columnBean.getTypeId()),
                            columnBean.getTypeName(),
                            "12",
                            0,
                            1,
                            0,
                            "0",
                            "",
                            ""
                    );
            NewsStatisticsUtils.getInstance().reportSwitchChannel(columnBean.getTypeName());
            NewsStatisticsUtils.getInstance().reportChannelDurationBeginEvent(columnBean.getTypeName());
            currentColumnEnterTime = System.currentTimeMillis();
            return;
        }
        if (type == 1 || type == 0) {
            // Type 1 closes the column on screen, as on pause; type 0 closes the one being left.
            ColumnBean preColumnBean = currentShowColumns.get(type == 1 ? currentColumnIndex : preColumnIndex);
            long durationMillis = System.currentTimeMillis() - currentColumnEnterTime;
            // The duration is whole seconds since the column was entered, e.g. 95,400 ms gives 95.
            int duration = (int) (durationMillis / 1000);
            NewsStatisticsUtils
                    .getInstance()
                    .reportPageInfoVisit(String.valueOf(preColumnBean.getTypeId()),
                            preColumnBean.getTypeName(),
                            "12",
                            duration,
                            1,
                            0,
                            "1",
                            "",
                            ""
                    );

            NewsStatisticsUtils.getInstance().reportChannelDurationEndEvent(preColumnBean.getTypeName());
        }
        if (type == 2 || type == 0) {
            ColumnBean currentColumnBean = currentShowColumns.get(currentColumnIndex);
            NewsStatisticsUtils
                    .getInstance()
                    .reportPageInfoVisit(String.valueOf(currentColumnBean.getTypeId()),
                            currentColumnBean.getTypeName(),
                            "12",
                            0,
                            1,
                            0,
                            "0",
                            "",
                            ""
                    );
            // Only a real switch is reported as a channel change; a resume (type 2) only restarts
            // timing.
            if (type == 0) {
                NewsStatisticsUtils.getInstance().reportSwitchChannel(currentColumnBean.getTypeName());
            }

            NewsStatisticsUtils.getInstance().reportChannelDurationBeginEvent(currentColumnBean.getTypeName());
            currentColumnEnterTime = System.currentTimeMillis();
        }
    }

    @Override
    public void getChannelListCallback(JsonObject jsonObject) {
    }

    @Override
    public void getConfigListCallback(JsonObject jsonObject) {

    }

    @Override
    public void onLogin() {
        EventBus.getDefault().post(new RefreshFollowStatusEvent(0, 0, true, false, 1));
    }

    @Override
    public void onLogout() {
        EventBus.getDefault().post(new RefreshFollowStatusEvent(0, 0, false, false, 2));
    }
}
