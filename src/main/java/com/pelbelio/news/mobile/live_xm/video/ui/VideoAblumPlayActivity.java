/*
 * Plays one album (a theme) of videos: onCreate resolves a theme id from the intent, then
 * loadAlbumList and loadAlbumDetails fetch the item list and recommendations. The chosen item
 * becomes mParam, and setIntentData binds it to the header, counters, comments, ads, floating
 * goods and the main FcPlayer. loadAdInfo fills startVideoPath and endVideoPath, and the main
 * player's callbacks hand control to a second ad player before or after the video; mCurrentAdType
 * records which ad is running. First-level comments page through commentPage and open a reply
 * panel fed by getSecondComment. Every network subscription is collected in disposables, which
 * onDestroy clears before the players are released.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ingxin.chatkeyboard.lib.Kb;
import cn.ingxin.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.ingxin.chatkeyboard.lib.data.PageSet;
import cn.ingxin.chatkeyboard.lib.view.SoftHandleLayout;
import cn.ingxin.emoticions.xlh.XlhEmoticonUtils;
import cn.ingxin.emoticions.xlh.XlhResolverFactory;
import cn.ingxin.emoticons.def.DefEmoticonUtils;
import cn.ingxin.emoticons.def.DefResolverFactory;
import cn.ingxin.emoticons.emoticons.Emoticon;
import cn.ingxin.emoticons.emoticons.XEmoticon;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.AlbumNewAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.RecommendAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.VideoCommentAdapter;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.common.StatusBarUtils;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.player.FcADVideoPlayer;
import com.pelbelio.news.mobile.live_xm.player.FcPlayer;
import com.pelbelio.news.mobile.live_xm.player.OnClicksListener;
import com.pelbelio.news.mobile.live_xm.player.OnPlayListener;
import com.pelbelio.news.mobile.live_xm.player.floating.FloatPlayerView;
import com.pelbelio.news.mobile.live_xm.player.floating.FloatWindow;
import com.pelbelio.news.mobile.live_xm.player.model.SwitchVideoModel;
import com.pelbelio.news.mobile.live_xm.pojo.AdVideoDetails;
import com.pelbelio.news.mobile.live_xm.pojo.GoodInfo;
import com.pelbelio.news.mobile.live_xm.pojo.ServiceConfigResp;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.EmojiFilter;
import com.pelbelio.news.mobile.live_xm.util.FootprintUtils;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.JsonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.AdViewFlipper;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelbelio.news.mobile.live_xm.view.NoScollRecyclerView;
import com.pelbelio.news.mobile.live_xm.view.XRatioImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.view.goods.FloatingGoods;
import com.xw.dlnaplayer.ui.SearchDialogActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合集播放详情页
 **/
public class VideoAblumPlayActivity extends TMActivity implements View.OnClickListener {
    /**
     * Values of mCurrentAdType. loadAdInfo resets it to AD_NONE, startAdPlay sets AD_START or
     * AD_END, and both players' completion callbacks read it to decide what happens next.
     */
    private static final int AD_NONE = -2;
    private static final int AD_START = 1;
    private static final int AD_END = 2;
    private int mCurrentAdType = AD_NONE;

    /**
     * Horizontal strip of the album's videos; it is hidden together with frameAlbum when the album
     * list is empty or a single video from the recommendations is opened.
     */
    private RecyclerView albumRecycler;
    private AlbumNewAdapter albunVideoAdapter;
    private ImageView mPlayerCover;
    private DecimalFormat decimalFormat;
    private FcADVideoPlayer mAdPlayer;
    private FcPlayer mFcPlayer;
    private TextView tvHeader;
    /**
     * Position in videoItems of the item being played. loadAlbumList resets it to 0 when it is out
     * of range, album taps set it, and onComplete moves it forward by one.
     */
    private int videoIndex = 0;
    /**
     * Id of the first-level comment whose replies are open; replies are posted under it and
     * reloaded with it after a send or delete.
     */
    private String mCommentId;
    /**
     * Starts empty. initLocation fills it from the location fix, or with "0" when the fix fails,
     * and getVideoDetail sends it to the server.
     */
    private String areaCode;  //地域编码
    private ImageView ivHeader;
    private TextView watchCountTv, titleTv, publishTimeTv, tvLocation, tvType;
    private ImageView imageTypeIcon;
    private CheckBox cbPraise;
    private TextView commentTabTv;
    private NoScollRecyclerView rvFistComment;
    private TextView praiseCountTv, commentCountTv;
    private ImageView shareIb;
    private FrameLayout frameAlbum;
    private TextView tvAllVideo;
    private RecyclerView rvSecondComment;
    private ImageView ivLocation;
    private ImageView ivCloseChild;
    private FrameLayout llChildComment;
    private VideoCommentAdapter mFistCommentAdapter;
    private VideoCommentAdapter mSecondCommentAdapter;
    /**
     * Rotation helper for mFcPlayer; created once in initPlayer and only enabled while that player
     * is fullscreen.
     */
    private OrientationUtils orientationUtils;
    /**
     * Rotation helper for mAdPlayer, created in setAdPlayer, which initPlayer calls on its first
     * run.
     */
    private OrientationUtils orientationUtils1;
    private AMapLocationClient mLocationClient;
    /**
     * Next page index for first-level comments. Callers reset it to 1 before a full reload, and it
     * only advances when a page returns items.
     */
    private int commentPage = 1;
    private List<VideoCommentResult.ListBean> listFirstComment;
    private List<VideoCommentResult.ListBean> listSecondComment;
    /**
     * Flipped by every summaryState call, including the one in setIntentData, so each new binding
     * toggles whether the intro is shown.
     */
    private boolean isShowSummary = false;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView show_summary;
    private TextView tv_summary;
    private TMUser tmUser;
    private AdViewFlipper flipper;
    private LinearLayout bigImageAd;
    private XRatioImageView adThumbnail;
    private TextView adTitle;
    /**
     * Last comment count shown, written by setCommentCount; reportSucceed lowers it by one without
     * going below zero.
     */
    private int mCurrentCommentCount;
    /**
     * Holds every Rx subscription made here so onDestroy can dispose them together.
     */
    private Disposables disposables = new Disposables();
    private SoftHandleLayout softHandleLayout;
    private LinearLayout linearComment, linearMain;
    private ImageView imageScan, imageComment;
    private RecommendAdapter recommendAdapter;
    /**
     * Items of the current album. loadAlbumList clears and refills it, and a recommendation tap
     * clears it. The playing flag of each item marks the one at videoIndex for the album adapters.
     */
    private List<VideoItem> videoItems = new ArrayList<>();
    private LinearLayout linearAbout;
    private RecyclerView mRecyclerAbout;
    private ConstraintLayout constraint_vip;
    private TextView tvBrand;
    /**
     * When true, onResume clears it, reloads the config and the album, and skips resuming
     * playback.
     */
    private boolean refreshStateForVip;
    private EditText etInput;
    private ViewGroup ckbContainer;
    private Kb mKb;
    /**
     * Album id. A value greater than 0 means album data is loaded. It comes from the "theme_id"
     * extra or a parsed Star, and a recommendation tap replaces it.
     */
    private int themeId;
    private XEmoticon xEmoticon;
    private LinearLayout linear_try_see;
    /**
     * mUUID is created once per onCreate and tags every tracking call for this visit; moduleName
     * is passed to tracking and sharing.
     */
    private String mUUID, moduleName = "视频";
    /**
     * Item currently bound to the page. loadAlbumList, updatePlayIndex, getVideoDetail and
     * refreshVideoDetail replace it.
     */
    private VideoItem mParam;
    /**
     * infoAdString holds the first INFO ad url so that later INFO entries are skipped.
     * startVideoPath and endVideoPath are the pre-roll and post-roll urls; when empty, no ad
     * plays.
     */
    private String infoAdString, startVideoPath, endVideoPath;
    /**
     * True once a start-of-stay event has been sent for this resume. onPause clears it, and so
     * does a login prompt, so the next resume sends a new one.
     */
    private boolean isTacked = false;
    private int previewTotalSeconds;
    /**
     * Set at the end of onCreate; onDestroy subtracts it from the current time to report how long
     * the page was open.
     */
    private long mComeInTime = 0;
    private PopupWindow popupWindow;
    private FloatingGoods mFloatingGoods;

