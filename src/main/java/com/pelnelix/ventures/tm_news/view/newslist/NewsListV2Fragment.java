/*
 * Shows a paged, pull-to-refresh article list for one column or subscription source, picking a
 * video adapter, a six-span grid adapter or a water-fall adapter from the arguments' data type and
 * list style. onResume drives firstLoadData, which renders any cached first page and then asks the
 * presenter for page 1. The presenter answers through refreshListV3 or refreshRecommendList, which
 * drop locally hidden articles, flatten or annotate groups and write into the single articleList
 * all adapters share. For grouped ("type") responses, load-more moves to the last group's own
 * column once first-level pages run out. EventBus events keep carousels, the parent's top-bar
 * color fade and hidden articles in step.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ColumnTagAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.CommonWaterFallAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListV2Adapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnTagBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.OutUrlBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.event.RotationNewsScrollEvent;
import com.pelnelix.ventures.tm_news.event.ScrollSlidingViewEvent;
import com.pelnelix.ventures.tm_news.event.SetSlidingViewHeightEvent;
import com.pelnelix.ventures.tm_news.event.SlidingColorEvent;
import com.pelnelix.ventures.tm_news.event.SlidingViewHeightEvent;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.inf.CreatorArticleOperationListener;
import com.pelnelix.ventures.tm_news.inf.FollowListener;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.UtilHelper;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.NewsAudioBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.view.index.NewsMainFragmentStyle1;
import com.pelnelix.ventures.tm_news.view.newslist.more.CommonStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.MatrixMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.ThreePictureCardListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.VideoMoreListActivity;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tm_news.widget.SubscribeWaterFallItemDecoration;
import com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerNormal;
import com.pelnelix.ventures.tm_subscribe.event.LoadFollowedSubscribeNewsCompleteEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Adapters report taps, shares and "more" requests through the ArticleOperationListener methods,
 * and the presenter delivers results and stop or empty states through the NewsListContract.View
 * methods; both routes end in the same articleList.
 */
public class NewsListV2Fragment extends NewsBaseFragment implements ArticleOperationListener, NewsListContract.View {

    private static final String TAG = NewsListV2Fragment.class.getSimpleName();
    /**
     * Request code 16 (binary 10000); onActivityResult pulls to refresh when a result with this
     * code comes back as RESULT_OK.
     */
    private static final int GOTO_VIDEO_VERTICAL = 0b10000;


    /**
     * One initRvAndAdapter call creates at most one of these three, so every method that notifies
     * them checks each for null.
     */
    protected NewsListForVideoAdapter newsListForVideoAdapter;
    protected NewsListV2Adapter newsListV2Adapter;
    protected CommonWaterFallAdapter commonWaterFallAdapter;
    protected SmartRefreshLayout srlRefresh;
    protected RecyclerView rvNewsList;
    protected RelativeLayout lvNoContent;
    /**
     * The list object every adapter is built on; the code changes it only through clear, add, set
     * and addAll, and initRvAndAdapter reuses the water-fall adapter only when that adapter's data
     * is this same object.
     */
    protected List<NewArticleListBean> articleList;
    protected LinearLayout llHeaderView;
    protected View vBlock;

    protected ColumnBean columnBean;
    protected NewsListContract.Presenter presenter;
    /**
     * Set after the first load and cleared in destroyFragment; firstLoadData does nothing while it
     * is true unless onlyTag is set, so a normal fragment loads once per view rather than on every
     * onResume.
     */
    protected boolean isLoad = false;
    /**
     * True when the article modes argument is exactly "2,6" or the data type is 9, 10 or 11;
     * requests then ask for modes "2,6" instead of the full mode list.
     */
    protected boolean requestOnlyVideo = false;
    /**
     * When onlyTag is true, firstLoadData runs on every resume and column requests carry the
     * current tag as mark even when it is empty.
     */
    private boolean onlyTag = false;
    private boolean isClickHot = false;

    /**
     * Switched on by onLoadMoreData once the first-level pages are used up in a "type" response;
     * while true, requests page through secondaryColumnPageIndex and results go into the last
     * group through setSecondaryColumnData.
     */
    protected boolean isLoadSecondaryColumn = false;
    /**
     * Set when the last first-level row is a subscription group (data type 15); loadData then
     * takes the subscription branch with that group's subscribe ids.
     */
    protected boolean isLastColumnIsSubscribe = false;
    /**
     * True only while showCacheData renders cached JSON, so addData turns load-more off for data
     * that did not come from the network.
     */
    private boolean isCacheData = false;
    private boolean isSubscribeHome = false;

    /**
     * Page counts read from the response's totalPage for the first level and for the secondary
     * column; onLoadMoreData compares pageIndex with totalPage to know when to switch.
     */
    private int totalPage = 0;
    private int secondaryColumnTotalPage = 0;

    /**
     * Visible range and end child views seen on the previous scroll, used by initGsyVideoRelease
     * to decide which row's video to release; starting at -1 lets the first downward change count.
     */
    private int _firstItemPosition = -1, _lastItemPosition;
    private View firstView, lastView;

    /**
     * Column data type from the arguments: 9, 10 and 11 select the video adapter and video-only
     * requests; 102 forces list style 1 and creator mode on the water-fall adapter.
     */
    protected int dataType = 0;

    /**
     * 1 means column articles from the type or index API; any other value goes to the subscription
     * API. Source 3 adds the article modes to the cache key, and source 2 with subscribe article
     * style 2 selects the staggered water-fall.
     */
    protected int articleSource = 1;
    /**
     * -1 means no column id: loadData calls the index request and cached data is rendered as a
     * recommendation list.
     */
    protected int channelId = -1;
    private int secondaryChannelId = -1; //二级栏目ID
    protected int pageIndex = 1;
    protected int secondaryColumnPageIndex = 1; //二级栏目页码
    private int thumbnailStyle; //缩略图样式
    private String customizeScale; //封面比例
    /**
     * 3 and 4 use NewsListV2Adapter on a six-span grid; 1 uses the water-fall adapter on a
     * two-column staggered grid and 2 uses it on a two-column grid.
     */
    protected int listStyle = 3; //列表样式
    protected int videoStyle = 1; //列表视频模式样式
    private int enableHot; //是否开启热门标签
    private int voiceListButton;
    protected int subscribeTypeId = -1;
    /**
     * subscribeId "-99" asks for the followed-subscriptions list; when that comes back empty on
     * page 1, getArticleListCallback swaps it to "-88" and refreshes. articleType holds the
     * response "type" string such as "type", "article" or "recommended_article".
     */
    protected String subscribeId, articleType = "", subscribeArticleModes;
    private int subscribeArticleStyle;
    /**
     * tags is the comma-separated tag list from the arguments and a non-empty value adds the tag
     * strip. currentTag is the selected tag text without "#", sent as mark; empty means all.
     */
    private String tags = "";
    private String currentTag = "";
    private boolean needHideStatusBar;
    /**
     * Load-more lock: onLoadMoreData sets it and returns early while it is set, noMoreData sets it
     * to stop scroll-triggered loads, and stopRefresh clears it.
     */
    private boolean isLoadMoreIng = false;

    /**
     * Top-bar color fade state shared with the parent fragment; -99 marks an unset color or type
     * id. slidingAllViewHeight starts at -99 and each reported header height is added to it, while
     * slidingViewHeight sums the part of those heights the fade covers.
     */
    private boolean isCanSlidingColor = false, isPauseSlidingColor = false;
    private int slidingColor = -99, slidingTypeId = -99;
    private int slidingViewHeight = 0, slidingAllViewHeight = -99;
    /**
     * Main-looper handler for the delayed completion event and the delayed no-more-data footer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Found in initView, which sets their title size; new-UI mode repaints their background.
     */
    protected ClassicsHeader srlHeader;
    protected ClassicsFooter srlFooter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void onBindView(View rootView, Bundle savedInstanceState) {
        super.onBindView(rootView, savedInstanceState);
        TMLog.i(TAG, "onBindView");
        // The check keeps a second bind of the same instance from registering twice; unregistering
        // happens in destroyFragment.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        currentActivity = getActivity();
        // Order matters: initBundleData fixes dataType, listStyle and tags, initPresenter
        // allocates articleList, and only then can initRvAndAdapter build adapters over that list
        // and pick a layout manager.
        initBundleData();
        initPresenter();
        initView(rootView);
        initRvAndAdapter();
    }


    @Override
    public void onResume() {
        super.onResume();
        TMLog.i(TAG, "onResume：" + isLoad);
        // Each data type 103 row gets a start event with its type id, restarting rotation that
        // onPause or getArticleListCallback stopped; this runs only when the grid adapter exists.
        if (articleList != null && newsListV2Adapter != null) {
            for (NewArticleListBean articleListBean : articleList) {
                if (articleListBean.getDataType() == 103) {
                    EventBus.getDefault().post(new RotationNewsScrollEvent(true, articleListBean.getTypeId()));
                }
            }
        }
        // Does nothing after the first load unless onlyTag is set.
        firstLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        TMLog.i(TAG, "onPause");
        // Mirror of onResume: stops rotation for every data type 103 row, then releases all
        // playing videos.
        if (articleList != null && newsListV2Adapter != null) {
            for (NewArticleListBean articleListBean : articleList) {
                if (articleListBean.getDataType() == 103) {
                    EventBus.getDefault().post(new RotationNewsScrollEvent(false, articleListBean.getTypeId()));
                }
            }
        }
        releaseVideo();
    }

    @Override
    public void onDestroyView() {
        TMLog.i(TAG, "onDestroyView");
        // destroyFragment runs from both onDestroyView and onDestroy; the isRegistered check keeps
        // the second call from unregistering again, and clearing isLoad makes a recreated view
        // load its data anew.
        destroyFragment();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        TMLog.i(TAG, "onDestroy");
        destroyFragment();
        super.onDestroy();
    }

