/*
 * Shows a vertically paged feed of videos, one per screen, built from the id array in the
 * launching Intent and extended page by page from the server. The layout manager's pager callbacks
 * drive it. Selecting a page either plays the item or first fetches its details. Releasing a page
 * stops playback and logs viewing time, and reaching the last page triggers loadMore. A
 * bottom-sheet dialog lists first-level comments for the current item, with delete, report and
 * reply screens, and counts come back from child activities through onActivityResult; itemIndex is
 * the shared cursor that getCurrentVideo, comment handling and the counters all read, so it is set
 * before any of them run.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.VideoDyAdapter;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.player.FcDyPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoDyItem2Activity extends TMActivity implements VideoDyAdapter.DyCommentItemClick {

    private static final String TAG = VideoDyItem2Activity.class.getName();
    /**
     * Intent extra keys read in onCreate: the starting position, the ordered video ids and the
     * plate id.
     */
    public static final String CURRENT_INDEX = "video_current";
    public static final String IDS_ARRAY = "video_ids_array";

    public static final String PLATE_ID = "plate_id";

    /**
     * Collects the Rx subscriptions started here so that onDestroy can clear them all at once.
     */
    private final Disposables mDisposables = new Disposables();
    /**
     * Keys are plate video ids the user tapped praise on. Values start at 0 and are filled with
     * the latest thumbs-up counts in onPause, before the map is posted on the EventBus.
     */
    private final Map<Integer, Integer> likeMap = new HashMap<>();
    /**
     * Guards onInitComplete so the first item is started only once, even if the layout manager
     * reports completion again.
     */
    private boolean isInit;

    private RecyclerView recycler_dy;

    /**
     * Backing list shared by reference with videoCommentAdapter; getFirstComment clears or appends
     * to it, and the reply click handler reads it by position.
     */
    private final List<VideoCommentResult.ListBean> listFirstComment = new ArrayList<>();

    private VideoCommentAdapter videoCommentAdapter;

    private BottomSheetDialog sheetDialog;

    private SmartRefreshLayout mCommentRefresh;

    /**
     * Next comment page to request, starting at 1; reset to 1 whenever the list must be reloaded
     * from the top.
     */
    private int commentPage = 1;
    /**
     * True when the composer was opened from the page's text (ItemTxtClick) rather than from the
     * comment sheet, so onActivityResult skips reloading the sheet.
     */
    private boolean isItemBottomTextClick = false;
    /**
     * Adapter position of the video on screen or of the page whose comments were just opened.
     */
    private int itemIndex = 0;
    private int mPlateId = 0;
    /**
     * Feed page for the next loadMore call; it starts at 2, so the ids passed in act as the first
     * page.
     */
    private int mPage = 2;
    /**
     * Page size for loadMore; raised to the number of passed ids when that exceeds 10, e.g. 15 ids
     * gives 15.
     */
    private int pageSize = 10;
    private int mVideoId = 0;
    /**
     * Set while a loadMore request is in flight, so overlapping triggers from the pager and from
     * the refresh footer collapse into one call.
     */
    private boolean mLoading = false;

    /**
     * Sent as the platId extra to both comment screens.
     */
    private static final int PLAT_ID = 666666;

    /**
     * 监听栏目的刷新和加载
     */
    private SmartRefreshLayout mRefreshLayout;

    private VideoDyAdapter dyAdapter;

    private TextView text_comm_num;

    /**
     * Accumulates every item loaded so far; loadMore appends to it and hands the whole list to the
     * adapter again.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();

    /**
     * Builds placeholder items that hold only ids and clamps the start index. The adapter is
     * attached to the RecyclerView only inside the config callbacks, on success and on failure
     * alike.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dy_item);
        TmDevkit.init(this);
        //沉浸式状态栏
        TMStatusBarUtil.translucentStatusBar(this, true);

        // findID must run before initRefreshAndLoad, which dereferences the mRefreshLayout
        // assigned there.
        findID();

        initRefreshAndLoad(this);

        int[] ids;

        ids = getIntent().getIntArrayExtra(IDS_ARRAY);


        if (ids != null && ids.length > 0) {

            pageSize = Math.max(ids.length, 10);

            // Each id becomes a bare VideoItem with no source URL; getVideoDetail fills it in when
            // the page is first shown.
            for (int id : ids) {
                VideoItem v = new VideoItem();
                v.setVideo_id(id);
                videoItemList.add(v);
            }
        }

        // The index is read after the list is built so it can be bounds-checked against it. An
        // out-of-range value falls back to 0, and so does any index when no ids were passed.
        itemIndex = getIntent().getIntExtra(CURRENT_INDEX, 0);
        mPlateId = getIntent().getIntExtra(PLATE_ID, 0);
        mVideoId = getIntent().getIntExtra("video_id", 0);
        //校验目标
        if (itemIndex < 0 || itemIndex >= videoItemList.size()) {
            itemIndex = 0;
        }

        // The adapter gets the placeholder list now but is set on the RecyclerView only in the
        // callbacks below.
        dyAdapter = new VideoDyAdapter(this, 0);
        dyAdapter.addList(videoItemList);

        Disposable disposable = VideoUtils.initConfig(this, new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config config) {
                recycler_dy.setAdapter(dyAdapter);

                // Scrolling to the clamped index after setting the adapter opens the pager on the
                // requested video; the pager's onInitComplete then starts it.
                recycler_dy.scrollToPosition(itemIndex);
            }

            @Override
            public void onFailder() {
                recycler_dy.setAdapter(dyAdapter);

                //选中正确的item
                recycler_dy.scrollToPosition(itemIndex);
            }
        });
        mDisposables.add(disposable);

    }

    /**
     * Sets up the outer refresh layout for load-more only. Pull-to-refresh is disabled, and
     * reaching the footer calls loadMore, which shares the mLoading guard with the pager's
     * near-end trigger.
     */
    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
    }

    /**
     * Looks up the views and installs the paging layout manager, whose listener ties page changes
     * to playback, detail loading and paging.
     */
    private void findID() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recycler_dy = (RecyclerView) findViewById(R.id.recycler_dy);
        ImageView image_back = (ImageView) findViewById(R.id.image_back);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recycler_dy.setLayoutManager(layoutManager);

        image_back.setOnClickListener(view -> finish());

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Runs once. It starts the current item if it already has a source; otherwise it
                // fetches the details, and getVideoDetail plays the item when the response
                // arrives, if the user is still on that position.
                if (!isInit) {
                    LogUtils.e(TAG, "onInitComplete ");

                    VideoItem viewItem = getCurrentVideo();
                    if (viewItem != null) {
                        if (!TextUtils.isEmpty(viewItem.getVideo_src())) {
                            playVideo(itemIndex);
                        } else {
                            getVideoDetail(itemIndex, viewItem.getVideo_id());
                        }
                    }
                    isInit = true;
                }
            }

            // A page leaving the screen stops playback and logs a leave event with the time
            // watched since comeIneTracker.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.e(TAG, "onPageRelease " + position + " " + isNext);
                releaseVideo(position);
                releaseTracker(position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtils.e(TAG, "onPageSelected " + position + " " + isBottom);
                // Reselecting the current position does nothing, including the position started in
                // onInitComplete, so playback is not restarted.
                if (position == itemIndex) {
                    return;
                }

                itemIndex = position;

                VideoItem viewItem = getCurrentVideo();

                if (!TextUtils.isEmpty(viewItem.getVideo_src())) {
                    playVideo(position);
                } else {
                    getVideoDetail(itemIndex, viewItem.getVideo_id());
                }

                // Prefetches when the selected page is the last one: with 12 items, selecting
                // position 11 (greater than 10) calls loadMore.
                if (position > videoItemList.size() - 2) {
                    loadMore();
                }
            }
        });

    }

    /**
     * Releases every GSY player, not only the one at index, but only when the released page still
     * has a view attached; a negative index is ignored.
     */
    private void releaseVideo(int index) {
        if (index < 0) {
            return;
        }
        View itemView = recycler_dy.getLayoutManager().findViewByPosition(index);
        if (itemView != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }


    /**
     * 播放视频
     *
     * @param position
     */
    private void playVideo(int position) {
        // Logs the enter event and resets mComeInTime before anything else, so releaseTracker
        // measures from here even if the view lookup below fails.
        comeIneTracker(position);

        // Returns silently when the item's view is not laid out, so playback requires the
        // RecyclerView to have bound this position.
        View itemView = recycler_dy.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            FcDyPlayer fcDyPlayer = itemView.findViewById(R.id.fc_dy_player);
            if (fcDyPlayer == null) return;
            VideoItem videoItem = dyAdapter.getVideoItem(position);
            // A player with no URL yet is given the item's source and cover and started fresh,
            // while one that already has a URL is resumed through startVideo; both starts run 200
            // ms later.
            boolean isEmpty = fcDyPlayer.isEmptyUrl();
            if (isEmpty && videoItem != null) {
                fcDyPlayer.setUrl(videoItem.getVideo_src(), videoItem.getVideo_img());
                fcDyPlayer.postDelayed(fcDyPlayer::startPlayLogic, 200);
            } else {
                fcDyPlayer.postDelayed(fcDyPlayer::startVideo, 200);
            }

            // The play statistic and the scan counter increase each time this page starts playing,
            // including when the user pages back to it.
            if (videoItem != null) {
                //视频播放统计
                StatisticsManager.newsVideoPlay(CommonUtils.getUserMobile(this), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(), 0, false);

                //增加视频的观看量
                Disposable disposable = IncVideoUtils.incVideoScan(this, videoItem.getVideo_id(), "scan_num");
                mDisposables.add(disposable);

            }
        }

    }

    /**
     * Before pausing, copies the current thumbs-up count of each praised item into likeMap and
     * broadcasts the map. It then pauses the shared player if the current page has a view.
     */
    @Override
    public void onPause() {
        super.onPause();

        //局部刷新点赞
        for (Map.Entry<Integer, Integer> integerIntegerEntry : likeMap.entrySet()) {
            for (int i = 0; i < dyAdapter.getItemCount(); i++) {
                VideoItem videoItem = dyAdapter.getVideoItem(i);
                // Matching is by plate video id; an entry whose item is not found keeps the 0
                // placed by onClickListener.
                if (integerIntegerEntry.getKey() == videoItem.getPlate_video_id()) {
                    likeMap.put(integerIntegerEntry.getKey(), videoItem.getThumbs_up_num());
                }
            }
        }

        if (likeMap.size() > 0) {
            EventBus.getDefault().post(likeMap);
        }


        if (itemIndex > -1) {
            if (recycler_dy.getLayoutManager().findViewByPosition(itemIndex) != null) {
                GSYVideoManager.onPause();
            }
        }
    }

    /**
     * Resumes the shared player that onPause paused.
     */
    @Override
    protected void onResume() {

        GSYVideoManager.onResume();
        super.onResume();
    }

    /**
     * Stops all players and disposes every pending request, so no Rx callback reaches the views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();

        mDisposables.clear();
    }

    /* ------------ 评论回调 start -------------*/
    @Override
    public void CommItemClick(int position) {
        // Opening the sheet always restarts comments from page 1 and moves itemIndex to the tapped
        // position, so getCurrentVideo below returns that item.
        commentPage = 1;
        itemIndex = position;
        VideoItem videoItem = getCurrentVideo();
        // The sheet and its adapter are built once and reused; later opens only refresh the count
        // and reload the list for the current item.
        if (sheetDialog == null) {
            View sheetView = View.inflate(this, R.layout.dyin_dialog_layout, null);
            text_comm_num = sheetView.findViewById(R.id.text_comm_num);
            ImageView image_close = sheetView.findViewById(R.id.image_close);
            RecyclerView comm_recycler = sheetView.findViewById(R.id.comm_recycler);
            LinearLayout linear_bottom = sheetView.findViewById(R.id.linear_bottom);
            SmartRefreshLayout btm_refresh = sheetView.findViewById(R.id.btm_refresh);
            mCommentRefresh = btm_refresh;
            btm_refresh.setRefreshHeader(new ClassicsHeader(this));
            btm_refresh.setRefreshFooter(new ClassicsFooter(this));
            btm_refresh.setEnableRefresh(false);
            // Scrolling to the sheet's footer appends the next page instead of replacing the list.
            btm_refresh.setOnLoadMoreListener(refreshLayout -> getFirstComment(true));

            //创建dialog，并且为其设置布局
            sheetDialog = new BottomSheetDialog(this);
            sheetDialog.setContentView(sheetView);
            //获得这个view的父view容器，因为要直接操作这个父容器，设置dialog的高度
            View parent = (View) sheetView.getParent();
            //测量内容高度，并将其设为展开时的peek高度
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's
            // natural height, which becomes the peek height.
            sheetView.measure(0, 0);
            int height = sheetView.getMeasuredHeight();
            behavior.setPeekHeight(height);
            //让dialog靠顶部水平居中显示
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(params);//设置parent的布局

            comm_recycler.setNestedScrollingEnabled(false);
            comm_recycler.setLayoutManager(new LinearLayoutManager(this));
            videoCommentAdapter = new VideoCommentAdapter(listFirstComment, this, true, true);
            videoCommentAdapter.setMatrixComein(0);

            // Delete and report callbacks from rows go to deleteComment and report, and both
            // update the shared comment counters.
            videoCommentAdapter.setDeleteComment(item -> VideoDyItem2Activity.this.deleteComment((VideoCommentResult.ListBean) item));

            videoCommentAdapter.setOnReportListener((reportContent, bean) -> report(bean, reportContent, videoCommentAdapter));

            comm_recycler.setAdapter(videoCommentAdapter);

            image_close.setOnClickListener(view -> sheetDialog.dismiss());

            linear_bottom.setOnClickListener(view -> {
                isItemBottomTextClick = false;
                showDyDialog(itemIndex);
            });

            // Opens the reply screen for the tapped first-level comment with request code 1003;
            // onActivityResult applies the returned change in reply count to that comment.
            videoCommentAdapter.setOnItemClickListener(position1 -> {
                Intent commInIntent = new Intent(this, SecondaryCommActivity.class);

                commInIntent.putExtra("videoId", listFirstComment.get(position1).getVideo_id());
                commInIntent.putExtra("commentId", listFirstComment.get(position1).getComment_id() + "");
                commInIntent.putExtra("pid", listFirstComment.get(position1).getComment_id());
                commInIntent.putExtra("platId", PLAT_ID);
                VideoItem current = getCurrentVideo();
                commInIntent.putExtra("video_title", current.getVideo_title());
                commInIntent.putExtra("share_url", current.getShare_url());
                startActivityForResult(commInIntent, 1003);
            });


            sheetDialog.setCanceledOnTouchOutside(true);

        }

        // The count shown comes from the item's stored comment_num, not from the size of the list.
        setCommentCount(videoItem.getComment_num());

        getFirstComment(false);

        sheetDialog.show();

    }

    /**
     * Deletes only the user's own comment; if CommonUtils.toLogin returns null, nothing happens.
     * On success the count drops by the comment plus its replies, e.g. 20 minus a comment with 3
     * replies leaves 16, and the list reloads from page 1.
     */
    private void deleteComment(VideoCommentResult.ListBean bean) {
        TMUser tmUser = CommonUtils.toLogin(this);
        if (tmUser == null) return;
        if (tmUser.getMember_id() == bean.getMember_id()) {
            Disposable disposable = Api.getInstance().service.deleteComment(bean.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                ToastUtil.showToast("删除成功");
                                GSEventManager.getInstance(this).deleteComment();
                                VideoItem videoItem = getCurrentVideo();

                                int num = videoItem.getComment_num() - bean.getChild_count() - 1;
                                videoItem.setComment_num(num);
                                setCommentCount(num);
                                changeCommNum(num);
                                commentPage = 1;
                                getFirstComment(false);
                            }
                            , Throwable::printStackTrace
                    );

            mDisposables.add(disposable);

        } else {
            ToastUtil.showToast("没有删除该评论的权限");
        }
    }

    /**
     * A user with no member id skips the request and is treated as successful at once, so the
     * comment is still removed locally. Otherwise the row is removed only after the server
     * answers.
     */
    private void report(VideoCommentResult.ListBean bean, String
            reportContent, VideoCommentAdapter videoCommentAdapter) {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser == null || tmUser.getMember_id() == 0) {
            reportSucceed(bean, reportContent, videoCommentAdapter);
            return;
        }

        Disposable disposable = Api.getInstance().service.report(tmUser.getMember_id(),
                tmUser.getMember_name(), bean.getComment_id(), bean.getComment_content(),
                bean.getMember_id(), bean.getMember_nickname(),
                "fcvideo", reportContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> reportSucceed(bean, reportContent, videoCommentAdapter),
                        Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Last count shown in the sheet; setCommentCount keeps it current and reportSucceed decrements
     * it.
     */
    private int mCurrentCommentCount;

    /**
     * The 'don't want to see this comment' choice shows a blocked message and any other reason
     * shows a reported message. In both cases the row is removed and the count drops by one,
     * floored at 0, e.g. 5 becomes 4.
     */
    private void reportSucceed(VideoCommentResult.ListBean bean, String reportContent, VideoCommentAdapter videoCommentAdapter) {
        if ("不想看到此评论".equals(reportContent)) {
            ToastUtil.showToast("已屏蔽");
        } else {
            ToastUtil.showToast("举报成功");
        }
        videoCommentAdapter.removeComment(bean);
        //更新评论
        int curCmCount = Math.max(0, --mCurrentCommentCount);
        setCommentCount(curCmCount);
    }

    /**
     * Opens the composer straight from the page and records where it was opened from, so
     * onActivityResult updates only the page's counter and not the sheet.
     */
    @Override
    public void ItemTxtClick(int position) {
        itemIndex = position;
        isItemBottomTextClick = true;
        showDyDialog(position);
    }

    /**
     * 点赞
     *
     * @param position
     * @param isPraise
     * @param praiseCb
     * @param praiseCountTv
     */
    @Override
    public void onClickListener(int position, boolean isPraise, CheckBox praiseCb, TextView
            praiseCountTv) {
        // Remembers the praised item for onPause, which replaces the 0 with the item's current
        // count.
        if (position < dyAdapter.getItemCount()) {
            likeMap.put(dyAdapter.getVideoItem(position).getPlate_video_id(), 0);
        }

        new VideoPlayRequest(this, dyAdapter.getVideoItem(position)).videoPraiseRequest(isPraise,
                praiseCb, praiseCountTv, "短视频");

    }

    @Override
    public void MatrixAttent(int position, ImageView attentUser) {

    }

    /**
     * 视频评论 ----》创建comment
     *
     * @param position
     */
    private void showDyDialog(int position) {
        // The position parameter is not read; the item comes from getCurrentVideo, so both callers
        // set itemIndex first. The composer is started with request code 1001.
        VideoItem videoItem = getCurrentVideo();
        if (videoItem != null) {
            Intent commInIntent = new Intent(this, VideoDYinDialog.class);
            commInIntent.putExtra("videoId", videoItem.getVideo_id());
            commInIntent.putExtra("platId", PLAT_ID);
            commInIntent.putExtra("video_title", videoItem.getVideo_title());
            commInIntent.putExtra("share_url", videoItem.getShare_url());
            startActivityForResult(commInIntent, 1001);
        }
    }

    /**
     * 获取一级评论
     */
    public void getFirstComment(final boolean isLoadmore) {
        // Requests first-level comments for the current item, 99 per page starting at commentPage.
        // A fresh load clears the list and a load-more appends to it.
        VideoItem videoItem = getCurrentVideo();
        if (videoItem == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("index", commentPage);
        map.put("page_size", 99);
        map.put("video_id", videoItem.getVideo_id());
        map.put("status", 1);
        map.put("login_member_id", ServerConfig.getUserId(this));
        Disposable disposable = Api.getInstance().service.getFirstVideoComment(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (!isLoadmore) {
                        listFirstComment.clear();
                    }
                    // commentPage advances only when the page returned rows, so an empty page is
                    // requested again on the next load-more.
                    if (result.getData().getList().size() > 0) {
                        commentPage = commentPage + 1;
                    }
                    listFirstComment.addAll(result.getData().getList());
                    videoCommentAdapter.notifyDataSetChanged();
                    // Only load-more calls finish the sheet's footer; a fresh load leaves its
                    // state alone.
                    if (isLoadmore && mCommentRefresh != null) {
                        mCommentRefresh.finishLoadMore();
                    }
                },
                error -> {
                    if (isLoadmore && mCommentRefresh != null) {
                        mCommentRefresh.finishLoadMore(false);
                    }
                    LogUtils.e("test", "onError");
                    error.printStackTrace();
                });

        mDisposables.add(disposable);
    }

    /**
     * Reads the adapter item at itemIndex; every comment and counter path depends on itemIndex
     * matching the visible or tapped page.
     */
    private VideoItem getCurrentVideo() {

        VideoItem videoItem = dyAdapter.getVideoItem(itemIndex);

        return videoItem;
    }

    /**
     * Both result paths need the data Intent and a current item. 1001 with 100011 comes from the
     * composer and adds one comment. 1003 with 100013 comes from the reply screen and adds
     * num_change both to the matching comment's reply count and to the item total.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        VideoItem videoItem = getCurrentVideo();
        if (videoItem == null) {
            return;
        }

        if (requestCode == 1001 && resultCode == 100011) {
            int videoID = data.getIntExtra("videoID", 0);
            // A result carrying a different video id is dropped.
            if (videoItem.getVideo_id() == videoID) {
                videoItem.setComment_num(videoItem.getComment_num() + 1);
                if (!isItemBottomTextClick) {
                    commentPage = 1;
                    getFirstComment(false);
                    setCommentCount(videoItem.getComment_num());
                }
                changeCommNum(videoItem.getComment_num());
            }
        } else if (requestCode == 1003 && resultCode == 100013) {
            //二级评论返回数据
            String comment_id = data.getStringExtra("commentId");
            int num_change = data.getIntExtra("num_change", 0);
            for (int i = 0; i < listFirstComment.size(); i++) {
                // Comment ids are compared as strings because the reply screen returns the string
                // form that was put in the extra; the first match wins.
                if (comment_id.equals(listFirstComment.get(i).getComment_id() + "")) {
                    listFirstComment.get(i).setChild_count(listFirstComment.get(i).getChild_count() + num_change);
                    videoItem.setComment_num(videoItem.getComment_num() + num_change);
                    setCommentCount(videoItem.getComment_num());
                    changeCommNum(videoItem.getComment_num());
                    break;
                }
            }
            videoCommentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Updates the sheet's header text once the sheet exists, records the value in
     * mCurrentCommentCount and forwards it to the page's counter.
     */
    private void setCommentCount(int comment_num) {
        if (text_comm_num != null) {
            text_comm_num.setText(String.format(Locale.CHINESE, "%d条评论", comment_num));
        }

        mCurrentCommentCount = comment_num;

        changeCommNum(comment_num);
    }

    private void changeCommNum(int comment_num) {
        // A zero count leaves the page counter's text as it is.
        if (comment_num == 0) {
            return;
        }
        // Looks the counter up in the view at itemIndex, so only that page's counter changes.
        TextView item_comment = recycler_dy.getLayoutManager().findViewByPosition(itemIndex).findViewById(R.id.text_comment);
        item_comment.setText(String.valueOf(comment_num));
    }
    /* ------------ 评论回调 end -------------*/


    private long mComeInTime = 0;//进入时间

    /**
     * Fetches full details for a placeholder item, sending the member id only for logged-in users
     * and null otherwise. The item is replaced at its position and played only if the user is
     * still on that position when the response arrives; a missing item or an error shows a 'cannot
     * get this video' toast.
     */
    private void getVideoDetail(final int position, int videoId) {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        Integer user = null;
        if (tmUser != null && tmUser.getMember_id() != 0) {
            user = tmUser.getMember_id();
        }

        Disposable disposable = Api.getInstance().service.getVideoDetail(videoId, user, "0"
                , 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(videoDetailRes -> {

                    if (videoDetailRes.videoItem != null) {
                        dyAdapter.replaceItem(position, videoDetailRes.videoItem);
                        dyAdapter.notifyDataSetChanged();

                        if (position == itemIndex) {
                            playVideo(position);
                        }
                    } else {
                        ToastUtil.showToast("无法获取到该视频");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast("无法获取到该视频");
                });
        mDisposables.add(disposable);
    }

    /**
     * Requests the next feed page after mVideoId for the plate. On success it appends to
     * videoItemList and hands the whole list to the adapter again. mPage advances after each
     * returned page, and the footer closes with no more data once mPage passes totalPage, e.g.
     * after page 3 of 3, mPage 4 > 3; a missing page or an error also closes it.
     */
    private void loadMore() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        String phoneNum = null;
        Integer userId = ServerConfig.getUserId(this);

        Disposable disposable = Api.getInstance().service.getVideoDyMoreList(mPlateId, mPage, pageSize, mVideoId, userId, 1, phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Cleared first in both callbacks so that a later trigger can run.
                    mLoading = false;

                    if (res.page != null && res.page.list != null) {
                        videoItemList.addAll(res.page.list);
                        dyAdapter.addList(videoItemList);
                        mPage++;
                        if (mPage > res.page.totalPage) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore(300);
                        }
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    mLoading = false;
                    throwable.printStackTrace();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                });
        mDisposables.add(disposable);
    }

    /**
     * Stamps mComeInTime and logs an enter event with zero duration for the item at position.
     */
    private void comeIneTracker(int position) {
        VideoItem videoItem = dyAdapter.getVideoItem(position);
        if (videoItem != null) {
            mComeInTime = System.currentTimeMillis();
            //进入video
            StatisticsManager.showDetails(CommonUtils.getUserMobile(this), String.valueOf(videoItem.getVideo_id())
                    , videoItem.getVideo_title()
                    , ""
                    , "0"
                    , 0
                    , "0"
                    , String.valueOf(0)
                    , VideoDyItem2Activity.class.getName()
                    , videoItem.getVideo_intro()
            );

        }
    }

    /**
     * Logs a leave event with the whole seconds since the last comeIneTracker call, e.g. 12500 ms
     * gives 12, together with the current time in milliseconds.
     */
    private void releaseTracker(int position) {
        VideoItem videoItem = dyAdapter.getVideoItem(position);
        if (videoItem != null) {

            int duringTime = (int) ((System.currentTimeMillis() - mComeInTime) / 1000);

            //离开video
            StatisticsManager.showDetails(CommonUtils.getUserMobile(this), String.valueOf(videoItem.getVideo_id())
                    , videoItem.getVideo_title()
                    , ""
                    , "0"
                    , duringTime
                    , "0"
                    , String.valueOf(System.currentTimeMillis())
                    , VideoDyItem2Activity.class.getName()
                    , videoItem.getVideo_intro()
            );

        }
    }
}
