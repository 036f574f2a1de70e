/*
 * Runs a vertically paged short-video feed. Its item list, videoItemList, comes from a JSON
 * "videoList" argument, a sticky VideoVerticalListEvent or 20-item server pages, and the adapter,
 * playback, preloading and item actions index into it. onBindView reads arguments, builds views
 * and registers listeners; checkPermission then leads to initComplete, which builds the adapter
 * and loads data before setClick installs the page callbacks. Each page change moves nowPlayIndex
 * and currentOperationIndex, reports statistics, restarts child 0's player and queues cache
 * downloads of the current and next two videos. Praise, collect and follow replies update the
 * entry in place, and EventBus handlers keep follow, collect and comment state in step.
 */
package com.pelnelix.ventures.tm_news.view.detail.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.event.TMChangeBottomTabColorEvent;
import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.video.VideoVerticalSlideAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.FloatWindowBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.event.HideVerticalVideoTitle;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ShieldEvent;
import com.pelnelix.ventures.tm_news.event.StarEvent;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.event.VideoVerticalListEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.OperateUtil;
import com.pelnelix.ventures.tm_news.util.PointUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.UtilHelper;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.widget.DragRelativeLayout;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tm_news.widget.comment.CommentDialogFragment;
import com.pelnelix.ventures.tm_news.widget.comment.InputCommentFragment;
import com.pelnelix.ventures.tm_news.widget.dy.OnViewPagerListener;
import com.pelnelix.ventures.tm_news.widget.dy.ViewPagerLayoutManager;
import com.pelnelix.ventures.tm_news.widget.floating.FloatingViewManager;
import com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerVertical;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.StatusbarColorUtils;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.permissionlib.OnRequestPermissionListener;
import com.quavovik.permissionlib.TMPermission;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频
 * 1、播放
 * 2、点赞
 * 3、收藏
 */