    private void destroyFragment() {
        if (presenter != null) {
            presenter.detachView();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isLoad = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GOTO_VIDEO_VERTICAL is handled; autoRefresh starts the refresh header, whose
        // listener calls onRefreshData.
        switch (requestCode) {
            case GOTO_VIDEO_VERTICAL:
                if (resultCode == Activity.RESULT_OK) {
                    srlRefresh.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void showEmptyView() {
        // The list is cleared first. Without tags the base loading holder shows its empty state;
        // with tags only lvNoContent is shown and the holder is left untouched.
        clearOldData();
        if (TextUtils.isEmpty(tags)) {
            if (loadingHolder != null) {
                flBaseTMFragmentWrappedView.setVisibility(View.VISIBLE);
                loadingHolder.showFinishComplete();
                loadingHolder.showEmpty();
                lvNoContent.setVisibility(View.VISIBLE);
            }
        } else {
            lvNoContent.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter() {
        articleList = new ArrayList<>();
        // articleList is created here, before initRvAndAdapter hands it to the adapters.
        presenter = new NewsListPresenter(currentActivity);
        presenter.attachView(this);
    }

    protected void initBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String column = bundle.getString("column", "");
            // The "column" argument is JSON for a ColumnBean; when it parses with a positive type
            // id it supplies the column settings, otherwise the separate keys below are read with
            // their defaults.
            columnBean = GsonUtil.gson.fromJson(column, ColumnBean.class);
            if (columnBean != null && columnBean.getTypeId() > 0) {
                channelId = columnBean.getTypeId();
                dataType = columnBean.getDataType();
                thumbnailStyle = columnBean.getThumbnailStyle();
                customizeScale = columnBean.getCustomizeScale();
                tags = columnBean.getTags();
                enableHot = columnBean.getEnableHot();
                voiceListButton = columnBean.getRemarksBean().getVoiceListButton();
                // Video columns (9, 10, 11) take their list video style from smallStyleOne.
                if(columnBean.getDataType() == 9 ||  columnBean.getDataType() == 10 || columnBean.getDataType() == 11){
                    videoStyle = columnBean.getSmallStyleOne();
                }
            } else {
                channelId = bundle.getInt("channel_id", -1);
                dataType = bundle.getInt("data_type", 0);
                thumbnailStyle = bundle.getInt("thumbnail_style", 1);
                customizeScale = bundle.getString("customize_scale", "");
                tags = bundle.getString("tags", "");
                enableHot = bundle.getInt("enable_hot", 0);
                voiceListButton = bundle.getInt("voiceListButton", 0);
            }
            articleSource = bundle.getInt("article_source", 1);
            subscribeId = bundle.getString("subscribe_id", "");
            subscribeTypeId = bundle.getInt("subscribe_type_id", -1);
            // Default asks for every mode in "1,2,3,4,5,6,10,11"; getString with a default returns
            // that string when the key is missing, so the equals call below has a value.
            subscribeArticleModes = bundle.getString("article_modes", "1,2,3,4,5,6,10,11");
            subscribeArticleStyle = bundle.getInt("subscribe_article_style", -1);
            needHideStatusBar = bundle.getBoolean("needHideStatusBar", true);
            onlyTag = bundle.getBoolean("onlyTag", false);
            isSubscribeHome = bundle.getBoolean("isSubscribeHome", false);
            currentTag = bundle.getString("currentTag", "");
            if (subscribeArticleModes.equals("2,6")) {
                requestOnlyVideo = true;
            }
            if (dataType == 10
                    || dataType == 9
                    || dataType == 11) {
                requestOnlyVideo = true;
            }
        }

        // Subscription source 2 with style 2, or data type 102, switches to list style 1, the
        // staggered water-fall.
        if ((articleSource == 2 && subscribeArticleStyle == 2) || dataType == 102) {
            listStyle = 1;
        }
    }

    /**
     * Builds the horizontal tag strip above the list, with an operation button that opens the same
     * tags in a wrapping popup; with no tags the layout is returned without an adapter.
     */
    private View createTagsView() {
        View view = LayoutInflater.from(currentActivity).inflate(R.layout.layout_news_top_tag_v2, null);
        RecyclerView rvColumnTags = view.findViewById(R.id.rv_column_tags);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvColumnTags.getLayoutParams();
        layoutParams.leftMargin = TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval());
        SuperTextView stvColumnTagOperation = view.findViewById(R.id.stv_column_tag_operation);
        stvColumnTagOperation.setPadding(TMDensity.dipToPx(currentActivity, 11), TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval()), TMDensity.dipToPx(currentActivity, 5));

        if (!TextUtils.isEmpty(tags)) {
            List<ColumnTagBean> columnTagBeans = new ArrayList<>();
            String[] s = tags.split(",");
            // Position 0 becomes the "all" tag with id -1, position 1 becomes the hot tag with id
            // -2 when enableHot is 2, and the rest get a "#" prefix. Example: tags "All,Hot,Sport"
            // with enableHot 2 give [-1 "All"], [-2 "Hot"], ["#Sport"], with "All" selected.
            for(int i=0; i<s.length; i++){
                ColumnTagBean tagBean = new ColumnTagBean();
                if(i == 0){
                    tagBean.setTagId(-1);
                    tagBean.setTagName(s[i]);
                }else if(enableHot == 2 && i==1){
                    tagBean.setTagId(-2);
                    tagBean.setTagName(s[i]);
                }else{
                    tagBean.setTagName("#" + s[i]);
                }

                tagBean.setSelected(i == 0);
                columnTagBeans.add(tagBean);
            }

            ColumnTagAdapter columnTagAdapter = new ColumnTagAdapter(columnTagBeans);
            columnTagAdapter.addOnSelectColumnTagListener(new ColumnTagAdapter.OnSelectColumnTagListener() {
                @Override
                public void onSelect(ColumnTagBean item) {
                    // isClickHot is reset on each selection. The tag id decides currentTag: -1
                    // gives "", the hot tag keeps its name and sets isClickHot, others drop "#",
                    // so "#Sport" becomes "Sport". The strip then scrolls to the tag with the same
                    // name and reloads from page 1.
                    isClickHot = false;
                    if(item.getTagId() == -1){
                        currentTag = "";
                    }else if(item.getTagId() == -2 && enableHot == 2){
                        currentTag = item.getTagName();
                        isClickHot = true;
                    }else{
                        currentTag = item.getTagName().replace("#", "");
                    }
                    for(int i=0; i<columnTagBeans.size(); i++){
                        if(columnTagBeans.get(i).getTagName().equals(item.getTagName())){
                            int position = i;
                            rvColumnTags.scrollToPosition(position);
                            break;
                        }
                    }
                    onRefreshData();
                }
            });
            rvColumnTags.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.HORIZONTAL, false));
            rvColumnTags.setAdapter(columnTagAdapter);

            // The popup gets the same adapter instance, so selection state is shared between strip
            // and popup.
            stvColumnTagOperation.setOnClickListener(view1 -> createColumnTagsPop(columnTagAdapter));
        }

        return view;
    }

    private void createColumnTagsPop(ColumnTagAdapter columnTagAdapter) {
        // The popup reuses the tag layout but lays the tags out with a flexbox manager so they
        // wrap, and swaps the operation icon for a close icon.
        BasePopupWindow basePopupWindow = new BasePopupWindow(currentActivity) {
            @Override
            protected Animation onCreateShowAnimation() {
                // Scales only vertically, 0 to 1 on show and 1 to 0 on dismiss, over 300 ms each.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
                scaleAnimation.setDuration(300);
                return scaleAnimation;
            }

            @Override
            protected Animation onCreateDismissAnimation() {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
                scaleAnimation.setDuration(300);
                return scaleAnimation;
            }

            @Override
            public void onViewCreated(@NonNull View contentView) {
                super.onViewCreated(contentView);
                RecyclerView rvColumnTags = contentView.findViewById(R.id.rv_column_tags);
                SuperTextView stvColumnTagOperation = contentView.findViewById(R.id.stv_column_tag_operation);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvColumnTags.getLayoutParams();
                layoutParams.leftMargin = TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval());
                stvColumnTagOperation.setPadding(TMDensity.dipToPx(currentActivity, 11), TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval()), TMDensity.dipToPx(currentActivity, 5));
                stvColumnTagOperation.setCompoundDrawablesWithIntrinsicBounds(NewsListV2Fragment.this.getResources().getDrawable(R.drawable.ic_news_tag_close), null, null, null);

                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(currentActivity);
                rvColumnTags.setLayoutManager(flexboxLayoutManager);
                rvColumnTags.setAdapter(columnTagAdapter);
                // Picking a tag in the popup dismisses it; the strip's own listener on the same
                // adapter handles the reload.
                columnTagAdapter.addOnSelectColumnTagListener(new ColumnTagAdapter.OnSelectColumnTagListener() {
                    @Override
                    public void onSelect(ColumnTagBean item) {
                        dismiss();
                    }
                });
                stvColumnTagOperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        basePopupWindow.setContentView(R.layout.layout_news_top_tag_v2);
        // Shown anchored to vBlock from the fragment layout.
        basePopupWindow.showPopupWindow(vBlock);
    }