    /**
     * Views are bound before adapters and adapters before listeners, because setListener attaches
     * callbacks to the adapters that initAdapter creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 启用隐私模式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        VideoUtils.initModule(this);
        StatusBarUtils.translucentStatusBar(this, true);
        // The status bar is made translucent, so the title bar is padded by its height to keep its
        // content below it.
        int statusBarHeight = (int) CommonUtils.getStatusBarHeight(this);
        View titleView = findViewById(R.id.title_container);
        titleView.setPadding(0, statusBarHeight, 0, 0);
        titleView.setBackgroundColor(Color.BLACK);
        // Closes any floating video window and shuts down background music before this page starts
        // its own player.
        FloatWindow.quitFloatWindow();
        if (MusicPlayer.isInitialize()) {
            MusicPlayer.getInstance().closePlayService();
            MusicPlayer.getInstance().hideFloatingView(this);
        }

        getConfig();
        mUUID = TrackUtils.createUUID();

        initViews();
        initAdapter();
        setListener();

        // Resolves the album id. The "theme_id" extra is used first. If it is 0, JSON is read from
        // "paramStr", then "multi_window_arguments", then "json_parameter", and the first
        // non-empty one is used. For example, a missing theme_id and an empty paramStr with
        // multi_window_arguments holding themeId 12 gives themeId 12. A missing Star or a themeId
        // of 0 shows an error and finishes the page.
        themeId = getIntent().getIntExtra("theme_id", 0);
        if (themeId == 0) {
            String paramStr = getIntent().getStringExtra("paramStr");
            if (TextUtils.isEmpty(paramStr))
                paramStr = getIntent().getStringExtra("multi_window_arguments");
            if (TextUtils.isEmpty(paramStr))
                paramStr = getIntent().getStringExtra("json_parameter");
            Star star = JsonUtils.fromJson(paramStr, Star.class);
            if (star == null || star.themeId == 0) {
                ToastUtil.showToast(getResources().getString(R.string.biz_live_xm_params_error));
                finish();
                return;
            }
            themeId = star.themeId;
        }

        // A negative "theme_id" extra skips both the JSON fallback and these loads.
        if (themeId > 0) {
            loadAlbumList();
            loadAlbumDetails();
        }

        // Builds mKb, which onBackPressed and dispatchTouchEvent call later.
        initEmoji();
        // The player reports fullscreen changes here, and rotation is enabled only while it is
        // fullscreen.
        mFcPlayer.setOrientation(this, false, isFullscreen -> {
            orientationUtils.setEnable(isFullscreen);
        });
        mComeInTime = System.currentTimeMillis();
    }

    /**
     * Fetches the album's header data and fills the recommendation grid. The section is hidden
     * when the list is null or empty, and also on error.
     */
    private void loadAlbumDetails() {
        Disposable disposable = Api.getInstance().service.themeInfoFront(themeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respBean -> {
                    if (respBean.headData != null && respBean.headData.aboutList != null && !respBean.headData.aboutList.isEmpty()) {
                        recommendAdapter.addList(respBean.headData.aboutList);
                        linearAbout.setVisibility(View.VISIBLE);
                    } else {
                        linearAbout.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    linearAbout.setVisibility(View.GONE);
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Requests the whole album in one call (page 1, size 999). An empty or missing result hides
     * the album strip. Otherwise videoItems is rebuilt, the current item is marked playing, bound
     * without forced auto-play, and handed to the strip adapter. Errors are only logged.
     */
    private void loadAlbumList() {
        Disposable disposable = Api.getInstance().service.listsFront(themeId, 999, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respBean -> {
                    if (respBean.baseRep == null || respBean.baseRep.getData() == null || respBean.baseRep.getData().isEmpty()) {
                        albumRecycler.setVisibility(View.GONE);
                        frameAlbum.setVisibility(View.GONE);
                    } else {
                        videoItems.clear();
                        albumRecycler.setVisibility(View.VISIBLE);
                        frameAlbum.setVisibility(View.VISIBLE);
                        videoItems.addAll(respBean.baseRep.getData());
                        // videoIndex can be left over from an earlier album; for example, 5
                        // against a new album of 3 items becomes 0 rather than going out of range.
                        if (videoIndex >= videoItems.size())
                            videoIndex = 0;
                        videoItems.get(videoIndex).setPlaying(true);
                        mParam = videoItems.get(videoIndex);
                        // false means playback starts here only if the app's auto-play setting is
                        // on; taps and completions pass true.
                        setIntentData(false);
                        albunVideoAdapter.addList(videoItems);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Sets up the 3-column recommendation grid, the horizontal album strip and both comment lists.
     * The comment lists are created as ArrayList, so the casts hold. The code later changes these
     * same lists in place and then calls notifyDataSetChanged.
     */
    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerAbout.setLayoutManager(manager);
        recommendAdapter = new RecommendAdapter();
        mRecyclerAbout.setAdapter(recommendAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        albumRecycler.setLayoutManager(linearLayoutManager);
        albunVideoAdapter = new AlbumNewAdapter();
        albumRecycler.setAdapter(albunVideoAdapter);

        listFirstComment = new ArrayList<>();
        mFistCommentAdapter = new VideoCommentAdapter((ArrayList<VideoCommentResult.ListBean>) listFirstComment, this, true);
        rvFistComment.setLayoutManager(new LinearLayoutManager(this));
        rvFistComment.setAdapter(mFistCommentAdapter);
        // Tapping a first-level comment stores its id and fetches its replies; the reply panel
        // only opens once that request succeeds.
        mFistCommentAdapter.setOnItemClickListener(position -> {
            mCommentId = "" + listFirstComment.get(position).getComment_id();
            getSecondComment(mCommentId);
        });

        listSecondComment = new ArrayList<>();
        mSecondCommentAdapter = new VideoCommentAdapter((ArrayList<VideoCommentResult.ListBean>) listSecondComment, this, false);
        rvSecondComment.setLayoutManager(new LinearLayoutManager(this));
        rvSecondComment.setAdapter(mSecondCommentAdapter);
    }

    private void setListener() {
        // Tapping an album item switches playback to it and starts it.
        albunVideoAdapter.setAlbumItemListener((index) -> {
            videoIndex = index;
            updatePlayIndex();
        });

        // A recommendation with a theme id above 0 loads as a new album. Otherwise it is a single
        // video: the location is resolved, its detail is fetched, and the album and recommendation
        // sections are hidden. themeId is overwritten in both cases, so onResume's reload only
        // runs while it stays positive.
        recommendAdapter.setOnItemClickListener((v, position) -> {
            VideoItem param = recommendAdapter.getRecommend(position);
            themeId = param.getThemeId();
            videoItems.clear();
            if (themeId > 0) {
                loadAlbumList();
                loadAlbumDetails();
            } else {
                initLocation(param.getVideo_id());
                albumRecycler.setVisibility(View.GONE);
                frameAlbum.setVisibility(View.GONE);
                linearAbout.setVisibility(View.GONE);
            }
        });
        mFistCommentAdapter.setMatrixComein(0);
        mSecondCommentAdapter.setMatrixComein(0);

        mFistCommentAdapter.setDeleteComment(bean -> {
            deleteComment(bean, 1);
        });

        mFistCommentAdapter.setOnReportListener((content, bean) -> {
            report(bean, content, mFistCommentAdapter);
        });

        mSecondCommentAdapter.setDeleteComment(bean -> {
            deleteComment(bean, 2);
        });

        mSecondCommentAdapter.setOnReportListener((content, bean) -> {
            report(bean, content, mSecondCommentAdapter);
        });

        // The checkbox is disabled before the like request is sent; the checkbox and count view
        // are passed to VideoPlayRequest together with the checked state.
        cbPraise.setOnClickListener(view -> {
            cbPraise.setEnabled(false);
            new VideoPlayRequest(this, mParam).videoPraiseRequest(cbPraise.isChecked(), cbPraise, praiseCountTv, "视频");
        });

        // Closing the reply panel refreshes the video's counters and reloads first-level comments
        // from page 1.
        ivCloseChild.setOnClickListener(view -> {
            llChildComment.setVisibility(View.GONE);
            refreshVideoDetail();
            commentPage = 1;
            getFirstComment(false);
        });

        // Load-more appends the next page; pull-to-refresh reloads the counters and restarts from
        // page 1.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getFirstComment(true));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshVideoDetail();
            commentPage = 1;
            getFirstComment(false);
        });

        shareIb.setOnClickListener(v -> VideoUtils.hookShare(v.getContext(), mParam, moduleName));
    }

    /**
     * Switches to the item at videoIndex, which must be within videoItems. It reloads the cover,
     * rebinds with auto-play, then marks only that item as playing so the strip highlights one
     * entry.
     */
    private void updatePlayIndex() {
        mParam = videoItems.get(videoIndex);
        List<AdVideoDetails> adVideoDetails = mParam.getAdVideoDetails();
        mParam.setAdVideoDetails(adVideoDetails);
        if (mPlayerCover != null) {
            Glide.with(mPlayerCover).load(mParam.getVideo_img()).into(mPlayerCover);
        }

        setIntentData(true);

        for (int k = 0; k < videoItems.size(); k++) {
            if (k == videoIndex) {
                videoItems.get(k).setPlaying(true);
            } else {
                videoItems.get(k).setPlaying(false);
            }
        }
        albunVideoAdapter.notifyDataSetChanged();
    }

    /**
     * A logged-in member (non-zero id) sends the report to the server with the "fcvideo" type, and
     * the comment is removed locally only when the request succeeds; a failure is only logged.
     * With no logged-in member, the comment is removed locally without a request.
     */
    private void report(VideoCommentResult.ListBean bean, String reportContent, VideoCommentAdapter adapter) {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser != null && tmUser.getMember_id() != 0) {
            Disposable disposable = Api.getInstance().service.report(
                    tmUser.getMember_id(),
                    tmUser.getMember_name(),
                    bean.getComment_id(),
                    bean.getComment_content(),
                    bean.getMember_id(),
                    bean.getMember_nickname(),
                    "fcvideo",
                    reportContent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResult2 -> {
                        reportSucceed(bean, reportContent, adapter);
                    }, Throwable::printStackTrace);
            disposables.add(disposable);
        } else {
            reportSucceed(bean, reportContent, adapter);
        }
    }

    /**
     * The toast depends on the chosen reason: the "don't see this comment" string gives the
     * blocked message, and any other reason gives the report message. The comment is then dropped
     * from the given adapter and the count goes down.
     */
    private void reportSucceed(VideoCommentResult.ListBean bean, String reportContent, VideoCommentAdapter adapter) {
        if (getResources().getString(R.string.biz_lieve_xm_donot_see_the_comment).equals(reportContent)) {
            ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_blocked));
        } else {
            ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_report));
        }
        adapter.removeComment(bean);
        // Pre-decrement then floor at zero: 5 becomes 4, and 0 becomes -1 and then 0 again.
        mCurrentCommentCount = Math.max(0, --mCurrentCommentCount);
        setCommentCount(mCurrentCommentCount);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is registered with this listener. An open reply panel sends a reply
        // under mCommentId; otherwise a top-level comment is sent with a null parent.
        if (v.getId() == R.id.send_comment_ib) {//点击发送
            String commentStr = etInput.getText().toString().trim();
            if (llChildComment.getVisibility() == View.VISIBLE) {
                addComment(commentStr, mCommentId);//回复子评论
            } else {
                addComment(commentStr, null);//发表一级评论
            }
        }
    }

    /**
     * Binds mParam to the whole page. initPlayer runs first so the player's callbacks and cover
     * exist. loadAdInfo must run before setStartAfterPrepared, because isNeedAdOnStart reads the
     * startVideoPath it sets. shouldAutoPlay forces playback even when the app's auto-play setting
     * is off.
     */
    private void setIntentData(boolean shouldAutoPlay) {
        initPlayer();
        RequestOptions options = new RequestOptions().transform(new CropCircleTransformation());
        AppConfig.Config appConfig = AppConfiger.getInstance().getConfig(this);
        // Items with a matrix id above 0 show that account's logo and name. Others show the
        // configured site logo, or the app icon when that is missing, together with the app name.
        if (mParam.getMatrix_id() > 0) {
            Glide.with(this).load(mParam.getMatrix_logo()).apply(options).into(ivHeader);
            tvHeader.setText(mParam.getMatrix_name());
        } else {
            if (appConfig != null && !TextUtils.isEmpty(appConfig.siteLogo)) {
                Glide.with(this).load(appConfig.siteLogo).apply(options).into(ivHeader);
            } else {
                Glide.with(this).load(AppInfoUtils.getAppBitmap(this)).apply(options).into(ivHeader);
            }
            tvHeader.setText(AppInfoUtils.getAppName(this));
        }
        // With a null config, these views keep their current visibility. Note the inverted flags:
        // is_video_commentInput and is_video_transferBtn hide the input bar and share button when
        // true.
        if (appConfig != null) {
            if (appConfig.isEnableCommentNum) {
                imageComment.setVisibility(View.VISIBLE);
                commentCountTv.setVisibility(View.VISIBLE);
            } else {
                imageComment.setVisibility(View.GONE);
                commentCountTv.setVisibility(View.GONE);
            }
            if (appConfig.isEnableLikeNum) {
                praiseCountTv.setVisibility(View.VISIBLE);
                cbPraise.setVisibility(View.VISIBLE);
            } else {
                praiseCountTv.setVisibility(View.GONE);
                cbPraise.setVisibility(View.GONE);
            }
            if (appConfig.isEnableScanNum) {
                imageScan.setVisibility(View.VISIBLE);
                watchCountTv.setVisibility(View.VISIBLE);
            } else {
                imageScan.setVisibility(View.GONE);
                watchCountTv.setVisibility(View.GONE);
            }
            if (appConfig.is_video_commentInput) {
                softHandleLayout.setVisibility(View.GONE);
            } else {
                softHandleLayout.setVisibility(View.VISIBLE);
            }
            if (appConfig.is_video_transferBtn) {
                shareIb.setVisibility(View.GONE);
            } else {
                shareIb.setVisibility(View.VISIBLE);
            }
        }

        tv_summary.setText(mParam.getVideo_intro());
        summaryState();

        // Total passed to the player overlay, for example scan_num 120 plus default_scan_num 1000
        // gives 1120; the watch counter below shows scanNumFront instead.
        int scanNumber = mParam.getScan_num() + mParam.getDefault_scan_num();
        // Releases whatever the shared video manager is playing before the player takes the new
        // item.
        GSYVideoManager.releaseAllVideos();
        mFcPlayer.setParam(mParam);
        mFcPlayer.setTimeAndCount(String.valueOf(scanNumber), mParam.getVideo_time());
        watchCountTv.setText(String.valueOf(mParam.scanNumFront));
        Drawable drawable;
        // A non-zero like_id means the viewer has liked the video: the selected icon is tinted
        // with the theme color using SRC_ATOP, and the checkbox is checked to match.
        if (mParam.getLike_id() != 0) {
            drawable = cbPraise.getResources().getDrawable(R.mipmap.ic_live_play_praise_selected);
            drawable.setColorFilter(ServerConfig.getThemeColor(this), PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable = cbPraise.getResources().getDrawable(R.mipmap.ic_live_play_right_praise);
        }
        cbPraise.setBackground(drawable);
        cbPraise.setChecked(mParam.getLike_id() != 0);
        praiseCountTv.setText(String.valueOf(mParam.thumbsUpNumFront));
        commentCountTv.setText(String.valueOf(mParam.getComment_count()));
        // setCommentCount also writes commentCountTv, with the same value as the line above, and
        // stores it in mCurrentCommentCount.
        setCommentCount(mParam.getComment_count());
        titleTv.setText(mParam.getVideo_title());
        publishTimeTv.setText(mParam.getTime());
        // A null or empty position hides both the location text and its icon.
        if (mParam.getPosition() != null && !mParam.getPosition().equals("")) {
            tvLocation.setText(mParam.getPosition() + "");
        } else {
            tvLocation.setVisibility(View.GONE);
            ivLocation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mParam.getTypeIcon())) {
            Glide.with(this).load(mParam.getTypeIcon()).into(imageTypeIcon);
            imageTypeIcon.setVisibility(View.VISIBLE);
        }

        // Every new binding restarts comments from page 1.
        commentPage = 1;
        getFirstComment(false);
        loadAdInfo(mParam);
        // When a pre-roll exists, the main player prepares without starting; the ad player's
        // completion callback starts it afterwards.
        mFcPlayer.setStartAfterPrepared(!isNeedAdOnStart());
        // Each transcode becomes a switchable source named by its definition; without transcodes,
        // the single video_src is played.
        if (mParam.getTransCode() != null && !mParam.getTransCode().isEmpty()) {
            List<SwitchVideoModel> list = new ArrayList<>();
            for (VideoItem.TransCode video : mParam.getTransCode()) {
                String url = video.url;
                String name = video.definition;
                SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, url);
                list.add(switchVideoModel);
            }
            mFcPlayer.setUp(list, false, null);
        } else {
            mFcPlayer.setUp(mParam.getVideo_src(), false, null, null);
        }
        if (AppInfoUtils.getVideoAutoPlay(this) || shouldAutoPlay)
            mFcPlayer.startPlayLogic();
        // Tracking and the goods overlay run after the player has been set up.
        addTracker();
        loadFloatingGoods(mParam);
    }

