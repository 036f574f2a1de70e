/*
 * Shows a vertical pager of short videos and plays them with one VideoView, which is moved into
 * whichever page is selected. Items arrive in pages from one of two feeds, chosen by the intent
 * extras, and the next page is requested as the user nears the end. A reusable bottom sheet lists
 * first-level comments. The comment composer and reply screens are opened for a result, and the
 * count changes they return are written back to the item, the sheet header and the page. Each
 * selected item opens and closes play and detail tracking under a per-play UUID. findID must wire
 * the pager, player and callbacks before onCreate starts any load.
 */
package com.pelbelio.news.mobile.live_xm.dkplayer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.common.StatusBarUtils;
import com.pelbelio.news.mobile.live_xm.dkplayer.cache.PreloadManager;
import com.pelbelio.news.mobile.live_xm.dkplayer.controller.TikTokController;
import com.pelbelio.news.mobile.live_xm.dkplayer.render.TikTokRenderViewFactory;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.player.PlayerLoadingView;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoListRes;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.JsonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.SecondaryCommActivity;
import com.pelbelio.news.mobile.live_xm.video.VideoDYinDialog;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 新闻短视频
 */
public class TikTokActivity extends TMActivity implements TikTokAdapter.DyCommentItemClick {
    /**
     * Items in pager order. The adapter is handed this list after every load, and positions from
     * pager callbacks index straight into it.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();
    private ViewPager2 viewPager2;
    private RecyclerView mViewPagerImpl;
    private TikTokAdapter tikTokAdapter;
    /**
     * Set when page one arrives, to the index of the entry video. If the entry video is not found
     * it stays -1 until gotoPosition raises it to 0.
     */
    private int indexNum = -1;        //  默认没有播放
    private ImageView image_back;
    /**
     * Holder of the page that hosts mVideoView now. playVideo sets it, and the playing-state
     * handler uses it to resize the container and hide the cover.
     */
    private TikTokAdapter.DYinViewHolder mViewHolder;
    private ImageView imvStart;
    private PlayerLoadingView loadingView;
    private VideoItem mParam;
    /**
     * A single player shared by all pages. playVideo detaches it from the previous page and
     * attaches it to the new one.
     */
    private VideoView mVideoView;
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    private SeekBar seekBar;
    private TextView text_comm_num;
    private ImageView image_close;
    private RecyclerView comm_recycler;
    private VideoCommentAdapter videoCommentAdapter;
    private List<VideoCommentResult.ListBean> listFirstComment = new ArrayList<>();//一级评论数据
    private BottomSheetDialog sheetDialog;
    /**
     * Next feed page to request. Page 1 is treated as the first load, which locates the entry
     * video and jumps to it; the value is incremented after each non-empty response.
     */
    private int mPage = 1;
    /**
     * Lets only one feed request run at a time. It is cleared in doFinally, so it resets after
     * success, error or disposal.
     */
    private boolean isLoadingData = false;
    /**
     * Next comment page index. It is reset to 1 whenever the sheet list is rebuilt and advanced
     * only when a page comes back non-empty, so an empty page is asked for again on the next
     * load-more.
     */
    private int commentPage = 1;
    /**
     * Feed page size. onCreate sets it from the "page" extra, and refreshData may widen it to the
     * number of items already loaded.
     */
    private int pageSize = 10;
    /**
     * True when the composer was opened from the page's own text field, false when opened from the
     * sheet's bottom bar. onActivityResult reloads the sheet list only in the second case.
     */
    private boolean isItemBottomTextClick = false;
    /**
     * Position of the current page. The comment sheet, the count updates and the advance at
     * playback end all read it; CommItemClick and ItemTxtClick overwrite it with the tapped
     * position.
     */
    private int itemIndex = 0;
    private LinearLayout linear_bottom;
    private Disposables mDisposables = new Disposables();
    private int platId = 0;
    /**
     * Position last passed to playVideo, or -1 before any. It tells onPageSelected a first
     * selection from a repeat, and lets playVideo close tracking for the previous item.
     */
    private int lastPlayIndex = -1;
    /**
     * Set when a comment screen is started for a result and cleared in onActivityResult. While it
     * is set, onPause and onResume leave the player alone.
     */
    private boolean isGoComment = false;
    private String platIds;
    private int matrixId;
    private int indexVideoId;//传入videoid
    /**
     * Session id for detail and play tracking. It is created at start and replaced in updateTraker
     * each time a video starts.
     */
    private String mUUID;
    private int mediaCls;
    private int mediaType;
    /**
     * Count shown in the sheet header. setCommentCount overwrites it, and reportSucceed lowers it
     * without letting it drop below zero.
     */
    private int mCurrentCommentCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiktok_video);
        VideoUtils.initModule(this);
        StatusBarUtils.translucentStatusBar(this, true);
        Window window = getWindow();
        if (window != null) {
            //防截屏
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // findID must run before the loads below, because it builds the pager, player and page
        // callback they rely on.
        findID();
        mUUID = TrackUtils.createUUID();
        indexVideoId = getIntent().getIntExtra("indexId", 0);
        platId = getIntent().getIntExtra("platId", 0);
        platIds = getIntent().getStringExtra("platIds");
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        if (indexVideoId == 0) {
            indexVideoId = getIntent().getIntExtra("video_id", 0);
        }
        // Requests enough items to cover the given number of ten-item pages at once. For example,
        // "page" = 3 gives a page size of 30, and a missing extra gives 10.
        pageSize = (getIntent().getIntExtra("page", 1) * 10);
        String paramStr = getIntent().getStringExtra("paramStr");
        String multi_window_arguments = getIntent().getStringExtra("multi_window_arguments");
        // There are four entry routes: one platform id, a list of platform ids, serialized
        // parameters (also accepted from the multi-window extra), or a media class/type feed that
        // first needs the user's matrix id.
        if (platId > 0) {
            getConfig();
        } else if (!TextUtils.isEmpty(platIds)) {
            getConfig();
        } else if (!TextUtils.isEmpty(paramStr) || !TextUtils.isEmpty(multi_window_arguments)) {
            //支持分屏跳转
            // 具有跳转参数
            Star params = null;
            if (!TextUtils.isEmpty(paramStr)) {
                params = JsonUtils.fromJson(paramStr, Star.class);
            } else {
                params = JsonUtils.fromJson(multi_window_arguments, Star.class);
            }
            // The parameters must carry non-zero video and platform ids, otherwise the screen
            // closes before any loading starts.
            if (params == null || params.videoId == 0 || params.platId == 0) {
                ToastUtil.showToast("参数错误");
                finish();
                return;
            }
            indexVideoId = params.videoId;
            platId = params.platId;
            getConfig();
        } else {
            // On this route platId and platIds are both unset, so getConfig's callbacks skip
            // loading. loadMatrixId drives the first load instead, by calling refreshData on both
            // success and failure.
            mediaCls = getIntent().getIntExtra("cls", 0);
            mediaType = getIntent().getIntExtra("type", 0);
            loadMatrixId();
            getConfig();
        }
    }

    /**
     * Initialises the video module config, then starts the first feed load whether the call
     * succeeds or fails, but only for platform feeds.
     */
    private void getConfig() {
        Disposable disposable = VideoUtils.initConfig(this, new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config result) {
                if (platId > 0 || !TextUtils.isEmpty(platIds)) {
                    loadData();
                }
            }

            @Override
            public void onFailder() {
                if (platId > 0 || !TextUtils.isEmpty(platIds)) {
                    loadData();
                }
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * Moves the pager to the entry video found on page one and reports a detail view for it. Index
     * 0 is not passed to setCurrentItem, and neither is an index past the list end. The list is
     * non-empty here because loadData returns early on empty responses.
     */
    private void gotoPosition() {
        if (indexNum < 0) {
            indexNum = 0;
        }
        if (indexNum > 0 && indexNum < videoItemList.size()) {
            viewPager2.setCurrentItem(indexNum, false);
        }
        VideoUtils.trackShowDetails(videoItemList.get(indexNum).getVideo_id(), "视频", mUUID);
    }

    private void findID() {
        viewPager2 = findViewById(R.id.view_pager2);
        // Keeps four pages on each side attached, so their holders stay among the inner
        // RecyclerView's children that playVideo searches.
        viewPager2.setOffscreenPageLimit(4);
        seekBar = findViewById(R.id.bottom_progressbar);
        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener((v) -> {
            finish();
        });

        tikTokAdapter = new TikTokAdapter(this, matrixId);
        viewPager2.setAdapter(tikTokAdapter);
        viewPager2.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The player is built in code rather than in the layout, because it has no fixed parent
        // and is moved from page to page.
        mVideoView = new VideoView(this);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mVideoView.setLooping(false);
        mVideoView.setScreenScaleType(3);
        mController = new TikTokController(this);
        imvStart = findViewById(R.id.imv_start);
        loadingView = findViewById(R.id.loading_constom);

        // Binds the bottom seek bar to the player through the controller, so the bar follows
        // whichever page is playing.
        mController.addSeekBar(seekBar, mVideoView);

        mVideoView.setVideoController(mController);
        // Tapping the video pauses it and shows the start button. The start button's listener
        // resumes playback and hides the button again.
        mVideoView.setOnClickListener((v) -> {
            // 出错、空闲、暂停及状态8时不处理
            if (mVideoView.getCurrentPlayState() == -1
                    || mVideoView.getCurrentPlayState() == 0
                    || mVideoView.getCurrentPlayState() == 4
                    || mVideoView.getCurrentPlayState() == 8) {
                return;
            }
            mVideoView.pause();
            imvStart.setVisibility(View.VISIBLE);
        });

        // Captured once here. When playback starts, the container is set to this width and to a
        // height derived from the video's aspect ratio.
        int screenWidth = CommonUtils.getWindowWidth(this);
        mVideoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                Log.d("info", "===播放进度==" + playState);
                switch (playState) {
                    case 3:
                        //小于父容器时显示全部画面
                        int[] videoSize = mVideoView.getVideoSize();
                        // Example: a 720x1280 video gives a rate of 0.5625, so on a 1080px-wide
                        // screen the container becomes 1080x1920. A zero video width gives rate 0,
                        // and the layout is left unchanged.
                        float rate = videoSize[0] * 1.0f / videoSize[1];
                        if (rate > 0) {
                            ViewGroup.LayoutParams layoutParams = mViewHolder.mPlayerContainer.getLayoutParams();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                            params.width = screenWidth;
                            params.height = (int) (screenWidth / rate);
                            mViewHolder.mPlayerContainer.setLayoutParams(params);
                        }
                        //播放开始的时候将默认播放显示画面消失
                        mViewHolder.imageCover.setVisibility(View.GONE);
                        loadingView.stop();
                        loadingView.setVisibility(View.GONE);
                        break;
                    case 5:
                        // Advances the pager when playback completes, so the next item is selected
                        // and onPageSelected plays it.
                        if (videoItemList.size() > itemIndex) {
                            //当播放完后跳入下一条视频
                            viewPager2.setCurrentItem(itemIndex + 1);
                        }
                        break;
                }
            }
        });
        imvStart.setOnClickListener((v) -> {
            mVideoView.resume();
            imvStart.setVisibility(View.GONE);
        });

        //预加载最好放在videoView.setUrl(url)之前
        mPreloadManager = PreloadManager.getInstance(this);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Direction of the last drag, which is handed to the preload manager together with the
            // current index when scrolling pauses or settles.
            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    // position当前正在离开页面的页面，大于mCurItem是往前滑的
                    return;
                }
                //position是准备进入页面的页面，小于mCurItem是向后滑的
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Ignores a repeat selection of the page already playing. The lastPlayIndex check
                // lets the first selection of page 0 through, since itemIndex also starts at 0.
                if (position == itemIndex && lastPlayIndex >= 0)
                    return;

                // Selection can run ahead of the data, for example while refreshData has cleared
                // the list.
                if (position >= videoItemList.size()) {
                    return;
                }
                itemIndex = position;
                imvStart.setVisibility(View.GONE);
                // Posted so that playVideo runs after the pager has laid out the new page and its
                // holder is among the attached children.
                viewPager2.post(() -> playVideo(position));
                // Requests the next feed page near the end of the list. With 10 items loaded,
                // selecting position 7, 8 or 9 calls loadData, whose guard drops repeated calls.
                if (position >= videoItemList.size() - 3) {
                    loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //记录拖动之前的posiiton
                    mCurItem = viewPager2.getCurrentItem();
                }
                //view pager2 切换页面时改变预缓存的位置
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(itemIndex, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(itemIndex, mIsReverseScroll);
                }
            }
        });
        // The first child of ViewPager2 is its internal RecyclerView. playVideo and changeCommNum
        // look up page views through it.
        mViewPagerImpl = (RecyclerView) viewPager2.getChildAt(0);
    }

    /**
     * Closes tracking for the previously played item and opens it for this one. It then finds the
     * attached page whose holder has this position and moves the shared player into it. If no
     * attached child matches, nothing plays.
     */
    private void playVideo(int position) {
        if (lastPlayIndex >= 0 && lastPlayIndex != position && lastPlayIndex < videoItemList.size()) {
            releaseTracker(videoItemList.get(lastPlayIndex));
        }
        lastPlayIndex = position;
        mParam = videoItemList.get(position);
        comeIneTracker(position);
        seekBar.setProgress(0);
        for (int i = 0, size = mViewPagerImpl.getChildCount(); i < size; i++) {
            View itemView = mViewPagerImpl.getChildAt(i);
            TikTokAdapter.DYinViewHolder playerHolder = (TikTokAdapter.DYinViewHolder) itemView.getTag();
            if (playerHolder.mPosition == position) {
                mViewHolder = playerHolder;

                // The player is released before the move so the previous stream stops. The URL
                // comes from the preload manager rather than straight from the item's source.
                mVideoView.release();
                removeViewFormParent(mVideoView);
                VideoItem mVideoItem = videoItemList.get(position);
                String playUrl = PreloadManager.getInstance(this).getPlayUrl(mVideoItem.getVideo_src());
                mVideoView.setUrl(playUrl);

                // Index 0 places the player first in the container, so the page's other children
                // are drawn over it.
                playerHolder.mPlayerContainer.addView(mVideoView, 0);
                // Items flagged to need login are not started for anonymous users. The player is
                // attached with its URL but left unstarted while the prompt is shown.
                if (mParam.getIs_login() == 1 && getUser_2() == null) { //需要登录
                    showLoginTipsDialog();
                } else {
                    mVideoView.start();
                    // If the player is not yet in the playing state after 500ms, the loading
                    // indicator appears. The playing-state handler hides it again.
                    mVideoView.postDelayed(() -> {
                        if (mVideoView.getCurrentPlayState() != 3) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.start();
                        }
                    }, 500);
                    updateTraker(mVideoItem);
                }
                break;
            }

        }
    }

    /**
     * Only a FrameLayout parent is handled; under any other parent type the view stays attached.
     */
    private void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While a comment screen opened from here is in front, the player is neither paused nor
        // resumed, so playback carries on behind it. The flag is cleared when that screen
        // returns.
        if (mVideoView != null && !isGoComment) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && !isGoComment) {
            mVideoView.resume();
        }
    }

    /**
     * Releases the player, cancels preloads, closes tracking for the current item, then disposes
     * of every outstanding request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
        if (videoItemList != null && !videoItemList.isEmpty()) {
            VideoUtils.disDetails(videoItemList.get(itemIndex).getVideo_id(), "视频", mUUID);
            VideoUtils.stopVideo(videoItemList.get(itemIndex).getVideo_id(), "视频", mUUID);
        }
        mDisposables.clear();
    }

    /**
     * Opens the comment sheet for the video at this position. Comment paging is reset so the list
     * reloads from page 1.
     */
    @Override
    public void CommItemClick(int position) {
        commentPage = 1;
        itemIndex = position;
        VideoItem mVideoItem = videoItemList.get(position);
        // The bottom sheet is built once and reused. Later calls only refresh the count and the
        // video's matrix, and reload the first comment page.
        if (sheetDialog == null) {
            View view = View.inflate(this, R.layout.dyin_dialog_layout, null);
            text_comm_num = view.findViewById(R.id.text_comm_num);
            image_close = view.findViewById(R.id.image_close);
            comm_recycler = view.findViewById(R.id.comm_recycler);
            linear_bottom = view.findViewById(R.id.linear_bottom);
            RefreshLayout mRefreshLayout = (RefreshLayout) view.findViewById(R.id.btm_refresh);
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
            // Pull-down refresh is switched off, leaving only pull-up load-more, which appends the
            // next comment page.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                getFirstComment(true);
            });
            sheetDialog = new BottomSheetDialog(this);

            sheetDialog.setContentView(view);
            // The behaviour is taken from the sheet's parent container. Its peek height is set to
            // the content's measured height so the sheet opens at full content height.
            final View parent = (View) view.getParent();
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            view.measure(0, 0);
            behavior.setPeekHeight(view.getMeasuredHeight());

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            // Pins the sheet container to the top of its coordinator, centred horizontally.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(params);

            comm_recycler.setNestedScrollingEnabled(false);
            comm_recycler.setLayoutManager(new LinearLayoutManager(this));
            videoCommentAdapter = new VideoCommentAdapter(listFirstComment, this, true, true);
            videoCommentAdapter.setDeleteComment(item -> deleteComment(item));
            videoCommentAdapter.setOnReportListener((reportContent, item) -> {
                report(item, reportContent, videoCommentAdapter);
            });
            comm_recycler.setAdapter(videoCommentAdapter);
            image_close.setOnClickListener(v -> {
                sheetDialog.dismiss();
            });

            linear_bottom.setOnClickListener(v -> {
                isItemBottomTextClick = false;
                showDyDialog(itemIndex);
            });
            // Tapping a first-level comment opens its reply screen for request 1003. isGoComment
            // keeps the player running meanwhile, and onActivityResult applies the returned count
            // change.
            videoCommentAdapter.setOnItemClickListener(position1 -> {
                isGoComment = true;
                VideoItem commentVideoItem = videoItemList.get(itemIndex);
                Intent intent = new Intent(this, SecondaryCommActivity.class);
                intent.putExtra("videoId", listFirstComment.get(position1).getVideo_id());
                intent.putExtra("commentId", listFirstComment.get(position1).getComment_id() + "");
                intent.putExtra("platId", platId);
                intent.putExtra("pid", listFirstComment.get(position1).getComment_id());
                intent.putExtra("video_matrixId", commentVideoItem.getMatrix_id());
                intent.putExtra("matrix_id", matrixId);
                intent.putExtra("video_title", commentVideoItem.getVideo_title());
                intent.putExtra("share_url", commentVideoItem.getShare_url());
                startActivityForResult(intent, 1003);
            });
            sheetDialog.setCanceledOnTouchOutside(true);
        }
        // Platform-feed videos pass 0 as the matrix to the adapter. Other videos pass the video's
        // own matrix together with the user's matrix id.
        if (platId > 0) {
            videoCommentAdapter.setMatrixComein(0);
        } else {
            videoCommentAdapter.setMatrixComein(mVideoItem.getMatrix_id());
            videoCommentAdapter.setMatrixId(matrixId);
        }
        setCommentCount(mVideoItem.getComment_num());
        getFirstComment(false);
        sheetDialog.show();

    }

    /**
     * Only the author of a comment may delete it, and a null user from CommonUtils.toLogin ends
     * the call here. After deletion the first comment page is reloaded.
     */
    private void deleteComment(VideoCommentResult.ListBean bean) {
        TMUser currentUser = CommonUtils.toLogin(this);
        if (null == currentUser) {
            return;
        }
        if (currentUser.getMember_id() == bean.getMember_id()) {
            Disposable deleteComment = Api.getInstance().service.deleteComment(bean.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_delete_success));
                        GSEventManager.getInstance(this).deleteComment();

                        VideoItem mVideoItem = videoItemList.get(itemIndex);
                        // Deleting a comment also removes its replies from the total. Example: a
                        // count of 20 with 3 replies under the deleted comment becomes 16.
                        int num = mVideoItem.getComment_num() - bean.getChild_count() - 1;
                        mVideoItem.setComment_num(num);
                        setCommentCount(num);
                        changeCommNum(num);
                        commentPage = 1;
                        getFirstComment(false);
                    }, e -> {
                        e.printStackTrace();
                    });
            mDisposables.add(deleteComment);
        } else {
            ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_nohave_delete_permiss));
        }
    }

    /**
     * With no logged-in user (null, or member id 0), the comment is hidden locally without any
     * request. Otherwise the report is sent, and the comment is hidden only after the request
     * succeeds.
     */
    private void report(VideoCommentResult.ListBean item, String reportContent, VideoCommentAdapter videoCommentAdapter) {

        TMUser currentUser = TMSharedPUtil.getTMUser(this);
        if (currentUser == null || 0 == currentUser.getMember_id()) {
            reportSucceed(item, reportContent, videoCommentAdapter);
            return;
        }
        int matrix_id = videoCommentAdapter.matrixId;
        Disposable report = Api.getInstance().service.report(
                currentUser.getMember_id(),
                currentUser.getMember_name(),
                item.getComment_id(),
                item.getComment_content(),
                item.getMember_id(),
                item.getMember_nickname(), "fcvideo",
                reportContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    reportSucceed(item, reportContent, videoCommentAdapter);
                }, e -> {
                    e.printStackTrace();
                });
        mDisposables.add(report);
    }

    private void reportSucceed(VideoCommentResult.ListBean item, String reportContent, VideoCommentAdapter videoCommentAdapter) {
        // The message is chosen by comparing reportContent with the "do not see this comment"
        // string. Either way the comment is removed from the adapter and the count drops by one,
        // but not below zero.
        if (getResources().getString(R.string.biz_lieve_xm_donot_see_the_comment).equals(reportContent)) {
            ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_blocked));
        } else {
            ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_report));
        }
        videoCommentAdapter.removeComment(item);
        mCurrentCommentCount--;
        mCurrentCommentCount = Math.max(0, mCurrentCommentCount);
        setCommentCount(mCurrentCommentCount);
    }

    @Override
    public void ItemTxtClick(int position) {
        itemIndex = position;
        isItemBottomTextClick = true;
        showDyDialog(position);
    }

    @Override
    public void onClickListener(int position, boolean isCheck, CheckBox mCheckBox, TextView mPriseNum) {
        // Platform feeds use one praise request and other feeds use the short-video one. Both
        // receive the checkbox and count view so they can update the page.
        if (platId > 0) {
            VideoPlayRequest videoPlayRequest = new VideoPlayRequest(this, videoItemList.get(position));
            videoPlayRequest.videoPraiseRequest(isCheck, mCheckBox, mPriseNum, "短视频");
        } else {
            VideoPlayRequest videoPlayRequest = new VideoPlayRequest(this, videoItemList.get(position));
            videoPlayRequest.videoShortPraise(isCheck, mCheckBox, mPriseNum, "短视频");
        }
    }

    /**
     * Follows or unfollows the video's matrix depending on its current flag. Anonymous users get
     * no request.
     */
    @Override
    public void MatrixAttent(int position, ImageView image_check) {
        TMUser currentUser = TMSharedPUtil.getTMUser(this);
        if (currentUser == null) {
            return;
        }

        VideoItem videoItem = videoItemList.get(position);
        Observable<BaseResult> attentDatas;
        if (videoItem.getIs_follow() == 1) {
            attentDatas = Api.getInstance().service.cancelFollowMatrix(videoItem.getMatrix_id(), currentUser.getMember_id());
        } else {
            attentDatas = Api.getInstance().service.followMatrix(videoItem.getMatrix_id(), currentUser.getMember_id());
        }

        Disposable disposable = attentDatas
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.showToast(result.msg);
                    if (result.code == 200) {
                        // On code 200 the flag flips on this item and is copied to every loaded
                        // item of the same matrix, so all of that matrix's pages show the same
                        // state.
                        videoItem.setIs_follow(videoItem.getIs_follow() == 0 ? 1 : 0);

                        for (int i = 0; i < videoItemList.size(); i++) {
                            if (videoItemList.get(i).getMatrix_id() == videoItem.getMatrix_id()) {
                                videoItemList.get(i).setIs_follow(videoItem.getIs_follow());
                            }
                        }
                        tikTokAdapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Opens the comment composer for the item with request 1001. isGoComment keeps the player
     * untouched until the result returns.
     */
    private void showDyDialog(int position) {
        isGoComment = true;
        Intent intent = new Intent(this, VideoDYinDialog.class);
        intent.putExtra("videoId", videoItemList.get(position).getVideo_id());
        intent.putExtra("platId", platId);
        intent.putExtra("video_title", videoItemList.get(position).getVideo_title());
        intent.putExtra("share_url", videoItemList.get(position).getShare_url());
        startActivityForResult(intent, 1001);

    }

    /**
     * Platform feeds use the first-level comment endpoint with a page size of 99. Other feeds use
     * the video comment endpoint, 10 per page, for the current user. A first-page call clears the
     * list when the response arrives, and load-more appends to it.
     */
    public void getFirstComment(final boolean isLoadmore) {
        if (platId > 0) {
            //评论发请求
            HashMap<String, Object> params = new HashMap<>();
            params.put("index", commentPage);
            params.put("page_size", 99);
            params.put("video_id", videoItemList.get(itemIndex).getVideo_id());
            params.put("status", 1);
            params.put("login_member_id", ServerConfig.getUserId(this));
            Disposable disposable = Api.getInstance().service.getFirstVideoComment(params)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        if (!isLoadmore) {
                            listFirstComment.clear();
                        }
                        if (result.getData().getList().size() > 0) {
                            commentPage++;
                        }
                        listFirstComment.addAll(result.getData().getList());
                        videoCommentAdapter.notifyDataSetChanged();
                    }, e -> {
                        LogUtils.e("test", "onError");
                        e.printStackTrace();
                    });
            mDisposables.add(disposable);
        } else {
            //评论发请求
            TMUser currentUser = TMSharedPUtil.getTMUser(this);
            Disposable mDisposable = Api.getInstance().service.getVideoComments(videoItemList.get(itemIndex).getVideo_id(), 0, currentUser.getMember_id(), commentPage, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if (!isLoadmore) {
                            listFirstComment.clear();
                        }
                        if (resp.listBeanList.size() > 0) {
                            commentPage++;
                        }
                        listFirstComment.addAll(resp.listBeanList);
                        videoCommentAdapter.notifyDataSetChanged();
                    }, e -> {
                        e.printStackTrace();
                    });

            mDisposables.add(mDisposable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VideoItem mVideoItem = videoItemList.get(itemIndex);
        if (requestCode == 1001) {
            // 100011 reports a comment posted for videoID. It is applied only if that id matches
            // the current item, which adds 1 to its count.
            if (resultCode == 100011) {
                if (data != null) {
                    int videoID = data.getIntExtra("videoID", 0);
                    if (mVideoItem.getVideo_id() == videoID) {
                        int add_commentNum = mVideoItem.getComment_num() + 1;
                        mVideoItem.setComment_num(add_commentNum);
                        // The sheet list and header are refreshed only when the composer was
                        // opened from the sheet. The page's count text is updated either way.
                        if (!isItemBottomTextClick) {
                            commentPage = 1;
                            getFirstComment(false);
                            setCommentCount(add_commentNum);
                        }
                        changeCommNum(add_commentNum);
                    }
                }
            }
            // Cleared for any result code, so onPause and onResume go back to pausing and resuming
            // the player.
            isGoComment = false;
        } else if (requestCode == 1003) {
            if (resultCode == 100013) {
                if (data != null) {
                    String commentId = data.getStringExtra("commentId");
                    // num_change is the net change in replies under commentId and may be negative.
                    // It is added to that comment's reply count and to the video total. Example: a
                    // total of 12 with num_change -2 becomes 10.
                    int num_change = data.getIntExtra("num_change", 0);
                    for (VideoCommentResult.ListBean bean : listFirstComment) {
                        if (!commentId.equals(bean.getComment_id() + "")) {
                            continue;
                        }
                        bean.setChild_count(bean.getChild_count() + num_change);
                        int count = mVideoItem.getComment_num() + num_change;
                        mVideoItem.setComment_num(count);
                        setCommentCount(count);
                        changeCommNum(count);
                        break;
                    }
                    videoCommentAdapter.notifyDataSetChanged();
                }
            }
            isGoComment = false;
        }
    }

    /**
     * Updates the sheet header when it exists, stores the count for reportSucceed, and pushes the
     * same value to the current page.
     */
    private void setCommentCount(int comment_num) {
        if (text_comm_num != null) {
            text_comm_num.setText(String.format(getResources().getString(R.string.higgess_news_video_comment_num), comment_num));
        }
        mCurrentCommentCount = comment_num;
        changeCommNum(comment_num);
    }

    /**
     * A count of zero is skipped, so the page text keeps its previous value. If the current page
     * is not laid out, nothing changes either.
     */
    private void changeCommNum(int add_commentNum) {
        if (add_commentNum == 0) {
            return;
        }
        // 按适配器位置取当前条目的视图
        RecyclerView.LayoutManager layoutManager = mViewPagerImpl.getLayoutManager();
        View childCount = layoutManager != null ? layoutManager.findViewByPosition(itemIndex) : null;
        if (childCount == null) {
            return;
        }
        TextView view_comment = childCount.findViewById(R.id.text_comment);
        view_comment.setText(String.valueOf(add_commentNum));
    }

    /**
     * Fetches one feed page and appends it. On page one it locates the entry video and jumps to
     * it, and every non-empty response advances mPage.
     */
    private void loadData() {
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        TMUser currentUser = TMSharedPUtil.getTMUser(this);
        int userId = currentUser.getMember_id();
        // With neither a platform id nor a list set, the feed is requested by media class, type
        // and matrix, anchored on indexVideoId.
        if (platId <= 0 && TextUtils.isEmpty(platIds)) {
            Disposable data = Api.getInstance().service
                    .getShortVideoItems(mediaCls, mediaType, matrixId, userId, indexVideoId, mPage, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> isLoadingData = false)
                    .subscribe(resp -> {
                        if (resp.videoItemList == null || resp.videoItemList.isEmpty()) {
                            return;
                        }
                        // On later pages any item with the entry video's id is dropped, so the
                        // entry video located on page one is not added a second time.
                        if (mPage > 1) {
                            Iterator<VideoItem> iterator = resp.videoItemList.iterator();
                            while (iterator.hasNext()) {
                                if (indexVideoId == iterator.next().getVideo_id()) {
                                    iterator.remove();
                                }
                            }
                        }
                        videoItemList.addAll(resp.videoItemList);
                        // The adapter receives the whole list together with the page number of
                        // this load.
                        tikTokAdapter.addList(videoItemList, mPage);
                        if (mPage == 1) {
                            for (int i = 0; i < videoItemList.size(); i++) {
                                if (indexVideoId == videoItemList.get(i).getVideo_id()) {
                                    indexNum = i;
                                    break;
                                }
                            }
                            mPage++;
                            gotoPosition();
                        } else {
                            mPage++;
                        }
                    }, e -> {
                        e.printStackTrace();
                    });
            mDisposables.add(data);
        } else {
            Observable<VideoListRes> platObser = null;
            // If both are set, the id list wins because it is assigned second.
            if (platId > 0) {
                platObser = Api.getInstance().service.getVideoDyMoreList(platId, mPage, pageSize, String.valueOf(userId), 1, 1);
            }
            if (!TextUtils.isEmpty(platIds)) {
                platObser = Api.getInstance().service.getVideoDyMoreList(platIds, mPage, pageSize, String.valueOf(userId), 1, 1);
            }
            Disposable data = platObser.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> isLoadingData = false)
                    .subscribe(res -> {
                        if (res.page == null || res.page.list == null || res.page.list.isEmpty()) {
                            return;
                        }
                        // Platform feeds clear the list on page one here. The media feed relies on
                        // refreshData clearing it before the load.
                        if (mPage == 1) {
                            videoItemList.clear();
                        }
                        videoItemList.addAll(res.page.list);
                        tikTokAdapter.addList(videoItemList, mPage);
                        if (mPage == 1) {
                            for (int i = 0; i < videoItemList.size(); i++) {
                                if (indexVideoId == videoItemList.get(i).getVideo_id()) {
                                    indexNum = i;
                                    break;
                                }
                            }
                            mPage++;
                            gotoPosition();
                        } else {
                            mPage++;
                        }

                    }, e -> {
                        e.printStackTrace();
                    });
            mDisposables.add(data);
        }
    }

    /**
     * Fetches the user's matrix id and hands it to the comment adapter if the sheet has been
     * built, then reloads the feed. On failure the feed is reloaded with matrixId unchanged.
     */
    private void loadMatrixId() {
        //矩阵
        Disposable disposable = Api.getInstance().service.getMatrixId(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    matrixId = resp.dataResp.matrix_id;
                    if (videoCommentAdapter != null) {
                        videoCommentAdapter.setMatrixId(matrixId);
                        videoCommentAdapter.notifyDataSetChanged();
                    }
                    refreshData();
                }, e -> {
                    refreshData();
                    e.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    /**
     * Restarts the feed from page 1 without losing the user's place. The page size is widened to
     * the count already loaded, and the load is anchored on the current item. Example: 25 items
     * loaded with item 13 showing gives one request for 25 items anchored on item 13's id.
     */
    private void refreshData() {
        if (mPage > 1) {
            pageSize = videoItemList.size();
        }
        if (itemIndex < videoItemList.size()) {
            indexVideoId = videoItemList.get(itemIndex).getVideo_id();
        }
        mPage = 1;
        videoItemList.clear();
        tikTokAdapter.addList(videoItemList);
        loadData();
    }

    /**
     * Time in milliseconds at which the current item became active. releaseTracker subtracts it to
     * get the watch duration.
     */
    private long mComeInTime = 0;

    /**
     * Records when this item became current and sends a detail-show event with zero duration.
     */
    private void comeIneTracker(int position) {
        VideoItem videoItem = videoItemList.get(position);
        if (videoItem != null) {
            mComeInTime = System.currentTimeMillis();
            StatisticsManager.showDetails(CommonUtils.getUserMobile(this), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(), "", "0",
                    0, "0", "0", "com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity", videoItem.getVideo_intro());
        }
    }

    /**
     * Ends detail and play tracking for the item. The watch duration is the whole seconds since
     * comeIneTracker ran; for example, 12,345 ms gives 12.
     */
    private void releaseTracker(VideoItem videoItem) {
        if (videoItem != null) {
            VideoUtils.disDetails(videoItem.getVideo_id(), "视频", mUUID);
            VideoUtils.stopVideo(videoItem.getVideo_id(), "视频", mUUID);
            int videoLen = (int) ((System.currentTimeMillis() - mComeInTime) / 1000);
            StatisticsManager.showDetails(CommonUtils.getUserMobile(this), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(), "", "0",
                    videoLen, "0", String.valueOf(System.currentTimeMillis()), "com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity", videoItem.getVideo_intro());
        }
        // playVideo assigns lastPlayIndex again right after this returns, so this value does not
        // outlast that call.
        lastPlayIndex = indexNum;
    }

    /**
     * Creates a fresh UUID for each play so that play's events are grouped together. The view
     * count goes through IncVideoUtils when matrixId is below 1, and through the short-video scan
     * endpoint otherwise.
     */
    private void updateTraker(VideoItem videoItem) {
        mUUID = TrackUtils.createUUID();
        if (videoItem != null) {
            StatisticsManager.newsVideoPlay(CommonUtils.getUserMobile(this), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(), 0, false);
            VideoUtils.trackShow(videoItem.getVideo_id(), "视频");
            VideoUtils.trackShowDetails(videoItem.getVideo_id(), "视频", mUUID);
            VideoUtils.playVideo(videoItem.getVideo_id(), "视频", mUUID);

            if (matrixId < 1) {
                Disposable incVideoScan = IncVideoUtils.incVideoScan(this, videoItem.getVideo_id(), "scan_num");
                mDisposables.add(incVideoScan);
            } else {
                Disposable scanDisposable = Api.getInstance().service.scanShortVideo(videoItem.getVideo_id(), ServerConfig.getUserId(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                        }, e -> {
                            e.printStackTrace();
                        });
                mDisposables.add(scanDisposable);
            }
        }
    }

    /**
     * A member id of zero or below counts as logged out, as does a missing user.
     */
    private TMUser getUser_2() {
        TMUser user = TMSharedPUtil.getTMUser(this);
        if (null == user || user.getMember_id() <= 0) {
            return null;
        }
        return user;
    }

    /**
     * Built on first use and reused for later prompts.
     */
    private Dialog loginDialog = null;

    /**
     * Login-required prompt. The login button hands off to CommonUtils.toLogin and closes the
     * dialog; cancel only closes it.
     */
    private void showLoginTipsDialog() {
        if (loginDialog == null) {
            loginDialog = new Dialog(this, R.style.higgess_news_base_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.biz_live_xm_need_login_dialog, null);
            TextView tv_login = view.findViewById(R.id.tv_login);
            TextView tv_cancle = view.findViewById(R.id.tv_cancle);
            tv_login.setOnClickListener(l -> {
                CommonUtils.toLogin(this);
                loginDialog.dismiss();
            });
            tv_cancle.setOnClickListener(l -> loginDialog.dismiss());
            loginDialog.setContentView(view);
            if (loginDialog.getWindow() != null) {
                loginDialog.getWindow().setGravity(Gravity.CENTER);
                loginDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Fixed at 320dp wide, converted to pixels, with the height wrapping the content.
                loginDialog.getWindow().setLayout(CommonUtils.dip2px(this, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        loginDialog.show();
    }

}
