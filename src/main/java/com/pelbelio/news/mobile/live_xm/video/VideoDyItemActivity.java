/*
 * Shows short videos as a vertical, one-page-at-a-time feed, plays the page in view and fetches
 * more as the user nears the end. onCreate reads the intent to choose a platform feed (platId > 0)
 * or a matrix/category feed, requests app config, and then loadData appends results to
 * videoItemList, which the adapter renders. The ViewPagerLayoutManager listener drives playVideo,
 * releaseVideo and the stay-time trackers. A lazily built bottom-sheet comment panel shares
 * itemIndex, commentPage and listFirstComment with getFirstComment, deleteComment, report and
 * onActivityResult, which keep the sheet's count and the page's comment text in step. Each RxJava
 * subscription here is kept in mDisposables and cleared in onDestroy.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.VideoDyAdapter;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.player.FcDyPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.JsonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's per-page callbacks (comments, text, likes, follow), so each page's
 * buttons report back here with that page's position in videoItemList.
 */
public class VideoDyItemActivity extends TMActivity implements VideoDyAdapter.DyCommentItemClick{
    private RecyclerView recycler_dy,comm_recycler;
    private LinearLayout linear_bottom;
    private ImageView image_back,image_close;
    private TextView text_comm_num;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Single backing list for the feed: loadData appends every fetched page here, and every
     * position passed by the adapter or the layout listener indexes into it.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();
    private VideoDyAdapter dyAdapter;
    /**
     * Position of the video the screen was opened for, resolved on the first feed page only; it
     * stays -1 until found, and gotoPosition turns an unresolved -1 into 0.
     */
    private int indexNum = -1;
    private List<VideoCommentResult.ListBean> listFirstComment = new ArrayList<>();
    private VideoCommentAdapter videoCommentAdapter;
    private BottomSheetDialog sheetDialog;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * mPage counts feed pages and commentPage counts comment pages, both starting at 1; pageSize
     * is replaced in onCreate by the intent's "page" extra times 10.
     */
    private int mPage = 1,commentPage = 1,pageSize = 10;
    /**
     * itemIndex is the position that comment, delete and result handling act on; page selection,
     * comment clicks and text clicks all overwrite it.
     */
    private int indexVideoId,mediaCls,mediaType,itemIndex = 0,matrixId;
    /**
     * True when the comment dialog was opened from a page's text rather than from the sheet's
     * bottom bar; onActivityResult then skips reloading the sheet's comment list.
     */
    private boolean isItemBottomTextClick = false;
    private int mCurrentCommentCount;
    private Disposables mDisposables=new Disposables();
    private int platId=0;
    /**
     * Maps plate_video_id to a like count for videos liked in platform mode; onClickListener
     * inserts a 0 placeholder, and onPause fills in real counts and posts the map on EventBus.
     */
    private Map<Integer,Integer> likeMap=new HashMap<>();
    private String mUUID;
    private int nowPlayIndex = -1;//当前播放位置，-1 表示未播放
    /**
     * Guards loadData so page selection and load-more can't start overlapping feed requests; each
     * success and error callback clears it.
     */
    private boolean mLoading = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dy_item);

        TmDevkit.init(this);
        TMStatusBarUtil.translucentStatusBar(this, true);
        findID();
        initRefreshAndLoad(this);
        // On login the listener reloads the viewer's matrix id; onDestroy unregisters it.
        TMLoginManager.registerLoginChangeListener(onLoginListener);

        // Session id passed to the VideoUtils tracking calls; playVideo replaces it for each
        // started video so that video's events share one id.
        mUUID = TrackUtils.createUUID();

        //视频详情逻辑判断
        indexVideoId = getIntent().getIntExtra("indexId",0);
        platId=getIntent().getIntExtra("platId",0);
        //多维初始化
        matrixId=getIntent().getIntExtra("matrix_id", 0);
        // Falls back to the "video_id" extra only when "indexId" is missing or 0.
        if(indexVideoId==0){
            indexVideoId=getIntent().getIntExtra("video_id",0);
        }
        // A "page" extra of 2 gives 20 items per feed request; without the extra, 1 × 10 gives 10.
        pageSize= getIntent().getIntExtra("page",1)*10;

        //如果是多维配置，则从多维配置页面获取数据
        String str= getIntent().getStringExtra("paramStr");

        //从多维小程序进入 原生项目需要添加此标签multi_window_arguments
        String multi_window_arguments = getIntent().getStringExtra("multi_window_arguments");

        // The adapter is attached before any request starts, so the first loadData result always
        // has somewhere to go.
        dyAdapter = new VideoDyAdapter(this, matrixId);
        recycler_dy.setAdapter(dyAdapter);

        //方舟配置视频组件进入详情
        if(platId > 0){
            // Platform mode: platId and indexVideoId come straight from the intent.
            getConfig();
        }else if(!TextUtils.isEmpty(str) || !TextUtils.isEmpty(multi_window_arguments)){
            // paramStr takes priority over multi_window_arguments; the parsed Star must carry a
            // nonzero videoId and platId, otherwise the screen shows a toast and closes, and the
            // return skips setClick.
            Star star=null;
            if(!TextUtils.isEmpty(str)){
                star=JsonUtils.fromJson(str,Star.class);
            }else{
                star=JsonUtils.fromJson(multi_window_arguments,Star.class);
            }
            if(star!=null&&star.videoId!=0&&star.platId!=0){
                indexVideoId=star.videoId;
                platId=star.platId;
                getConfig();
            }else{
                ToastUtil.showToast("参数错误");
                finish();
                return;
            }

        }else{//正常多维
            // Category mode: loadMatrixId and getConfig both start here and can finish in either
            // order, so the first feed request uses whichever matrixId is set when config returns.
            mediaCls = getIntent().getIntExtra("cls",0);
            mediaType = getIntent().getIntExtra("type",0);
            loadMatrixId();
            getConfig();
        }
        // Wires the back button and page listener; reached on every path except the
        // invalid-parameter exit above.
        setClick();
    }
    /**
     * loadData runs on both config success and failure, so a failed config call never keeps the
     * feed from loading.
     */
    private void getConfig(){
        //获取配置
        Disposable disposable= VideoUtils.initConfig(this, new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config config) {
                loadData();
            }

            @Override
            public void onFailder() {
                loadData();
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * Called only after the first feed page arrives. A target not found (-1) shows a toast and
     * falls back to 0. Scrolling happens only for positions above 0 within the list, since
     * position 0 is already shown, and the size check skips tracking when the list is empty.
     */
    private void gotoPosition(){
        if (indexNum<0){
            ToastUtil.showToast("该视频已被删除或已下架");
            indexNum = 0;
        }
        if (indexNum > 0 && indexNum < videoItemList.size()) {
            recycler_dy.scrollToPosition(indexNum);
        }

        if (indexNum < videoItemList.size()) {
            VideoUtils.trackShowDetails(videoItemList.get(indexNum).getVideo_id(), "视频", mUUID);
        }
    }

    /**
     * Pull-to-refresh is turned off, so the footer's load-more is the only gesture that fetches
     * data.
     */
    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setEnableRefresh(false);
        // Clearing indexVideoId means later requests are no longer anchored to the video the
        // screen was opened with.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            indexVideoId = 0;
            loadData();
        });
    }

    private void setClick(){
        image_back.setOnClickListener(v -> finish());

        // The pager callbacks tie playback to paging: the first layout starts a video, a page
        // leaving the screen is released, and a newly selected page starts playing and may trigger
        // a prefetch.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //多维透传数据的播放位置
                if(indexNum >= 0 ){
                    // An indexNum of 0 or more means the target position is resolved, so playback
                    // starts there instead of at the previous nowPlayIndex.
                    nowPlayIndex = indexNum;
                }
                //自动播放视频
                playVideo(nowPlayIndex);
            }

            @Override
            public void onPageRelease(boolean b, int i) {
                //释放播放视频的释放
                releaseVideo(i);
                // Playback is stopped and stop events are sent before the stay-time tracker
                // records how long this page was viewed.
                releaseTracker(i);
            }

            @Override
            public void onPageSelected(int i, boolean b) {
                // Playback starts before nowPlayIndex and itemIndex change, so playVideo works
                // from the new position it is given.
                playVideo(i);
                nowPlayIndex = i;
                itemIndex = i;
                // Prefetches when the selected page is one of the last two, e.g. with 10 items
                // selecting index 8 (8 >= 8) calls loadData; mLoading drops the call if a request
                // is already running.
                if (i >= videoItemList.size() - 2) {
                    indexVideoId = 0;
                    loadData();
                }
            }
        });
    }

    /**
     * Only the feed views are bound here; the comment sheet's views are bound later, in
     * CommItemClick, the first time it opens.
     */
    private void findID(){
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recycler_dy = findViewById(R.id.recycler_dy);
        image_back = findViewById(R.id.image_back);

        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recycler_dy.setLayoutManager(layoutManager);
    }

    /**
     * 释放播放视频
     * @param i
     */
    private void releaseVideo(int i){
        if(i < 0){//无效位置直接返回
            return;
        }
        // findViewByPosition returns null for a page with no laid-out view, and then nothing is
        // released or tracked.
        View viewAt = recycler_dy.getLayoutManager().findViewByPosition(i);
        if(viewAt != null){
            // GSYVideoManager releases players globally, not only the one at position i.
            GSYVideoManager.releaseAllVideos();
            if(videoItemList !=null&&videoItemList.size()>0){
                VideoUtils.disDetails(videoItemList.get(i).getVideo_id(),"视频",mUUID);
                VideoUtils.stopVideo(videoItemList.get(i).getVideo_id(),"视频",mUUID);
            }
        }
    }
    /**
     * Records the view start time, then, if the page has a view, starts its player, sends play and
     * detail tracking under a fresh UUID and increments the video's view count.
     */
    private void playVideo(int position){
        comeIneTracker(position);
        View viewAt = recycler_dy.getLayoutManager().findViewByPosition(position);
        if(viewAt != null){
            final FcDyPlayer gsyVideoPlayer = viewAt.findViewById(R.id.fc_dy_player);
            // Start is posted 200 ms later on the player view itself instead of being called at
            // once.
            gsyVideoPlayer.postDelayed(() -> gsyVideoPlayer.startVideo(), 200);
            // New id per started video, so the play and detail events below are grouped under it.
            mUUID = TrackUtils.createUUID();
            VideoItem videoItem=videoItemList.get(position);
            if(videoItem!=null){
                StatisticsManager.newsVideoPlay(CommonUtils.getUserMobile(this), String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(), 0, false);

                //埋点
                GSEventManager.getInstance(this).detailsStay(videoItem.getVideo_id(), videoItem.getVideo_title(), videoItem.getShare_url(),false);
                VideoUtils.trackShow(videoItem.getVideo_id(), "视频");
                VideoUtils.trackShowDetails(videoItem.getVideo_id(), "视频", mUUID);
                VideoUtils.playVideo(videoItem.getVideo_id(),"视频",mUUID);

                // Without a matrix (matrixId below 1) the view count goes through IncVideoUtils
                // with the "scan_num" field; with one, scanShortVideo is called and its response
                // is ignored.
                if (matrixId <1){
                    Disposable disposable = IncVideoUtils.incVideoScan(this, videoItem.getVideo_id(), "scan_num");
                    mDisposables.add(disposable);
                }else{
                    Disposable disposable= Api.getInstance().service.scanShortVideo(videoItem.getVideo_id(), ServerConfig.getUserId(this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    res -> {},
                                    e -> e.printStackTrace());
                    mDisposables.add(disposable);
                }

            }

        }

    }

    /**
     * Before posting likes, each likeMap entry gets the current thumbs_up_num of the list item
     * with the same plate_video_id; e.g. {42→0} with item 42 at 7 likes is posted as {42→7}.
     */
    @Override
    public void onPause() {
        super.onPause();

        for (Map.Entry<Integer, Integer> entry : likeMap.entrySet()) {
            for (int i = 0; i < videoItemList.size(); i++) {
                //防止数据列表请求更新旧数据
                if (entry.getKey() == videoItemList.get(i).getPlate_video_id())
                    entry.setValue(videoItemList.get(i).getThumbs_up_num());
            }
        }
        // An empty map is not posted, so listeners hear only about videos liked on this screen.
        if(likeMap!=null&&likeMap.size()>0){
            EventBus.getDefault().post(likeMap);
        }

        //当前播放的位置， == -1 值 代表没有播放
        if (nowPlayIndex > -1 && recycler_dy.getLayoutManager().findViewByPosition(nowPlayIndex) != null) {
            //暂停
            GSYVideoManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        // GSYVideoManager is resumed before the superclass's onResume runs.
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases all players, drops the login listener, sends stop events for itemIndex, the
        // last selected or acted-on page, and clears pending requests so no callback runs against
        // this finished screen.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        TMLoginManager.unregisterLoginChangeListener(onLoginListener);
        if (videoItemList != null && !videoItemList.isEmpty()) {
            VideoUtils.disDetails(videoItemList.get(itemIndex).getVideo_id(),"视频",mUUID);
            VideoUtils.stopVideo(videoItemList.get(itemIndex).getVideo_id(),"视频",mUUID);
        }
        mDisposables.clear();
    }
    /**
     * 评论点击
     * @param position
     */
    @Override
    public void CommItemClick(int position) {
        // Reset to page 1 because the sheet always starts from the first comment page of the
        // clicked video.
        commentPage = 1;
        itemIndex = position;
        VideoItem videoItem = videoItemList.get(position);
        // The sheet and its adapter are built once and reused. Later calls only refresh the count,
        // the video's matrix and the first comment page.
        if (sheetDialog == null){
            View bot_view = View.inflate(this, R.layout.dyin_dialog_layout,null);
            text_comm_num = bot_view.findViewById(R.id.text_comm_num);
            image_close = bot_view.findViewById(R.id.image_close);
            comm_recycler = bot_view.findViewById(R.id.comm_recycler);
            linear_bottom = bot_view.findViewById(R.id.linear_bottom);

            RefreshLayout btm_refresh = bot_view.findViewById(R.id.btm_refresh);
            btm_refresh.setRefreshHeader(new ClassicsHeader(this));
            btm_refresh.setRefreshFooter(new ClassicsFooter(this));
            btm_refresh.setEnableRefresh(false);
            // Load-more in the sheet appends the next comment page instead of replacing the list.
            btm_refresh.setOnLoadMoreListener(refreshLayout -> getFirstComment(true));

            sheetDialog = new BottomSheetDialog(this);
            sheetDialog.setContentView(bot_view);

            // The parent is the container BottomSheetDialog wraps around the content, so it exists
            // only after setContentView.
            View parent = (View) bot_view.getParent();
            BottomSheetBehavior from = BottomSheetBehavior.from(parent);
            // measure(0,0) passes UNSPECIFIED specs, giving the content's natural height; using it
            // as peek height opens the sheet at that full height.
            bot_view.measure(0,0);
            int measuredHeight = bot_view.getMeasuredHeight();
            from.setPeekHeight(measuredHeight);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(layoutParams);

            comm_recycler.setNestedScrollingEnabled(false);
            comm_recycler.setLayoutManager(new LinearLayoutManager(this));
            // getFirstComment updates listFirstComment and then notifies this adapter, so the
            // sheet shows whatever that list holds.
            videoCommentAdapter = new VideoCommentAdapter(listFirstComment, this, true,true);
            videoCommentAdapter.setDeleteComment(this::deleteComment);
            videoCommentAdapter.setOnReportListener((reportContent, listBean) -> report(listBean, reportContent,videoCommentAdapter));
            comm_recycler.setAdapter(videoCommentAdapter);
            image_close.setOnClickListener(v -> sheetDialog.dismiss());

            //底部评论布局
            linear_bottom.setOnClickListener(v -> {
                // Clearing the flag means a comment posted from the bottom bar reloads the sheet's
                // first page when the result returns.
                isItemBottomTextClick = false;
                showDyDialog(itemIndex);
            });

            // Opens the reply screen for one comment with request 1003; onActivityResult applies
            // the returned reply-count change.
            videoCommentAdapter.setOnItemClickListener(position1 -> {
                Intent intent = new Intent(this, SecondaryCommActivity.class);
                intent.putExtra("videoId", listFirstComment.get(position1).getVideo_id());//id
                intent.putExtra("commentId",listFirstComment.get(position1).getComment_id() + "");
                intent.putExtra("platId", platId);
                intent.putExtra("pid",listFirstComment.get(position1).getComment_id());  //内容主题 pid = value
                VideoItem currentItem = videoItemList.get(itemIndex);
                intent.putExtra("video_matrixId", currentItem.getMatrix_id());
                intent.putExtra("matrix_id", matrixId);
                intent.putExtra("video_title", currentItem.getVideo_title());
                intent.putExtra("share_url", currentItem.getShare_url());
                startActivityForResult(intent, 1003);
            });

            //点击外部可以使dialog消失
            sheetDialog.setCanceledOnTouchOutside(true);

        }
        // In platform mode the adapter's matrix jump type is set to 0; otherwise it gets the
        // video's matrix and the viewer's matrix, which the delete and report rules read.
        if(platId>0){
            //方舟配置视频
            videoCommentAdapter.setMatrixComein(0);//设置跳转类型
        }else{
            videoCommentAdapter.setMatrixComein(videoItem.getMatrix_id());
            videoCommentAdapter.setMatrixId(matrixId);
        }
        // setCommentCount also writes the count into the current page's comment text via
        // changeCommNum.
        setCommentCount(videoItem.getComment_num());
        getFirstComment(false);
        sheetDialog.show();
    }
    /**
     * 删除评论
     * @param listBean
     */
    private void deleteComment(VideoCommentResult.ListBean listBean) {
        // toLogin yields null when the user isn't logged in, and deletion stops there.
        TMUser user = CommonUtils.toLogin(this);
        if (user == null)
            return;
        // Deletion is allowed only if the video belongs to the viewer's nonzero matrix or the viewer
        // wrote the comment.
        if ((matrixId <= 0 || videoItemList.get(itemIndex).getMatrix_id() != matrixId) && user.getMember_id() != listBean.getMember_id())
            ToastUtil.showToast("没有删除该评论的权限");
        else {
            Disposable disposable = Api.getInstance().service.deleteComment(listBean.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                ToastUtil.showToast("删除成功");

                GSEventManager.getInstance(this).deleteComment();

                VideoItem video = videoItemList.get(itemIndex);
                // Removing a top-level comment also removes its replies: 12 comments, deleting one
                // with 3 replies leaves 12 - 3 - 1 = 8.
                int comment_num = video.getComment_num() - listBean.getChild_count() - 1;
                video.setComment_num(comment_num);
                setCommentCount(comment_num);
                changeCommNum(comment_num);
                // After deletion the sheet reloads from page 1 rather than dropping the item
                // locally.
                commentPage = 1;
                getFirstComment(false);
            },
                    throwable -> throwable.printStackTrace());
            mDisposables.add(disposable);
        }
    }
    /**
     * 举报评论
     * @param listBean
     */
    private void report(VideoCommentResult.ListBean listBean, String content,VideoCommentAdapter adapter) {
        // A user who isn't logged in gets no server call; the comment is still hidden locally as
        // if the report succeeded.
        TMUser user = TMSharedPUtil.getTMUser(this);
        if (user == null || user.getMember_id() == 0) {
            reportSucceed(listBean, content,adapter);
            return;
        }

        String objectType;
        // The report's object type depends on whether the adapter holds a viewer matrix above 0.
        if(adapter.matrixId > 0){
            objectType = "fcmatrix";
        }else{
            objectType = "fcvideo";
        }
        Disposable disposable = Api.getInstance().service.report(user.getMember_id(),user.getMember_name(),listBean.getComment_id(),
                listBean.getComment_content(),listBean.getMember_id(),listBean.getMember_nickname(),objectType,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportResp -> {
                    reportSucceed(listBean, content,adapter);
                },
                Throwable::printStackTrace);
        mDisposables.add(disposable);
    }
    /**
     * Removes the reported comment from the sheet and lowers the shown count by one, clamped at
     * zero: a count of 0 becomes -1 and then max(0, -1) = 0.
     */
    private void reportSucceed(VideoCommentResult.ListBean listBean, String content,VideoCommentAdapter adapter) {
        // One fixed report reason gets a different toast; every reason removes the comment.
        if ("不想看到此评论".equals(content)) {
            ToastUtil.showToast("已屏蔽");
        } else
            ToastUtil.showToast("举报成功");
        adapter.removeComment(listBean);
        mCurrentCommentCount = Math.max(0, --mCurrentCommentCount);
        setCommentCount(mCurrentCommentCount);
    }


    @Override
    public void ItemTxtClick(int position) {
        // Setting the flag makes onActivityResult update only the page count, not reload the sheet
        // list.
        itemIndex = position;
        isItemBottomTextClick = true;
        showDyDialog(position);
    }

    /**
     * 点赞功能实现
     *
     * @param position
     * @param hasPraised
     * @param praiseIv
     * @param praiseTv
     */
    @Override
    public void onClickListener(int position, boolean hasPraised, CheckBox praiseIv, TextView praiseTv) {
        // Platform likes record the video's plate id with a 0 placeholder that onPause replaces
        // with the real count; the size check guards only that map insert.
        if(platId>0){
            if (position < videoItemList.size())
                likeMap.put(videoItemList.get(position).getPlate_video_id(), 0);
            new VideoPlayRequest(this,videoItemList.get(position)).videoPraiseRequest(hasPraised,praiseIv,praiseTv,"短视频");
        }else{
            new VideoPlayRequest(VideoDyItemActivity.this
                    ,videoItemList.get(position)).videoShortPraise(hasPraised,praiseIv,praiseTv,"短视频");
        }
    }

    @Override
    public void MatrixAttent(int position, ImageView live_user_attent) {
        // Follows or unfollows the video's matrix depending on its current is_follow; the server's
        // message is shown either way.
        TMUser user = CommonUtils.toLogin(this);
        if (user == null)
            return;
        VideoItem videoItem = videoItemList.get(position);
        Disposable disposable = (videoItem.getIs_follow() == 1
                ? Api.getInstance().service.cancelFollowMatrix(videoItem.getMatrix_id(), user.getMember_id())
                : Api.getInstance().service.followMatrix(videoItem.getMatrix_id(), user.getMember_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(besRep -> {
                    ToastUtil.showToast(besRep.msg);
                    // Only a 200 code flips the state, and it is copied to every loaded video from
                    // the same matrix so their pages match after notifyDataSetChanged.
                    if (besRep.code == 200) {
                        videoItem.setIs_follow(videoItem.getIs_follow() == 0 ? 1 : 0);
                        for (int i = 0; i < videoItemList.size(); i++) {//关注改变长视频的关注
                            if (videoItemList.get(i).getMatrix_id() == videoItem.getMatrix_id())
                                videoItemList.get(i).setIs_follow(videoItem.getIs_follow());
                        } //关注改变长视频的关注
                        dyAdapter.notifyDataSetChanged();
                    }
                }, error -> error.printStackTrace());
        mDisposables.add(disposable);
    }

    /**
     * Request 1001; the dialog reports a posted comment with result 100011 and the video id.
     */
    private void showDyDialog(int position) {
        Intent intent = new Intent(this, VideoDYinDialog.class);
        intent.putExtra("videoId", videoItemList.get(position).getVideo_id());
        intent.putExtra("platId", platId);
        intent.putExtra("video_title", videoItemList.get(position).getVideo_title());
        intent.putExtra("share_url", videoItemList.get(position).getShare_url());
        startActivityForResult(intent, 1001);
    }

    /**
     * 获取第一层评论
     */
    public void getFirstComment(boolean isLoadmore){
        if(platId>0){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("index", commentPage);
            hashMap.put("page_size", 99);
            hashMap.put("video_id", videoItemList.get(itemIndex).getVideo_id());
            hashMap.put("status", 1);
            hashMap.put("login_member_id", ServerConfig.getUserId(this));
            Disposable disposable = Api.getInstance().service.getFirstVideoComment(hashMap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResult<VideoCommentResult>>() {
                        @Override
                        public void accept(APIResult<VideoCommentResult> plateArticleDetailsResult) throws Exception {
                            // A first-page load replaces the list; load-more appends.
                            if(!isLoadmore){
                                listFirstComment.clear();
                            }

                            if(plateArticleDetailsResult.getData().getList().size() > 0){//返回数据不为空时页码加1 不然更新页面数据会出现重复问题
                                commentPage++;
                            }

                            listFirstComment.addAll(plateArticleDetailsResult.getData().getList());

                            videoCommentAdapter.notifyDataSetChanged();

                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("test", "onError");
                            throwable.printStackTrace();
                        }
                    });
            mDisposables.add(disposable);
        }else{
            int member_id = ServerConfig.getUserId(this);
            Disposable disposable = Api.getInstance().service.getVideoComments(videoItemList.get(itemIndex).getVideo_id(),
                    0, member_id, commentPage, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(firstCommentRep -> {
                                if (!isLoadmore) {
                                    listFirstComment.clear();
                                }

                                if(firstCommentRep.listBeanList.size() > 0){//返回数据不为空时页码加1 不然更新页面数据会出现重复问题
                                    commentPage++;
                                }

                                listFirstComment.addAll(firstCommentRep.listBeanList);
                                videoCommentAdapter.notifyDataSetChanged();
                            },
                            throwable -> throwable.printStackTrace());
            mDisposables.add(disposable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The item is read at itemIndex before the request code is checked, so both branches
        // update that same video.
        VideoItem item = videoItemList.get(itemIndex);
        // A posted comment counts only when the returned video id matches the current item; the
        // sheet reloads only if the dialog came from the sheet's bottom bar.
        if(requestCode == 1001 && resultCode == 100011){
            if (data != null) {
                int videoID = data.getIntExtra("videoID",0);
                if (item.getVideo_id() == videoID) {
                    item.setComment_num(item.getComment_num() + 1);
                    //适配发表评论
                    if (!isItemBottomTextClick) {
                        commentPage = 1;
                        getFirstComment(false);
                        setCommentCount(item.getComment_num());
                    }
                    changeCommNum(item.getComment_num());
                }
            }
        }else if(requestCode == 1003 && resultCode == 100013){//二级回复数更新返回
            // Finds the comment by its id as a string and applies the reply delta to both its
            // child count and the video total, e.g. -2 on a total of 10 gives 8.
            if(data != null){
                String commentID = data.getStringExtra("commentId"); //评论ID
                int num_change = data.getIntExtra("num_change", 0); //当前评论回复数的增改数
                for (VideoCommentResult.ListBean listBean : listFirstComment) {
                    if(commentID.equals(listBean.getComment_id() + "")){
                        listBean.setChild_count(listBean.getChild_count() + num_change);
                        item.setComment_num(item.getComment_num() + num_change);
                        setCommentCount(item.getComment_num());
                        //更新索引页
                        changeCommNum(item.getComment_num());
                        break;
                    }
                }
                videoCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Before the sheet is first built text_comm_num is null and only the stored count and the
     * page's text change.
     */
    private void setCommentCount(int commentCount) {
        if (text_comm_num != null)
            text_comm_num.setText(commentCount + "条评论");
        mCurrentCommentCount = commentCount;
        changeCommNum(commentCount);
    }

    //详情评论回复更新索引页面
    private void changeCommNum(int commentCount){
        // A count of 0 leaves the page's comment text unchanged.
        if(commentCount == 0){
            return;
        }
        // Updates the comment number on the page at itemIndex.
        View viewAt = recycler_dy.getLayoutManager().findViewByPosition(itemIndex);
        //回复
        TextView textView_Comm = viewAt.findViewById(R.id.text_comment);
        textView_Comm.setText(commentCount+"");
    }

    /**
     * Fetches the next feed page for the current mode, appends it, resolves the target position on
     * page 1 and tells the refresh footer whether more data remains.
     */
    private void loadData() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        Integer  user_id = ServerConfig.getUserId(this);
        if(platId>0){
            Disposable disposable = Api.getInstance().service
                    .getVideoDyMoreList(platId,mPage, pageSize, indexVideoId, user_id, 1, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                                mLoading = false;
                                // A missing page or list ends loading and leaves mPage where it
                                // is.
                                if(res.page == null || res.page.list ==null){
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    return;
                                }

                                videoItemList.addAll(res.page.list);

                                dyAdapter.addList(videoItemList);

                                // Only page 1 locates indexVideoId and scrolls, since later pages
                                // come after the target.
                                if (mPage == 1) {
                                    for (int i = 0; i < videoItemList.size(); i++) {
                                        if (indexVideoId == videoItemList.get(i).getVideo_id()) {
                                            indexNum = i;
                                            break;
                                        }
                                    }
                                    gotoPosition();
                                }
                                // Example: with totalPage 3, finishing page 3 makes mPage 4, which
                                // exceeds 3, so the footer shows no more data.
                                if (++mPage > res.page.totalPage) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishLoadMore(300);
                                }
                            },
                            e -> {
                                mLoading = false;
                                e.printStackTrace();
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            });
            mDisposables.add(disposable);
        }else{
            // The category feed has no page total; loading ends only on an empty page or an error.
            Disposable disposable = Api.getInstance().service.getShortVideoItems(mediaCls, mediaType, matrixId, user_id, indexVideoId, mPage, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            shortVideoResp -> {
                                mLoading = false;
                                if(shortVideoResp.videoItemList == null || shortVideoResp.videoItemList.isEmpty()){
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    return;
                                }
                                //去除主页传递进来的当前播放视频  页数大于一即后续加载的时候 去除指定页码重复数据
                                if (mPage > 1){
                                    for (VideoItem listBean: shortVideoResp.videoItemList) {
                                        if (indexVideoId == listBean.getVideo_id())
                                            shortVideoResp.videoItemList.remove(listBean);
                                    }
                                }

                                videoItemList.addAll(shortVideoResp.videoItemList);

                                dyAdapter.addList(videoItemList);

                                if (mPage == 1) {
                                    for (int i = 0; i < videoItemList.size(); i++) {
                                        if (indexVideoId == videoItemList.get(i).getVideo_id()) {
                                            indexNum = i;
                                            break;
                                        }
                                    }
                                    gotoPosition();
                                }
                                // mPage advances only after a non-empty page has been appended.
                                mPage++;
                                mRefreshLayout.finishLoadMore();
                            },
                            e -> {
                                mLoading = false;
                                e.printStackTrace();
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            });
            mDisposables.add(disposable);
        }
    }
    //获取用户所有矩阵
    private void loadMatrixId() {
        Disposable subscribe = Api.getInstance().service.getMatrixId(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matrixIdResp -> {
                            matrixId = matrixIdResp.dataResp.matrix_id;
                            if (videoCommentAdapter != null) {
                                videoCommentAdapter.setMatrixId(matrixId);
                                videoCommentAdapter.notifyDataSetChanged();
                            }
                    },
                        throwable -> throwable.printStackTrace());
        mDisposables.add(subscribe);
    }

    /**
     * Set when a video starts and read when its page is released to work out the stay time.
     */
    private long mComeInTime=0;
    /**
     * Reports a detail view with zero stay time and stamps mComeInTime for the matching
     * releaseTracker call.
     */
    private void comeIneTracker(int position) {
        VideoItem videoItem = dyAdapter.getVideoItem(position);
        if (videoItem != null) {
            mComeInTime = System.currentTimeMillis();
            StatisticsManager.showDetails(CommonUtils.getUserMobile(VideoDyItemActivity.this),
                    String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(),
                    "", "0", 0, "0", "0",
                    "com.pelbelio.news.mobile.live_xm.video.VideoDyItem2Activity",videoItem.getVideo_intro());
        }
    }

    /**
     * Stay time is whole seconds since the last comeIneTracker, e.g. 45,300 ms gives 45, sent
     * together with the current time in milliseconds.
     */
    private void releaseTracker(int position) {
        VideoItem videoItem = dyAdapter.getVideoItem(position);
        if (videoItem != null) {
            GSEventManager.getInstance(VideoDyItemActivity.this).detailsStay(videoItem.getVideo_id(), videoItem.getVideo_title(), videoItem.getShare_url(),true);
            int stayTime = (int) ((System.currentTimeMillis() - mComeInTime) / 1000);
            StatisticsManager.showDetails(CommonUtils.getUserMobile(VideoDyItemActivity.this),
                    String.valueOf(videoItem.getVideo_id()), videoItem.getVideo_title(),
                    "", "0", stayTime, "0", String.valueOf(System.currentTimeMillis()),
                    "com.pelbelio.news.mobile.live_xm.video.VideoDyItem2Activity",videoItem.getVideo_intro());
        }
    }

    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            loadMatrixId();
        }

        @Override
        public void onLogout() {

        }
    };

}
