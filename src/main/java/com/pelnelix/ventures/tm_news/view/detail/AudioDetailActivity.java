/*
 * Shows one audio article as a spinning cover with a seek bar, play/pause, previous/next, and
 * collect, praise, comment and share buttons, all driven by the shared TMAudioPlayer singleton.
 * onCreate builds the views, reads the intent and starts loading; getArticleDetail fetches the
 * article, and showArticleDetail renders it. It then hands the playlist in newArticleListBeans to
 * the player through setAudioPlayList. The player reports back through the AudioPlayListener and
 * AudioPlayingListener callbacks, which move the seek bar, swap the play icon and reload the
 * detail when playback moves to another list entry. articleId, articleMode, isSubscribe and
 * currentPosition are the shared state that every step reads and updates.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.v3.AudioContentBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.PointUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayListener;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayingListener;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.NewsAudioBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tm_news.widget.comment.CommentDialogFragment;
import com.pelnelix.ventures.tm_news.widget.seekbar.IndicatorSeekBar;
import com.pelnelix.ventures.tm_news.widget.seekbar.OnSeekChangeListener;
import com.pelnelix.ventures.tm_news.widget.seekbar.SeekParams;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.pelnelix.ventures.widget.textview.TMTextView;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the singleton player for both state changes (play, pause, complete, close) and
 * periodic progress ticks, so the screen follows playback even when the player advances on its
 * own.
 */
public class AudioDetailActivity extends BaseArticleDetailActivity implements AudioPlayingListener, AudioPlayListener {
    private TMTitleBar titleBar;
    private static final String TAG = AudioDetailActivity.class.getSimpleName();

    // 视图声明
    private TMRoundedImageView ivNewsCover;
    private ImageView ivAudioDetailBg;
    private IndicatorSeekBar isbProgress;
    private TMTextView tvCurrentDuration;
    private TMTextView tvMaxDuration;

    private ImageView ivPlayPause;
    private ImageView ivNext;
    private ImageView ivPre;

    private LinearLayout llPre;
    private LinearLayout llNext;
    private FrameLayout flPlayPause;

    private TextView tvLikeNum;
    private TextView tvPraiseNum;
    private TextView tvCommentNum;

    private FrameLayout flLikeNum;
    private FrameLayout flPraiseNum;
    private View vPraiseNum;

    private ImageView ivLikeNum;
    private ImageView ivPraiseNum;

    private NewsModelImpl newsModel;
    /**
     * Chooses how the playlist is built: 1 and 2 take it from the intent's JSON, 2 also copies
     * loaded content into the matching entry, and 3 (the default) builds it from each loaded
     * detail.
     */
    private int pageSource = 1;// 上一页面来源
    // 音频的最大时长
    private float audioMaxDuration = 0;
    /**
     * Index in this list is what currentPosition and the player's play index both refer to.
     */
    private List<NewArticleListBean> newArticleListBeans;
    // 当前音频的位置
    private int currentPosition = 0;

    /**
     * Rotates the cover through a full turn every 10 seconds, forever, while audio plays.
     */
    private ValueAnimator animator;

    /**
     * Stamped onto the loaded detail and onto every audio bean handed to the player.
     */
    private int topicId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData can start the request whose
        // callbacks write into these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_detail);
        initView();
        initData();

