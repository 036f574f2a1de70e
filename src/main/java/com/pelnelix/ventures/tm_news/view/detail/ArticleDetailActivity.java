/*
 * Shows one news item whose id arrives in the launch Intent, either directly or inside a JSON
 * parameter string. The item is shown as an H5 page hosted in a NewsWebContainerFragment, or as a
 * native video layout with a header, a recommendation row and a comment list. onCreate registers
 * with EventBus and the web analytics interface, then calls initView to build the bottom bar and
 * header, then initData to resolve the id and subscription flag. checkArticleIsSubscribeCallback
 * then picks the layout by articleMode and starts the detail, float-window or recommendation
 * requests. The fetched articleDetail bean is shared state that the collect, praise, share,
 * comment and audio handlers read and change in place, so most of them return early while it is
 * null. EventBus events keep the like count, follow state, comments and hidden recommendations in
 * step with other screens.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.RecommendAdapter;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.v3.FloatWindowBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.inf.RecommendOperationListener;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.AndroidBug5497Workaround;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.PointUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayListener;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.NewsAudioBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.view.jsmodule.AnalyticsWebInterface;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsWebContainerFragment;
import com.pelnelix.ventures.tm_news.view.newslist.TagAggregationActivity;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tm_news.widget.comment.CommentListFragment;
import com.pelnelix.ventures.tm_news.widget.comment.InputCommentFragment;
import com.pelnelix.ventures.tm_news.widget.expandabletextview.v2.ExpandableTextViewV2;
import com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerNormal;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tools.StatusbarColorUtils;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;
import com.quavovik.ventures.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.quavovik.ventures.gsyvideoplayer.listener.GSYSampleCallBack;
import com.quavovik.ventures.gsyvideoplayer.listener.LockClickListener;
import com.quavovik.ventures.gsyvideoplayer.utils.OrientationUtils;
import com.quavovik.ventures.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RecommendOperationListener for taps in the horizontal recommendation row,
 * AnalyticsWebListener for messages from the H5 page, and AudioPlayListener so the title-bar audio
 * icon follows the shared TMAudioPlayer. articleId, articleMode, isSubscribe, articleDetail,
 * authorInfoBean, isLogin, canPlayAudio and isVideoPlayComplete are not declared here and are
 * inherited from the base detail activity.
 */
public class ArticleDetailActivity extends BaseArticleDetailActivity implements Serializable, RecommendOperationListener, AnalyticsWebInterface.AnalyticsWebListener, AudioPlayListener {
    private static final String TAG = "ArticleDetailActivity";
    /**
     * Holds the player copy returned by startWindowFullscreen when the fullscreen button is
     * tapped; only its title text is configured here.
     */
    private GSYBaseVideoPlayer fullScreenVideoPlayer;
    private TMTitleBar llHeadArticleDetail;
    private LinearLayout llVideoContent;
    private LinearLayout llContent;
    private RelativeLayout llH5Content;
    private ImageView ivPlayAudio;
    private TextView tvLikeNum;
    private TextView tvPraiseNum;
    private TextView tvCommentNum;
    private TMVideoPlayerNormal videoPlayer;
    /**
     * Counts onResume calls. The first resume follows onCreate, so a value of 1 marks the initial
     * display and higher values mark returns from other screens.
     */
    private int loadTime = 0;
    /**
     * Inflated once in initHeaderView and never added to this activity's layout directly.
     * createCommentListFragment hands it to the comment list as its header, so the title, credits,
     * recommendations and empty-comment hint scroll together with the comments.
     */
    private View headerView;
    /**
     * Stays null until a video-mode detail load creates it. The comment-count button treats null
     * as an H5 article and opens CommentDetailV2Activity instead of scrolling this list.
     */
    private CommentListFragment commentFragment;
    private LinearLayout llSubscribeInfo;
    private NewsModelImpl newsModel;
    /**
     * Set to true at the end of showArticleDetail and followed by checkLoadRecommend.
     */
    private boolean selfLoadRecommend;
    /**
     * Set to true when getRecommendListV3 returns a non-empty list; checkLoadRecommend is called
     * right after.
     */
    private boolean systemRecommend;
    /**
     * Holds the latest non-empty result of getRecommendListV3. The visible row is filled from
     * articleDetail.getRecommendList() inside checkLoadRecommend, not from this list.
     */
    private List<NewArticleListBean> mListBeans = new ArrayList<>();
    private TextView tvReadSourceArticle;
    /**
     * Starts as true, but initData overwrites it with the isFromOut extra, which defaults to
     * false. When it is true, showArticleDetail queues the article's audio in TMAudioPlayer.
     */
    private boolean isFromOut = true;
    private TextView tvRecommend;
    private LinearLayout llRecommend;
    private RecommendAdapter recommendAdapter;
    /**
     * Backing list of recommendAdapter, which is constructed around this instance in
     * initHeaderView. That is why it is final and is only cleared and refilled in place, followed
     * by notifyDataSetChanged.
     */
    private final List<NewArticleListBean> recommendList = new ArrayList<>();
    private LinearLayout llNoHotComment;
    private ImageView ivNewsCover;
    private ImageView ivNewsPlay;
    private RelativeLayout rlNewVideoMask;
    private View vTopLine;

    /**
     * Assigned by loadH5Fragment. onDestroy reads its scroll percent for articles; it stays null
     * for the video layout.
     */
    private NewsWebContainerFragment newsWebContainerFragment;
    /**
     * Set by initData to true only when the top-level config's article_details_show string
     * contains "dianjiliang". It decides whether showArticleDetail shows the read count.
     */
    private boolean isShowHits;
    private TextView tvArticleTitle;
    private ExpandableTextViewV2 tvArticleSubTitle;
    private TextView tvArticlePublishTime;
    private TextView tvArticlePublishTimeSeconds;
    private TextView tvArticleAuthor;
    private TextView tvArticleEditor;
    private TextView tvArticleViewNum;
    private ImageView ivArticleViewNum;
    private TextView tvOriginal;
    private TextView tvSource;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // EventBus throws if the same subscriber registers twice, so the isRegistered check guards
        // against a repeated register. onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AndroidBug5497Workaround.assistActivity(this);
        newsModel = NewsModelImpl.getInstance(this);
        // getWebInterface creates the AnalyticsWebInterface on first use. onDestroy calls
        // removeListener on the same instance.
        getWebInterface().setListeners(this);
        // initView must run before initData. initData reaches checkArticleIsSubscribeCallback and
        // setAudioPlayBtn, and both use llHeadArticleDetail, llH5Content, vTopLine and
        // ivPlayAudio, which are bound only in initView.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the resume right after onCreate makes loadTime 1 and skips the comment reload.
        // Returning from a comment screen makes it 2, so comments are requested again with type
        // "2" in video mode.
        loadTime++;
        if (articleId != 0) {
            if (loadTime != 1 && articleMode == 2) {
                getCommentList("2");
            }
        }