public class VideoVerticalSlideFragment extends NewsBaseFragment implements VideoVerticalSlideAdapter.DyItemOperationListener,
        TMLoginManager.OnLoginListener {

    private static final String TAG = "VideoVerticalSlideFragment";

    private RecyclerView rvVerticalVideo;
    private NewsModelImpl newsModel;
    private TextView tvDragContent;
    private ImageView ivDragContent;
    private DragRelativeLayout rlDragView;
    private SmartRefreshLayout srlRefresh;
    /**
     * Item the float window, comments and history refer to; set from the list on each page
     * callback and replaced by the fetched detail in showVerticalVideoDetail, so it can still be
     * null before the first page callback.
     */
    private NewArticleListBean articleDetail;
    /**
     * Its page callbacks, installed in setClick, drive playback; playVideo and onResume take child
     * 0 of the RecyclerView as the page currently shown.
     */
    private ViewPagerLayoutManager layoutManager;
    private VideoVerticalSlideAdapter verticalSlideAdapter;

    private final Map<Integer, Integer> likeMap = new HashMap<>();
    /**
     * Single list the adapter is built over; nowPlayIndex and currentOperationIndex are positions
     * in it, and it only grows by appending, with entries replaced in place by set.
     */
    private final List<NewArticleListBean> videoItemList = new ArrayList<>();

    //判断播放完毕
    protected boolean isVideoPlayComplete = false;

    //是否关注
    private int isSubscribe = -1;

    /**
     * Starts as the "id" argument and is overwritten with the current item's article id on each
     * page callback; it is sent with the detail, history, collect and shield calls, and onLogin
     * and onLogout do nothing while it is 0.
     */
    private int articleId;
    /**
     * Mode of the current article; getArticleDetail sends "yes" as its extra argument when this is
     * 1 and an empty string otherwise.
     */
    private int articleMode;
    /**
     * Start position taken from "videoIndex"; it stays -1 on the skipList path, and gotoPosition
     * turns any negative value into 0 after showing the removed-video toast.
     */
    private int videoIndex = -1;
    /**
     * Count of items that came from the bundle or the sticky event; getArticleListCallback only
     * drops duplicates whose index in the reply is below this count.
     */
    private int initVideoSize = 0;

    //正在播放的IDs
    private int nowPlayIndex = -1;

    /**
     * Server page number used by loadData; initData starts it at videoItemList.size() / 20, so 45
     * preloaded items give page 2, and each load-more adds one before requesting.
     */
    private int pageIndex;
    /**
     * Item count reported by the category endpoint; while it is 0, which the mark endpoint never
     * changes, load-more keeps requesting pages with no upper limit.
     */
    private int total;
    /**
     * Category id from "type_id", or from "typeIds" on the skipList path when "type_id" was absent
     * or 0.
     */
    private int typeId;

    /**
     * Mark sent by getTypeListByTag; when it is non-empty it replaces type_id in that request.
     */
    private String currentTag;
    /**
     * Position read from GSYVideoManager in onPause and handed to setSeekOnStart when playback
     * starts again; onPageSelected resets it to 0 so a new page plays from the start.
     */
    private long currentPlayingPosition = 0;

    /**
     * isBundleData lets onBindView start setup at once; isTag routes loadData to the mark endpoint
     * and makes initData fetch a further page even when items are already present.
     */
    private boolean isBundleData = false, isTag = false;
    /**
     * Handed to the adapter; only the skipList path turns it off.
     */
    private boolean showCommentInput = true;
    /**
     * skipList == 1 selects the list-entry mode with tab-colour events and no comment input;
     * currentOperationIndex is the position every item action, detail update and redraw works on,
     * moved by page changes and by onItemOperation.
     */
    private int videoType = 2,
            skipList, currentOperationIndex = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_video_vertical_slide;
    }

    /**
     * Order matters: initVariable fills the list and flags before initView builds the
     * RecyclerView, and initListener registers with EventBus, which hands over any pending sticky
     * VideoVerticalListEvent at that moment; only after that is checkPermission run for bundle
     * data.
     */
    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        super.onBindView(view, savedInstanceState);
        initVariable();
        initView(view);
        initListener();
        if (isBundleData) {
            checkPermission();
        }
    }

    /**
     * Builds views and the layout manager only; the adapter is attached later in initData, once
     * the permission step has finished.
     */
    public void initView(View view) {
        tvDragContent = (TextView) view.findViewById(R.id.tv_drag_content);
        ivDragContent = (ImageView) view.findViewById(R.id.iv_drag_content);
        rlDragView = (DragRelativeLayout) view.findViewById(R.id.rl_drag_view);
        ImageView ivCloseDrag = (ImageView) view.findViewById(R.id.iv_close_drag);
        srlRefresh = view.findViewById(R.id.srl_refresh);
        rvVerticalVideo = (RecyclerView) view.findViewById(R.id.recycler_dy);
        srlRefresh = (SmartRefreshLayout) view.findViewById(R.id.srl_refresh);
        RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        // setClick later installs its page listener on this same layoutManager field, so it has to
        // be created here first.
        layoutManager = new ViewPagerLayoutManager(currentActivity, OrientationHelper.VERTICAL);
        rvVerticalVideo.setLayoutManager(layoutManager);

        initRefreshAndLoad();

        StatusbarColorUtils.setStatusBarDarkIcon(currentActivity, false);
    }

    /**
     * Pauses the audio player and disables the floating view for this page, then registers for
     * login changes, Aria download callbacks and EventBus; onDestroy undoes those three
     * registrations.
     */
    private void initListener() {
        newsModel = NewsModelImpl.getInstance(currentActivity);
        TMAudioPlayer.getInstance().pausePlay();
        FloatingViewManager.getInstance().setEnableNow(currentActivity, false);
        TMLoginManager.registerLoginChangeListener(this);
        // Lets Aria report downloads created in preLoadVideo with Aria.download(this) back to
        // running, taskComplete and taskFail through
        // VideoVerticalSlideFragment$$DownloadListenerProxy.
        Aria.download(this).register(); //注册下载任务

        // EventBus throws when the same subscriber registers twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Releases every GSY player rather than only this page's, and closes the page-duration
     * statistic for the item that was playing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册
        Aria.download(this).unRegister();
        GSYVideoManager.releaseAllVideos();
        TMLoginManager.unregisterLoginChangeListener(this);
        // The bounds check matters because nowPlayIndex is set from arguments before any item
        // exists, for example 0 on the skipList path while the list is still empty.
        if (nowPlayIndex >= 0 && nowPlayIndex < videoItemList.size()) {
            NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(videoItemList.get(nowPlayIndex),
                    1, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Storage permission only decides whether preLoadVideo may write cache files; initComplete
     * runs on grant, on denial and on the requested callback alike, so setup goes ahead whatever
     * the user answers.
     */
    private void checkPermission() {
        if (TMPermission.getInstance().hasPermission(currentActivity, Permission.STORAGE)) {
            initComplete();
        } else {
            TMPermission.getInstance().request(currentActivity, new OnRequestPermissionListener() {
                @Override
                public void onGranted(List<String> grantedList) {
                    initComplete();
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    initComplete();
                }

                @Override
                public void onRequested(List<String> requestedList) {
                    initComplete();
                }
            }, Permission.STORAGE);
        }
    }

    /**
     * initData must build the adapter and load or position the data before setClick hooks the page
     * callbacks, which index into videoItemList.
     */
    private void initComplete() {
        initData();
        setClick();
    }

    /**
     * Sticky, so a list posted before this fragment registered is still delivered at registration;
     * the event is removed afterwards so a later subscriber does not receive the same list again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void videoVerticalList(VideoVerticalListEvent event) {
        List<NewArticleListBean> videoList = event.getVideoList();
        if (videoList != null && !videoList.isEmpty()) {
            initVideoSize = videoList.size();
            videoItemList.addAll(videoList);
        }

        // Setup runs even when the event carried no items, in which case initData falls back to
        // loadData.
        checkPermission();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 运行时
     *
     * @param task
     */
    protected void running(DownloadTask task) {
        // Only logs the cache path while a preload download is running.
        if (task != null && !TextUtils.isEmpty(task.getFilePath())) {
            TMLog.i("VideoVerticalSlideAdapter", "running：" + task.getFilePath());
        }
    }

    /**
     * 下载完成
     *
     * @param task
     */
    protected void taskComplete(DownloadTask task) {
        // Only logs; the finished file stays in video_cache, where preLoadVideo's exists check
        // keeps that URL from being downloaded again.
        if (task != null && !TextUtils.isEmpty(task.getFilePath())) {
            TMLog.i("VideoVerticalSlideAdapter", "taskComplete：" + task.getFilePath());
        }
    }

    /**
     * 下载失败
     *
     * @param task
     */
    protected void taskFail(DownloadTask task) {
        // Acts only on tasks that report a file path; the file at that path is handed to
        // File.deleteOnExit, which removes it when the VM exits.
        if (task != null && !TextUtils.isEmpty(task.getFilePath())) {
            File cacheFile = new File(task.getFilePath());
            if (cacheFile.exists()) {
                cacheFile.deleteOnExit();
            }
            TMLog.i("VideoVerticalSlideAdapter", "taskFail：" + task.getFilePath());
        }
    }

    /**
     * Two argument layouts: skipList == 1 starts at item 0 with no preloaded list and no comment
     * input, while any other value reads the article id, start index, subscribe flag, tag settings
     * and an optional JSON array of items.
     */
    private void initVariable() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            skipList = bundle.getInt("skipList", 0);
            videoType = bundle.getInt("videoType", 2);
            typeId = bundle.getInt("type_id", 0);
            if (skipList == 1) {
                // "typeIds" is only a fallback, read when "type_id" was missing or 0.
                if (bundle.containsKey("typeIds") && typeId == 0) {
                    typeId = bundle.getInt("typeIds", 0);
                }

                // isBundleData is set even though no items exist yet, so onBindView runs setup at
                // once and initData then loads page 0 from the server.
                nowPlayIndex = 0;
                currentOperationIndex = 0;
                showCommentInput = false;
                isBundleData = true;
            } else {
                articleId = bundle.getInt("id", 0);
                videoIndex = bundle.getInt("videoIndex", 0);
                // The start index seeds videoIndex, currentOperationIndex and nowPlayIndex
                // together, so the first page callback and item actions all work on that item.
                currentOperationIndex = bundle.getInt("videoIndex", 0);
                // Defaults to 1 when the argument is absent.
                isSubscribe = bundle.getInt("isSubscribe", 1);
                currentTag = bundle.getString("currentTag");
                isTag = bundle.getBoolean("isTag", false);
                nowPlayIndex = videoIndex;

                // The list arrives as a JSON string parsed with Gson into NewArticleListBean
                // items; isBundleData is set whenever the string is non-empty, even when it parses
                // to an empty list.
                String videoList = bundle.getString("videoList");
                if (!TextUtils.isEmpty(videoList)) {
                    List<NewArticleListBean> serverArticleList = GsonUtil.gson.fromJson(videoList,
                            new com.google.gson.reflect.TypeToken<List<NewArticleListBean>>() {
                            }.getType());
                    if (serverArticleList != null && !serverArticleList.isEmpty()) {
                        initVideoSize = serverArticleList.size();
                        videoItemList.addAll(serverArticleList);
                    }

                    isBundleData = true;
                }
            }
        }
    }

    /**
     * The adapter is built over videoItemList with the video type and comment-input flag. With
     * items present, pageIndex continues after them at 20 per page and the view jumps to
     * videoIndex, and tag mode still requests the next page; with none, the first page is loaded.
     */
    private void initData() {
        verticalSlideAdapter = new VideoVerticalSlideAdapter(currentActivity, this,
                videoItemList, videoType, showCommentInput);
        rvVerticalVideo.setAdapter(verticalSlideAdapter);

        if (!videoItemList.isEmpty()) {
            pageIndex = videoItemList.size() / 20;
            gotoPosition();
            if (isTag) {
                loadData();
            }
        } else {
            loadData();
        }
    }

    /**
     * 检查视频是否被订阅
     */
    protected void checkArticleIsSubscribe() {
        // Copies the cached subscribe flag of the item at currentOperationIndex; unlike
        // checkArticleIsSubscribeCallback it makes no request and loads no detail.
        isSubscribe = videoItemList.get(currentOperationIndex).getIsSubscribe();
    }

    /**
     * Stores the flag and then loads the detail of the item at currentOperationIndex, and
     * getArticleDetail sends this flag with its request.
     */
    protected void checkArticleIsSubscribeCallback(int isSubscribe) {
        this.isSubscribe = isSubscribe;
        getArticleDetail();
    }

    /**
     * 预加载视频
     *
     * @param position
     */
    private void preLoadVideo(int position) {
        // Every early return queues nothing: missing storage permission, a null item, empty
        // content, no video_url, or a cache directory that cannot be created. position must lie
        // inside videoItemList, and only IOException is caught below.
        try {
            if (!TMPermission.getInstance().hasPermission(currentActivity, Permission.STORAGE)) {
                return;
            }

            NewArticleListBean articleListBean = videoItemList.get(position);
            if (articleListBean == null) {
                return;
            }

            if (TextUtils.isEmpty(articleListBean.getContentStr())) {
                return;
            }

            // The item's content string is a JSON object whose video_url field holds the stream
            // address.
            JsonObject jsonObject = com.pelnelix.ventures.tm_news.util.GsonUtil.gson.fromJson(
                    articleListBean.getContentStr(), JsonObject.class);
            String videoUrl = "";
            if (jsonObject != null && jsonObject.has("video_url")) {
                videoUrl = jsonObject.get("video_url").getAsString();
            }

            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }

            // Files go to the external cache directory under video_cache and are named by the
            // URL's last path segment, so a URL ending in /v/abc.mp4 is stored as
            // video_cache/abc.mp4.
            String filePath = currentActivity.getExternalCacheDir().getAbsolutePath() + "/video_cache/";
            String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);

            File parentPath = new File(filePath);
            if (!parentPath.exists() && !parentPath.mkdirs()) {
                return;
            }

            File cacheFile = new File(filePath, fileName);
            // An existing file means this URL was already queued or downloaded, so no second
            // download is created.
            if (cacheFile.exists()) {
                return;
            }

            // The empty file is created before the download starts, and its existence is what
            // later calls check to skip this URL.
            if (!cacheFile.createNewFile()) {
                return;
            }

            // After logging the target, an Aria download of the URL into that file is queued; its
            // progress and result come back through running, taskComplete and taskFail.
            TMLog.i("VideoVerticalSlideAdapter", filePath + fileName);

            //构建下载器
            Aria.download(this).load(videoUrl).setFilePath(cacheFile.getAbsolutePath()).create();
        } catch (IOException e) {
            // The IOException comes from createNewFile; other exceptions, such as an out-of-range
            // position, are not caught here.
            TMLog.i("VideoVerticalSlideAdapter", e.getMessage());
        }
    }

    /**
     * Items already marked as cached skip the network and are shown again; any other item is
     * fetched by articleId, and the reply replaces the list entry.
     */
    private void getArticleDetail() {
        NewArticleListBean articleList = videoItemList.get(currentOperationIndex);
        // requestIndex records the page the request was made for, so a reply that arrives after
        // the user has swiped to another page is dropped.
        final int requestIndex = currentOperationIndex;
        if (articleList != null && articleList.isCacheData()) {
            showVerticalVideoDetail(true, articleList);
        } else {
            newsModel.getArticleOne(TMSharedPUtil.getTMToken(currentActivity), articleId, isSubscribe,
                    articleMode == 1 ? "yes" : "", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            TMLog.i(TAG, response);
                            JsonObject responseObj = GsonUtil.gson.fromJson(response, JsonObject.class);
                            if (requestIndex != currentOperationIndex) {
                                return;
                            }
                            // A reply with no code field is treated as a network failure, and the
                            // screen is closed.
                            if (responseObj != null && responseObj.has("code")) {
                                getArticleDetailCallback(responseObj);
                            } else {
                                showToast(getString(R.string.tm_news_network_error));
                                finish();
                            }
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                        }
                    });
        }
    }

    /**
     * Only code 200 with a data field updates the page, and it reports the start of a
     * page-duration event first; code 500 and every other code show the server's msg and close the
     * screen.
     */
    private void getArticleDetailCallback(JsonObject responseObj) {
        int code = responseObj.get("code").getAsInt();
        if (200 == code) {
            if (responseObj.has("data")) {
                // data is serialised back to a string and parsed again to obtain a
                // NewArticleListBean.
                String strJson = GsonUtil.gson.toJson(responseObj.get("data"));
                NewArticleListBean articleListBean = GsonUtil.gson.fromJson(strJson, NewArticleListBean.class);
                if (articleListBean != null) {
                    NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleListBean,
                            0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                    showVerticalVideoDetail(false, articleListBean);
                }
            }
        } else if (500 == code) {
            showToast(responseObj.get("msg").getAsString());
            finish();
        } else {
            showToast(responseObj.get("msg").getAsString());
            finish();
        }
    }

    /**
     * A cached item gets point 0, so a revisit passes 0 to the points toast in showArticleDetail;
     * a fresh item is flagged as cached so the next visit skips the request.
     */
    private void showVerticalVideoDetail(boolean isCacheData, NewArticleListBean articleListBean) {
        if (articleListBean == null) {
            return;
        }

        if (isCacheData) {
            articleListBean.setPoint(0);
        } else {
            articleListBean.setCacheData(true);
        }

        // The list entry is replaced and the holder redrawn before articleDetail is set, because
        // showArticleDetail and addHistory read articleDetail.
        videoItemList.set(currentOperationIndex, articleListBean);
        refreshVideoData(articleListBean);
        articleDetail = articleListBean;
        showArticleDetail();
        addHistory();
    }

    /**
     * Reports a visit and shows the float window built from the article's float fields; for any
     * mode other than 1 it also shows the points toast, records the read and reports a second
     * visit event with -1.
     */
    protected void showArticleDetail() {
        if (articleDetail == null) {
            return;
        }

        NewsStatisticsUtils.getInstance().reportNewsInfoVisitEvent(articleDetail,
                "0", 0);

        FloatWindowBean floatWindowBean = new FloatWindowBean();
        floatWindowBean.setFloat_name_hide(articleDetail.getFloatNameHide());
        floatWindowBean.setFloat_name(articleDetail.getFloatName());
        floatWindowBean.setFloat_img(articleDetail.getFloatImg());
        floatWindowBean.setFloat_url(articleDetail.getFloatUrl());
        showFloatWindow(floatWindowBean);

        if (articleDetail.getArticleMode() != 1) {
            PointUtil.showToast(getContext(), 1, articleDetail.getPoint());
            OperateUtil.readNews(currentActivity, articleDetail.getArticleId(), articleDetail.getArticleMode(),
                    articleDetail.getTitle());
            NewsStatisticsUtils.getInstance().reportNewsInfoVisitEvent(articleDetail,
                    "0", -1);
        }
    }

    /**
     * Redraws only the holder laid out at currentOperationIndex; when that position is off screen
     * nothing is redrawn and only the list data carries the change.
     */
    private void refreshVideoData(NewArticleListBean articleListBean) {
        View view = findViewByPosition(currentOperationIndex);
        if (view != null) {
            VideoVerticalSlideAdapter.ViewHolder holder = (VideoVerticalSlideAdapter.ViewHolder) rvVerticalVideo.getChildViewHolder(view);
            verticalSlideAdapter.showArticleDetail(holder, currentOperationIndex, articleListBean, false);
        }
    }

    /**
     * Needs articleDetail to be set, as showVerticalVideoDetail does first; all three callbacks
     * ignore the reply.
     */
    private void addHistory() {
        newsModel.addHistory(TMSharedPUtil.getTMToken(currentActivity), articleDetail.getTitle(),
                articleId, articleDetail.getOtherTitle(),
                StringUtil.getExtendStr(articleDetail),
                articleDetail.getThumbnailUrl(0), new RxStringCallback() {
                    @Override
                    public void onCancel(Object tag, Throwable e) {
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                    }
                });
    }

    /**
     * A negative start index, such as -1 on the skipList path, shows the removed-video toast and
     * falls back to 0.
     */
    private void gotoPosition() {
        if (videoIndex < 0) {
            showToast(getString(R.string.tm_news_detail_video_removed));
            videoIndex = 0;
        }

        // Only indices from 1 to size - 1 scroll, since index 0 is already the first page; an
        // index past the end leaves the list where it is.
        if (videoIndex > 0 && videoIndex < videoItemList.size()) {
            rvVerticalVideo.scrollToPosition(videoIndex);
        }
    }

    /**
     * Pull-to-refresh is turned off and only load-more is used; with auto load-more on, reaching
     * the end requests the next page.
     */
    private void initRefreshAndLoad() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(currentActivity));
        srlRefresh.setRefreshFooter(new ClassicsFooter(currentActivity));
        srlRefresh.setFooterHeight(0);

        srlRefresh.setEnableAutoLoadMore(true);
        srlRefresh.setEnableScrollContentWhenLoaded(true);
        srlRefresh.setDisableContentWhenRefresh(false);
        srlRefresh.setDisableContentWhenLoading(false);
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // While total is 0, paging has no limit; otherwise it stops once the list holds total
            // items, so 60 items with total 60 end load-more and show the no-more toast.
            if (total == 0) {
                pageIndex++;
                loadData();
            } else {
                if (videoItemList.size() < total) {
                    pageIndex++;
                    loadData();
                } else {
                    srlRefresh.finishLoadMore();
                    showToast(getString(R.string.tm_news_detail_video_no_more));
                }
            }
        });
    }

    /**
     * Tag mode uses the mark endpoint and other modes use the category endpoint; successful
     * replies from both end in getArticleListCallback.
     */
    private void loadData() {
        if (isTag) {
            getTypeListByTag();
        } else {
            getArticleListByType();
        }
    }

    /**
     * Errors and cancels pass an empty list, so load-more stops and the no-more toast is shown.
     */
    private void getTypeListByTag() {
        String token = TMSharedPUtil.getTMToken(currentActivity);
        JsonObject params = new JsonObject();
        if (typeId > 0) {
            params.addProperty("type_id", typeId);
        }

        // A non-empty mark removes type_id, so typeId 5 with tag "x" sends mark only.
        if (!TextUtils.isEmpty(currentTag)) {
            params.addProperty("mark", currentTag);
            params.remove("type_id");
        }

        // Besides mark or type, each request carries the article modes, the page number and a page
        // size of 20.
        params.addProperty("article_mode", "2,6");
        params.addProperty("page", pageIndex);
        params.addProperty("page_size", 20);
        newsModel.getArticleListByMarks(token, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                TMLog.i(TAG, response);
                List<NewArticleListBean> serverArticleList = new ArrayList<>();
                //获取文章列表
                if (!TextUtils.isEmpty(response) && !"[]".equals(response) && !"[ ]".equals(response)) {
                    // An empty-array response is skipped; otherwise the list is read from
                    // data.list, and any other shape leaves it empty.
                    JsonObject responseJson = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (responseJson != null && responseJson.has("data") && !responseJson.get("data").isJsonNull()
                            && responseJson.get("data").isJsonObject()) {

                        JsonObject data = responseJson.getAsJsonObject("data");
                        if (data != null && data.has("list") && data.get("list").isJsonArray()) {
                            serverArticleList.addAll(GsonUtil.gson.fromJson(data.get("list"),
                                    new com.google.gson.reflect.TypeToken<List<NewArticleListBean>>() {
                                    }.getType()));
                        }
                    }
                }
                getArticleListCallback(serverArticleList);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                getArticleListCallback(new ArrayList<>());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                getArticleListCallback(new ArrayList<>());
            }
        });
    }

    /**
     * Sends index rather than page and article_modes rather than article_mode, unlike the mark
     * endpoint, and stores total from the reply for load-more.
     */
    private void getArticleListByType() {
        JsonObject params = new JsonObject();
        params.addProperty("type_id", typeId);
        params.addProperty("index", pageIndex);
        params.addProperty("page_size", 20);
        params.addProperty("is_two_type", "1");
        params.addProperty("article_modes", "2,6");
        params.addProperty("component_version", 3984);
        TMLog.i(TAG, "getArticleListByType params:" + params);
        String token = TMSharedPUtil.getTMToken(currentActivity);
        newsModel.getTypeArticleListV3(token, params, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                List<NewArticleListBean> serverArticleList = new ArrayList<>();
                //获取文章列表
                if (response != null && response.get("list") != null) {
                    // Gson yields null for a JSON null list, and getArticleListCallback treats
                    // null the same as an empty list.
                    serverArticleList = GsonUtil.gson.fromJson(response.get("list"),
                            new com.google.gson.reflect.TypeToken<List<NewArticleListBean>>() {
                            }.getType());
                    if (response.has("total")) {
                        total = response.get("total").getAsInt();
                    }
                }
                getArticleListCallback(serverArticleList);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // On error only the load-more indicator stops, and the list is left unchanged.
                super.onError(tag, e);
                srlRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Stops both indicators, then appends the new items and redraws the whole list; an empty or
     * null reply only shows the no-more toast.
     */
    private void getArticleListCallback(List<NewArticleListBean> serverArticleList) {
        srlRefresh.finishLoadMore();
        srlRefresh.finishRefresh();
        //去重
        List<NewArticleListBean> newDataList = new ArrayList<>();
        // An item is dropped when its article id is already in the list and its index in this
        // reply is below initVideoSize; with 5 preloaded items, a repeat at reply index 3 is
        // dropped but one at index 7 is kept.
        if (serverArticleList != null && !serverArticleList.isEmpty()) {
            for (int i = 0; i < serverArticleList.size(); i++) {
                int articleId = serverArticleList.get(i).getArticleId();
                boolean needFilter = false;
                for (int j = 0; j < videoItemList.size(); j++) {
                    if (videoItemList.get(j).getArticleId() == articleId && i < initVideoSize) {
                        needFilter = true;
                        break;
                    }
                }

                if (!needFilter) {
                    newDataList.add(serverArticleList.get(i));
                }
            }

            // notifyDataSetChanged redraws every item, not only the appended range.
            videoItemList.addAll(newDataList);
            verticalSlideAdapter.notifyDataSetChanged();
        } else {
            showToast(getString(R.string.tm_news_detail_video_no_more));
        }
    }

    /**
     * All playback control runs through these three page callbacks.
     */
    private void setClick() {
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            // First layout: copies the current item's id, mode and detail, starts playback,
            // reports a play start, and queues downloads of the current item and the next two.
            @Override
            public void onInitComplete() {
                Log.i("layoutManager", "onInitComplete: " + videoIndex);
                // nowPlayIndex moves to videoIndex only when the two differ by at most one;
                // videoIndex 4 with nowPlayIndex 3 gives 4, while farther values leave it
                // unchanged.
                if (videoIndex >= 0) {
                    if (videoIndex == nowPlayIndex + 1 || videoIndex == nowPlayIndex - 1
                            || videoIndex == nowPlayIndex) {
                        nowPlayIndex = videoIndex;
                    }
                }
                isVideoPlayComplete = false; //刚开始播放时，将播放状态更改为播放中
                articleId = videoItemList.get(currentOperationIndex).getArticleId();
                articleMode = videoItemList.get(currentOperationIndex).getArticleMode();
                articleDetail = videoItemList.get(currentOperationIndex);
                // 自动播放
                playVideo();
                preLoadVideo(nowPlayIndex);
                reportNewsVideoPlay(false);
                //预加载
                for (int i = 1; i <= 2; i++) {
                    // Only items that exist are preloaded, so at index 8 of a 10-item list only
                    // item 9 is queued.
                    if ((nowPlayIndex + i) < videoItemList.size()) {
                        preLoadVideo(nowPlayIndex + i);
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // 释放
                if (nowPlayIndex == position) {
                    // Only the release of the playing page stops video, and releaseAllVideos stops
                    // every GSY player.
                    releaseVideo();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the playing page does nothing, so playback and statistics are not
                // restarted.
                if (position == nowPlayIndex) {
                    return;
                }

                // The item being left is reported with its completion state and its page-duration
                // end before the indices move to the new position.
                reportNewsVideoPlay(isVideoPlayComplete);
                NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(videoItemList.get(nowPlayIndex),
                        1, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
                isVideoPlayComplete = false; //刚开始播放时，将播放状态更改为播放中
                nowPlayIndex = position;
                currentOperationIndex = position;
                // A new page always starts from the beginning; only onPause saves a position to
                // resume from.
                currentPlayingPosition = 0;
                articleId = videoItemList.get(currentOperationIndex).getArticleId();
                articleMode = videoItemList.get(currentOperationIndex).getArticleMode();

                articleDetail = videoItemList.get(currentOperationIndex);
                // The float window is hidden and moved back to its default place; it reappears
                // only when showArticleDetail finds a float name for the new item.
                hideDrag();
                initDrag();
                // Besides starting the player, playVideo loads the new item's detail when its
                // subscribe flag is known.
                playVideo();
                reportNewsVideoPlay(false);
                preLoadVideo(nowPlayIndex);
                //预加载
                for (int i = 1; i <= 2; i++) {
                    if ((nowPlayIndex + i) < videoItemList.size()) {
                        preLoadVideo(nowPlayIndex + i);
                    }
                }
            }
        });
    }

    /**
     * 上报视频播放事件
     *
     * @param isComplete
     */
    private void reportNewsVideoPlay(boolean isComplete) {
        // Out-of-range indices, including -1, report nothing.
        if (nowPlayIndex >= 0 && nowPlayIndex < videoItemList.size()) {
            if (!videoItemList.isEmpty()) {
                NewsStatisticsUtils.getInstance().reportNewsVideoPlayEvent(videoItemList.get(nowPlayIndex), isComplete);
            }
        }
    }

    /**
     * 显示悬浮窗
     *
     * @param floatWindowBean
     */
    protected void showFloatWindow(FloatWindowBean floatWindowBean) {
        // float_name_hide == 1 shows the label text and any other value hides it; the view is made
        // visible only for a non-empty name and is not hidden here, since hideDrag does that.
        if (floatWindowBean == null) {
            return;
        }

        if (floatWindowBean.getFloat_name_hide() == 1) {
            tvDragContent.setVisibility(View.VISIBLE);
        } else {
            tvDragContent.setVisibility(View.GONE);
        }

        //如果标题为空，悬浮窗不显示
        if (!TextUtils.isEmpty(floatWindowBean.getFloat_name())) {
            rlDragView.setVisibility(View.VISIBLE);
            tvDragContent.setText(floatWindowBean.getFloat_name());
        }

        // The image loads only when an address is given, with the default icon as placeholder.
        if (!TextUtils.isEmpty(floatWindowBean.getFloat_img())) {
            GlideApp.with(currentActivity)
                    .load(floatWindowBean.getFloat_img())
                    .placeholder(R.drawable.ic_news_icon_default)
                    .into(ivDragContent);
        }

        // A tap that ends a drag is ignored; otherwise a web container is opened through the
        // implicit action package name + ".web.container". The listener is set again on each call,
        // so the latest float data wins.
        rlDragView.setOnClickListener(v -> {
            if (!rlDragView.isDrag()) {
                Bundle bundle = new Bundle();
                String webAction = currentActivity.getPackageName() + ".web.container";
                Intent intent = new Intent(webAction);
                bundle.putString("model_name", "");
                bundle.putInt("type", 2);
                String url = floatWindowBean.getFloat_url();
                // Absolute http or https URLs are passed as they are; anything else is appended to
                // TMServerConfig.BASE_URL, so "/a/b" becomes BASE_URL + "/a/b".
                if (url.startsWith("http://") || url.startsWith("https://") ) {
                    bundle.putString("url", url);
                }else {
                    bundle.putString("url", TMServerConfig.BASE_URL + url);
                }
                intent.putExtras(bundle);
                currentActivity.startActivity(intent);
            }
        });
    }

    /**
     * 初始化DragView
     */
    public void initDrag() {
        // Puts the float view back at the left edge, 110 dp above the parent's bottom, undoing any
        // drag from the previous page.
        if (rlDragView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlDragView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.bottomMargin = TMDensity.dipToPx(currentActivity, 110);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlDragView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 隐藏DragView
     */
    protected void hideDrag() {
        // Hides the view only; showFloatWindow makes it visible again.
        if (rlDragView != null) {
            rlDragView.setVisibility(View.GONE);
        }
    }

    /**
     * 释放
     */
    private void releaseVideo() {
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 播放
     */
    private void playVideo() {
        // The shown page is taken as child 0 of the RecyclerView, so nothing plays until a child
        // is laid out.
        if (rvVerticalVideo == null || rvVerticalVideo.getChildAt(0) == null) {
            return;
        }

        // A known subscribe flag, anything but -1, makes checkArticleIsSubscribeCallback show or
        // fetch the article detail; -1 only copies the flag without loading the detail.
        if (nowPlayIndex < videoItemList.size()) {
            NewArticleListBean articleListBean = videoItemList.get(nowPlayIndex);
            if (articleListBean != null) {
                int isSub = articleListBean.getIsSubscribe();
                if (isSub == -1) {
                    checkArticleIsSubscribe();
                } else {
                    checkArticleIsSubscribeCallback(isSub);
                }
            }
        }

        // The seek bar restarts at 0 and the loading line is shown while the player starts.
        View v = rvVerticalVideo.getChildAt(0);
        TMVideoPlayerVertical player = v.findViewById(R.id.vertical_slide_player);
        View vLoadingLine = v.findViewById(R.id.v_loading_line);
        SeekBar seekBar = v.findViewById(R.id.bottom_seek_bar);
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setVisibility(View.VISIBLE);
        }

        if (vLoadingLine != null) {
            vLoadingLine.setVisibility(View.VISIBLE);
        }

        // Completion sets the flag that onPageSelected reports for the item being left, and also
        // reports a completion event right away.
        if (player != null) {
            player.setOnPlayStateListener(() -> {
                isVideoPlayComplete = true; //播放完毕,将播放状态更改为播放完毕
                //短视频播放完毕时上报播放完成统计事件
                NewsStatisticsUtils.getInstance().reportNewsVideoPlayEvent(videoItemList.get(nowPlayIndex), true);
            });

            // Playback starts at the position saved in onPause, which is reset to 0 when the page changes.
            player.setSeekOnStart(currentPlayingPosition);
            // The start is posted with a 200 ms delay on the player view instead of being called
            // directly.
            player.postDelayed(player::startPlayLogic, 200);
        }
    }

    @Override
    public void onPause() {
        // Saves state for onResume: when a page has been set up, all GSY playback pauses and its
        // current position is stored.
        super.onPause();
        if (likeMap.size() > 0) {
            EventBus.getDefault().post(likeMap);
        }

        if (nowPlayIndex > -1) {
            GSYVideoManager.onPause();
            currentPlayingPosition = GSYVideoManager.instance().getCurrentPosition();
        }

        // In skipList mode the bottom tab colour is posted as an empty string on pause and as
        // "#000000" on resume.
        if (skipList == 1) {
            TMChangeBottomTabColorEvent colorEvent = new TMChangeBottomTabColorEvent();
            colorEvent.setColor("");
            EventBus.getDefault().post(colorEvent);
        }
    }

    @Override
    public void onResume() {
        // Starts child 0's player again at the saved position after 200 ms, as playVideo does, but
        // without reloading the detail or the subscribe state.
        super.onResume();
        if (skipList == 1) {
            TMChangeBottomTabColorEvent colorEvent = new TMChangeBottomTabColorEvent();
            colorEvent.setColor("#000000");
            EventBus.getDefault().post(colorEvent);
        }

        if (nowPlayIndex > -1) {
            View v = rvVerticalVideo.getChildAt(0);
            // Returns early when no page is laid out yet, for example before the first data
            // arrives.
            if (v == null) {
                return;
            }

            TMVideoPlayerVertical player = v.findViewById(R.id.vertical_slide_player);
            View vLoadingLine = v.findViewById(R.id.v_loading_line);
            SeekBar seekBar = v.findViewById(R.id.bottom_seek_bar);
            if (seekBar != null) {
                seekBar.setProgress(0);
                seekBar.setVisibility(View.VISIBLE);
            }

            if (vLoadingLine != null) {
                vLoadingLine.setVisibility(View.VISIBLE);
            }

            if (player != null) {
                player.setSeekOnStart(currentPlayingPosition);
                player.postDelayed(player::startPlayLogic, 200);
            }
        }
    }

    /**
     * Adapter item actions by code: 1 praise, 2 collect, 3 open comments, 4 write a comment, 5
     * long press, 6 follow. currentOperationIndex is set first because every handler reads it; any
     * other code only moves the index.
     */
    @Override
    public void onItemOperation(int position, int type) {
        currentOperationIndex = position;
        if (type == 3) {
            //查看评论
            doComment();
        } else if (type == 4) {
            //发表评论
            doPublishComment();
        } else if (type == 1) {
            //点赞
            doPraise();
        } else if (type == 2) {
            //收藏
            doLike();
        } else if (type == 5) {
            //视频长按
            doVideoPlayerLongClick();
        } else if (type == 6) {
            doFollowSubscribe();
        }
    }

    /**
     * 查看评论
     */
    private void doComment() {
        // The dialog gets articleDetail and articleId, which are set on page changes rather than
        // from currentOperationIndex.
        CommentDialogFragment dialog = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleListBean", articleDetail);
        bundle.putInt("articleId", articleId);
        dialog.setArguments(bundle);
        dialog.showNow(getChildFragmentManager(), VideoVerticalSlideActivity.class.getSimpleName());
    }

    /**
     * 输入评论
     */
    private void doPublishComment() {
        // The text typed here comes back as an InputEvent that handText posts to the server.
        showTextInputDialog(currentOperationIndex);
    }

    /**
     * 点赞
     */
    private void doPraise() {
        // A fast repeat or a logged-out user stops here, and isLogin opens the login screen in the
        // latter case. isPraise 0 sends a praise; any other value cancels it.
        synchronized (this) {
            //快速点击
            if (UtilHelper.isFastClick()) {
                return;
            }

            if (!isLogin()) {
                return;
            }

            showLoadingDialog(false);
            NewArticleListBean articleList = videoItemList.get(currentOperationIndex);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("article_id", articleList.getArticleId());
            if (articleList.getIsPraise() == 0) {
                newsModel.praiseArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();
                        showToast(getString(R.string.tm_news_network_error));
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        hideLoadingDialog();
                        showToast(getString(R.string.tm_news_cancel_request));
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        hideLoadingDialog();
                        Log.d(TAG, "onNext: " + response);
                        JsonObject responseObj = GsonUtil.gson.fromJson(response, JsonObject.class);
                        if (responseObj != null && responseObj.has("code")) {
                            int code = responseObj.get("code").getAsInt();
                            // On success the list item gets isPraise 1 and one more praise and is
                            // redrawn without a refetch; praise style 1 shows the article's own
                            // praise text plus a success string, and other styles show a points
                            // toast when the reply carries points.
                            if (200 == code) {
                                NewArticleListBean articleDetail = videoItemList.get(currentOperationIndex);
                                articleDetail.setIsPraise(1);
                                articleDetail.setPraiseNum(articleDetail.getPraiseNum() + 1);
                                videoItemList.set(currentOperationIndex, articleDetail);
                                refreshVideoData(articleDetail);
                                if (articleDetail.getPraiseStyle() == 1) {
                                    //赞
                                    String tips = "";
                                    if (TextUtils.isEmpty(articleDetail.getPraiseText())) {
                                        tips = getString(R.string.tm_news_list_like_success);
                                    } else {
                                        tips = articleDetail.getPraiseText() + getString(R.string.tm_news_detail_success);
                                    }
                                    TMToast.show(tips);
                                } else {
                                    int point = PointUtil.getPoint(responseObj);
                                    if (point > 0) {
                                        PointUtil.showToast(getContext(), 3, point);
                                    } else {
                                        showToast(getString(R.string.tm_news_list_like_success));
                                    }
                                }

                                NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                            } else if (501 == code) {
                                // Code 501 is shown as an expired login token.
                                showToast(getString(R.string.tm_news_token_expired));
                            } else {
                                showToast(responseObj.get("msg").getAsString());
                            }
                        } else {
                            showToast(getString(R.string.tm_news_network_error));
                        }
                    }
                });
            } else {
                // Mirrors the praise path with isPraise 0 and one praise fewer; the un-like toast
                // appears only for praise styles other than 1.
                newsModel.cancelPraiseArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();
                        showToast(getString(R.string.tm_news_network_error));
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        hideLoadingDialog();
                        showToast(getString(R.string.tm_news_cancel_request));
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        hideLoadingDialog();
                        Log.d(TAG, "onNext: " + response);
                        JsonObject responseObj = GsonUtil.gson.fromJson(response, JsonObject.class);
                        if (responseObj != null && responseObj.has("code")) {
                            int code = responseObj.get("code").getAsInt();
                            if (200 == code) {
                                NewArticleListBean articleDetail = videoItemList.get(currentOperationIndex);
                                articleDetail.setIsPraise(0);
                                articleDetail.setPraiseNum(articleDetail.getPraiseNum() - 1);
                                videoItemList.set(currentOperationIndex, articleDetail);
                                refreshVideoData(articleDetail);
                                if (articleDetail.getPraiseStyle() != 1) {
                                    showToast(getString(R.string.tm_news_list_un_like_success));
                                }
                                NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                            } else if (501 == code) {
                                showToast(getString(R.string.tm_news_token_expired));
                            } else {
                                showToast(responseObj.get("msg").getAsString());
                            }
                        } else {
                            showToast(getString(R.string.tm_news_network_error));
                        }
                    }
                });
            }
        }
    }

    /**
     * 长按
     */
    private void doVideoPlayerLongClick() {
        // Opens the shield dialog for the current article, with articleId passed as both
        // arguments.
        ShieldDialogNotice.newInstance(articleId, articleId).show(this);
    }

    /**
     * 关注，订阅
     */
    private void doFollowSubscribe() {
        // Needs login and a laid-out holder at the current position. An author with a member id
        // above 0 is followed as a creator; otherwise the subscription id is followed for the
        // logged-in member.
        synchronized (this) {
            if (!isLogin()) {
                return;
            }

            View view = findViewByPosition(currentOperationIndex);
            if (view == null) {
                return;
            }

            // The loading dialog closes on every outcome, but only code 200 updates the item.
            showLoadingDialog();
            NewArticleListBean articleDetail = videoItemList.get(currentOperationIndex);
            AuthorInfoBean authorInfoBean = ArticleUtil.getAuthorInfo(articleDetail);
            String token = TMSharedPUtil.getTMToken(currentActivity);
            if (authorInfoBean.getMemberId() > 0) {
                newsModel.followCreator(token, authorInfoBean.getMemberId(), new RxResultCallback<JsonObject>() {
                    @Override
                    public void onNext(Object tag, int code, String message, JsonObject response) {
                        hideLoadingDialog();
                        if (code == 200) {
                            //关注成功
                            followSuccess(articleDetail, authorInfoBean);
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        hideLoadingDialog();
                    }
                });
            } else {
                SubscribeModelImpl.getInstance(currentActivity).followSubscribe(token, authorInfoBean.getSubscribeId(),
                        TMSharedPUtil.getTMUser(currentActivity).getMember_id(), new RxResultCallback<JsonObject>() {
                            @Override
                            public void onNext(Object tag, int code, String message, JsonObject response) {
                                hideLoadingDialog();
                                if (code == 200) {
                                    //关注成功
                                    followSuccess(articleDetail, authorInfoBean);
                                }
                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {
                                hideLoadingDialog();
                            }
                        });
            }
        }
    }

    /**
     * Marks the author as followed and stores it back on the item as member or subscription entry,
     * using the same memberId test as doFollowSubscribe, then adds one to likeNum.
     */
    private void followSuccess(NewArticleListBean articleDetail, AuthorInfoBean authorInfoBean) {
        authorInfoBean.setLike(true);
        if (authorInfoBean.getMemberId() > 0) {
            articleDetail.setMember(authorInfoBean);
        } else {
            articleDetail.setSubscribeList(authorInfoBean);
        }

        articleDetail.setLikeNum(articleDetail.getLikeNum() + 1);
        videoItemList.set(currentOperationIndex, articleDetail);
        // The first redraw runs with the operation animation on, and a second redraw 1 * 1000 ms
        // later turns it off.
        verticalSlideAdapter.setShowOperationAnim(true);
        refreshVideoData(articleDetail);
        new Handler().postDelayed(() -> {
            verticalSlideAdapter.setShowOperationAnim(false);
            refreshVideoData(articleDetail);
        }, 1 * 1000);
    }


    /**
     * 收藏
     */
    private void doLike() {
        // Collect toggles on the item's isLike flag; fast repeats, logged-out users and an
        // off-screen holder stop here.
        synchronized (this) {
            //快速点击
            if (UtilHelper.isFastClick()) return;

            if (!isLogin()) return;

            View view = findViewByPosition(currentOperationIndex);
            if (view == null) {
                return;
            }

            showLoadingDialog(false);
            // The count view stays disabled until OnNext runs, so it cannot be tapped again while
            // the request is pending.
            TextView tvLikeNum = (TextView) view.findViewById(R.id.tv_like_num);
            tvLikeNum.setEnabled(false);
            NewArticleListBean articleDetail = videoItemList.get(currentOperationIndex);
            JsonObject params = new JsonObject();
            // Cancelling sends only article_id; collecting also sends title, intro, extend data,
            // thumbnail, app id, an empty tag and a fixed type of 2.
            if (articleDetail.isLike()) {
                params.addProperty("article_id", articleId);
                newsModel.cancelCollectArticle(TMSharedPUtil.getTMToken(currentActivity), params,
                        new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                            @Override
                            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                                hideLoadingDialog();
                                tvLikeNum.setEnabled(true);
                                if (code == 200) {
                                    // changeStarNum(2) undoes a collect, and changeStarNum(1)
                                    // records one.
                                    changeStarNum(2);
                                    showToast(getString(R.string.tm_news_detail_cancel_fav_success));
                                    NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                                } else {
                                    showToast(message);
                                }
                            }
                        });
            } else {
                params.addProperty("title", articleDetail.getTitle());
                params.addProperty("app_id", NewsUrlConfig.APP_ID);
                params.addProperty("article_id", articleId);
                params.addProperty("intro", TextUtils.isEmpty(articleDetail.getOtherTitle()) ? "" : articleDetail.getOtherTitle());
                params.addProperty("tag", "");
                params.addProperty("extend", StringUtil.getExtendStr(articleDetail));
                params.addProperty("pic", articleDetail.getThumbnailUrl(0));
                params.addProperty("type", 2);
                newsModel.collectArticle(TMSharedPUtil.getTMToken(currentActivity), params,
                        new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                            @Override
                            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                                hideLoadingDialog();
                                tvLikeNum.setEnabled(true);
                                if (code == 200) {
                                    changeStarNum(1);
                                    int point = PointUtil.getPoint(response);
                                    if (point > 0) {
                                        PointUtil.showToast(getContext(), 4, point);
                                    } else {
                                        showToast(getString(R.string.tm_news_detail_fav_success));
                                    }
                                    NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                                } else {
                                    showToast(message);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Returns null when no layout manager is set or the position is not laid out; callers treat
     * null as nothing to redraw or act on.
     */
    private View findViewByPosition(int position) {
        RecyclerView.LayoutManager manager = rvVerticalVideo.getLayoutManager();
        if (manager == null) {
            return null;
        }

        return manager.findViewByPosition(position);
    }

    /**
     * 显示对话框
     *
     * @param position
     */
    private void showTextInputDialog(int position) {
        // Passes the item, its article id as comment_id, and fromType FROM_VERTICAL_SLIDE_DETAIL,
        // which handText checks before posting.
        InputCommentFragment input = new InputCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleListBean",
                videoItemList.get(position));
        bundle.putString("type", "ADD_COMMENT");
        bundle.putString("fromType", "FROM_VERTICAL_SLIDE_DETAIL");
        bundle.putInt("comment_id", videoItemList.get(position).getArticleId());
        input.setArguments(bundle);
        input.show(currentActivity.getFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowSubscribe(RefreshFollowStatusEvent event) {
        // Events with neither id are ignored, as is any event while the current position has no
        // laid-out holder or author.
        if (event.getSubscribeId() == 0 && event.getMemberId() == 0) return;
        View view = findViewByPosition(currentOperationIndex);
        if (view == null) {
            return;
        }

        VideoVerticalSlideAdapter.ViewHolder holder = (VideoVerticalSlideAdapter.ViewHolder) rvVerticalVideo.getChildViewHolder(view);
        if (holder == null) return;
        AuthorInfoBean authorInfoBean = ArticleUtil.getAuthorInfo(videoItemList.get(currentOperationIndex));
        if (authorInfoBean == null) {
            return;
        }

        authorInfoBean.setLike(event.isFollow());
        // A matching subscription id takes priority over a matching member id; the holder is then
        // redrawn with articleDetail.
        if (event.getSubscribeId() == authorInfoBean.getSubscribeId()) {
            articleDetail.setSubscribeList(authorInfoBean);
        } else if (event.getMemberId() == authorInfoBean.getMemberId()) {
            articleDetail.setMember(authorInfoBean);
        }
        verticalSlideAdapter.showArticleDetail(holder, currentOperationIndex, articleDetail, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        // Reacts only to input from this screen's dialog; the comment goes to the event's article
        // id.
        if (inputEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(currentActivity), inputEvent.getArticleId(),
                    inputEvent.getText(), "", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            JsonObject responseObj = GsonUtil.gson.fromJson(response, JsonObject.class);
                            if (responseObj != null && responseObj.has("code")) {
                                int code = responseObj.get("code").getAsInt();
                                // Code 200 shows a points toast when the reply carries points, or
                                // the comment-success text otherwise, and then records the comment
                                // under this fragment's articleId and articleDetail; code 501 is
                                // shown as an expired token.
                                if (200 == code) {
                                    int point = PointUtil.getPoint(responseObj);
                                    if (point > 0) {
                                        PointUtil.showToast(getContext(), 2, point);
                                    } else {
                                        showToast(getString(R.string.tm_news_detail_comment_success));
                                    }

                                    OperateUtil.commentNews(currentActivity, articleId,
                                            articleDetail.getArticleMode(), articleDetail.getTitle(), inputEvent.getText());
                                } else if (501 == code) {
                                    showToast(getString(R.string.tm_news_token_expired));
                                } else {
                                    showToast(responseObj.get("msg").getAsString());
                                }
                            } else {
                                showToast(getString(R.string.tm_news_network_error));
                            }
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HideVerticalVideoTitle(HideVerticalVideoTitle titleEvent) {
        findViewByPosition(currentOperationIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShieldEvent(ShieldEvent shieldEvent) {
        // Opens the same shield dialog as a long press on the video.
        ShieldDialogNotice.newInstance(articleId, articleId).show(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarEvent(StarEvent starEvent) {
        // Runs the same collect toggle as the item button, with its fast-click, login and holder
        // checks.
        doLike();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarLocalEvent(StarLocalEvent starLocalEvent) {
        // Applies only when the event's id matches the current articleId, and updates the count
        // locally without a request.
        if (starLocalEvent.getStarId() != articleId) return;
        changeStarNum(starLocalEvent.isStar() ? 1 : 2);
    }

    /**
     * 1 marks the item collected and adds one; any other value clears it and subtracts one.
     */
    private void changeStarNum(int isStar) {
        NewArticleListBean article = videoItemList.get(currentOperationIndex);
        int likeNum = article.getLikeNum();
        if (isStar == 1) {
            article.setLike(true);
            likeNum += 1;
        } else {
            article.setLike(false);
            likeNum -= 1;
        }

        // The count is clamped at 0, so un-collecting with a count of 0 leaves 0 instead of -1.
        article.setLikeNum(likeNum >= 0 ? likeNum : 0);
        videoItemList.set(currentOperationIndex, article);
        refreshVideoData(article);
    }

    @Override
    public void onLogin() {
        // Both login and logout only refresh the cached subscribe flag of the current item and
        // make no request.
        if (articleId != 0) {
            checkArticleIsSubscribe();
        }
    }

    @Override
    public void onLogout() {
        if (articleId != 0) {
            checkArticleIsSubscribe();
        }
    }

    public boolean isLogin() {
        // An empty token counts as logged out and opens the login screen through the action
        // package name + ".usercenter.login"; callers then stop their action.
        if (TextUtils.isEmpty(TMSharedPUtil.getTMToken(currentActivity))) {
            Intent intent = new Intent(currentActivity.getPackageName() + ".usercenter.login");
            currentActivity.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }
}