        // Registration comes after initData, but the detail request is asynchronous, so no player
        // callback can reach this screen before its views exist.
        TMAudioPlayer.getInstance().registerAudioPlayListener(this);
        TMAudioPlayer.getInstance().registerAudioPlayingListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the endless rotation and unregisters both listeners so the shared player stops
        // calling into this finished screen.
        super.onDestroy();
        if (animator != null) {
            animator.cancel();
        }
        TMAudioPlayer.getInstance().unRegisterAudioPlayListener(this);
        TMAudioPlayer.getInstance().unRegisterAudioPlayingListener(this);
    }

    @Override
    public void onCloseAudio(int articleId) {

    }

    @Override
    public void onPlayingAudio(int articleId, int position, int duration) {
        TMLog.i(TAG, "onPlayingAudio articleId = " + articleId);
        // Fills the max only when setAudioPlayList left it at zero or below. This runs whichever
        // article the tick belongs to.
        if (isbProgress.getMax() <= 0) {
            audioMaxDuration = duration;
            isbProgress.setMax(audioMaxDuration);
            int totalSeconds = (int) (duration / 1000);
            tvMaxDuration.setText(StringUtil.getFormatTime(totalSeconds));
        }
        // Ticks for other articles are ignored, so one shared player can keep serving other
        // screens without moving this bar.
        if (this.articleId == articleId) {
            ivPlayPause.setImageResource(R.drawable.ic_news_program_pause);
            isbProgress.setProgress((float) position);
            int totalSeconds = (int) (position / 1000);
            tvCurrentDuration.setText(StringUtil.getFormatTime(totalSeconds));
        }
    }

    @Override
    public void onPlayAudio(int articleId) {
        TMLog.i(TAG, "onPlayAudio articleId = " + articleId);
        // Restarts the cover rotation from zero on every play event.
        animator.start();
        // When the player has moved to another article, for example by advancing through the list,
        // the matching entry's id, mode and subscription become current and its detail is
        // reloaded. An id not in the list changes nothing here.
        if (this.articleId != articleId) {
            for (int i = 0; i < newArticleListBeans.size(); i++) {
                NewArticleListBean bean = newArticleListBeans.get(i);
                if (bean.getArticleId() == articleId) {
                    this.articleId = bean.getArticleId();
                    articleMode = bean.getArticleMode();
                    isSubscribe = bean.getIsSubscribe();
                    currentPosition = i;
                    getArticleDetail();
                    return;
                }
            }
        } else {
            ivPlayPause.setImageResource(R.drawable.ic_news_program_pause);
        }
    }

    @Override
    public void onPauseAudio(int articleId) {
        TMLog.i(TAG, "onPauseAudio articleId = " + articleId);
        if (this.articleId != articleId) {
            return;
        }
        // Pausing rather than cancelling keeps the cover at its current angle.
        animator.pause();
        ivPlayPause.setImageResource(R.drawable.ic_news_program_play);
    }

    @Override
    public void onPlayComplete(int articleId) {
        if (this.articleId != articleId) {
            return;
        }
        // Fills the bar to its max so it ends full even if the last tick arrived before the true
        // end.
        isbProgress.setProgress(isbProgress.getMax());
        ivPlayPause.setImageResource(R.drawable.ic_news_program_play);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        // Header views are looked up first because the animator below targets ivNewsCover.
        initHeaderView();

        llLoading = findViewById(R.id.ll_loading);

        tvLikeNum = findViewById(R.id.tv_like_num);
        tvPraiseNum = findViewById(R.id.tv_praise_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        ivLikeNum = findViewById(R.id.iv_like_num);
        ivPraiseNum = findViewById(R.id.iv_praise_num);
        flLikeNum = findViewById(R.id.fl_like_num);
        flPraiseNum = findViewById(R.id.fl_praise_num);
        flLikeNum = findViewById(R.id.fl_like_num);
        FrameLayout flCommentNum = findViewById(R.id.fl_comment_num);
        vPraiseNum = findViewById(R.id.v_praise_num);
        FrameLayout flShareNum = findViewById(R.id.fl_share_num);
        ImageView ivShare = findViewById(R.id.iv_share);
        titleBar.getRightImageButton().setColorFilter(Color.WHITE);
        titleBar.getLeftImageButton().setColorFilter(Color.WHITE);
        // The title-bar share button stays invisible; sharing goes through flShareNum, which
        // passes the same articleDetail (null until the first load).
        titleBar.getRightImageButton().setVisibility(View.INVISIBLE);
        titleBar.getCenterTextView().setTextColor(Color.WHITE);
        titleBar.getRightImageButton().setOnClickListener(v -> ShareUtil.getInstance(currentActivity).share(currentActivity, articleDetail));

        flLikeNum.setOnClickListener(v -> doLike());// 收藏
        flPraiseNum.setOnClickListener(v -> doPraise());// 点赞
        flCommentNum.setOnClickListener(v -> doComment());//评论
        flShareNum.setOnClickListener(v -> ShareUtil.getInstance(currentActivity).share(currentActivity, articleDetail));//分享


        // Created here but only started by onPlayAudio; showArticleDetail and onDestroy rely on it
        // being non-null.
        animator = ObjectAnimator.ofFloat(ivNewsCover, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);

    }

    /**
     * 初始化顶部视图
     */
    private void initHeaderView() {
        ivNewsCover = findViewById(R.id.iv_news_cover);
        ivAudioDetailBg = findViewById(R.id.iv_audio_detail_bg);
        LinearLayout llIsbProgress = findViewById(R.id.ll_isb_progress);
        tvCurrentDuration = findViewById(R.id.tv_current_duration);
        tvMaxDuration = findViewById(R.id.tv_max_duration);

        ivPlayPause = findViewById(R.id.iv_play_pause);
        flPlayPause = findViewById(R.id.fl_play_pause);
        ivNext = findViewById(R.id.iv_next);
        ivPre = findViewById(R.id.iv_pre);

        llPre = findViewById(R.id.ll_pre);
        llNext = findViewById(R.id.ll_next);

        ivPlayPause.setColorFilter(Color.WHITE);
        ivPre.setColorFilter(Color.WHITE);
        ivNext.setColorFilter(Color.WHITE);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivNewsCover.getLayoutParams();
        // The cover is a square sized to 60% of the screen width; on a 1080 px wide screen it is
        // 648 × 648 px.
        layoutParams.width = (int) (screenWidth * 0.6);
        layoutParams.height = (int) (screenWidth * 0.6);
        // The large corner radius rounds the square cover fully so it reads as a disc while
        // rotating.
        ivNewsCover.setCornerRadius(TMDensity.dipToPx(this, 360));
        // Built with a placeholder max of 100. setAudioPlayList replaces it with the real length
        // in milliseconds once the detail loads.
        isbProgress = IndicatorSeekBar.with(this)
                .thumbColor(Color.WHITE)
                .thumbSize(16)
                .trackBackgroundColor(TMFontUtil.getInstance().getColorN4())
                .trackProgressColor(Color.WHITE)
                .showIndicatorType(0)
                .max(100f)
                .progress(0f)
                .build();
        isbProgress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Seeks only when the finger lifts, not on every onSeeking step, passing the
                // progress in milliseconds because the max is audio time × 1000.
                TMAudioPlayer.getInstance().seekTo((int) seekBar.getProgress());
            }
        });
        llIsbProgress.addView(isbProgress);

        // All three transport buttons stay disabled until showArticleDetail has a detail and has
        // given the player a list.
        llPre.setEnabled(false);
        llNext.setEnabled(false);
        flPlayPause.setEnabled(false);

        // Toggles on the player's real state rather than the icon, so the button stays correct
        // when playback was started or paused elsewhere.
        flPlayPause.setOnClickListener(v -> {
            if (TMAudioPlayer.getInstance().isPlaying()) {
                TMAudioPlayer.getInstance().pausePlay();
            } else {
                TMAudioPlayer.getInstance().startPlay();
            }
        });

        llPre.setOnClickListener(v -> {
            // Only the id, mode and subscription are switched here. currentPosition itself is
            // updated later by setAudioPlayList, once the new detail has loaded.
            if (currentPosition <= 0) {
                TMToast.show(getString(R.string.tm_news_detail_first_item));
                return;
            }
            articleId = newArticleListBeans.get(currentPosition - 1).getArticleId();
            articleMode = newArticleListBeans.get(currentPosition - 1).getArticleMode();
            isSubscribe = newArticleListBeans.get(currentPosition - 1).getIsSubscribe();
            getArticleDetail();
        });
        llNext.setOnClickListener(v -> {
            // With a list of one entry this check never fires, but showArticleDetail hides both
            // arrows in that case.
            if (currentPosition == newArticleListBeans.size() - 1) {
                TMToast.show(getString(R.string.tm_news_detail_last_item));
                return;
            }
            articleId = newArticleListBeans.get(currentPosition + 1).getArticleId();
            articleMode = newArticleListBeans.get(currentPosition + 1).getArticleMode();
            isSubscribe = newArticleListBeans.get(currentPosition + 1).getIsSubscribe();
            getArticleDetail();
        });
    }

    /**
     * Intent extras: "id" (-1 when absent), "type" as articleMode (default 1), "isSubscribe" (-1
     * means unknown), "topicId" and "pageSource" (default 3).
     */
    private void initData() {
        newsModel = NewsModelImpl.getInstance(this);
        Intent intent = getIntent();
        articleId = intent.getIntExtra("id", -1);
        articleMode = intent.getIntExtra("type", 1);
        isSubscribe = intent.getIntExtra("isSubscribe", -1);
        topicId = intent.getIntExtra("topicId", 0);

        pageSource = intent.getIntExtra("pageSource", 3);
        if (pageSource == 1 || pageSource == 2) {
            String audioPlayList = intent.getStringExtra("audioPlayList");
            // The playlist arrives as a JSON array of NewArticleListBean under "audioPlayList".
            newArticleListBeans = GsonUtil.gson.fromJson(audioPlayList, new TypeToken<List<NewArticleListBean>>() {
            }.getType());
        } else {
            newArticleListBeans = new ArrayList<>();
        }

        // Without an "id" extra, the id comes from the "paramStr" JSON. If that is empty, the
        // method returns with nothing loaded and the buttons stay disabled.
        if (articleId == -1) {
            String jsonStr = intent.getStringExtra("paramStr");
            Log.e("fhp", "获取到的Json传参${jsonStr}");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            PBean pBean = GsonUtil.gson.fromJson(jsonStr, PBean.class);
            // Integer.parseInt throws NumberFormatException if the articleId text is not a plain
            // integer.
            articleId = Integer.parseInt(pBean.getArticleId());
        }

        // Both branches end in getArticleDetail through the overridden callback. A known value
        // skips the subscription check and goes straight to the callback.
        if (isSubscribe == -1) {
            showLoading();
            checkArticleIsSubscribe();
        } else {
            showLoading();
            checkArticleIsSubscribeCallback(isSubscribe);
        }
    }

    @Override
    protected void checkArticleIsSubscribeCallback(int isSubscribe) {
        // Runs the base class handling first, then stores the result because getArticleDetail
        // sends isSubscribe with the request.
        super.checkArticleIsSubscribeCallback(isSubscribe);
        this.isSubscribe = isSubscribe;
        getArticleDetail();
    }

    private void getArticleDetail() {
        // Sends "yes" only when articleMode is 1 and an empty string otherwise. The same request
        // serves the first load and every previous/next switch, so any failure closes the whole
        // screen.
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), articleId, isSubscribe, articleMode == 1 ? "yes" : "", new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.tm_news_network_error));
                finish();
            }

            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                // Only a parsed body carrying "code" is trusted; any other body is shown as a
                // network error and the screen is closed.
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    // A 200 without "data" only hides the dialog and leaves the screen as it was.
                    if (200 == code) {// 请求详情成功
                        if (jsonObject.has("data")) {
                            TMLog.i(TAG, "getArticleOne: " + GsonUtil.gson.toJson(response));
                            // Re-serialises the "data" element to text so Gson can map it onto
                            // NewArticleListBean.
                            articleDetail = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(jsonObject.get("data")), NewArticleListBean.class);
                            articleDetail.setTopicId(topicId);
                            showArticleDetail();
                            addHistory();
                        }
                    } else if (500 == code) {
                        showToast(msg);
                        finish();
                    } else {
                        showToast(msg);
                        finish();
                    }
                } else {
                    showToast(getString(R.string.tm_news_network_error));
                    finish();
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.tm_news_cancel_request));
                finish();
            }
        });
    }

    /**
     * 显示文章详情
     */
    @Override
    protected void showArticleDetail() {
        hideLoading();
        if (articleDetail == null) {
            return;
        }

        // Moves the player into its pause state when it is on a different article, before the new
        // playlist is handed over.
        if (TMAudioPlayer.getInstance().getCurrentPlayArticleId() != articleId) {
            TMAudioPlayer.getInstance().onPauseState();
        }

        titleBar.getCenterTextView().setText(articleDetail.getTitle());
        ivNewsCover.setCornerRadius(TMDensity.dipToPx(this, 360));
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_news_icon_default).error(R.drawable.ic_news_audio_default);
        // The same thumbnail fills both the round cover and the full background; the placeholder
        // shows while loading and the audio default shows on failure.
        String thumbnailUrl = articleDetail.getThumbnailUrl(0, 2);
        Glide.with(this)
                .load(thumbnailUrl)
                .apply(options)
                .into(ivNewsCover);
        Glide.with(this)
                .load(thumbnailUrl)
                .apply(options)
                .into(ivAudioDetailBg);

        showArticleNum();
        // For source 2, the loaded content is copied into the matching list entry, but only when
        // it is non-empty, because setAudioPlayList reads each entry's content for its audio URL.
        // Source 3 appends each loaded detail to a list that started empty.
        if (pageSource == 2) {
            for (int i = 0; i < newArticleListBeans.size(); i++) {
                NewArticleListBean bean = newArticleListBeans.get(i);
                if (bean.getArticleId() == articleId) {
                    if (articleDetail.getContent() != null && !TextUtils.isEmpty(articleDetail.getContentStr())) {
                        bean.setContent(articleDetail.getContent());
                    }
                    break;
                }
            }
        } else if (pageSource == 3) {
            newArticleListBeans.add(articleDetail);
        }
        // Must run after the list update above so the current article's entry already carries its
        // content and audio URL.
        setAudioPlayList();

        llPre.setEnabled(true);
        llNext.setEnabled(true);
        flPlayPause.setEnabled(true);

        ivPre.setColorFilter(Color.WHITE);
        ivNext.setColorFilter(Color.WHITE);

        // A single-entry list hides previous and next, leaving only play/pause.
        if (newArticleListBeans.size() == 1) {
            llPre.setVisibility(View.GONE);
            llNext.setVisibility(View.GONE);
            flPlayPause.setVisibility(View.VISIBLE);

        } else {
            llPre.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.VISIBLE);
            flPlayPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts every list entry into a NewsAudioBean with a one-URL play list, records
     * currentPosition for the current article, and resets the bar to zero with a max of audio time
     * × 1000. A 185-second track gives a max of 185000.
     */
    private void setAudioPlayList() {
        List<NewsAudioBean> audioBeans = new ArrayList<>();
        for (int i = 0; i < newArticleListBeans.size(); i++) {
            NewArticleListBean bean = newArticleListBeans.get(i);
            NewsAudioBean audioBean = new NewsAudioBean();
            audioBean.setArticleId(bean.getArticleId());
            audioBean.setArticleMode(bean.getArticleMode());
            audioBean.setIsSubscribe(bean.getIsSubscribe());
            audioBean.setTitle(bean.getTitle());
            audioBean.setCover(bean.getThumbnailUrl());
            audioBean.setTypeId(bean.getTypeId());
            audioBean.setTopicId(topicId);
            List<String> playList = new ArrayList<>();
            String contentStr = bean.getContentStr();
            // Content text that does not parse to a bean gives an empty audio URL rather than a
            // null entry, so the list keeps one bean per article and indexes stay aligned.
            AudioContentBean contentBean = GsonUtil.gson.fromJson(contentStr, AudioContentBean.class);
            if (contentBean == null) {
                contentBean = new AudioContentBean();
                contentBean.setAudioUrl("");
            }
            String audioUrl = contentBean.getAudioUrl();
            playList.add(audioUrl);
            audioBean.setAudioPlayUrl(playList);
            audioBeans.add(audioBean);
            // The current article sets both currentPosition and the max label. The label is given
            // the audio time directly, as seconds.
            if (bean.getArticleId() == articleId) {
                currentPosition = i;
                float audioTime = contentBean.getAudioTime();
                audioMaxDuration = audioTime;
                tvMaxDuration.setText(StringUtil.getFormatTime((int) audioTime));
            }
        }
        isbProgress.setProgress(0);
        isbProgress.setMax(audioMaxDuration * 1000);

        // If the player is already playing this article, playback continues and only the list is
        // replaced, so opening the screen does not restart the audio. Otherwise playback starts at
        // currentPosition.
        if (TMAudioPlayer.getInstance().getCurrentPlayArticleId() == articleId && TMAudioPlayer.getInstance().isPlaying()) {
            // pause then start restarts the rotation, because onPlayAudio will not fire for audio
            // that is already playing.
            if (animator != null) {
                animator.pause();
                animator.start();
            }
            TMAudioPlayer.getInstance().setPreAudioPlayList(audioBeans, currentPosition);
        } else {
            TMAudioPlayer.getInstance().play(audioBeans, currentPosition);
        }
    }

    private void showArticleNum() {
        // Counts of zero or below hide the number instead of showing 0. The same rule applies to
        // praise and comment counts.
        if (articleDetail.getLikeNum() <= 0) {
            tvLikeNum.setVisibility(View.INVISIBLE);
        } else {
            tvLikeNum.setVisibility(View.VISIBLE);
            tvLikeNum.setText(NumberUtil.formatNumber(articleDetail.getLikeNum()));
        }

        if (articleDetail.getPraiseNum() <= 0) {
            tvPraiseNum.setVisibility(View.INVISIBLE);
        } else {
            tvPraiseNum.setVisibility(View.VISIBLE);
            tvPraiseNum.setText(NumberUtil.formatNumber(articleDetail.getPraiseNum()));
        }


        // An isCanPraise of 1 hides the praise button and its divider.
        if (articleDetail.getIsCanPraise() == 1) {
            flPraiseNum.setVisibility(View.GONE);
            vPraiseNum.setVisibility(View.GONE);
        } else {
            flPraiseNum.setVisibility(View.VISIBLE);
            vPraiseNum.setVisibility(View.VISIBLE);
        }

        if (articleDetail.getCommentNum() <= 0) {
            tvCommentNum.setVisibility(View.INVISIBLE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(NumberUtil.formatNumber(articleDetail.getCommentNum()));
        }

        if (articleDetail.isLike()) {
            ivLikeNum.setImageResource(R.drawable.ic_news_detail_collected);
        } else {
            ivLikeNum.setImageResource(R.drawable.ic_news_detail_not_collected_white);
        }

        // The icon depends on two values: praiseStyle 1 selects the candle images, and isPraise 0
        // selects the unpraised image within either style.
        if (articleDetail.getPraiseStyle() == 1) {// 蜡烛点赞样式
            if (articleDetail.getIsPraise() == 0) {//未点赞
                ivPraiseNum.setImageResource(R.drawable.ic_news_detail_not_praised_white_candle);
            } else {//已点赞
                ivPraiseNum.setImageResource(R.drawable.ic_news_detail_praised_candle);
            }
        } else {//普通点赞样式
            if (articleDetail.getIsPraise() == 0) {//未点赞
                ivPraiseNum.setImageResource(R.drawable.ic_news_detail_not_praised_white);
            } else {//已点赞
                ivPraiseNum.setImageResource(R.drawable.ic_news_detail_praised);
            }
        }
    }

    /**
     * 收藏文章
     */
    private void doLike() {
        // Does nothing until a detail is loaded. After that, a user who is not logged in stops at
        // isLogin.
        if (articleDetail == null) {
            return;
        }

        synchronized (this) {
            if (!isLogin()) {
                return;
            }
            showLoadingDialog(false);
            JsonObject params = new JsonObject();
            // The collect button stays disabled until the response arrives, so repeated taps
            // cannot send overlapping requests. It is re-enabled on any response that reaches
            // OnNext.
            flLikeNum.setEnabled(false);
            if (articleDetail.isLike()) { // 已经收藏，取消收藏
                params.addProperty("article_id", articleId);
                newsModel.cancelCollectArticle(TMSharedPUtil.getTMToken(currentActivity), params, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                        hideLoadingDialog();
                        flLikeNum.setEnabled(true);
                        if (code != 200) {
                            showToast(msg);
                            return;
                        }

                        ivLikeNum.setImageResource(R.drawable.ic_news_detail_not_collected_white);
                        articleDetail.setLike(false);
                        // The count and icon change only after the server accepts. A count of 1
                        // becomes 0 and its label is hidden.
                        int likeNum = articleDetail.getLikeNum() - 1;
                        articleDetail.setLikeNum(likeNum);
                        if (likeNum <= 0) {
                            tvLikeNum.setVisibility(View.INVISIBLE);
                        } else {
                            tvLikeNum.setVisibility(View.VISIBLE);
                            tvLikeNum.setText(NumberUtil.formatNumber(likeNum));
                        }
                        showToast(getString(R.string.tm_news_detail_cancel_fav_success));
                        NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                    }
                });
            } else {// 没有收藏，收藏文章
                // Collecting sends title, subtitle (empty when blank), extend string and first
                // thumbnail along with the id. Cancelling sends only the id.
                params.addProperty("title", articleDetail.getTitle());
                params.addProperty("app_id", NewsUrlConfig.APP_ID);
                params.addProperty("article_id", articleId);
                params.addProperty("intro", TextUtils.isEmpty(articleDetail.getOtherTitle()) ? "" : articleDetail.getOtherTitle());
                params.addProperty("tag", "");
                params.addProperty("extend", StringUtil.getExtendStr(articleDetail));
                params.addProperty("pic", articleDetail.getThumbnailUrl(0));
                params.addProperty("type", 2);
                newsModel.collectArticle(TMSharedPUtil.getTMToken(currentActivity), params, new RxNewsBaseCallBack<JsonObject>(currentActivity) {

                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                        hideLoadingDialog();
                        flLikeNum.setEnabled(true);
                        if (code != 200) {
                            showToast(msg);
                            return;
                        }

                        ivLikeNum.setImageResource(R.drawable.ic_news_detail_collected);
                        articleDetail.setLike(true);
                        articleDetail.setLikeNum(articleDetail.getLikeNum() + 1);
                        tvLikeNum.setVisibility(View.VISIBLE);
                        tvLikeNum.setText(NumberUtil.formatNumber(articleDetail.getLikeNum()));
                        // When the response carries a positive point amount, a points toast
                        // replaces the plain success toast.
                        int point = PointUtil.getPoint(data);
                        if (point > 0) {
                            PointUtil.showToast(currentActivity, 4, point);
                        } else {
                            showToast(getString(R.string.tm_news_detail_fav_success));
                        }
                        NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                    }
                });
            }
        }
    }

    /**
     * 点赞
     */
    private void doPraise() {
        // The login check comes before the null check, so a not-logged-in user is handled by
        // isLogin even before the detail loads.
        if (!isLogin()) {
            return;
        }

        if (articleDetail == null) {
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("article_id", articleId);

        // The praise flag, count and icons flip before the request is sent. The responses below
        // only show toasts and report statistics, and leave the flipped state in place.
        if (articleDetail.getIsPraise() == 0) {
            articleDetail.setIsPraise(1);
            articleDetail.setPraiseNum(articleDetail.getPraiseNum() + 1);
            showArticleNum();

            newsModel.praiseArticle(TMSharedPUtil.getTMToken(currentActivity), params, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_network_error));
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_cancel_request));
                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (jsonObject != null && jsonObject.has("code")) {
                        int code = jsonObject.get("code").getAsInt();
                        if (200 == code) {
                            int point = PointUtil.getPoint(jsonObject);
                            if (point > 0) {
                                PointUtil.showToast(currentActivity, 3, point);
                            } else {
                                TMToast.show(getString(R.string.tm_news_list_like_success));
                            }
                            NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                        } else if (501 == code) {
                            // 501 is treated as an expired token in both the praise and
                            // cancel-praise responses.
                            showToast(getString(R.string.tm_news_token_expired));
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            showToast(msg);
                        }
                    } else {
                        showToast(getString(R.string.tm_news_network_error));
                    }
                }
            });
        } else {
            articleDetail.setIsPraise(0);
            articleDetail.setPraiseNum(articleDetail.getPraiseNum() - 1);
            showArticleNum();

            newsModel.cancelPraiseArticle(TMSharedPUtil.getTMToken(currentActivity), params, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_network_error));
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_cancel_request));
                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (jsonObject != null && jsonObject.has("code")) {
                        int code = jsonObject.get("code").getAsInt();
                        if (200 == code) {
                            showToast(getString(R.string.tm_news_list_un_like_success));
                            NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                        } else if (501 == code) {
                            showToast(getString(R.string.tm_news_token_expired));
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            showToast(msg);
                        }
                    } else {
                        showToast(getString(R.string.tm_news_network_error));
                    }
                }
            });
        }
    }

    /**
     * 添加浏览历史
     */
    private void addHistory() {
        // Runs only after a detail has loaded, from getArticleDetail's success path. The results
        // are only logged, so a failure is invisible to the user.
        if (articleDetail == null) {
            return;
        }

        newsModel.addHistory(TMSharedPUtil.getTMToken(currentActivity),
                articleDetail.getTitle(),
                articleId,
                articleDetail.getOtherTitle(),
                StringUtil.getExtendStr(articleDetail),
                articleDetail.getThumbnailUrl(0),
                new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        TMLog.i(TAG, tag + "---> " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        TMLog.i(TAG, tag + "---> " + response);
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        TMLog.i(TAG, tag + "---> " + e.getMessage());
                    }
                });
    }

    /**
     * 点击评论
     */
    private void doComment() {
        // Passes the current detail and id to the comment dialog. showNow adds it at once, tagged
        // with VideoVerticalSlideActivity's simple name.
        CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleListBean", articleDetail);
        bundle.putInt("articleId", articleId);
        commentDialogFragment.setArguments(bundle);
        commentDialogFragment.showNow(getSupportFragmentManager(), VideoVerticalSlideActivity.class.getSimpleName());
    }


}