        // 登录状态变化后重新获取详情
        if (isLogin != checkLogin(false) && articleMode == 2) {
            GSYVideoManager.releaseAllVideos();
            getArticleDetail(false);
        }
        // Turns off dark status-bar icons on every resume in video mode, matching the call made
        // while the video layout is built in showArticleDetail.
        if (articleMode == 2) {
            StatusbarColorUtils.setStatusBarDarkIcon(this, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here also shows the cover mask again. On return the user sees the mask, and
        // tapping it calls startPlayLogic afresh.
        releaseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (articleMode == 2) {
            // isVideoPlayComplete is set to true by the play-state listener installed on
            // videoPlayer in showArticleDetail; until then the report carries its starting value.
            NewsStatisticsUtils.getInstance().reportNewsVideoPlayEvent(articleDetail, isVideoPlayComplete);
        }
        // Read depth sent with the page-end event. Mode 1 uses the web fragment's scroll percent
        // (0 if the fragment was never created), mode 2 always counts as fully read (1), and any
        // other mode reports 0.
        double percent = 0;
        if (articleMode == 1) {
            if (newsWebContainerFragment != null) {
                percent = newsWebContainerFragment.getPageScrollPercent();
            }
        } else if (articleMode == 2) {
            percent = 1;
        }
        NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, percent, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
        // Undoes the registrations made in onCreate and setAudioPlayBtn, so the web interface,
        // audio player and EventBus stop calling into this finished activity.
        getWebInterface().removeListener();
        TMAudioPlayer.getInstance().unRegisterAudioPlayListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void initTheme() {
        super.initTheme();
    }

    private void initData() {
        // Both the config object and its article_details_show string are checked before contains
        // is called; if either is missing, isShowHits stays false and the read count is hidden.
        if (ConfigUtil.getInstance().getTopLevelConfig() != null
                && !TextUtils.isEmpty(ConfigUtil.getInstance().getTopLevelConfig().getArticle_details_show())) {
            if (ConfigUtil.getInstance().getTopLevelConfig().getArticle_details_show().contains("dianjiliang")) {
                isShowHits = true;
            }
        }
        Intent intent = getIntent();
        // -1 means no id extra was given. In that case the id is taken from the paramStr JSON
        // further down.
        articleId = intent.getIntExtra("id", -1);
        articleMode = intent.getIntExtra("type", 1);
        // -1 means the caller did not say whether the article is subscribed, which triggers the
        // lookup below.
        isSubscribe = intent.getIntExtra("isSubscribe", -1);
        isFromOut = intent.getBooleanExtra("isFromOut", false);
        // Overrides the value just read from the type extra, so from here on this method proceeds
        // with articleMode 1, the H5 article path.
        articleMode = 1;
        // An optional bean passed by the caller gives the share and comment handlers data before
        // the detail request returns; getArticleDetail replaces it on success.
        if (intent.hasExtra("articleListBean")) {
            articleDetail = (NewArticleListBean) intent.getSerializableExtra("articleListBean");
        }
        if (articleMode == 1) {//如果是文章
            // The full-screen loading view is hidden at once for articles; the web fragment is
            // added with isShowTopLoading set to false.
            hideLoading();
        }
        if (articleId == -1) {
            // Fallback when only a JSON string was passed. An empty string returns here, with
            // articleId left at -1 and no request made. Integer.parseInt throws
            // NumberFormatException if the parsed articleId is not a plain integer.
            String jsonStr = intent.getStringExtra("paramStr");
            Log.e("fhp", "获取到的Json传参${jsonStr}");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            PBean articleModel = GsonUtil.gson.fromJson(jsonStr, PBean.class);
            articleId = Integer.parseInt(articleModel.getArticleId());
        }
        // 如果isSubscribe==-1，则表示只传了文章id，需要判断文章是否被订阅
        if (isSubscribe == -1) {
            showLoading();
            checkArticleIsSubscribe();
        } else {
            // A known subscription flag skips the lookup and goes straight to the layout choice.
            checkArticleIsSubscribeCallback(isSubscribe);
        }
        // Runs after articleId is final, because TMAudioPlayer decides audio availability per
        // article id.
        setAudioPlayBtn();
    }

    @Override
    protected void initView() {
        llHeadArticleDetail = findViewById(R.id.title_bar);
        llContent = findViewById(R.id.ll_content);
        llVideoContent = findViewById(R.id.ll_video_content);
        llH5Content = findViewById(R.id.ll_h5_content);
        // The audio button lives in the title bar's right custom view, not in the activity layout,
        // so it is looked up through that view.
        ivPlayAudio = llHeadArticleDetail.getRightCustomView().findViewById(R.id.iv_play_audio);
        tvLikeNum = findViewById(R.id.tv_like_num);
        tvPraiseNum = findViewById(R.id.tv_praise_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        vTopLine = findViewById(R.id.v_top_line);
        TextView tvShare = findViewById(R.id.tv_share);//分享按钮


        //收藏按钮
        tvLikeNum.setOnClickListener(v -> doLike());
        //评论输入框
        TextView tvComment = findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(v -> {
            // The dialog opens only for a logged-in user and after the bean has loaded; see
            // showCommentInputDialog.
            showCommentInputDialog();
        });

        //点赞按钮
        tvPraiseNum.setOnClickListener(v -> doPraise());
        //评论数按钮
        tvCommentNum.setOnClickListener(v -> {
            if (articleDetail != null) {
                // An H5 article has no comment list on this screen: its comments open in the comment detail screen.
                if (commentFragment == null) {
                    Intent intent = new Intent(currentActivity, CommentDetailV2Activity.class);
                    intent.putExtra("articleDetail", articleDetail);
                    intent.putExtra("article_id", articleId);
                    intent.putExtra("article_mode", articleMode);
                    startActivity(intent);
                    return;
                }
                // Trace: if commentNum is 5 but the list has not loaded any rows (dataSize 0), the
                // input dialog opens. With rows loaded and a positive count, the list scrolls to
                // its first item instead.
                int dataSize = commentFragment.getDataSize();
                if (dataSize <= 0 || articleDetail.getCommentNum() <= 0) {
                    showCommentInputDialog();
                } else {
                    commentFragment.setScrollToFirst();
                }
            }
        });
        //分享
        tvShare.setOnClickListener(v -> ShareUtil.getInstance(currentActivity).share(currentActivity, articleDetail));
        // The header is inflated before super.initView, so its fields already exist when the base
        // setup runs.
        initHeaderView();
        super.initView();
    }

    public void setAudioPlayBtn() {
        // init is repeated on each call; this method runs from initData and again from
        // showArticleDetail once an audio queue has been set.
        TMAudioPlayer.getInstance().init(this);
        // canPlayAudio records whether the player reports audio for this article id; the button
        // also needs the config switch showVoiceButton(4) to be visible.
        canPlayAudio = TMAudioPlayer.getInstance().getCanPlayAudio(articleId);
        if (canPlayAudio) {
            if (ConfigUtil.getInstance().showVoiceButton(4)) {
                ivPlayAudio.setVisibility(View.VISIBLE);
                ivPlayAudio.setOnClickListener(v -> {
                    // 返回当前正在播放的音频的id
                    if (TMAudioPlayer.getInstance().getCurrentPlayArticleId() == articleId) {
                        if (TMAudioPlayer.getInstance().isPlaying()) {
                            TMAudioPlayer.getInstance().pausePlay();
                        } else {
                            TMAudioPlayer.getInstance().startPlay();
                        }

                    } else {
                        TMAudioPlayer.getInstance().startPrePlay();
                    }
                });
                //当前文章的音频正在播放
                if (TMAudioPlayer.getInstance().getCurrentPlayArticleId() == articleId &&
                        TMAudioPlayer.getInstance().isPlaying()) {
                    // The icon image URL comes from the top-level config, and Glide falls back to
                    // the bundled drawable through error() when that load fails. The three audio
                    // callbacks below swap the icon in the same way.
                    GlideApp.with(currentActivity).load(ConfigUtil.getInstance().getTopLevelConfig().getVoiceIngImg())
                            .error(R.drawable.ic_news_audio_detail_playing).into(ivPlayAudio);
                } else {
                    GlideApp.with(currentActivity).load(ConfigUtil.getInstance().getTopLevelConfig().getVoicePreImg())
                            .error(R.drawable.ic_news_audio_player_open).into(ivPlayAudio);
                }
                // After registering, onPlayAudio, onPauseAudio and onCloseAudio keep the icon in
                // step with the player state.
                TMAudioPlayer.getInstance().registerAudioPlayListener(this);
            } else {
                ivPlayAudio.setVisibility(View.GONE);
            }
        } else {
            ivPlayAudio.setVisibility(View.GONE);
        }
    }

    private void showCommentInputDialog() {
        //1、检测用户是否登录
        if (!isLogin()) {
            return;
        }
        if (articleDetail == null) return;
        InputCommentFragment dialog = new InputCommentFragment();
        Bundle bundle = new Bundle();
        // InputCommentFragment reads these keys: the type and fromType strings pick an add-comment
        // flow started from this screen, and the bean and title identify the article.
        bundle.putString("type", "ADD_COMMENT");
        bundle.putString("fromType", "FROM_ARTICLE_DETAIL");
        bundle.putSerializable("articleListBean", articleDetail);
        bundle.putString("title", articleDetail.getTitle());
        dialog.setArguments(bundle);
        // Shown through the framework fragment manager, unlike the web and comment fragments,
        // which use the support manager.
        dialog.show(getFragmentManager(),
                null);
    }

    private void initHeaderView() {
        // Inflated with a null parent, so the XML root's layout params are not applied until the
        // comment list adds the header to its own container.
        headerView = LayoutInflater.from(currentActivity).inflate(R.layout.layout_article_detail_header, null);

        tvArticleTitle = headerView.findViewById(R.id.tv_article_title);
        tvArticleSubTitle = headerView.findViewById(R.id.tv_article_sub_title);
        tvArticlePublishTime = headerView.findViewById(R.id.tv_article_publish_time);
        tvArticlePublishTimeSeconds = headerView.findViewById(R.id.tv_article_publish_time_seconds);
        tvArticleAuthor = headerView.findViewById(R.id.tv_article_author);
        tvArticleEditor = headerView.findViewById(R.id.tv_article_editor);
        tvArticleViewNum = headerView.findViewById(R.id.tv_article_view_num);
        ivArticleViewNum = headerView.findViewById(R.id.iv_article_view_num);
        llNoHotComment = headerView.findViewById(R.id.ll_no_hot_comment);
        tvOriginal = headerView.findViewById(R.id.tv_original);
        tvSource = headerView.findViewById(R.id.tv_source);


        RecyclerView rvArticleDetailRecommend = headerView.findViewById(R.id.rv_article_detail_recommend);
        // A horizontal row with fixed size and nested scrolling off, so it does not take part in
        // the vertical scroll of the comment list that hosts the header.
        rvArticleDetailRecommend.setLayoutManager(new LinearLayoutManager(currentActivity, RecyclerView.HORIZONTAL, false));
        recommendAdapter = new RecommendAdapter(recommendList, this);
        rvArticleDetailRecommend.setHasFixedSize(true);
        rvArticleDetailRecommend.setNestedScrollingEnabled(false);
        rvArticleDetailRecommend.setAdapter(recommendAdapter);
        tvRecommend = headerView.findViewById(R.id.tv_recommend);
        llRecommend = headerView.findViewById(R.id.ll_recommend);
        llSubscribeInfo = headerView.findViewById(R.id.ll_subscribe_info);
        tvReadSourceArticle = headerView.findViewById(R.id.tvReadSourceArticle);

        // Only URLs starting with "http" (including https) are opened. The video is released first
        // so it stops playing behind the web screen. The web screen is reached by the implicit
        // action package name plus ".web.container", with type 2 and the URL in the extras.
        tvReadSourceArticle.setOnClickListener(v -> {
            if (articleDetail == null) return;
            if (articleDetail.getOriginalUrl().startsWith("http")) {
                //释放播放器
                releaseVideo();
                String actionStr = getPackageName() + ".web.container";
                Intent intent = new Intent(actionStr);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("model_name", "");
                bundle.putString("url", articleDetail.getOriginalUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void checkArticleIsSubscribeCallback(int isSubscribe) {
        // The flag from the lookup, or the one from the Intent, is stored before the layout choice
        // so that getArticleDetail and loadH5Fragment send it.
        super.checkArticleIsSubscribeCallback(isSubscribe);
        this.isSubscribe = isSubscribe;
        // Article path: shows the title bar, web container and divider, then starts the detail
        // request, adds the web fragment and asks for a float window. Video path: hides the title
        // bar, shows loading and fetches the detail and the recommendations.
        if (articleMode == 1) {//文章
            llHeadArticleDetail.setVisibility(View.VISIBLE);
            llH5Content.setVisibility(View.VISIBLE);
            vTopLine.setVisibility(View.VISIBLE);
            hideLoading();
            getArticleDetail(true);
            loadH5Fragment();
            getArticleFloatWindow();
        } else if (articleMode == 2) {//视频
            llHeadArticleDetail.setVisibility(View.GONE);
            showLoading();
            getArticleDetail(true);
            getRecommendListV3();
        }
        // With the new UI enabled, the title bar is hidden after either branch has run, overriding
        // the VISIBLE set for articles.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            llHeadArticleDetail.setVisibility(View.GONE);
        }
    }

    //加载h5 Fragment
    private void loadH5Fragment() {
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        // The final argument is 2 when isSubscribe is 1 and 1 otherwise; for example an
        // unsubscribed article (0 or -1) passes 1.
        String urlStr = StringUtil.getArticleUrl(currentActivity, articleId, 1, isSubscribe == 1 ? 2 : 1);
        jsonObject.addProperty("urlStr", urlStr);
        // The same URL is sent under both "urlStr" and "url" for the web fragment to read.
        jsonObject.addProperty("url", urlStr);

        jsonObject.addProperty("tmHideNavgation", 1);
        bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
        bundle.putBoolean("isShowTopLoading", false);
        newsWebContainerFragment = (NewsWebContainerFragment) NewsWebContainerFragment.newInstance(bundle);
        // commitNowAllowingStateLoss attaches the web fragment synchronously. This means
        // newsWebContainerFragment is live straight away, and onDestroy can read its scroll percent.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_h5_content, newsWebContainerFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears fullscreen and forces the status bar back; landscape does the opposite.
        // Other orientation values leave the window flags as they are. Android calls this only
        // when the activity handles orientation changes itself.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    private void getRecommendListV3(){
        // Delegates the request to the base class with this screen's model. An empty success
        // result, an error or a cancel changes nothing.
        super.getRecommendListV3(newsModel, new GetRecommend() {
            @Override
            public void onSuccess(List<NewArticleListBean> listBeans) {
                Log.i(TAG, "===" + GsonUtil.gson.toJson(listBeans));
                if (!listBeans.isEmpty()) {
                    // The list is stored, but checkLoadRecommend rebuilds the visible row from
                    // articleDetail.getRecommendList().
                    mListBeans = listBeans;
                    systemRecommend = true;
                    checkLoadRecommend();
                }

            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 文章收藏状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarLocalEvent(StarLocalEvent event) {
        // Events for other articles are ignored. A star maps to type 1 (increment) and an unstar
        // to type 2 (decrement) in changeStarNum.
        if (event.getStarId() != articleId) return;
        changeStarNum(event.isStar() ? 1 : 2, event.getStarId());
    }

    /**
     * 关注/取关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowedSubscribe(RefreshFollowStatusEvent event) {
        int subscribeId = event.getSubscribeId();
        int memberId = event.getMemberId();
        // Both ids 0 means the event names no author, so it is ignored. Events before the author
        // info has loaded are ignored too.
        if (subscribeId == 0 && memberId == 0) {
            return;
        }
        if (authorInfoBean == null) {
            return;
        }
        // 根据订阅源id或成员id判断是否更新
        if (authorInfoBean.getSubscribeId() == subscribeId || authorInfoBean.getMemberId() == memberId) {
            authorInfoBean.setLike(event.isFollow());
            authorInfoBean.setFollowNum(event.isFollow() ? authorInfoBean.getFollowNum() + 1 : authorInfoBean.getFollowNum() - 1);
            createAuthorInfoView(llSubscribeInfo);
        }
    }

    private void changeStarNum(int type, int sId) {
        if (articleDetail == null) return;
        int starNum = articleDetail.getLikeNum();
        // Any type other than 1 counts as an unstar. The count is clamped at zero: a likeNum of 0
        // that is unstarred gives -1, stored as 0, and the button shows the text label instead of
        // a number.
        if (type == 1) {
            articleDetail.setLike(true);
            starNum++;
        } else {
            articleDetail.setLike(false);
            starNum--;
        }
        if (starNum <= 0) {
            starNum = 0;
            tvLikeNum.setText(getString(R.string.tm_news_detail_fav));
        } else {
            tvLikeNum.setText(NumberUtil.formatNumber(starNum));
        }
        articleDetail.setLikeNum(starNum);
        Drawable topDrawable = articleDetail.isLike() ? currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_collected) : currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_collected);
        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }

    /**
     * 文章收藏功能
     */
    private void doLike() {
        if (articleDetail == null) return;
        // The login check, loading dialog and disabled button run inside this lock. The button
        // stays disabled until the response handler re-enables it, so a second tap cannot send a
        // duplicate request.
        synchronized (this) {
            //1、检测用户是否登录
            if (!isLogin()) {
                return;
            }
            //2、显示加载中对话框
            showLoadingDialog(false);
            tvLikeNum.setEnabled(false);


            JsonObject jsonObject = new JsonObject();
            //如果已收藏，调取取消收藏接口
            if (articleDetail.isLike()) {
                jsonObject.addProperty("article_id", articleId);
                newsModel.cancelCollectArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject response) {
                        hideLoadingDialog();
                        tvLikeNum.setEnabled(true);
                        if (code == 200) {
                            Drawable topDrawable = getResources().getDrawable(R.drawable.ic_news_detail_not_collected);
                            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                            articleDetail.setLike(false);
                            int likeNum = articleDetail.getLikeNum() - 1;
                            articleDetail.setLikeNum(likeNum);
                            if (likeNum <= 0) {
                                tvLikeNum.setText(getString(R.string.tm_news_detail_fav));
                            } else {
                                tvLikeNum.setText(NumberUtil.formatNumber(likeNum));
                            }
                            showToast(getString(R.string.tm_news_detail_cancel_fav_success));
                            NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                        } else {
                            showToast(msg);
                        }
                    }
                });
            } else { //如果未收藏，调取收藏接口
                // Not yet collected: the collect request carries the title, app id, intro (an
                // empty string when there is no other title), extend string, first thumbnail and
                // type 2.
                jsonObject.addProperty("title", articleDetail.getTitle());
                jsonObject.addProperty("app_id", NewsUrlConfig.APP_ID);
                jsonObject.addProperty("article_id", articleId);
                jsonObject.addProperty("intro", TextUtils.isEmpty(articleDetail.getOtherTitle()) ? "" : articleDetail.getOtherTitle());
                jsonObject.addProperty("tag", "");
                jsonObject.addProperty("extend", StringUtil.getExtendStr(articleDetail));
                jsonObject.addProperty("pic", articleDetail.getThumbnailUrl(0));
                jsonObject.addProperty("type", 2);
                newsModel.collectArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject response) {
                        hideLoadingDialog();
                        tvLikeNum.setEnabled(true);
                        if (code == 200) {
                            Drawable topDrawable = getResources().getDrawable(R.drawable.ic_news_detail_collected);
                            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                            articleDetail.setLike(true);
                            int likeNum = articleDetail.getLikeNum() + 1;
                            articleDetail.setLikeNum(likeNum);
                            tvLikeNum.setText(NumberUtil.formatNumber(likeNum));
                            // A positive point value from the response shows the points toast with
                            // kind 4; otherwise the plain success toast is shown.
                            int point = PointUtil.getPoint(response);
                            if (point > 0) {
                                PointUtil.showToast(currentActivity, 4, point);
                            } else {
                                showToast(getString(R.string.tm_news_detail_fav_success));
                            }
                            NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                        } else {
                            showToast(msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 文章点赞
     */
    private void doPraise() {
        //1、检测用户是否登录
        if (!isLogin()) {
            return;
        }
        if (articleDetail == null) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("article_id", articleId);
        // Optimistic update: isPraise and praiseNum are flipped and redrawn by showArticleNum
        // before the request is sent. For example, praiseNum 7 shows 8 at once, and the toast
        // follows when the response arrives.
        if (articleDetail.getIsPraise() == 0) {
            articleDetail.setIsPraise(1);
            articleDetail.setPraiseNum(articleDetail.getPraiseNum() + 1);
            showArticleNum();
            newsModel.praiseArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (jsonObject == null || !jsonObject.has("code")) {
                        showToast(getString(R.string.tm_news_network_error));
                        return;
                    }
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        // Style 1 uses the article's own praise text followed by the success
                        // string, or the generic success text when praiseText is empty. Other
                        // styles show a points toast of kind 3 when points were earned.
                        if (articleDetail.getPraiseStyle() == 1) {
                            TMToast.show(TextUtils.isEmpty(articleDetail.getPraiseText()) ? getString(R.string.tm_news_list_like_success) : articleDetail.getPraiseText() + getString(R.string.tm_news_detail_success));
                        } else {
                            int point = PointUtil.getPoint(jsonObject);
                            if (point > 0) {
                                PointUtil.showToast(currentActivity, 3, point);
                            } else {
                                TMToast.show(getString(R.string.tm_news_list_like_success));
                            }
                        }
                        NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                    } else if (501 == code) {//token不对或过期
                        showToast(getString(R.string.tm_news_token_expired));
                    } else {
                        showToast(jsonObject.get("msg").getAsString());
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_network_error));

                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_cancel_request));

                }
            });
        } else {
            articleDetail.setIsPraise(0);
            articleDetail.setPraiseNum(articleDetail.getPraiseNum() - 1);
            showArticleNum();
            newsModel.cancelPraiseArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (jsonObject == null || !jsonObject.has("code")) {
                        showToast(getString(R.string.tm_news_network_error));
                        return;
                    }
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        // On a successful cancel, style 1 shows no toast; other styles show the
                        // un-like message.
                        if (articleDetail.getPraiseStyle() != 1) {
                            showToast(getString(R.string.tm_news_list_un_like_success));
                        }
                        NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                    } else if (501 == code) {//token不对或过期
                        showToast(getString(R.string.tm_news_token_expired));
                    } else {
                        showToast(jsonObject.get("msg").getAsString());
                    }

                }

                @Override
                public void onError(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_network_error));

                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_cancel_request));

                }
            });
        }
    }
    /**
     * 获取文章浮窗
     */
    private void getArticleFloatWindow() {
        // Each missing piece in the response (code, a 200 code, data, a parsed bean) ends the
        // handler silently. Only a network error shows a toast, and a cancel does nothing.
        String token = TMSharedPUtil.getTMToken(this);
        newsModel.getArticleFloatWindow(token, articleId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("code")) {
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                if (200 != code) {
                    return;
                }
                if (!jsonObject.has("data")) {
                    return;
                }
                FloatWindowBean floatWindowBean = GsonUtil.gson.fromJson(jsonObject.getAsJsonObject("data"), FloatWindowBean.class);
                if (null == floatWindowBean) {
                    return;
                }
                showFloatWindow(floatWindowBean);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                showToast(getString(R.string.tm_news_network_error));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * 获取文章详情
     */
    private void getArticleDetail(boolean isFirst) {
        String token = TMSharedPUtil.getTMToken(this);
        // Request parameters follow the mode: articles send editMode "yes" and model 0; the video
        // mode sends an empty editMode and model 1. The subscription flag goes as attention_type.
        int attention_type = isSubscribe;
        String editMode = articleMode == 1 ? "yes" : "";
        int articleModel = articleMode == 1 ? 0 : 1;
        newsModel.getArticleOne(token, articleId, attention_type, editMode, articleModel, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                // A response without a code, any non-200 code and a network error all close the
                // screen after a toast, since there is nothing to show.
                if (jsonObject == null || !jsonObject.has("code")) {
                    showToast(getString(R.string.tm_news_network_error));
                    finish();
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();
                if (200 == code) {
                    if (jsonObject.has("data")) {
                        Log.i(TAG, "getArticleOne: " + GsonUtil.gson.toJson(response));
                        // The data element is serialized back to a string and parsed again into
                        // the bean, replacing any bean passed in the Intent.
                        articleDetail = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(jsonObject.get("data")), NewArticleListBean.class);
                        articleDetail.setArticleMode(1);
                        // Only the first load reports the page-begin event; the reload after a
                        // login change passes false.
                        if (isFirst) {
                            NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, 0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                        }
                        // The native video branch: render the layout, load comments, record the
                        // view in history, then attach the comment list.
                        if (articleDetail.getArticleMode() == 2) {
                            showArticleDetail();
                            getCommentList("2");
                            addHistory();
                            createCommentListFragment();
                        }
                    }
                } else if (code == 500) {
                    showToast(msg);
                    finish();
                } else {
                    showToast(msg);
                    finish();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoading();
                showToast(getString(R.string.tm_news_network_error));
                finish();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    private void createCommentListFragment() {
        commentFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleListBean", articleDetail);
        commentFragment.setArguments(bundle);
        if (null != headerView) {
            // The header built in initHeaderView becomes the list's header, so the detail layout
            // scrolls together with the comments.
            commentFragment.setHeaderView(headerView);
        }
        commentFragment.setShowLocation(1);
        // The list reports whether its hot section came back empty, which toggles the
        // no-hot-comment hint inside the header.
        commentFragment.setCommentLoadListener(isHotEmpty -> {
            if (isHotEmpty) {
                //显示没评论
                llNoHotComment.setVisibility(View.VISIBLE);
            } else {
                llNoHotComment.setVisibility(View.GONE);
            }
        });
        // commitNowAllowingStateLoss attaches the list synchronously, so the comment-count click
        // handler can call getDataSize on it immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_comment_list, commentFragment).commitNowAllowingStateLoss();
    }

    /**
     * 文章历史记录
     */
    private void addHistory() {
        if (articleDetail == null) return;
        String token = TMSharedPUtil.getTMToken(currentActivity);
        String title = articleDetail.getTitle();
        String extend = StringUtil.getExtendStr(articleDetail);
        String pic = articleDetail.getThumbnailUrl(0);
        // Records the article in the user's history on the server. Results and errors are only
        // logged.
        newsModel.addHistory(token, title, articleId, articleDetail.getOtherTitle(), extend, pic, new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {
                TMLog.i(TAG, tag + "---> " + e.getMessage());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                TMLog.i(TAG, tag + "---> " + e.getMessage());

            }

            @Override
            public void onNext(Object tag, String response) {
                TMLog.i(TAG, tag + "---> " + response);

            }
        });
    }

    /**
     * 展示文章详情
     */
    @Override
    protected void showArticleDetail() {
        // Loading is hidden before the null check, so a missing bean still clears the loading
        // view.
        hideLoading();
        if (articleDetail == null) return;
        if (isFromOut) {
            // Launched from outside with audio: a one-item queue is built from this article and
            // set at index 0. setAudioPlayBtn then runs again so the audio button appears now that
            // audio exists.
            if (!articleDetail.getAudioUrlList().isEmpty()) {
                NewsAudioBean audioBean = new NewsAudioBean();
                audioBean.setTitle(articleDetail.getTitle());
                audioBean.setArticleId(articleDetail.getArticleId());
                audioBean.setArticleMode(articleDetail.getArticleMode());
                audioBean.setTypeId(articleDetail.getTypeId());
                audioBean.setAudioPlayUrl(articleDetail.getAudioUrlList());
                audioBean.setCover(articleDetail.getThumbnailUrl());
                audioBean.setIsSubscribe(articleDetail.getIsSubscribe());
                List<NewsAudioBean> audioBeans = new ArrayList<>();
                audioBeans.add(audioBean);
                TMAudioPlayer.getInstance().setPreAudioPlayList(audioBeans, 0);
                setAudioPlayBtn();
            }
        }

        //判断原文链接是否为空
        if (TextUtils.isEmpty(articleDetail.getOriginalUrl())) {
            tvReadSourceArticle.setVisibility(View.GONE);
        } else {
            tvReadSourceArticle.setVisibility(View.VISIBLE);
        }
        // Nothing is laid out when contentStr is empty. Recommendations are still checked after
        // this block.
        if (!TextUtils.isEmpty(articleDetail.getContentStr())) {
            int displayType = articleDetail.getArticleMode();
            if (displayType == 1) {//图文展示
                llHeadArticleDetail.setVisibility(View.VISIBLE);
                llH5Content.setVisibility(View.VISIBLE);
                vTopLine.setVisibility(View.VISIBLE);
                loadH5Fragment();
            } else if (displayType == 2) {//视频展示
                llHeadArticleDetail.setVisibility(View.GONE);
                vTopLine.setVisibility(View.GONE);
                // The video layout replaces whatever llContent held and is padded by the
                // status-bar height so its back button sits below the status bar.
                llContent.removeAllViews();
                StatusbarColorUtils.setStatusBarDarkIcon(this, false);
                llVideoContent.setVisibility(View.VISIBLE);
                JsonObject jsonObject = GsonUtil.gson.fromJson(articleDetail.getContentStr(), JsonObject.class);
                View videoView = getLayoutInflater().inflate(R.layout.news_detail_video, null);
                videoView.setPadding(0, getStatusBarHeight(), 0, 0);
                videoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                llContent.addView(videoView);

                // The author block stays hidden until getSubscribeInfo fills it in.
                llSubscribeInfo.setVisibility(View.GONE);
                getSubscribeInfo(llSubscribeInfo, 1);
                showArticleNum();
                videoView.findViewById(R.id.iv_video_detail_back).setOnClickListener(v -> {
                    finish();
                });
                videoPlayer = videoView.findViewById(R.id.gsy_news_video_player);
                rlNewVideoMask = videoView.findViewById(R.id.rl_new_video_mask);
                ivNewsCover = videoView.findViewById(R.id.iv_news_cover);
                ivNewsPlay = videoView.findViewById(R.id.iv_news_play);
                videoPlayer.setOnPlayStateListener(() -> isVideoPlayComplete = true);
                // Tapping the cover mask pauses any article audio so the two do not play together,
                // hides the cover and play icon, and starts the video.
                rlNewVideoMask.setOnClickListener(v -> {
                    TMAudioPlayer.getInstance().pausePlay();
                    rlNewVideoMask.setVisibility(View.GONE);
                    ivNewsCover.setVisibility(View.GONE);
                    ivNewsPlay.setVisibility(View.GONE);
                    videoPlayer.startPlayLogic();
                });
                // initPlayer reads video_url from the content JSON parsed above.
                initPlayer(jsonObject);

                tvArticleTitle.setText(articleDetail.getTitle());
                tvArticleSubTitle.setHighlightColor(0);
                tvArticleSubTitle.setMovementMethod(ExpandableTextViewV2.LinkTouchMovementMethod.getInstance());
                // The expandable subtitle is measured against the screen width minus 32 dp.
                tvArticleSubTitle.updateForRecyclerView(getTitleSpannableStringBuilder(articleDetail), ScreenUtil.getScreenWidth(currentActivity) - TMDensity.dipToPx(currentActivity, 32.0F));

                // Expects the formatted time as a date and a time separated by a single space; the
                // first part goes to the date view and the second to the seconds view.
                String[] split = StringUtil.getTimeFormatContainSecond(articleDetail.getPublishTime()).split(" ");
                tvArticlePublishTime.setText(split[0]);
                tvArticlePublishTimeSeconds.setText(split[1]);

                if (!TextUtils.isEmpty(articleDetail.getAuthor())) {
                    tvArticleAuthor.setVisibility(View.VISIBLE);
                    tvArticleAuthor.setText(articleDetail.getAuthor());
                } else {
                    tvArticleAuthor.setVisibility(View.GONE);
                }
                StringBuilder viewText = new StringBuilder();

                // Credits are built only when showDetail is 2. Each non-empty role adds
                // "label：name" followed by two tabs, with the duty person last and without tabs.
                // For example, a reporter A and an editor B give "<reporter>：A\t\t<editor>：B\t\t".
                if (articleDetail.getShowDetail() == 2) {
                    if (!TextUtils.isEmpty(articleDetail.getReporter())) {
                        viewText.append(getString(R.string.tm_news_list_reporter) + "：" + articleDetail.getReporter() + "\t\t");
                    }
                    if (!TextUtils.isEmpty(articleDetail.getCourier())) {
                        viewText.append(getString(R.string.tm_news_list_courier) + "：" + articleDetail.getCourier() + "\t\t");
                    }
                    if (!TextUtils.isEmpty(articleDetail.getIntern())) {
                        viewText.append(getString(R.string.tm_news_list_intern) + "：" + articleDetail.getIntern() + "\t\t");
                    }
                    if (!TextUtils.isEmpty(articleDetail.getEditor())) {
                        viewText.append(getString(R.string.tm_news_list_editor) + "：" + articleDetail.getEditor() + "\t\t");
                    }
                    if (!TextUtils.isEmpty(articleDetail.getDutyEditor())) {
                        viewText.append(getString(R.string.tm_news_list_duty_editor) + "：" + articleDetail.getDutyEditor() + "\t\t");
                    }
                    if (!TextUtils.isEmpty(articleDetail.getAuditEditor())) {
                        viewText.append(getString(R.string.tm_news_list_audit_editor) + "：" + articleDetail.getAuditEditor() + "\t\t");
                    }
                    if (!TextUtils.isEmpty(articleDetail.getDutyPerson())) {
                        viewText.append(getString(R.string.tm_news_list_duty_person) + "：" + articleDetail.getDutyPerson());
                    }
                }
                if (viewText.length() > 0) {
                    tvArticleEditor.setVisibility(View.VISIBLE);
                    tvArticleEditor.setText(viewText.toString());
                } else {
                    tvArticleEditor.setVisibility(View.GONE);
                }

                // The read count is shown only when the config enabled hits, with the "read" label
                // prefixed to the formatted number.
                if (!isShowHits) {
                    tvArticleViewNum.setVisibility(View.GONE);
                    ivArticleViewNum.setVisibility(View.GONE);
                } else {
                    tvArticleViewNum.setText(getString(R.string.tm_news_list_read) + NumberUtil.formatNumber(articleDetail.getReadNum()));
                }

                tvOriginal.setVisibility(articleDetail.getIsOriginal() == 1 ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(articleDetail.getSource())) {
                    tvSource.setText(getString(R.string.tm_news_list_source) + "：" + articleDetail.getSource());
                    tvSource.setVisibility(View.VISIBLE);
                } else {
                    tvSource.setVisibility(View.GONE);
                }

                SuperTextView tvExtendContent = videoView.findViewById(R.id.tv_extend_content);
                // The extend-content button is made visible and clickable only when the bean
                // carries extend content.
                if (!TextUtils.isEmpty(articleDetail.getExtendContent())) {
                    tvExtendContent.setVisibility(View.VISIBLE);
                    tvExtendContent.setOnClickListener(v -> ActivityUtil.getInstance().goToExtendContent(currentActivity,articleDetail));
                }
                super.showArticleDetail();
            }
        }
        // Runs for every display type, so the recommendation row is filled even when no layout was
        // built above.
        selfLoadRecommend = true;
        checkLoadRecommend();
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            llHeadArticleDetail.setVisibility(View.GONE);
        }
    }

    private SpannableStringBuilder getTitleSpannableStringBuilder(NewArticleListBean item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Builds the other title followed by one tappable " #label" per label. For example, other
        // title "Intro" with labels a and b gives "Intro #a #b", where each span covers 3
        // characters. Each span opens TagAggregationActivity with currentTag set.
        if (!TextUtils.isEmpty(item.getOtherTitle())) {
            sb.append(item.getOtherTitle());
        }
        for (String label : item.getLabelList()) {
            String labelStr = " #" + label;
            SpannableString sp = new SpannableString(labelStr);
            sp.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the underline ClickableSpan would otherwise draw; the color comes
                    // from the separate ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(currentActivity, TagAggregationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("currentTag", label);
                    intent.putExtras(bundle);
                    currentActivity.startActivity(intent);
                }
            }, 0, labelStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(item.getLabelColorRes()), 0, labelStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(sp);

        }
        // Hides the subtitle view as a side effect when there is neither another title nor any
        // labels.
        if (sb.length() > 0) {
            tvArticleSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvArticleSubTitle.setVisibility(View.GONE);
        }
        return sb;
    }

    private void showArticleNum() {
        // Requires a non-null articleDetail; both callers check for it first. Counts of zero or
        // below show word labels instead of numbers.
        if (articleDetail.getLikeNum() <= 0) {
            tvLikeNum.setText(getString(R.string.tm_news_detail_fav));
        } else {
            tvLikeNum.setText(NumberUtil.formatNumber(articleDetail.getLikeNum()));
        }
        if (articleDetail.getPraiseNum() <= 0) {
            // Zero praises in style 1 shows the custom praise text, or two spaces when it is
            // empty; other styles show the generic like label.
            tvPraiseNum.setText(articleDetail.getPraiseStyle() == 1 ? TextUtils.isEmpty(articleDetail.getPraiseText()) ? "  " : articleDetail.getPraiseText() : getString(R.string.tm_news_list_like));
        } else {
            tvPraiseNum.setText(NumberUtil.formatNumber(articleDetail.getPraiseNum()));
        }
        // isCanPraise equal to 1 hides the praise button.
        if (articleDetail.getIsCanPraise() == 1) {
            tvPraiseNum.setVisibility(View.GONE);
        } else {
            tvPraiseNum.setVisibility(View.VISIBLE);
        }
        if (articleDetail.getCommentNum() <= 0) {
            tvCommentNum.setText(getString(R.string.tm_news_list_comment));
        } else {
            tvCommentNum.setText(NumberUtil.formatNumber(articleDetail.getCommentNum()));
        }
        Drawable topDrawable = articleDetail.isLike() ? currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_collected) : currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_collected);
        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        // Chooses the praise icon from two flags: not praised or praised, each in a candle variant
        // for style 1 or the default variant otherwise.
        Drawable topDrawable2 = articleDetail.getIsPraise() == 0 ? articleDetail.getPraiseStyle() == 1 ? currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_praised_candle) : currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_praised) : articleDetail.getPraiseStyle() == 1 ? currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_praised_candle) : currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_praised);
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable2, null, null);
    }


    private void initPlayer(JsonObject jsonObject) {
        try {
            OrientationUtils orientationUtils = new OrientationUtils(this, videoPlayer);
            // Auto rotation is turned off until the video is prepared; onPrepared turns it on, and
            // the lock button turns it off again while the screen is locked.
            orientationUtils.setEnable(false);
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            // A missing video_url leaves the URL empty, and the cover then loads the first
            // thumbnail. Otherwise the cover is loaded by Glide from the video URL itself.
            String videeUrl = jsonObject.has("video_url") ? jsonObject.get("video_url").getAsString() : "";
            new ImageView(currentActivity);
            if (TextUtils.isEmpty(videeUrl)) {
                GlideApp.with(currentActivity)
                        .load(articleDetail.getThumbnailUrl(0))
                        .error(R.drawable.ic_news_icon_default)
                        .into(ivNewsCover);
            } else {
                GlideApp.with(currentActivity)
                        .load(videeUrl)
                        .error(R.drawable.ic_news_icon_default)
                        .into(ivNewsCover);
            }
            gsyVideoOption
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(true)
                    .setLockLand(false)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .setCacheWithPlay(false)
                    .setVideoTitle(articleDetail.getTitle())
                    .setUrl(videeUrl)
                    .setVideoTitle(articleDetail.getTitle())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            orientationUtils.setEnable(true);
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            // When playback finishes, the cover mask and play icon come back, so a
                            // tap replays through the mask listener.
                            rlNewVideoMask.setVisibility(View.VISIBLE);
                            ivNewsCover.setVisibility(View.VISIBLE);
                            ivNewsPlay.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete(String url, Object... objects) {
                            super.onComplete(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            // Leaving fullscreen hides the title again, returns to portrait, and
                            // hides the action bar and title bar. The status bar is then reset
                            // with dark text only when the stored status-bar text color is
                            // "#000000".
                            videoPlayer.getTitleTextView().setVisibility(View.GONE);
                            orientationUtils.backToProtVideo();
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                actionBar.hide();
                            }
                            llHeadArticleDetail.setVisibility(View.GONE);
                            if (TMSharedPUtil.getTMStatusBarTextColor(currentActivity).equals("#000000")) {
                                ImmersionBar.with((Activity) currentActivity).reset();
                                ImmersionBar.with((Activity) currentActivity).fitsSystemWindows(false).statusBarDarkFont(true).init();
                            } else {
                                ImmersionBar.with((Activity) currentActivity).reset();
                                ImmersionBar.with((Activity) currentActivity).fitsSystemWindows(false).statusBarDarkFont(false).init();
                            }
                        }
                    }).setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    orientationUtils.setEnable(!lock);
                }
            }).build(videoPlayer);
            videoPlayer.setNeedShowWifiTip(true);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setOnClickListener(v -> {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                fullScreenVideoPlayer = videoPlayer.startWindowFullscreen(currentActivity, false, true);
                TextView titleTextView = fullScreenVideoPlayer.getTitleTextView();
                if (titleTextView != null) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setMaxLines(1);
                    titleTextView.setEllipsize(TextUtils.TruncateAt.END);
                    titleTextView.setText(articleDetail.getTitle());
                }
            });

            // Playback starts automatically half a second after setup, with the cover mask hidden.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                rlNewVideoMask.setVisibility(View.GONE);
                videoPlayer.startPlayLogic();
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载推荐
     */
    private void checkLoadRecommend() {
        if (articleDetail == null) return;
        // The row is rebuilt from the bean's own recommendation list. An empty list leaves the
        // row's visibility unchanged and the adapter is not notified.
        recommendList.clear();
        recommendList.addAll(articleDetail.getRecommendList());
        if (recommendList.size() > 0) {
            tvRecommend.setVisibility(View.VISIBLE);
            llRecommend.setVisibility(View.VISIBLE);
            recommendAdapter.notifyDataSetChanged();
        }
    }


    private AnalyticsWebInterface sWebInterface;

    /**
     * Created on first call and reused afterwards, so onCreate and onDestroy act on the same
     * interface.
     */
    private AnalyticsWebInterface getWebInterface() {
        if (sWebInterface == null)
            sWebInterface = new AnalyticsWebInterface();
        return sWebInterface;
    }

    @Override
    public void onPlayComplete(int articleId) {

    }

    @Override
    public void onPostMessage(String answerData) {

    }

    // 关闭播放器
    private void releaseVideo() {
        // The mask exists only after the video layout is built, hence the null check before
        // showing it again.
        if (null != rlNewVideoMask) {
            rlNewVideoMask.setVisibility(View.VISIBLE);
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment updateComment) {
        // Another screen posted a comment change, so the comment list is requested again with no
        // type.
        getCommentList(null);
    }


    @Override
    public void clickRecommendOne(NewArticleListBean newArticleListBean) {
        ActivityUtil.getInstance().goNativeArticle(currentActivity, newArticleListBean, false);
    }

    @Override
    public void clickOption(NewArticleListBean articleListBean) {
        // Channel id -1 marks this screen as the source, and hideArticle acts only on events
        // carrying -1.
        ShieldDialogNotice.newInstance(articleListBean.getArticleId(), -1)
                .show(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {
        if (-1 == event.getChannelId()) {
            showToast(getString(R.string.tm_news_detail_mark_success));
            // The hidden id is saved, then recommendList is rebuilt keeping only items whose id,
            // as a string, is not in the stored hidden set, so the hidden item and any earlier
            // hidden ones drop out.
            SPUtil.putHideArticle(currentActivity, event.getArticleId());
            GSYVideoManager.releaseAllVideos();
            List<NewArticleListBean> hideList = new ArrayList<>();
            for (int i = 0; i < recommendList.size(); i++) {
                if (!SPUtil.getHideArticle(currentActivity).contains(recommendList.get(i).getArticleId() + "")) {
                    hideList.add(recommendList.get(i));
                }
            }
            recommendList.clear();
            recommendList.addAll(hideList);
            recommendAdapter.notifyDataSetChanged();
            Log.i("TAG", "hideArticle: " + event.getArticleId() + ":" + event.getReason());
        }
    }

    @Override
    public void onPlayAudio(int aId) {
        // Events for other articles are ignored; this one switches the icon to the config's
        // playing image.
        if (articleId != aId) {
            return;
        }
        GlideApp.with(currentActivity).load(ConfigUtil.getInstance().getTopLevelConfig().getVoiceIngImg())
                .error(R.drawable.ic_news_audio_detail_playing).into(ivPlayAudio);
    }

    @Override
    public void onPauseAudio(int aId) {
        // Pausing shows the config's stop image, with the open icon as fallback.
        if (articleId != aId) {
            return;
        }
        GlideApp.with(currentActivity).load(ConfigUtil.getInstance().getTopLevelConfig().getVoiceStopImg())
                .error(R.drawable.ic_news_audio_player_open).into(ivPlayAudio);
    }

    @Override
    public void onCloseAudio(int aId) {
        // Closing restores the pre-play image, the same one setAudioPlayBtn shows when nothing is
        // playing.
        if (articleId != aId) {
            return;
        }
        GlideApp.with(currentActivity).load(ConfigUtil.getInstance().getTopLevelConfig().getVoicePreImg())
                .error(R.drawable.ic_news_audio_player_open).into(ivPlayAudio);
    }

    /**
     * Reports the value set from the isFromOut extra, which controls whether showArticleDetail
     * queues the article's audio.
     */
    public boolean isFromOut() {
        return isFromOut;
    }


    private void getCommentList(String commentType) {

    }

}