    protected void initView(View rootView) {
        srlRefresh = rootView.findViewById(R.id.srl_refresh);
        rvNewsList = rootView.findViewById(R.id.rv_news_list);
        lvNoContent = rootView.findViewById(R.id.lv_no_content);
        llHeaderView = rootView.findViewById(R.id.ll_header_view);
        srlHeader = rootView.findViewById(R.id.srl_header);
        srlFooter = rootView.findViewById(R.id.srl_footer);
        vBlock = rootView.findViewById(R.id.v_block);

        // Header and footer title size is 14 when isLanguageBo() reports true and 16 otherwise.
        if (TMFontUtil.getInstance().isLanguageBo()) {
            srlHeader.setTextSizeTitle(14);
            srlFooter.setTextSizeTitle(14);
        } else {
            srlHeader.setTextSizeTitle(16);
            srlFooter.setTextSizeTitle(16);
        }

        // Drives the top-bar color fade. totalScrollY is the list's total scroll and
        // totalScrollViewY how far into the fade region the list has moved; both live in this
        // listener, so resetRefreshData does not touch them.
        rvNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalScrollViewY = 0, totalScrollY = 0;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                ScrollSlidingViewEvent scrollSlidingViewEvent = new ScrollSlidingViewEvent();
                if (isCanSlidingColor) {
                    totalScrollY += dy;

                    if (dy > 0) {
                        // Downward: once totalScrollY passes slidingAllViewHeight minus
                        // slidingViewHeight and the fade is not complete, dy is added and sent
                        // with direction 1. Example: with 600 and 200, the fade starts after 400
                        // px of scroll. Reaching slidingViewHeight pauses the color and the parent
                        // drops its background color.
                        if (totalScrollY > slidingAllViewHeight - slidingViewHeight && totalScrollViewY <= slidingViewHeight) {
                            totalScrollViewY += dy;
                            scrollSlidingViewEvent.setDy(dy);
                            scrollSlidingViewEvent.setDirection(1);
                        }

                        if (totalScrollViewY >= slidingViewHeight) {
                            isPauseSlidingColor = true;
                            Fragment fragment = NewsListV2Fragment.this.getParentFragment();
                            if (fragment instanceof NewsMainFragmentStyle1) {
                                NewsMainFragmentStyle1 newsMainFragmentStyle1 = (NewsMainFragmentStyle1) fragment;
                                newsMainFragmentStyle1.handleTopViewBg(false, -99);
                            }
                        }
                    } else {
                        // Upward within slidingAllViewHeight: the fade resumes, totalScrollViewY
                        // shrinks by the negative dy but not below 0, and the event carries that
                        // accumulated value with direction 2 while the parent restores
                        // slidingColor.
                        if (totalScrollY <= slidingAllViewHeight) {
                            isPauseSlidingColor = false;

                            totalScrollViewY += dy;
                            if (totalScrollViewY <= 0) {
                                totalScrollViewY = 0;
                            }
                            scrollSlidingViewEvent.setDy(totalScrollViewY);
                            scrollSlidingViewEvent.setDirection(2);
                            Fragment fragment = NewsListV2Fragment.this.getParentFragment();
                            if (fragment instanceof NewsMainFragmentStyle1) {
                                NewsMainFragmentStyle1 newsMainFragmentStyle1 = (NewsMainFragmentStyle1) fragment;
                                newsMainFragmentStyle1.handleTopViewBg(true, slidingColor);
                            }
                        }
                    }
                    // Posted on every scroll while the fade is enabled, even when neither branch
                    // filled in dy or direction.
                    EventBus.getDefault().post(scrollSlidingViewEvent);
                    TMLog.i("onScrolled", "totalScrollY = " + totalScrollY + ", totalScrollViewY = " + totalScrollViewY + ", slidingAllViewHeight = " + slidingAllViewHeight + ", slidingViewHeight = " + slidingViewHeight + ", dy = " + String.valueOf(dy));
                }
            }
        });

        rvNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll-idle fallback for load-more, skipped for two host package names and while
                // the load-more lock is held.
                if ((!currentActivity.getPackageName().equals("com.pelnelix.ventures.jrtspslijv") && !currentActivity.getPackageName().equals("com.pelnelix.ventures.linhai")) && !isLoadMoreIng) {
                    int extent = recyclerView.computeVerticalScrollExtent();
                    int offset = recyclerView.computeVerticalScrollOffset();
                    int range = recyclerView.computeVerticalScrollRange();

                    TMLog.i("onScrollStateChanged", "recyclerView.computeVerticalScrollExtent() = " + extent + ", recyclerView.computeVerticalScrollOffset() = " + offset + ", recyclerView.computeVerticalScrollRange() = " + range);
                    // Fires within 200 px of the end: with range 3000, extent 1800 and offset
                    // 1000, 2800 >= |3000 - 200| loads more. offset > 0 keeps a list that has not
                    // scrolled from loading.
                    if (extent + offset >= Math.abs(range - 200)) {
                        if (offset > 0) {
                            releaseVideo();
                            onLoadMoreData();
                        }
                    }
                }
            }

        });


        // Both pull-to-refresh and footer load-more release all videos before loading, so a
        // playing video does not outlive the rows being replaced.
        srlRefresh.setEnableAutoLoadMore(true);
        srlRefresh.setEnableOverScrollBounce(false);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                releaseVideo();
                onLoadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                releaseVideo();
                onRefreshData();
            }
        });
        // Tapping the no-content view retries with a loading dialog; stopRefresh hides the dialog
        // when a response arrives.
        lvNoContent.setOnClickListener(v -> {
            showLoadingDialog();
            onRefreshData();
        });
        initGsyVideoRelease();
    }

    protected void initRvAndAdapter() {
        // articleType only changes when a response arrives, so for a new fragment the video
        // adapter choice rests on data type 9, 10 or 11 alone.
        if (!"type".equals(articleType) && (dataType == 10
                || dataType == 9
                || dataType == 11)) {
            newsListForVideoAdapter = new NewsListForVideoAdapter(articleList);
            newsListForVideoAdapter.setArticleOperationListener(this);
            newsListForVideoAdapter.setVideoShowType(dataType);

            if (dataType == 11){
                // Data type 11 gets a two-column staggered grid with 5 dp margins and padding,
                // like the water-fall layout.
                rvNewsList.setPadding(TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval()-TMDensity.dipToPx(currentActivity, 5)/2), TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval()-TMDensity.dipToPx(currentActivity, 5)/2), TMDensity.dipToPx(currentActivity, 5));
                LinearLayout.LayoutParams waterfallParams = (LinearLayout.LayoutParams) rvNewsList.getLayoutParams();
                waterfallParams.setMargins(TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, 5));
                rvNewsList.setLayoutParams(waterfallParams);
                // A decoration is added only when none exists, so rebuilding after the view is
                // recreated does not stack spacing.
                if(rvNewsList.getItemDecorationCount()<= 0) {
                    SubscribeWaterFallItemDecoration subscribeWaterFallItemDecoration = new SubscribeWaterFallItemDecoration(1);
                    rvNewsList.addItemDecoration(subscribeWaterFallItemDecoration);
                }
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                rvNewsList.setLayoutManager(manager);

            }  else {
                rvNewsList.setPadding(TMDensity.dipToPx(currentActivity, 0), TMDensity.dipToPx(currentActivity, 0), TMDensity.dipToPx(currentActivity, 0), TMDensity.dipToPx(currentActivity, 0));
                // Data type 9 shows two columns with 5 dp side margins; 10 shows one column with
                // no padding.
                rvNewsList.setLayoutManager(new GridLayoutManager(currentActivity, dataType == 9 ? 2 : 1));
                if (dataType == 9) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvNewsList.getLayoutParams();
                    params.leftMargin = params.rightMargin = TMDensity.dipToPx(currentActivity, 5);
                    rvNewsList.setLayoutParams(params);
                }
            }

            rvNewsList.setAdapter(newsListForVideoAdapter);

        } else if (listStyle == 3 || listStyle == 4) {

            // Six spans; how many each row takes is left to the adapter.
            rvNewsList.setLayoutManager(new GridLayoutManager(currentActivity, 6));
            ColumnParamsBean columnParams = new ColumnParamsBean();
            columnParams.setArticleSource(articleSource);
            columnParams.setNeedHideStatus(needHideStatusBar);
            columnParams.setVoiceListButton(voiceListButton);
            // Thumbnail style here comes from the global rounded-cover setting, not from the
            // column's thumbnailStyle.
            columnParams.setThumbnailStyle(ConfigUtil.getInstance().getRoundedCover());
            columnParams.setReportListEnter(ConfigUtil.getInstance().getReportListEnter());
            columnParams.setDisplayLabel(ConfigUtil.getInstance().isShowTagGlobal());

            newsListV2Adapter = new NewsListV2Adapter(articleList, columnParams);
            newsListV2Adapter.setArticleOperationListener(this);
            if (newsListV2Adapter != null) {
                rvNewsList.setAdapter(newsListV2Adapter);
            }

        } else {
            if(listStyle == 1){
                rvNewsList.setPadding(TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval()-TMDensity.dipToPx(currentActivity, 5)/2), TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, ConfigUtil.getInstance().getPageInterval()-TMDensity.dipToPx(currentActivity, 5)/2), TMDensity.dipToPx(currentActivity, 5));
            }else{
                rvNewsList.setPadding(TMDensity.dipToPx(currentActivity, 0), TMDensity.dipToPx(currentActivity, 0), TMDensity.dipToPx(currentActivity, 0), TMDensity.dipToPx(currentActivity, 0));
            }
            // Water-fall path: every time scrolling settles, the whole water-fall adapter is
            // redrawn.
            rvNewsList.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        commonWaterFallAdapter.notifyDataSetChanged();
                    }
                }
            });
            if(rvNewsList.getItemDecorationCount()<= 0) {
                SubscribeWaterFallItemDecoration subscribeWaterFallItemDecoration = new SubscribeWaterFallItemDecoration(listStyle);
                rvNewsList.addItemDecoration(subscribeWaterFallItemDecoration);
            }
            rvNewsList.setBackgroundColor(currentActivity.getResources().getColor(R.color.color_FAFAFA));
            if(listStyle == 1){
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                rvNewsList.setLayoutManager(manager);
            } else if(listStyle == 2){
                GridLayoutManager manager = new GridLayoutManager(currentActivity, 2);
                rvNewsList.setLayoutManager(manager);
            }

            // A new water-fall adapter is built only when none exists or the existing one holds a
            // different list object.
            if(commonWaterFallAdapter == null || commonWaterFallAdapter.getData() != articleList){
                commonWaterFallAdapter = new CommonWaterFallAdapter(currentActivity, articleList);
                // The water-fall adapter reports through CreatorArticleOperationListener;
                // operation 1 opens the article, 5 follows its author or subscription, and any
                // other code is ignored.
                commonWaterFallAdapter.setArticleOperationListener(new CreatorArticleOperationListener() {
                    @Override
                    public void articleOperation(int operationType, NewArticleListBean itemData) {
                        articleOperation(operationType, itemData, null);
                    }

                    @Override
                    public void articleOperation(int operationType, NewArticleListBean itemData, FollowListener followListener){
                        if(operationType == 1){
                            clickArticle(itemData);
                        }else if(operationType == 5){
                            doFollowSubscribe(itemData, followListener);
                        }
                    }
                });
                commonWaterFallAdapter.setListStyle(listStyle);
                commonWaterFallAdapter.setVideoStyle(videoStyle);
                // Data type 102 puts the water-fall adapter into creator mode.
                if(dataType == 102){
                    commonWaterFallAdapter.setCreator(true);
                }
                rvNewsList.setAdapter(commonWaterFallAdapter);
            }
        }

        if (!TextUtils.isEmpty(tags)) {
            llHeaderView.addView(createTagsView());
        }

        // New-UI mode repaints list, header and footer with a lighter background and inserts one
        // placeholder footer view at index 0 of each adapter that exists.
        if(TMNewsConstant.IS_ENABLE_NEW_UI){
            rvNewsList.setBackgroundColor(currentActivity.getResources().getColor(R.color.color_F7F8FA));

            srlHeader.setBackgroundColor(currentActivity.getResources().getColor(R.color.color_F7F8FA));
            srlFooter.setBackgroundColor(currentActivity.getResources().getColor(R.color.color_F7F8FA));

            View v = LayoutInflater.from(currentActivity).inflate(R.layout.new_ui_item_place_holder, rvNewsList, false);
            if(newsListV2Adapter != null){
                newsListV2Adapter.addFooterView(v, 0);
            }
            if(newsListForVideoAdapter != null){
                newsListForVideoAdapter.addFooterView(v, 0);
            }
            if(commonWaterFallAdapter != null){
                commonWaterFallAdapter.addFooterView(v, 0);
            }
        }
    }

    /**
     * Releases inline video players as rows leave the screen. Only LinearLayoutManager and
     * GridLayoutManager, which extends it, are handled; staggered grids are skipped.
     */
    private void initGsyVideoRelease() {
        rvNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {

                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();

                    int size = linearManager.getChildCount();

                    // Scrolling down: when the first visible position grows, the child recorded as
                    // first on the previous pass is released (first 3 then 4 releases the row that
                    // was at 3). Scrolling up: when the last position shrinks, the recorded last
                    // child is released. Either way the current end children are recorded.
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;

                        GCView(firstView);

                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(size - 1);
                    } else if (_lastItemPosition > lastItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;

                        GCView(lastView);

                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(size - 1);
                    }
                }
            }

            // Releases the player inside a row and shows its cover mask again; rows without these
            // views are left as they are.
            public void GCView(View view) {
                if (view == null) {
                    return;
                }

                RelativeLayout rlMask = (RelativeLayout) view.findViewById(R.id.rl_new_video_mask);
                TMVideoPlayerNormal currentVideo = (TMVideoPlayerNormal) view.findViewById(R.id.gsy_news_video_player);
                if (currentVideo != null) {
                    currentVideo.release();
                }
                if (rlMask != null) {
                    rlMask.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 首次进入页面时显示加载中并请求数据
     */
    protected void firstLoadData() {
        // Order: loading view, cached first page for instant content, then a network refresh that
        // replaces it at page 1.
        if (!isLoad || onlyTag) {
            TMLog.i(TAG, "firstLoadData");
            showLoadingView();
            showCacheData();
            onRefreshData();
            isLoad = true;
        }
    }

    /**
     * 请求数据前重置页码数
     */
    public void onRefreshData() {
        // Hides the no-content view, resets paging, then requests page 1.
        lvNoContent.setVisibility(View.GONE);
        resetRefreshData();
        loadData();
    }

    /**
     * 触发下拉刷新
     */
    public void autoRefresh() {
        // srlRefresh is null until initView has run, so calls made before the view exists are
        // ignored.
        if (srlRefresh == null) {
            return;
        }

        srlRefresh.autoRefresh();
    }

    /**
     * Puts paging back to page 1 of the first level and drops any secondary-column or subscription
     * switch made during load-more; resetNoMoreData lets the footer load again.
     */
    private void resetRefreshData() {
        srlRefresh.resetNoMoreData();
        pageIndex = 1;
        secondaryColumnPageIndex = 1;
        isLoadSecondaryColumn = false;
        isLastColumnIsSubscribe = false;
        secondaryChannelId = -1;
    }

    /**
     * 滑动到底部加载更多
     */
    private void onLoadMoreData() {
        // The lock stops overlapping loads from the footer and the scroll-idle fallback;
        // stopRefresh releases it.
        if (isLoadMoreIng) {
            return;
        }

        isLoadMoreIng = true;
        if (!isLoadSecondaryColumn) { //加载一级页面更多数据
            // Reads the last row, so this path expects articleList to hold at least one item. The
            // local dataType is that row's type and hides the field.
            NewArticleListBean newArticleListBean = articleList.get(articleList.size() - 1);
            int dataType = newArticleListBean.getDataType();
            // After the last first-level page, pageIndex passes totalPage. Example: totalPage 2
            // with two pages loaded leaves pageIndex 3, so the next load-more looks at the last
            // row.
            if (pageIndex > totalPage) { //一级页面数据全部加载完成，开始加载二级栏目数据
                if (dataType == 15) { //如果最后一个栏目数据是拉取的订阅文章列表数据。则需要重新拉取订阅文章列表数据
                    isLastColumnIsSubscribe = true;
                    subscribeId = newArticleListBean.getSubscribeIds();
                } else {
                    secondaryChannelId = newArticleListBean.getTypeId();
                }
                // Secondary paging is used only for "type" responses whose last row is data type
                // 3, 6, 12, 13, 15 or 106. Example: a last row of data type 12 with type id 45
                // sets secondaryChannelId 45 and the next request asks for index 1 with
                // is_two_type "2".
                isLoadSecondaryColumn = articleType.equals("type") && (dataType == 3 || dataType == 6 || dataType == 12 || dataType == 13 || dataType == 15 || dataType == 106);
            }
        }

        loadData();
    }


    /**
     * Only the first page of the first level with no tag filter is cached, so the stored data is
     * the plain start of the column or source.
     */
    private void saveCacheData(JsonObject data) {
        if (isLoadSecondaryColumn || pageIndex != 1 || !TextUtils.isEmpty(currentTag)) {
            return;
        }

        // Key choice: "-99" uses the followed-subscriptions key; other subscription ids use the
        // id, plus the modes for source 3 (id "12" with modes "2,6" gives
        // "CACHE_KEY_ARTICLE_LIST_12_2,6"); with no subscription id a set subscription type id is
        // used, else channelId.
        if (!TextUtils.isEmpty(subscribeId)) {
            //-99表示是获取关注订阅文章列表
            if ("-99".equals(subscribeId)) {
                aCache.put("CACHE_KEY_FOLLOW_SUBSCRIBE_ARTICLE_LIST", data);
            } else {
                if (articleSource == 3) {
                    //组合文章
                    aCache.put("CACHE_KEY_ARTICLE_LIST_" + subscribeId + "_" + subscribeArticleModes, data);
                } else {
                    aCache.put("CACHE_KEY_ARTICLE_LIST_" + subscribeId, data);
                }
            }
        } else {
            //订阅类型文章
            if (subscribeTypeId != -1 && subscribeTypeId != -99) {
                aCache.put("CACHE_KEY_ARTICLE_LIST_" + subscribeTypeId, data);
            } else {
                //展示普通类型文章
                aCache.put("CACHE_KEY_ARTICLE_LIST_" + channelId, data);
            }

        }


    }

    private void showCacheData() {
        JsonObject data = null;
        // Paging is reset first so pageIndex is 1 and the cached rows replace whatever the list
        // held.
        resetRefreshData();
        if (articleSource == 1) {
            //文章类型
            data = aCache.getAsJsonObject("CACHE_KEY_ARTICLE_LIST_" + channelId);
            if (data != null) {
                // isCacheData stays true only while the cached JSON is rendered, so addData
                // disables load-more for it; it is cleared after either branch.
                isCacheData = true;
                if (channelId == -1) {
                    refreshRecommendList(data);
                } else {
                    // Rendering through refreshListV3 can also advance pageIndex and writes the
                    // cache again; the onRefreshData that follows in firstLoadData resets paging,
                    // so the network page 1 still replaces these rows.
                    refreshListV3(data);
                }
            }
        } else {

            //关注订阅文章
            if (subscribeId.equals("-99")) {
                // Non-column sources look up the keys saveCacheData writes, checking the followed
                // list first, then the subscription type id, then the subscription id.
                data = aCache.getAsJsonObject("CACHE_KEY_FOLLOW_SUBSCRIBE_ARTICLE_LIST");
            } else {
                if (subscribeTypeId != -1 && subscribeTypeId != -99) {
                    data = aCache.getAsJsonObject("CACHE_KEY_ARTICLE_LIST_" + subscribeTypeId);
                } else {
                    //组合文章
                    if (articleSource == 3) {
                        data = aCache.getAsJsonObject("CACHE_KEY_ARTICLE_LIST_" + subscribeId + "_" + subscribeArticleModes);
                    } else {
                        data = aCache.getAsJsonObject("CACHE_KEY_ARTICLE_LIST_" + subscribeId);
                    }
                }
            }
            if (data != null) {
                isCacheData = true;
                refreshListV3(data);
            }
        }

        isCacheData = false;
    }

    @Override
    protected void onLoadRetry() {
        super.onLoadRetry();
        // Retrying from the base loading view reloads from page 1.
        onRefreshData();
    }

    /**
     * 拉取列表数据
     */
    protected void loadData() {
        // Column articles use the index API when there is no channel and the type API otherwise;
        // subscription sources, or a column whose last group turned out to be a subscription, use
        // the subscription APIs with page size 20.
        if (articleSource == 1 && !isLastColumnIsSubscribe) {
            //获取一级栏目数据
            if (channelId == -1) {
                presenter.getIndexAndSearchV3(createIndexAndSearchRequestParam());
            } else {
                presenter.getTypeArticleListV3(createArticleListRequestParam());
            }

        } else {
            //获取关注订阅文章列表
            if (subscribeId.equals("-99")) {
                presenter.getSubscribeFollowArticleList(pageIndex, 20);
            } else {
                if (isLoadSecondaryColumn) {
                    // Secondary paging uses secondaryColumnPageIndex; requestOnlyVideo narrows the
                    // modes to "2,6".
                    presenter.getSubscribeArticleListByType(String.valueOf(subscribeTypeId), subscribeId, secondaryColumnPageIndex, 20, requestOnlyVideo ? "2,6" : subscribeArticleModes);
                } else {
                    presenter.getSubscribeArticleListByType(String.valueOf(subscribeTypeId), subscribeId, pageIndex, 20, requestOnlyVideo ? "2,6" : subscribeArticleModes);
                }
            }
        }
    }

    /**
     * Hit-tests screen point (ex, ey) against the inner lists of rows with view type 60 or 500 and
     * returns true when the point lies inside one. It looks up the child at index i of rvNewsList
     * for adapter position i; any exception gives false.
     */
    synchronized public boolean isOnTouch(int ex, int ey, MotionEvent ev) {
        try {
            if (newsListV2Adapter != null) {
                for (int i = 0; i < newsListV2Adapter.getItemCount(); i++) {
                    int type = newsListV2Adapter.getItemViewType(i);
                    if ((type == 60 || type == 500)
                            && rvNewsList.getChildAt(i) != null) {

                        View view = null;

                        if (type == 60) {
                            view = rvNewsList.getChildAt(i).findViewById(R.id.rv_application);
                        } else if (type == 500) {
                            view = rvNewsList.getChildAt(i).findViewById(R.id.rv_subscribe);
                        }

                        if (view != null) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];

                            int rightX = x + view.getMeasuredWidth();
                            int rightY = y + view.getMeasuredHeight();

                            if (ey >= y && ey <= rightY && ex >= x && ex <= rightX && type == 60) {
                                return true;
                            } else if (ey >= y && ey <= rightY && ex >= x && ex <= rightX && type == 500) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TMLog.i(TAG, "资讯列表滑动报错了");
            return false;
        }

        return false;
    }

    @Override
    public void stopRefresh() {
        // Called first by refreshRecommendList and refreshListV3: hides the loading dialog and
        // no-content view, ends both refresh and load-more animations, and releases the load-more
        // lock.
        hideLoadingDialog();
        lvNoContent.setVisibility(View.GONE);
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        srlRefresh.setEnableAutoLoadMore(true);
        isLoadMoreIng = false;
    }

    /**
     * 推荐列表（包括未配置栏目时的也属于推荐列表）
     */
    @Override
    public void refreshRecommendList(JsonObject serverList) {
        // Recommendation responses mark the list as plain "article" type. A row is dropped when
        // its id, as text, occurs in the stored hidden-article string; the rest go to addData,
        // which replaces the list on page 1.
        stopRefresh();
        articleType = "article";
        if (newsListV2Adapter != null) {
            newsListV2Adapter.getColumnParamsBean().setArticleType(articleType);
        }

        String hideArticle = SPUtil.getHideArticle(currentActivity);
        List<NewArticleListBean> tempList = new ArrayList<>();
        if (serverList != null && serverList.get("list") != null) {
            TMLog.d(TAG, "refreshRecommendList: " + GsonUtil.gson.toJson(serverList));
            List<NewArticleListBean> list = GsonUtil.gson.fromJson(serverList.get("list"), new TypeToken<List<NewArticleListBean>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (!hideArticle.contains(list.get(i).getArticleId() + "")) {
                        tempList.add(list.get(i));
                    }
                }
            }
        }

        addData(tempList);
    }

    /**
     * V3版本的接口数据返回
     *
     * @param response
     */
    @Override
    public void refreshListV3(JsonObject response) {
        stopRefresh();
        List<NewArticleListBean> serverList = null;
        // Anything without a "list" array shows the failed view and passes null on, which
        // getArticleListCallback treats as failure.
        if (response != null && response.has("list") && response.get("list").isJsonArray()) {

            TMLog.i(TAG, "refreshListV3: " + GsonUtil.gson.toJson(response));

            // Filtering happens inside saveCacheData, so calling it for every valid response
            // stores only plain first pages.
            saveCacheData(response);
            serverList = GsonUtil.gson.fromJson(response.get("list"), new TypeToken<List<NewArticleListBean>>() {
            }.getType());
            // totalPage and type are updated only for first-level pages; secondary pages update
            // secondaryColumnTotalPage, so a secondary response cannot change how the first level
            // is parsed.
            if (!isLoadSecondaryColumn) {
                if (response.has("totalPage")) {
                    totalPage = response.get("totalPage").getAsInt();
                }

                if (response.has("type")) {
                    articleType = response.get("type").getAsString();
                }

                if (newsListV2Adapter != null) {
                    newsListV2Adapter.getColumnParamsBean().setArticleType(articleType);
                }
            } else {
                if (response.has("totalPage")) {
                    secondaryColumnTotalPage = response.get("totalPage").getAsInt();
                }
            }
        } else {
            showLoadFailedView();
        }
        getArticleListCallback(serverList);
        // The completion event is posted 300 ms later, after the list has been notified.
        handler.postDelayed(() -> EventBus.getDefault().post(new LoadFollowedSubscribeNewsCompleteEvent()), 300);
    }

    /**
     * Applies one parsed page. Rotation for data type 103 rows is stopped before the list changes
     * and restarted at the end for whatever rows remain.
     */
    protected void getArticleListCallback(List<NewArticleListBean> serverList) {
        if (newsListV2Adapter != null && articleList != null) {
            for (NewArticleListBean articleListBean : articleList) {
                if (articleListBean.getDataType() == 103) {
                    EventBus.getDefault().post(new RotationNewsScrollEvent(false, articleListBean.getTypeId()));
                }
            }
        }
        // null means a failed request: the failed view is shown only when nothing is on screen,
        // and the page counters are not advanced.
        if( serverList == null){
            if(articleList == null || articleList.isEmpty()) {
                showLoadFailedView();
            }
            return;
        }else if (pageIndex == 1 && serverList.isEmpty()) {
            if(articleList == null || articleList.isEmpty()){
                if ("-99".equals(subscribeId)) {
                    subscribeId = "-88";
                    subscribeTypeId = -88;
                    onRefreshData();
                } else {
                    showEmptyView();
                }


                return;
            }
        }

        showLoadSuccessView();
        // Page 1 replaces the list.
        if (pageIndex == 1) {
            articleList.clear();
        }

        if (isLoadSecondaryColumn) {
            setSecondaryColumnData(serverList);
            // Secondary pages stop at fewer than 20 items. First-level pages of article-like types
            // or subscription sources 2 and 3 stop at fewer than 20 (15 items on page 1 stops at
            // once); "type" pages stop only when empty, since load-more may still move on to the
            // secondary column.
            if (serverList.size() < 20) {
                noMoreData();
            }
        } else {
            setFirstLevelColumnData(serverList);
            handleSlidingColor();

            if (articleType.equals("article") || articleType.equals("recommended_article") || articleSource == 2 || articleSource == 3) {  //推荐文章类型
                if (serverList.size() < 20) {
                    noMoreData();
                }
            } else if (articleType.equals("type") && serverList.isEmpty()) {
                noMoreData();
            }
        }

        // Counters advance only after a page is applied, so the next request asks for the
        // following page of whichever level was just loaded.
        if (isLoadSecondaryColumn) {
            secondaryColumnPageIndex++;
        } else {
            pageIndex++;
        }

        if (newsListV2Adapter != null && articleList != null) {
            for (NewArticleListBean articleListBean : articleList) {
                if (articleListBean.getDataType() == 103) {
                    EventBus.getDefault().post(new RotationNewsScrollEvent(true, articleListBean.getTypeId()));
                }
            }
        }
    }

    /**
     * The fade is enabled when the first row is a data type 5 item with colorChange 1, or when the
     * first row is a data type 103 item followed by such a row; in the second case the first row's
     * remarks are rewritten with colorChange 1 so slidingViewHeightEvent also counts its height.
     */
    private void handleSlidingColor() {
        //处理顶部背景渐变色逻辑
        if (articleList != null && !articleList.isEmpty()) {
            NewArticleListBean newArticleListBean = articleList.get(0);
            RemarksBean remarksBean = newArticleListBean.getRemarksBean();
            if (remarksBean.getColorChange() == 1 && newArticleListBean.getDataType() == 5) {
                isCanSlidingColor = true;
                slidingTypeId = newArticleListBean.getTypeId();
            } else {
                if (articleList.size() > 1) {
                    NewArticleListBean newArticleListBean1 = articleList.get(1);
                    RemarksBean remarksBean1 = newArticleListBean1.getRemarksBean();
                    if (newArticleListBean.getDataType() == 103 && remarksBean1.getColorChange() == 1 && newArticleListBean1.getDataType() == 5) {
                        isCanSlidingColor = true;
                        slidingTypeId = newArticleListBean1.getTypeId();

                        remarksBean.setColorChange(1);
                        newArticleListBean.setRemarks(GsonUtil.gson.toJson(remarksBean));
                    }
                }
            }
        }

        // This method only turns isCanSlidingColor on; when it is off, color and type id go back
        // to -99 so getSlidingColor reports white.
        if (!isCanSlidingColor) {
            slidingColor = -99;
            slidingTypeId = -99;
        }

        // The parent redraws its top background from the new state.
        Fragment fragment = NewsListV2Fragment.this.getParentFragment();
        if (fragment instanceof NewsMainFragmentStyle1) {
            NewsMainFragmentStyle1 newsMainFragmentStyle1 = (NewsMainFragmentStyle1) fragment;
            newsMainFragmentStyle1.handleTopViewBg();
        }
    }


    /**
     * For "type" responses each server row is a group. Groups of data type 12 and 13 are flattened
     * into a header row followed by one row per visible child carrying the group's settings; other
     * groups keep their children nested. For other responses each row is a plain article, filtered
     * and styled with this fragment's thumbnail style and cover scale.
     */
    protected void setFirstLevelColumnData(List<NewArticleListBean> serverList) {
        String hideArticle = SPUtil.getHideArticle(currentActivity);
        List<NewArticleListBean> tempList = new ArrayList<>();
        for (int i = 0; i < serverList.size(); i++) {
            NewArticleListBean newArticleListBean = serverList.get(i);
            newArticleListBean.setThumbnailStyleLocal(newArticleListBean.getThumbnailStyle());

            if(isSubscribeHome){
                //订阅首页单独处理封面比例
                newArticleListBean.setCustomizeScale(ConfigUtil.getInstance().getTopLevelConfig().getCoverScale());
            }else{
                newArticleListBean.setCustomizeScale(newArticleListBean.getCustomizeScale());
            }
            if ("type".equals(articleType)) {
                ArrayList<NewArticleListBean> newsItems = newArticleListBean.getArticleList();
                if (newsItems != null && !newsItems.isEmpty()) {

                    int type = newArticleListBean.getDataType();
                    int typeId = newArticleListBean.getTypeId();
                    int thumbnailStyle = newArticleListBean.getThumbnailStyle();
                    int thumbnailStyleLocal = newArticleListBean.getThumbnailStyleLocal();
                    int smallStyleOne = newArticleListBean.getSmallStyleOne();
                    int smallStyleTwo = newArticleListBean.getSmallStyleTwo();
                    int displayLabel = newArticleListBean.getDisplayLabel();
                    String typeName = newArticleListBean.getTypeName();
                    String customizeScale = newArticleListBean.getCustomizeScale();

                    if (type == 12 || type == 13) {
                        newArticleListBean.setHeader(true);
                        tempList.add(newArticleListBean);
                        // A type 12 group with an odd number of children gets a placeholder with
                        // article id -1 and the last child's title, so rows pair up. Example: 5
                        // children become 6 rows after the header; setSecondaryColumnData later
                        // replaces the placeholder with a real item.
                        if (type == 12 && newsItems.size() % 2 != 0) {
                            NewArticleListBean footerBean = new NewArticleListBean();
                            footerBean.setTitle(newsItems.get(newsItems.size() - 1).getTitle());
                            footerBean.setArticleId(-1);
                            newsItems.add(footerBean);
                        }
                        for (NewArticleListBean item : newsItems) {
                            if (!hideArticle.contains(String.valueOf(item.getArticleId()))) {
                                // A JSON round trip makes an independent copy, so the group's own
                                // child objects are not changed when the flat row takes the
                                // group's type id, data type and styles.
                                NewArticleListBean tempBean = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(item), NewArticleListBean.class);
                                tempBean.setTypeId(typeId);
                                tempBean.setDataType(type);
                                tempBean.setSmallStyleOne(smallStyleOne);
                                tempBean.setDisplayLabel(displayLabel);
                                tempBean.setCustomizeScale(customizeScale);
                                tempBean.setTypeName(typeName);
                                if (type == 6){
                                    tempBean.setSmallStyleTwo(smallStyleTwo);
                                    tempBean.setThumbnailStyle(thumbnailStyle);
                                }else if(type == 12 || type == 13){
                                    tempBean.setThumbnailStyle(thumbnailStyle);
                                }
                                // The subscription home uses the global rounded-cover style and
                                // top-level cover scale instead of the group's values.
                                if (isSubscribeHome) {
                                    tempBean.setThumbnailStyleLocal(ConfigUtil.getInstance().getRoundedCover());
                                } else {
                                    tempBean.setThumbnailStyleLocal(thumbnailStyleLocal);
                                }
                                tempBean.setCustomizeScale(newArticleListBean.getCustomizeScale());
                                tempBean.setSecondaryColumn(true);
                                if (type == 12) {
                                    tempBean.setShowHead(newArticleListBean.getShowHead());
                                }
                                tempList.add(tempBean);
                            }
                        }

                    } else {
                        boolean isHide = true;
                        // isHide ends true only when every child's id occurs in the hidden string;
                        // a kept group still holds its hidden children.
                        for (NewArticleListBean item : newsItems) {
                            String articleId = String.valueOf(item.getArticleId());
                            if (isSubscribeHome) {
                                item.setThumbnailStyleLocal(ConfigUtil.getInstance().getRoundedCover());
                            } else {
                                item.setThumbnailStyleLocal(thumbnailStyle);
                                item.setThumbnailStyleLocal(thumbnailStyleLocal);
                            }
                            item.setCustomizeScale(customizeScale);
                            item.setDisplayLabel(displayLabel);
                            item.setSecondaryColumn(true);
                            item.setTypeName(typeName);
                            if (!hideArticle.contains(articleId)) {
                                isHide = false;
                            }
                        }

                        if (!isHide) {
                            newArticleListBean.setArticleList(newsItems);
                            tempList.add(newArticleListBean);
                        }
                    }
                } else {
                    // Groups without children are kept only when they are data type 15 with
                    // subscribe ids and small style 2.
                    if(!TextUtils.isEmpty(newArticleListBean.getSubscribeIds()) && newArticleListBean.getDataType() == 15 && newArticleListBean.getSmallStyleOne() == 2){
                        //展示订阅列表
                        tempList.add(newArticleListBean);
                    }

                }
            } else {
                //普通文章类型
                if (!hideArticle.contains(String.valueOf(newArticleListBean.getArticleId()))) {
                    if(isSubscribeHome){
                        newArticleListBean.setThumbnailStyleLocal(ConfigUtil.getInstance().getRoundedCover());
                        newArticleListBean.setCustomizeScale(ConfigUtil.getInstance().getTopLevelConfig().getCoverScale());
                    }else{
                        newArticleListBean.setThumbnailStyleLocal(thumbnailStyle);
                        newArticleListBean.setCustomizeScale(customizeScale);
                    }
                    tempList.add(newArticleListBean);
                }

            }
        }

        addData(tempList);
    }

    /**
     * Appends a secondary-column page to the last group on screen. The last row is the template:
     * for data type 6 it is the nested group, for 12 and 13 the last flat child or its
     * placeholder. Each new item takes the group's name, styles and type id, is skipped if hidden
     * or already present, and the rest are appended nested for type 6 or flat otherwise.
     */
    protected void setSecondaryColumnData(List<NewArticleListBean> serverList) {
        String hideArticle = SPUtil.getHideArticle(currentActivity);
        int sourcePosition = articleList.size() - 1; //列表最后一项位置索引
        NewArticleListBean articleBean = articleList.get(sourcePosition);
        int typeId = articleBean.getTypeId();
        int type = articleBean.getDataType();
        int thumbnailStyle = articleBean.getThumbnailStyle();
        int smallStyleOne = articleBean.getSmallStyleOne();
        int smallStyleTwo = articleBean.getSmallStyleTwo();
        int thumbnailStyleLocal = articleBean.getThumbnailStyleLocal();
        String typeName = articleBean.getTypeName();
        String customizeScale = articleBean.getCustomizeScale();

        List<NewArticleListBean> tempList = new ArrayList<>();

        for (NewArticleListBean item : serverList) {
            if (hideArticle.contains(String.valueOf(item.getArticleId()))) {
                continue;
            }
            item.setTypeName(typeName);
            if (type == 6 || type == 12 || type == 13) {
                item.setDataType(type);
                item.setTypeId(typeId);
                item.setThumbnailStyle(thumbnailStyle);
                item.setSmallStyleOne(smallStyleOne);
            }

            if(type == 6){
                item.setSmallStyleTwo(smallStyleTwo);
            }
            if (isSubscribeHome) {
                item.setThumbnailStyleLocal(ConfigUtil.getInstance().getRoundedCover());
            } else {
                item.setThumbnailStyleLocal(thumbnailStyleLocal);
            }
            item.setCustomizeScale(customizeScale);
            boolean isExist = false; //加载的列表中是否已包含要追加的数据
            if (type == 12 || type == 13) {

                // For 12 and 13, a duplicate is a row from the first header onward with the same
                // article id and type id.
                List<NewArticleListBean> localList = articleList;
                int localSourcePosition = 0; //加载出来的列表中标题组名称位置索引
                for (int i = 0; i < articleList.size(); i++) {
                    if (localList.get(i).isHeader()) {
                        localSourcePosition = i;
                        break;
                    }
                }
                for (int i = localSourcePosition; i < articleList.size(); i++) {
                    NewArticleListBean articleListBean = localList.get(i);
                    if (articleListBean.getArticleId() == item.getArticleId() && articleListBean.getTypeId() == item.getTypeId()) {
                        isExist = true;
                        break;
                    }
                }
                // For type 12, the first new item replaces the placeholder in place and is redrawn
                // on its own, then the loop moves on. This path reads newsListV2Adapter, so it
                // expects the grid adapter.
                if(type == 12){
                    //先替换末尾添加的用于占位的数据
                    if (!isExist && articleList.get(sourcePosition).getArticleId() == -1) {
                        item.setHeader(false);
                        item.setSecondaryColumn(false);
                        item.setTypeId(typeId);
                        articleList.set(sourcePosition, item); //替换二级栏目中最后一项占位数据
                        newsListV2Adapter.getColumnParamsBean().setArticleType("article");
                        newsListV2Adapter.notifyItemChanged(sourcePosition);
                        continue;
                    }
                }
            } else {
                // For nested groups, duplicates are checked against the group's own child list by
                // article id.
                List<NewArticleListBean> localList = articleBean.getArticleList();
                if (localList != null) {
                    for (NewArticleListBean listBean : localList) {
                        int articleId = listBean.getArticleId();
                        if (articleId == item.getArticleId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            item.setDisplayLabel(articleBean.getDisplayLabel());
            item.setSecondaryColumn(true);
            if (!isExist) {
                item.setTypeId(typeId);
                tempList.add(item);
            }
        }


        if (type == 6) {
            articleList.get(sourcePosition).getArticleList().addAll(tempList);
        } else {
            // Type 12 keeps rows paired: an odd number of new rows gets a fresh placeholder.
            // Example: with a placeholder on screen and 4 new items, one replaces it, 3 are
            // appended and a placeholder follows.
            if (type == 12 && tempList.size() % 2 != 0) {
                NewArticleListBean footerBean = new NewArticleListBean();
                footerBean.setArticleId(-1);
                footerBean.setTypeId(typeId);
                footerBean.setTypeName(typeName);
                footerBean.setHeader(false);
                footerBean.setSecondaryColumn(true);
                footerBean.setDataType(type);
                footerBean.setCustomizeScale(customizeScale);
                tempList.add(footerBean);
            }
            articleList.addAll(tempList);
        }
        notifyDataAdapter(0, 0);
        // Stops only when this page added nothing and the secondary page index has reached its
        // total.
        if (tempList.isEmpty() && secondaryColumnPageIndex >= secondaryColumnTotalPage) {
            noMoreData();
        }
    }

    private void setData(List<NewArticleListBean> tempList) {
        // Replaces the contents in place; tempList is a separate list, so clearing articleList
        // first keeps its items.
        articleList.clear();
        articleList.addAll(tempList);
        notifyDataAdapter(0, tempList.size());
    }

    private void addData(List<NewArticleListBean> tempList) {
        // Page 1 replaces the list; later pages append at the end.
        if (pageIndex == 1) {
            articleList.clear();
        }

        // Load-more is enabled for network data and disabled while cached data is shown.
        if (!isCacheData) {
            srlRefresh.setEnableLoadMore(true);
        } else {
            srlRefresh.setEnableLoadMore(false);
        }

        int positionStart = articleList.size();
        articleList.addAll(tempList);
        notifyDataAdapter(positionStart, tempList.size());

        // An empty result after merging, such as a page whose rows are all hidden on page 1, goes
        // through noMoreData, which shows the no-content view.
        if(articleList.isEmpty()){
            noMoreData();
        }

    }

    protected void noMoreData() {
        // Holding the lock stops the scroll-idle fallback until the next stopRefresh. With an
        // empty list, load-more is disabled and the no-content view shown.
        isLoadMoreIng = true;
        srlRefresh.setEnableLoadMore(true);
        if (articleList.isEmpty()) {
            notifyDataAdapter(0, 0);
            srlRefresh.setEnableLoadMore(false);
            clearOldData();
            lvNoContent.setVisibility(View.VISIBLE);
        }

        // On page 1 the footer switches to no-more-data at once; on later pages the switch is
        // posted on the main handler after 1000 ms.
        if (pageIndex == 1) {
            srlRefresh.finishLoadMoreWithNoMoreData();
        } else {
            handler.postDelayed(() -> srlRefresh.finishLoadMoreWithNoMoreData(), 1000);
        }
    }

    /**
     * Every adapter that has been created is told its whole data set changed.
     */
    private void notifyDataAdapter(int positionStart, int itemCount) {
        if (newsListV2Adapter != null) {
            newsListV2Adapter.notifyDataSetChanged();
        }
        if (newsListForVideoAdapter != null) {
            newsListForVideoAdapter.notifyDataSetChanged();
        }

        if(commonWaterFallAdapter != null){
            commonWaterFallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list and redraws every existing adapter.
     */
    private void clearOldData() {
        articleList.clear();
        if (newsListV2Adapter != null) {
            newsListV2Adapter.notifyDataSetChanged();
        }
        if (newsListForVideoAdapter != null) {
            newsListForVideoAdapter.notifyDataSetChanged();
        }

        if(commonWaterFallAdapter != null){
            commonWaterFallAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void articleOperation(int type, NewArticleListBean newsArticleBean) {
        // The two-argument form passes an empty JsonObject, so operation 4, which reads style,
        // mSize, size and thumbnailStyle from it, needs the three-argument form.
        articleOperation(type, newsArticleBean, new JsonObject());
    }

    @Override
    public void articleOperation(int operationType, NewArticleListBean newsArticleBean, JsonObject param) {
        // 1 opens the article, 2 opens the not-interested dialog, 3 shares, 4 opens the "more"
        // list (param mSize feeds goMore's mRatio and size feeds its mSize), and 6 plays the
        // list's audio from this item; other codes do nothing.
        if (operationType == 1) {
            clickArticle(newsArticleBean);
        } else if (operationType == 2) {
            noLikeArticle(newsArticleBean);
        } else if (operationType == 3) {
            shareArticle(newsArticleBean);
        } else if (operationType == 4) {
            goMore(newsArticleBean, param.get("style").getAsInt(), param.get("mSize").getAsInt(), param.get("size").getAsInt(), param.get("thumbnailStyle").getAsInt());
        } else if (operationType == 6) {
            List<NewsAudioBean> audioPlayList = ArticleUtil.getAudioPlayList(articleList);
            int currentPlayPosition = ArticleUtil.getCurrentPlayPosition(audioPlayList, newsArticleBean.getArticleId());
            TMAudioPlayer.getInstance().play(audioPlayList, currentPlayPosition);
        }
    }


    /**
     * 文章点击事件
     *
     * @param item
     */
    public void clickArticle(NewArticleListBean item) {
        // Before navigating, the list's audio entries are handed to the player as the pending
        // playlist positioned at this item, and a video item (article mode 2) pauses current
        // audio.
        int articleType = item.getDataType();
        int videoStyle = item.getSmallStyleOne();

        List<NewsAudioBean> audioPlayList = ArticleUtil.getAudioPlayList(articleList);
        int currentPlayPosition = ArticleUtil.getCurrentPlayPosition(audioPlayList, item.getArticleId());
        TMAudioPlayer.getInstance().setPreAudioPlayList(audioPlayList, currentPlayPosition);
        if (item.getArticleMode() == 2) {
            TMAudioPlayer.getInstance().pausePlay();
        }


        // A video row in a flattened group (12 or 13) with small style other than 1 opens the
        // vertical video pager over that group's videos; small style 1 opens the normal article
        // page.
        if ((12 == articleType || 13 == articleType) && item.getArticleMode() == 2) {
            if (videoStyle != 1) {
                int currentPosition = 0;
                // Finds where the group's rows start: the first row with the same type id, plus
                // one if that row is the header.
                for (int i = 0; i < articleList.size(); i++) {
                    NewArticleListBean newArticleListBean = articleList.get(i);
                    if (item.getTypeId() == newArticleListBean.getTypeId()) {
                        if(newArticleListBean.isHeader()){
                            currentPosition = i + 1;
                        }else{
                            currentPosition = i;
                        }
                        break;
                    }
                }

                ArrayList<NewArticleListBean> videoList = new ArrayList<>();
                int videoArticlePosition = -1;
                // Collects video rows of the group, skipping placeholders (id -1) and non-video
                // rows, and stops at the first video of another group. Example: header(7), video
                // a, text b, video c, video d of group 8: clicking c gives [a, c] and position 1.
                for (int i = currentPosition; i < articleList.size(); i++) {
                    NewArticleListBean newArticleListBean = articleList.get(i);
                    if (newArticleListBean.getArticleId() == -1) {
                        continue;
                    }

                    if (newArticleListBean.getArticleMode() == 2) {
                        if (item.getTypeId() != newArticleListBean.getTypeId()) {
                            break;
                        } else {
                            videoList.add(newArticleListBean);
                        }
                    }
                }

                // Position is the clicked item's index in videoList; if it is absent the last
                // index is used.
                for (NewArticleListBean gsyVideoBean : videoList) {
                    videoArticlePosition = videoArticlePosition + 1;
                    if (gsyVideoBean.getArticleId() == item.getArticleId()) {
                        break;
                    }
                }

                ActivityUtil.getInstance().goVideoVertical(currentActivity, item.getArticleId(), item.getTypeId(), item.getIsSubscribe(), videoList, videoArticlePosition, currentTag, videoStyle);
            } else {
                ActivityUtil.getInstance().goNativeArticle(currentActivity, item);
            }

        } else {
            // For this fragment's video style 2 or 3, a video opens the pager over every video row
            // held by whichever adapter exists, preferring the video adapter, then the water-fall,
            // then the grid adapter; an empty list falls back to the article page.
            if ((this.videoStyle == 2 || this.videoStyle == 3) && item.getArticleMode() == 2) {
                ArrayList<NewArticleListBean> list = new ArrayList<>();
                if (newsListForVideoAdapter != null) {
                    list.addAll(newsListForVideoAdapter.getData());
                } else if(commonWaterFallAdapter != null){
                    list.addAll(commonWaterFallAdapter.getData());
                }else if(newsListV2Adapter != null){
                    list.addAll(newsListV2Adapter.getData());
                }

                Iterator<NewArticleListBean> iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    if (iterator2.next().getArticleMode() != 2) {
                        iterator2.remove();
                    }
                }
                if (list.isEmpty()) {
                    ActivityUtil.getInstance().goNativeArticle(currentActivity, item);
                } else {
                    // indexOf compares with equals; an item not found gives -1.
                    int videoArticlePosition = list.indexOf(item);
                    ActivityUtil.getInstance().goVideoVertical(currentActivity, item.getArticleId(), channelId, item.getIsSubscribe(), list, videoArticlePosition, currentTag, this.videoStyle);
                }
            } else {
                ActivityUtil.getInstance().goNativeArticle(currentActivity, item);
            }
        }

    }

    /**
     * 文章不感兴趣事件
     *
     * @param item
     */
    public void noLikeArticle(NewArticleListBean item) {
        // Opens the not-interested dialog with this article id and channelId; hideArticle reacts
        // to an UnLikeEvent carrying the same channel id.
        ShieldDialogNotice.newInstance(item.getArticleId(), channelId).show(this);
    }

    /**
     * 文章分享事件
     *
     * @param item
     */
    public void shareArticle(NewArticleListBean item) {
        ShareUtil.getInstance(currentActivity).share(currentActivity, item);
    }

    /**
     * 查看更多事件
     *
     * @param item
     */
    public void goMore(NewArticleListBean item, int mStyle, int mRatio, int mSize, int thumbnailStyle) {
        // skipInfo JSON with url_mode 0 opens the in-app list and any other mode opens the
        // external link. No skip info, or JSON that fails to parse, also falls back to the in-app
        // list.
        try {
            String skipInfo = item.getSkipInfo();
            if (!TextUtils.isEmpty(skipInfo)) {
                OutUrlBean outUrlBean = GsonUtil.gson.fromJson(skipInfo, OutUrlBean.class);
                if (outUrlBean.getUrl_mode() == 0) {
                    getMoreList(item, mStyle, mRatio, mSize, thumbnailStyle);
                } else {
                    ActivityUtil.getInstance().goOutUrl(currentActivity, skipInfo, 1, item.getShareInfoBean());
                }
            } else {
                getMoreList(item, mStyle, mRatio, mSize, thumbnailStyle);
            }
        } catch (Exception e) {
            getMoreList(item, mStyle, mRatio, mSize, thumbnailStyle);
        }
    }

    private void getMoreList(NewArticleListBean item, int mStyle, int mRatio, int mSize, int thumbnailStyle) {
        // Ignores rapid repeat taps as judged by UtilHelper.isFastClick.
        if (UtilHelper.isFastClick()) {
            return;
        }

        int voiceListButton = item.getRemarksBean().getVoiceListButton();
        // Style picks the target screen: 6 a matrix grid with ratio, span count and thumbnail
        // style; 4 the common list; 9 and 10 the video list with that video type; 12 three-picture
        // cards; anything else the default list. Subscription groups (data type 15) mostly switch
        // the source to 2.
        if (mStyle == 6) {
            Intent intent = new Intent(getActivity(), MatrixMoreListActivity.class);
            ColumnParamsBean columnParams = ArticleUtil.createColumnParams(item);
            columnParams.setRatio(mRatio);
            columnParams.setGridSpanCount(mSize);
            columnParams.setThumbnailStyle(thumbnailStyle);
            columnParams.setVoiceListButton(voiceListButton);
            intent.putExtras(ArticleUtil.createBundleData(columnParams));
            startActivity(intent);
        } else if (mStyle == 4) {
            Intent intent = new Intent(getActivity(), CommonStyleMoreListActivity.class);
            ColumnParamsBean columnParams = ArticleUtil.createColumnParams(item);
            // The common style uses source 2 only for data type 15 with small style 1, and 1
            // otherwise.
            columnParams.setArticleSource(item.getDataType() == 15 && item.getSmallStyleOne() == 1 ? 2 : 1);
            columnParams.setVoiceListButton(voiceListButton);
            intent.putExtras(ArticleUtil.createBundleData(columnParams));
            startActivity(intent);
        } else if (mStyle == 9) {
            Intent intent = new Intent(getActivity(), VideoMoreListActivity.class);
            ColumnParamsBean columnParams = ArticleUtil.createColumnParams(item);
            columnParams.setArticleSource(item.getDataType() == 15 ? 2 : articleSource);
            columnParams.setVideoType(9);
            columnParams.setVoiceListButton(voiceListButton);
            intent.putExtras(ArticleUtil.createBundleData(columnParams));
            startActivity(intent);
        } else if (mStyle == 10) {
            Intent intent = new Intent(getActivity(), VideoMoreListActivity.class);
            ColumnParamsBean columnParams = ArticleUtil.createColumnParams(item);
            columnParams.setArticleSource(item.getDataType() == 15 ? 2 : articleSource);
            columnParams.setVideoType(10);
            columnParams.setVoiceListButton(voiceListButton);
            intent.putExtras(ArticleUtil.createBundleData(columnParams));
            startActivity(intent);
        } else if (mStyle == 12) {
            Intent intent = new Intent(getActivity(), ThreePictureCardListActivity.class);
            ColumnParamsBean columnParams = ArticleUtil.createColumnParams(item);
            columnParams.setArticleSource(item.getDataType() == 15 ? 2 : articleSource);
            columnParams.setVoiceListButton(voiceListButton);
            intent.putExtras(ArticleUtil.createBundleData(columnParams));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), DefaultStyleMoreListActivity.class);
            ColumnParamsBean columnParams = ArticleUtil.createColumnParams(item);
            // The default list uses source 2 for a subscription group, a subscribed item or any
            // item with subscribe ids; otherwise it keeps this fragment's source.
            columnParams.setArticleSource(item.getDataType() == 15 || item.getIsSubscribe() == 1 || !TextUtils.isEmpty(item.getSubscribeIds()) ? 2 : articleSource);
            columnParams.setVoiceListButton(voiceListButton);
            columnParams.setDisplayLabel(item.getDisplayLabel() == 1);
            intent.putExtras(ArticleUtil.createBundleData(columnParams));
            startActivity(intent);
        }
    }

    /**
     * 标记成功将对应的文章隐藏
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {

        // Only the fragment showing the same channel acts: it records the id as hidden, stops all
        // videos and rebuilds the list from the grid adapter's data without hidden ids, so this
        // handler expects newsListV2Adapter to exist.
        if (channelId == event.getChannelId()) {
            showToast("标记成功");
            SPUtil.putHideArticle(currentActivity, event.getArticleId());
            GSYVideoManager.releaseAllVideos();

            List<NewArticleListBean> tempList = new ArrayList<>();
            for (int i = 0; i < newsListV2Adapter.getData().size(); i++) {
                if (!SPUtil.getHideArticle(currentActivity).contains(newsListV2Adapter.getData().get(i).getArticleId() + "")) {
                    tempList.add(newsListV2Adapter.getData().get(i));
                }
            }

            setData(tempList);
            Log.i("TAG", "hideArticle: " + event.getArticleId() + ":" + event.getReason());
        }
    }

    /**
     * 停止原声界面播放
     *
     * @param tips
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopTvOriginal(String tips) {
        // Any String event equal to "stop_tv_original" releases all videos.
        if (Objects.equals("stop_tv_original", tips)) {
            releaseVideo();
        }
    }

    /**
     * Header rows of the fade report their measured height. Only rows at positions 0 or 1 with the
     * matching type id and colorChange 1 count. A data type 5 row adds a third of its height to
     * the fade length and gets a shadow of that third plus 40 dp; other rows add their full
     * height. Example: 600 px gives 200 px of fade, and from -99 the total becomes 501.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void slidingViewHeightEvent(SlidingViewHeightEvent slidingViewHeightEvent) {
        if (!isCanSlidingColor) {
            return;
        }

        for (int i = 0; i < articleList.size(); i++) {
            NewArticleListBean newArticleListBean = articleList.get(i);
            RemarksBean remarksBean = newArticleListBean.getRemarksBean();
            if (newArticleListBean.getTypeId() == slidingViewHeightEvent.getTypeId() && remarksBean.getColorChange() == 1) {
                if (i > 1) {
                    continue;
                }
                slidingAllViewHeight += slidingViewHeightEvent.getViewHeight();
                SetSlidingViewHeightEvent setSlidingViewHeightEvent = new SetSlidingViewHeightEvent();
                if (newArticleListBean.getDataType() == 5) {
                    setSlidingViewHeightEvent.setViewShadowHeight((slidingViewHeightEvent.getViewHeight() / 3) + TMDensity.dipToPx(currentActivity, 40));
                    slidingViewHeight += slidingViewHeightEvent.getViewHeight() / 3;
                } else {
                    slidingViewHeight += slidingViewHeightEvent.getViewHeight();
                }

                TMLog.i("onScrolled", "slidingAllViewHeight = " + slidingAllViewHeight + ", slidingViewHeight = " + slidingViewHeight);
                setSlidingViewHeightEvent.setViewHeight(slidingViewHeight);
                EventBus.getDefault().post(setSlidingViewHeightEvent);
                // Only the first matching row is used per event.
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void slidingColorEvent(SlidingColorEvent slidingColorEvent) {
        if (slidingColorEvent == null) {
            return;
        }

        // Colors from the carousel are taken only while the fade is on, not paused by scrolling
        // past it, and from the group whose type id started the fade.
        if (isCanSlidingColor && slidingTypeId != -99 && !isPauseSlidingColor && slidingColorEvent.getTypeId() == slidingTypeId) {
            slidingColor = slidingColorEvent.getColor();
            Fragment fragment = NewsListV2Fragment.this.getParentFragment();
            if (fragment instanceof NewsMainFragmentStyle1) {
                NewsMainFragmentStyle1 newsMainFragmentStyle1 = (NewsMainFragmentStyle1) fragment;
                newsMainFragmentStyle1.handleTopViewBg();
            }
        }
    }

    /**
     * Follows the author or subscription behind an item after a login check. Authors with a
     * positive member id go through followCreator, others through followSubscribe with the current
     * user's member id. The lock covers only starting the request; the callbacks run later.
     */
    private void doFollowSubscribe(NewArticleListBean item, FollowListener followListener) {
        synchronized (this) {
        if (!isLogin()) {
            return;
        }

        showLoadingDialog();
        AuthorInfoBean authorInfoBean = ArticleUtil.getAuthorInfo(item);
        String token = TMSharedPUtil.getTMToken(currentActivity);
        NewsModel newsModel = NewsModelImpl.getInstance(currentActivity);
        if (authorInfoBean.getMemberId() > 0) {
            newsModel.followCreator(token, authorInfoBean.getMemberId(), new RxResultCallback<JsonObject>() {
                @Override
                public void onNext(Object tag, int code, String msg, JsonObject data) {
                    hideLoadingDialog();
                    // On code 200 the author is marked liked and written back into the item, the
                    // like count rises by one and the adapter's listener is told with action 1;
                    // any other code only hides the dialog.
                    if (code == 200) {
                        showToast(getString(R.string.tm_news_list_followed));
                        authorInfoBean.setLike(true);
                        if (authorInfoBean.getMemberId() > 0) {
                            item.setMember(authorInfoBean);
                        } else {
                            item.setSubscribeList(authorInfoBean);
                        }
                        item.setLikeNum(item.getLikeNum() + 1);
                        if (followListener != null) {
                            followListener.doFollow(1, item);
                        }
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    hideLoadingDialog();
                    showToast(getString(R.string.tm_news_list_follow_failed));
                }

                @Override
                public void onCancel(Object tag, Throwable cause) {
                    hideLoadingDialog();
                }
            });
        } else {
            SubscribeModelImpl.getInstance(currentActivity).followSubscribe(token, authorInfoBean.getSubscribeId(), TMSharedPUtil.getTMUser(currentActivity).getMember_id(), new RxResultCallback<JsonObject>() {
                @Override
                public void onNext(Object tag, int code, String msg, JsonObject data) {
                    hideLoadingDialog();
                    if (code == 200) {
                        showToast(getString(R.string.tm_news_list_followed));
                        authorInfoBean.setLike(true);
                        if (authorInfoBean.getMemberId() > 0) {
                            item.setMember(authorInfoBean);
                        } else {
                            item.setSubscribeList(authorInfoBean);
                        }
                        item.setLikeNum(item.getLikeNum() + 1);
                        if (followListener != null) {
                            followListener.doFollow(1, item);
                        }
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    hideLoadingDialog();
                    showToast("关注失败");
                }

                @Override
                public void onCancel(Object tag, Throwable cause) {
                    hideLoadingDialog();
                }
            });
        }
    }
    }


    public boolean isLogin() {
        // An empty token counts as logged out: the login screen is started by the action built
        // from the package name plus ".usercenter.login" and false is returned.
        if (TextUtils.isEmpty(TMSharedPUtil.getTMToken(currentActivity))) {
            Intent intent = new Intent(currentActivity.getPackageName() + ".usercenter.login");
            currentActivity.startActivity(intent);
            return false;
        }
        return true;
    }


    private void releaseVideo() {
        // Releases every video managed by GSYVideoManager, not only players in this list.
        GSYVideoManager.releaseAllVideos();
    }

    protected JsonObject createIndexAndSearchRequestParam() {
        // Index request for the channel-less list: page pageIndex, 20 items, all modes, is_index
        // "2".
        JsonObject params = new JsonObject();
        params.addProperty("index", pageIndex);
        params.addProperty("page_size", 20);
        params.addProperty("article_modes", "1,2,3,4,5,6,10,11");
        params.addProperty("is_index", "2");
        return params;
    }


    protected JsonObject createArticleListRequestParam() {
        JsonObject params = new JsonObject();
        // Secondary paging asks for secondaryChannelId at secondaryColumnPageIndex with
        // is_two_type "2"; otherwise channelId at pageIndex.
        if (isLoadSecondaryColumn) {
            params.addProperty("page_size", 20);
            params.addProperty("index", secondaryColumnPageIndex);
            params.addProperty("type_id", secondaryChannelId);
            params.addProperty("is_two_type", "2");

        } else {
            params.addProperty("page_size", 20);
            params.addProperty("index", pageIndex);
            params.addProperty("type_id", channelId);
        }
        // onlyTag sends currentTag as mark and requests every mode. Otherwise modes follow
        // requestOnlyVideo and a selected tag sends mark, except the hot tag, which sends
        // enable_hot 2 instead. Example: selecting "#Sport" sends mark "Sport".
        if (onlyTag) {
            params.addProperty("mark", currentTag);
            params.addProperty("article_modes", "1,2,3,4,5,6,10,11");
        } else {
            params.addProperty("article_modes", requestOnlyVideo ? "2,6" : "1,2,3,4,5,6,10,11");
            if (!TextUtils.isEmpty(currentTag)) {
                if(enableHot == 2 && isClickHot){
                    params.addProperty("enable_hot", enableHot);
                }else{
                    params.addProperty("mark", currentTag);
                }
            }
        }
        params.addProperty("component_version", 3984);
        TMLog.i("NewsListV2Fragment222", GsonUtil.gson.toJson(params));
        return params;
    }

    public boolean isCanSlidingColor() {
        return isCanSlidingColor;
    }

    public boolean isPauseSlidingColor() {
        return isPauseSlidingColor;
    }

    public int getSlidingColor() {
        // -99 means no carousel color has been received, and white is reported instead.
        return slidingColor == -99 ? Color.WHITE : slidingColor;
    }
}