    /**
     * Reports the detail view and play start, records a footprint, and sends the start-of-stay
     * event once per resume through isTacked. It also tags the view with mUUID and asks the server
     * to increase the scan count. The closing showDetails call with the elapsed seconds is made in
     * onDestroy.
     */
    private void addTracker() {
        //添加统计
        StatisticsManager.showDetails(CommonUtils.getUserMobile(this),
                String.valueOf(mParam.getVideo_id()),
                mParam.getVideo_title(),
                "",
                "0",
                0,
                "0",
                "0",
                "com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity", mParam.getVideo_intro()
        );
        StatisticsManager.newsVideoPlay(CommonUtils.getUserMobile(this),
                String.valueOf(mParam.getVideo_id()),
                mParam.getVideo_title(),
                0,
                false
        );
        FootprintUtils.addFcvideoFootprint(this,
                mParam.getVideo_id(),
                mParam.getVideo_title(),
                mParam.getVideo_title(),
                mParam.getThumbnail());

        if (!isTacked) {
            GSEventManager.getInstance(this).detailsStay(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), false);
            isTacked = true;
        }
        VideoUtils.trackShowDetails(mParam.getVideo_id(), moduleName, mUUID);
        incVideoScan(this, mParam.getVideo_id());
    }

    /**
     * A null item or one without goodInfo hides the floating goods view; otherwise it shows the
     * good's name, price, image and link.
     */
    private void loadFloatingGoods(VideoItem item) {
        if (item == null || item.goodInfo == null) {
            mFloatingGoods.hide();
            return;
        }
        GoodInfo goodInfo = item.goodInfo;
        mFloatingGoods.setGoods(goodInfo.name, goodInfo.price, goodInfo.img, goodInfo.externalUrl);
    }

    /**
     * Goes through the item's ad entries by advType and uses the first element of each entry's
     * adRespList, except carousels, which take the whole list. Each entry therefore needs at least
     * one element. Later START or END entries replace earlier ones.
     */
    private void loadAdInfo(VideoItem videoItem) {
        // Clear the previous video's ad state first. Otherwise an image, START, END, watermark or
        // pause ad from the last item would carry over to a video that has none.
        mCurrentAdType = AD_NONE;
        infoAdString = null;
        flipper.stopFlipping();
        flipper.setVisibility(View.GONE);
        bigImageAd.setVisibility(View.GONE);
        startVideoPath = null;
        endVideoPath = null;
        mFcPlayer.setWaterPath(null, null);
        mFcPlayer.setPauseAd(null, null);
        //加载广告数据
        if (videoItem.getAdVideoDetails() != null && !videoItem.getAdVideoDetails().isEmpty()) {
            for (AdVideoDetails adVideoDetails : videoItem.getAdVideoDetails()) {
                if ("INFO".equals(adVideoDetails.advType)) {//图片广告
                    // Only the first INFO entry with a non-empty url is used; if the first one's
                    // url is empty, a later INFO entry can still be shown.
                    if (!TextUtils.isEmpty(infoAdString)) continue;
                    infoAdString = adVideoDetails.adRespList.get(0).getResource_url();
                    float ratio = VideoUtils.getWidthHeight(adVideoDetails.defineNum);
                    // BIGIMG shows a single large image with title, brand and optional tag; any
                    // other style falls through to the carousel.
                    if ("BIGIMG".equals(adVideoDetails.style)) {//大图
                        flipper.setVisibility(View.GONE);
                        bigImageAd.setVisibility(View.VISIBLE);
                        adThumbnail.setRatioRequest(ratio);
                        adTitle.setText(adVideoDetails.adRespList.get(0).getName());
                        Glide.with(VideoAblumPlayActivity.this).load(infoAdString).into(adThumbnail);
                        tvBrand.setText(adVideoDetails.adRespList.get(0).getBrand_name());
                        if (!TextUtils.isEmpty(adVideoDetails.adRespList.get(0).getTag())) {
                            tvType.setText(adVideoDetails.adRespList.get(0).getTag());
                            tvType.setVisibility(View.VISIBLE);
                        } else {
                            tvType.setVisibility(View.GONE);
                        }
                        // Tapping the ad opens its external url in the in-app web page under the
                        // "h5_url" extra.
                        bigImageAd.setOnClickListener(v -> {
                            Intent intent = new Intent(VideoAblumPlayActivity.this, ExternalH5Activity.class);
                            intent.putExtra("h5_url", adVideoDetails.adRespList.get(0).getExternal_url());
                            startActivity(intent);
                        });

                    } else {//一般轮播图
                        flipper.updateRatioLayout(ratio);
                        flipper.setVisibility(View.VISIBLE);
                        bigImageAd.setVisibility(View.GONE);
                        flipper.setDatas(adVideoDetails.adRespList);
                        // A carousel rotates only with two or more entries; a single ad stays
                        // still.
                        if (adVideoDetails.adRespList.size() > 1) {
                            flipper.startFlipping();
                        } else {
                            flipper.stopFlipping();
                        }
                        flipper.setOnAdItemClickListener(resp -> {
                            Intent intent = new Intent(VideoAblumPlayActivity.this, ExternalH5Activity.class);
                            intent.putExtra("h5_url", resp.getExternal_url());
                            startActivity(intent);
                        });
                    }
                } else if ("START".equals(adVideoDetails.advType)) {//广告启动前
                    // Pre-roll url; isNeedAdOnStart reads it, and startAdPlay(AD_START) plays it.
                    startVideoPath = adVideoDetails.adRespList.get(0).getResource_url();
                } else if ("WATERMARK".equals(adVideoDetails.advType)) {//水印
                    String imgPath = adVideoDetails.adRespList.get(0).getResource_url();
                    String externalUrl = adVideoDetails.adRespList.get(0).getExternal_url();
                    // Watermark and pause ads are handed to the main player with their
                    // click-through urls.
                    mFcPlayer.setWaterPath(imgPath, externalUrl);
                } else if ("STOP".equals(adVideoDetails.advType)) {//暂停广告
                    String imgPath = adVideoDetails.adRespList.get(0).getResource_url();
                    String externalUrl = adVideoDetails.adRespList.get(0).getExternal_url();
                    mFcPlayer.setPauseAd(imgPath, externalUrl);
                } else if ("END".equals(adVideoDetails.advType)) {//广告结束后
                    endVideoPath = adVideoDetails.adRespList.get(0).getResource_url();
                }
            }
        }
    }

    /**
     * True when a pre-roll url is set; both setIntentData and onPrepared check it.
     */
    private boolean isNeedAdOnStart() {
        return !TextUtils.isEmpty(startVideoPath);
    }

    private boolean isNeedAdOnEnd() {
        return !TextUtils.isEmpty(endVideoPath);
    }

    /**
     * Sets up the emoticon toggle and mKb. The toggle reads mKb.getKbState(): 100 calls showKb,
     * 101 opens the soft keyboard on etInput, 102 closes it, and any other state does nothing.
     */
    private void initEmoji() {
        CheckBox ckbFaceFunc = (CheckBox) findViewById(R.id.cb_emoticons);
        ckbFaceFunc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int state = mKb.getKbState();
            if (state == 100) {
                mKb.showKb();
            } else if (state == 101) {
                mKb.openSoftKeyboard(etInput);
            } else if (state == 102) {
                mKb.closeSoftKeyboard();
            }
        });

        // Two resolver factories are registered so that inserted emoticons from both sets can be
        // resolved.
        this.xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();

        ArrayList<Emoticon> arrayList1 = DefEmoticonUtils.getEmoticonList();
        ArrayList<Emoticon> arrayList2 = XlhEmoticonUtils.getEmoticonList();

        // Two pages of 7 columns each, one per emoticon set, each with its own tab icon.
        PageSet pageSet1 = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(arrayList1)
                .setIcon(R.mipmap.im_ic_input_emoji)
                .build();
        PageSet pageSet2 = new PageSet.Builder()
                .setColumn(7)
                .setEmoticons(arrayList2)
                .setIcon(R.mipmap.im_ic_input_keyboard)
                .build();

        mKb = new Kb.Builder(this)
                .addPageSet(pageSet1)
                .addPageSet(pageSet2)
                .setOnEmoticonClickListener(new OnEmoticonClickListener() {
                    @Override
                    public void onEmoticonClick(Emoticon emoticon, int position, int page) {
                        xEmoticon.insert2View(etInput, emoticon);
                    }

                    @Override
                    public void onOperation(String key) {
                        // Only the "DELETE_OPERATION" key is handled; it removes from etInput
                        // through XEmoticon.deleteEvent.
                        if ("DELETE_OPERATION".equals(key)) {
                            XEmoticon.deleteEvent(etInput);
                        }
                    }
                })
                .with(ckbContainer)
                .build();
    }


    /**
     * Back presses are handled in order: mKb first, then the reply panel, then window fullscreen,
     * the ad player's fullscreen, the main player's fullscreen, and finally leaving the page.
     */
    @Override
    public void onBackPressed() {
        if (mKb.onBackPressed()) {
            return;
        }

        if (llChildComment.getVisibility() == View.VISIBLE) {
            llChildComment.setVisibility(View.GONE);
            // isNeedRefresh is set when replies load and cleared when first-level comments load,
            // so the list reloads only after a reply panel was shown.
            if (isNeedRefresh) {
                commentPage = 1;
                getFirstComment(false);
            }
            return;
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if (mAdPlayer.getScreenState()) {
            mAdPlayer.onBackFullscreen();
            return;
        }
        if (mFcPlayer.getScreenState()) {
            mFcPlayer.onBackFullscreen();
            return;
        }
        super.onBackPressed();
    }

    /**
     * When floating playback is enabled, the main player is playing and no floating window exists
     * yet, playback moves to a floating window that continues from the current position. The size
     * and position are passed as fractions of the screen. isTacked is cleared so onResume sends a
     * new start-of-stay event.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ServerConfig.openFloatPlayer && mFcPlayer != null && mFcPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            if (FloatWindow.get() != null) return;
            FloatPlayerView videoView = new FloatPlayerView(getApplicationContext());
            videoView.setUp(mParam.getVideo_src(), this.mFcPlayer.getCurrentPositionWhenPlaying(), mParam.getVideo_id());
            FloatWindow.with(getApplicationContext())
                    .setView(videoView)
                    .setWidth(0, 0.48f)      //设置悬浮控件宽高
                    .setHeight(0, 0.27f)
                    .setX(0, 0f)     //设置控件初始位置
                    .setY(1, 0.1f)
                    .setMoveType(3)   //设置贴边动画
                    .setFilter(false)
                    .setMoveStyle(500L, new BounceInterpolator())//设置贴边动画时长及动画模式
                    .build();
            FloatWindow.get().show();
        }
        GSYVideoManager.onPause();
        isTacked = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending refresh reloads the config and album, which rebinds the player instead of
        // resuming the paused video.
        if (refreshStateForVip) {
            refreshStateForVip = false;
            getConfig();

            if (themeId > 0) {
                loadAlbumList();
                loadAlbumDetails();
            }
        } else {
            GSYVideoManager.onResume(false);
        }

        if (mParam != null && !isTacked) {
            GSEventManager.getInstance(this).detailsStay(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), false);
            isTacked = true;
        }
    }

    //销毁所有的播放器视频资源
    @Override
    protected void onDestroy() {
        // Disposing first stops pending network callbacks from reaching the views while the page
        // tears down.
        disposables.clear();
        GSYVideoManager.releaseAllVideos();
        GSYVideoADManager.releaseAllVideos();

        if (mFcPlayer.mOrientationEventListener != null)
            mFcPlayer.mOrientationEventListener = null;

        if (mParam != null) {
            VideoUtils.disDetails(mParam.getVideo_id(), moduleName, mUUID);
            GSEventManager.getInstance(this).detailsStay(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), true);
            // Whole seconds spent on the page, truncated; for example, 95,400 ms gives 95.
            long lookTime = System.currentTimeMillis() - mComeInTime;
            int nums = (int) (lookTime / 1000);
            StatisticsManager.showDetails(
                    CommonUtils.getUserMobile(this),
                    String.valueOf(mParam.getVideo_id()),
                    mParam.getVideo_title(),
                    "",
                    "0",
                    nums,
                    "0",
                    String.valueOf(System.currentTimeMillis()),
                    "com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity", mParam.getVideo_intro()
            );
        }
        super.onDestroy();
    }

    /**
     * 获取一级评论
     *
     * @param isLoadmore
     */
    public void getFirstComment(final boolean isLoadmore) {
        // Requests one page of up to 99 approved comments (status 1), adding the member id only
        // when logged in. A refresh clears the list before appending; a load-more appends.
        // commentPage moves forward only when the page is non-empty, so an empty load-more asks
        // for the same page next time.
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", commentPage);
        params.put("page_size", 99);
        params.put("video_id", mParam.getVideo_id());
        params.put("status", 1);
        tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser != null && tmUser.getMember_id() != 0) {
            params.put("login_member_id", tmUser.getMember_id());
        }
        Disposable disposable = Api.getInstance().service.getFirstVideoComment(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isLoadmore) {
                        listFirstComment.clear();
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (result.getData().getList().size() > 0) {
                        commentPage++;
                    }
                    listFirstComment.addAll(result.getData().getList());
                    mFistCommentAdapter.notifyDataSetChanged();
                    isNeedRefresh = false;
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * 获取二级评论（子评论）
     *
     * @param commentId
     */
    public void getSecondComment(String commentId) {
        // Fetches all replies of one comment in a single request with a very large page size. On
        // success the reply list is replaced, the panel is shown and isNeedRefresh is set; errors
        // are only logged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", 1);
        params.put("page_size", 9999999);
        params.put("comment_id", commentId);
        params.put("video_id", mParam.getVideo_id());
        params.put("status", 1);
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser != null && tmUser.getMember_id() != 0) {
            params.put("login_member_id", tmUser.getMember_id());
        }
        Disposable disposable = Api.getInstance().service.getSecondVideoComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    listSecondComment.clear();
                    listSecondComment.addAll(result.getData().getList());
                    mSecondCommentAdapter.notifyDataSetChanged();
                    isNeedRefresh = true;
                    llChildComment.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * Set when a reply panel has been loaded; onBackPressed reads it to decide whether to reload
     * first-level comments when closing the panel.
     */
    private boolean isNeedRefresh = false;

    /**
     * Blank text only shows a toast. CommonUtils.toLogin returning null sends the end-of-stay
     * event and clears isTacked, so the next resume starts a new one. The comment is tracked
     * before the request is sent. On success, the open list (replies or page 1 of top-level
     * comments) is reloaded and the count goes up locally, for example 7 to 8, on both mParam and
     * the views.
     */
    public void addComment(String comment_content, String comment_id) {
        if (TextUtils.isEmpty(comment_content)) {
            ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_comment_no_empty));
            return;
        }
        TMUser tmUser = CommonUtils.toLogin(this);
        // When both the user and mParam are null, this branch is skipped and the mParam check
        // below returns.
        if (tmUser == null && mParam != null) {
            GSEventManager.getInstance(this).detailsStay(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), true);
            isTacked = false;
            return;
        }
        if (mParam == null) {
            return;
        }
        VideoUtils.addComment(mParam.getVideo_id(), moduleName);
        StatisticsManager.commentAry(CommonUtils.getUserMobile(this),
                String.valueOf(mParam.getVideo_id()),
                mParam.getVideo_title(),
                comment_content,
                0);

        Disposable disposable = Api.getInstance().service.addVideoComment(mParam.getVideo_id(),
                tmUser.getMember_id(),
                comment_id,
                comment_content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Any code other than 200 shows the server's message and leaves the input text
                    // in place.
                    if (resp.code != 200) {
                        ToastUtil.showToast(resp.msg);
                        return;
                    }
                    if (!TextUtils.isEmpty(resp.showMsg)) {
                        ToastUtil.showToast(resp.showMsg);
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_comment_success));
                    }
                    if (llChildComment.getVisibility() == View.VISIBLE) {
                        getSecondComment(mCommentId);
                    } else {
                        commentPage = 1;
                        getFirstComment(false);
                    }
                    int commentNum = mParam.getComment_count() + 1;
                    mParam.setComment_count(commentNum);
                    setCommentCount(commentNum);
                    commentCountTv.setText("" + commentNum);
                    etInput.setText(null);
                    // The last argument is true for replies, since only they carry a parent
                    // comment id.
                    GSEventManager.getInstance(this).addComment(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), comment_id != null);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_comment_faild));
                });
        disposables.add(disposable);
    }

    /**
     * Binds views, registers the send button, filters emoji out of typed text, and sizes both
     * players. It also reads the floating and fullscreen player switches from the cached base
     * config.
     */
    private void initViews() {
        linearMain = (LinearLayout) findViewById(R.id.linear_video_main);
        mFloatingGoods = (FloatingGoods) findViewById(R.id.goods_view);
        mFcPlayer = (FcPlayer) findViewById(R.id.fc_player);
        mFcPlayer.setListMode(false);
        mAdPlayer = (FcADVideoPlayer) findViewById(R.id.fc_ad_player);
        ckbContainer = (ViewGroup) findViewById(R.id.ckb_face_container);
        findViewById(R.id.send_comment_ib).setOnClickListener(this);
        etInput = findViewById(R.id.et_send);
        etInput.setFilters(new InputFilter[]{new EmojiFilter()});
        ivHeader = findViewById(R.id.iv_header);
        tvHeader = findViewById(R.id.tv_header);
        watchCountTv = findViewById(R.id.watch_count_tv);
        cbPraise = findViewById(R.id.praise_count_ib);
        praiseCountTv = findViewById(R.id.praise_count_tv);
        commentCountTv = findViewById(R.id.comment_count_tv);
        shareIb = findViewById(R.id.share_ib);
        titleTv = findViewById(R.id.title_tv);
        publishTimeTv = findViewById(R.id.publish_time_tv);
        tvLocation = findViewById(R.id.tv_location);
        ivLocation = findViewById(R.id.iv_location);
        commentTabTv = findViewById(R.id.comment_tab_tv);
        rvFistComment = findViewById(R.id.cd_recycle_view);
        mRefreshLayout = findViewById(R.id.cd_swipe_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        rvSecondComment = findViewById(R.id.rv_child_comment);
        llChildComment = findViewById(R.id.ll_child_comment);
        ivCloseChild = findViewById(R.id.ib_close_child);
        show_summary = findViewById(R.id.show_summary);
        tv_summary = findViewById(R.id.tv_summary);

        flipper = findViewById(R.id.flipper);
        bigImageAd = findViewById(R.id.big_image_ad);
        adTitle = findViewById(R.id.tv_title);
        adThumbnail = findViewById(R.id.news_thumbnail);
        tvBrand = findViewById(R.id.tv_brand);
        softHandleLayout = findViewById(R.id.softHandleLayout);
        linearComment = findViewById(R.id.linear_comment);
        imageScan = findViewById(R.id.image_scan);
        imageComment = findViewById(R.id.image_comment);
        tvType = findViewById(R.id.tv_type);
        imageTypeIcon = findViewById(R.id.image_type_icon);
        linearAbout = findViewById(R.id.linear_about);
        mRecyclerAbout = findViewById(R.id.recyler_about);
        mRecyclerAbout.setNestedScrollingEnabled(false);
        //初始化播放器，强制高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = mFcPlayer.getLayoutParams();
        int height = (int) (width / 1.77);
        layoutParams.height = height;
        mFcPlayer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = mAdPlayer.getLayoutParams();
        layoutParams1.height = height;
        mAdPlayer.setLayoutParams(layoutParams1);

        frameAlbum = findViewById(R.id.frame_album);
        albumRecycler = findViewById(R.id.album_list);
        tvAllVideo = findViewById(R.id.tv_all_video);
        // The album frame starts visible and is hidden by loadAlbumList when the album is empty.
        frameAlbum.setVisibility(View.VISIBLE);
        albumRecycler.setNestedScrollingEnabled(false);
        themeListener();
        show_summary.setOnClickListener(v -> {
            summaryState();
        });

        tvAllVideo.setOnClickListener(v -> showPopupWindow());

        // Only the value "1" enables each switch, and other numbers disable it. A missing config
        // string makes Gson return null, and the failed access, or a non-numeric value, is caught,
        // which leaves the remaining switch unchanged.
        try {
            String baseConfigs = TMSharedPUtil.getTMBaseConfigString(this);
            ServiceConfigResp serviceConfigResp = new Gson().fromJson(baseConfigs, ServiceConfigResp.class);
            if (!TextUtils.isEmpty(serviceConfigResp.video_float_play))
                ServerConfig.openFloatPlayer = Integer.parseInt(serviceConfigResp.video_float_play) == 1 ? true : false;
            if (!TextUtils.isEmpty(serviceConfigResp.video_full_screen))
                ServerConfig.openFullScreenPlayer = Integer.parseInt(serviceConfigResp.video_full_screen) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the intro. It is only made visible when the current item has a non-empty intro, but
     * the arrow icon and flag flip either way.
     */
    private void summaryState() {
        if (isShowSummary) {
            tv_summary.setVisibility(View.GONE);
            show_summary.setImageResource(R.mipmap.biz_live_xm_ic_live_down);
            isShowSummary = false;
        } else {
            if (mParam != null && !TextUtils.isEmpty(mParam.getVideo_intro())) {
                tv_summary.setVisibility(View.VISIBLE);
            }
            show_summary.setImageResource(R.mipmap.biz_live_xm_ic_live_up);
            isShowSummary = true;
        }
    }

    /**
     * Loads a single video outside an album. Logged-out users send a null member id, and areaCode
     * is sent with it. A missing item shows an error and finishes the page; otherwise the video is
     * bound with auto-play and its own recommendations are shown.
     */
    private void getVideoDetail(int id) {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        Integer memberId = null;
        if (tmUser != null && tmUser.getMember_id() != 0) {
            memberId = tmUser.getMember_id();
        }
        Disposable disposable = Api.getInstance().service.getVideoDetail(id, memberId, areaCode, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    mParam = resp.videoItem;

                    if (mParam == null) {
                        ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_cannot_find_the_video));
                        finish();
                        return;
                    }
                    setIntentData(true);
                    if (mParam.aboutList != null && !mParam.aboutList.isEmpty()) {
                        recommendAdapter.addList(mParam.aboutList);
                        linearAbout.setVisibility(View.VISIBLE);
                    } else {
                        linearAbout.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_cannot_find_the_video));
                });
        disposables.add(disposable);
    }

    /**
     * The null cover view marks the first call: only then are the cover, touch settings, rotation
     * helpers and callbacks installed. Every call updates the player's item and cover image.
     */
    private void initPlayer() {
        if (mPlayerCover == null) {
            mPlayerCover = new ImageView(this);
            mPlayerCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mFcPlayer.setThumbImageView(mPlayerCover);

            mFcPlayer.setShowFullAnimation(false);
            mFcPlayer.setIsTouchWigetFull(false);
            mFcPlayer.setIsTouchWiget(false);
            mFcPlayer.setAutoFullWithSize(true);

            orientationUtils = new OrientationUtils(this, mFcPlayer);
            orientationUtils.setRotateWithSystem(false);
            orientationUtils.setEnable(false);

            mFcPlayer.setOnStartDanmuListener(new OnClicksListener() {
                @Override
                public void onStar(final CheckBox buttonView) {
                    new VideoPlayRequest(VideoAblumPlayActivity.this, mParam).starVideo(buttonView.isChecked(),
                            buttonView, mParam, "视频");
                }

                @Override
                public void onDlna() {
                    mFcPlayer.onVideoPause();
                    Intent mainActivity = new Intent(VideoAblumPlayActivity.this, SearchDialogActivity.class);
                    mainActivity.putExtra("video_url", mParam.getVideo_src());
                    startActivity(mainActivity);
                }
            });

            // The fullscreen button enables rotation before switching to window fullscreen;
            // onQuitFullscreen disables it again.
            mFcPlayer.getFullscreenButton().setOnClickListener(v -> {
                mFcPlayer.setOpenScreenListener(false);
                orientationUtils.setEnable(true);
                mFcPlayer.startWindowFullscreen(this, false, true);
            });
            mFcPlayer.getBackButton().setOnClickListener(v -> {
                onBackPressed();
            });

            mFcPlayer.setOnPlayListener(new OnPlayListener() {
                @Override
                public void onComplete() {
                    // 仅在还有下一个视频时切换
                    if (videoItems.size() > 0 && videoItems.size() > videoIndex + 1) {
                        videoIndex++;
                        updatePlayIndex();
                    }
                }

                @Override
                public void onPlaying() {
                }

                @Override
                public void showLoginTips() {
                }
            });

            mFcPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    if (mCurrentAdType == AD_END) return;//插播放时不执行任何操作
                    // The main player is prepared without starting when a pre-roll exists, so the
                    // ad is started here instead.
                    if (isNeedAdOnStart())
                        startAdPlay(AD_START);
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    orientationUtils.backToProtVideo();
                    orientationUtils.setEnable(false);
                    super.onQuitFullscreen(url, objects);
                }

                // After the main video ends, a post-roll plays if one exists. If the main player
                // was fullscreen, the ad player takes over fullscreen and the main player leaves
                // it.
                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);

                    orientationUtils.setEnable(false);
                    if (isNeedAdOnEnd()) {
                        startAdPlay(AD_END);
                        if (mFcPlayer.getScreenState()) {
                            orientationUtils1.setEnable(true);
                            mAdPlayer.startWindowFullscreen(VideoAblumPlayActivity.this, false, true);
                            mFcPlayer.onBackFullscreen();
                        }
                    }
                }
            });

            setAdPlayer();
        }

        mFcPlayer.setParam(mParam);
        if (mPlayerCover != null) {
            Glide.with(mPlayerCover).load(mParam.getVideo_img()).into(mPlayerCover);
        }
    }

    /**
     * Configures the ad player once. When an ad finishes, the ad player is torn down and hidden.
     * After a pre-roll, the waiting main video starts; after a post-roll, the main player is set
     * to start as soon as it is next prepared. Fullscreen is handed back to the main player if the
     * ad was fullscreen.
     */
    private void setAdPlayer() {
        orientationUtils1 = new OrientationUtils(this, mAdPlayer);
        orientationUtils1.setRotateWithSystem(false);
        orientationUtils1.setEnable(false);

        mAdPlayer.setAutoFullWithSize(true);
        mAdPlayer.getBackButton().setOnClickListener(v -> {
            onBackPressed();
        });
        mAdPlayer.getFullscreenButton().setOnClickListener(v -> {
            orientationUtils1.setEnable(true);
            mAdPlayer.startWindowFullscreen(this, false, true);
        });
        mAdPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                mFcPlayer.hidePauseAD();
                mAdPlayer.getCurrentPlayer().release();
                mAdPlayer.setVisibility(View.GONE);
                mAdPlayer.onVideoReset();
                orientationUtils1.setEnable(false);
                if (mCurrentAdType == AD_START) {
                    mFcPlayer.getCurrentPlayer().startAfterPrepared();
                } else if (mCurrentAdType == AD_END) {
                    mFcPlayer.setStartAfterPrepared(true);
                }
                if (mAdPlayer.getScreenState()) {
                    orientationUtils.setEnable(true);
                    mFcPlayer.startWindowFullscreen(VideoAblumPlayActivity.this, false, true);
                }
                mAdPlayer.removeFullWindowViewOnly();
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                orientationUtils1.backToProtVideo();
                orientationUtils1.setEnable(false);
                super.onQuitFullscreen(url, objects);
            }
        });
    }

    /**
     * Records the ad type and plays its url in the ad player. Any type other than AD_START or
     * AD_END fires the ad player's completion listener if there is one and resets the type to
     * AD_NONE.
     */
    private void startAdPlay(int adType) {
        mCurrentAdType = adType;
        String url;
        if (adType == AD_START) {
            url = startVideoPath;
        } else if (adType == AD_END) {
            url = endVideoPath;
        } else {
            if (mAdPlayer.getGSYVideoManager().listener() != null)
                mAdPlayer.getGSYVideoManager().listener().onAutoCompletion();
            mCurrentAdType = AD_NONE;
            return;
        }
        mAdPlayer.setUp(url, false, null, null);
        mAdPlayer.setVisibility(View.VISIBLE);
        mAdPlayer.startPlayLogic();
    }

    /**
     * Fetches the current video again and updates only the watch, like and comment counters; the
     * player is not rebound. A null item is ignored.
     */
    private void refreshVideoDetail() {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        Integer memberId = null;
        if (tmUser != null && tmUser.getMember_id() != 0) {
            memberId = tmUser.getMember_id();
        }
        Disposable disposable = Api.getInstance().service.getVideoDetail(mParam.getVideo_id(), memberId, areaCode, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.videoItem == null) return;
                    mParam = resp.videoItem;
                    watchCountTv.setText(String.valueOf(mParam.scanNumFront));
                    cbPraise.setChecked(mParam.getLike_id() != 0);
                    praiseCountTv.setText(String.valueOf(mParam.thumbsUpNumFront));
                    commentCountTv.setText(String.valueOf(mParam.getComment_count()));
                    setCommentCount(mParam.getComment_count());
                }, throwable -> throwable.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * Fills the comment tab title with the formatted count and keeps the value for later
     * decrements.
     */
    private void setCommentCount(int commentCount) {
        commentTabTv.setText(String.format(getResources().getString(R.string.biz_lieve_xm_all_comment_num), commentCount));
        commentCountTv.setText(String.valueOf(commentCount));
        mCurrentCommentCount = commentCount;
    }

    /**
     * The scan increment request is added to disposables so it is cancelled with the page.
     */
    private void incVideoScan(Context context, int id) {
        Disposable disposable = IncVideoUtils.incVideoScan(context, id, "scan_num");
        disposables.add(disposable);
    }

    /**
     * Requires a logged-in user and deletes only the user's own comments (matching member ids);
     * others get a no-permission toast. index 1 means a first-level comment: counters and page 1
     * are reloaded. Any other value reloads the replies of mCommentId.
     */
    private void deleteComment(final VideoCommentResult.ListBean bean, final int index) {
        TMUser tmUser = CommonUtils.toLogin(this);
        if (tmUser == null && mParam != null) {
            GSEventManager.getInstance(this).detailsStay(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), true);
            isTacked = false;
            return;
        }
        if (tmUser.getMember_id() == bean.getMember_id()) {
            Disposable disposable = Api.getInstance().service.deleteComment(bean.getComment_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_delete_success));
                        if (index == 1) {
                            refreshVideoDetail();
                            commentPage = 1;
                            getFirstComment(false);
                        } else {
                            getSecondComment(mCommentId);
                        }
                        GSEventManager.getInstance(this).deleteComment();
                    }, Throwable::printStackTrace);
            disposables.add(disposable);
        } else {
            ToastUtil.showToast(getResources().getString(R.string.biz_lieve_xm_nohave_delete_permiss));
        }
    }

    /**
     * Loads the video config; the returned subscription is tracked like the others.
     */
    private void getConfig() {
        Disposable disposable = VideoUtils.initConfig(this, null);
        disposables.add(disposable);
    }

    /**
     * A cached areaCode skips location and fetches the video at once. Otherwise one high-accuracy
     * fix is requested. Success stores its area code; failure stores "0", so later calls skip
     * location. If creating or starting the client throws, the error is logged and no detail
     * request is made.
     */
    private void initLocation(int videoId) {
        if (!TextUtils.isEmpty(areaCode)) {
            getVideoDetail(videoId);
            return;
        }

        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    areaCode = aMapLocation.getAdCode();
                    getVideoDetail(videoId);
                } else {
                    areaCode = "0";
                    getVideoDetail(videoId);
                }
            }
        };
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        try {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过此方法判断是否需要隐藏输入法
     *
     * @see android.app.Activity#dispatchTouchEvent(MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN outside the comment bar, both mKb and the soft keyboard are hidden
        // before normal dispatch. Other actions go to the window and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldFinish(v, ev)) {
                mKb.hideKb();
                mKb.closeSoftKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏输入法
     */
    public boolean isShouldFinish(View v, MotionEvent event) {
        // Compares the touch point with the comment bar's window bounds using strict inequalities,
        // so the edges count as outside. For example, with top 1500 and height 150, y 1600 is
        // inside and y 1500 is outside.
        int[] location = {0, 0};
        linearComment.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + linearComment.getHeight();
        int right = left + linearComment.getWidth();
        boolean isFinish = true;

        if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            isFinish = false;
        }

        return isFinish;
    }

    /**
     * The popup is built once and reused. It shows videoItems in a 6-column grid through its own
     * adapter; picking an item switches playback and closes the popup. The window is dimmed to 0.4
     * while it shows, and restored to 1 on dismiss.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.biz_live_xm_album_new_popup, null);
            ImageView imvClose = contentView.findViewById(R.id.imv_close);
            TextView tvAll = contentView.findViewById(R.id.tv_all);
            RecyclerView recyclerAlbumList = contentView.findViewById(R.id.recycler_album_list);
            GridLayoutManager manager = new GridLayoutManager(this, 6);
            recyclerAlbumList.setLayoutManager(manager);
            AlbumNewAdapter albumPopAdapter = new AlbumNewAdapter();
            recyclerAlbumList.setAdapter(albumPopAdapter);
            albumPopAdapter.addList(videoItems);
            albumPopAdapter.setAlbumItemListener((index) -> {
                videoIndex = index;
                updatePlayIndex();
                albumPopAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            });

            imvClose.setOnClickListener(v -> popupWindow.dismiss());
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_reservation_top_bg));
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        }
        setBackgroundAlpha(0.4f);
        popupWindow.showAtLocation(linearMain, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Sets the window's alpha and adds the dim-behind flag, then reapplies the attributes so the
     * change takes effect.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    private void themeListener() {
    }

}
