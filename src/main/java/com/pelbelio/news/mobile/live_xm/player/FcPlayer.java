/*
 * Extends the GSY standard video player with quality switching, rotation-driven fullscreen, pause
 * and watermark ads, tracking events and navigation to detail screens. Layout-specific UI comes
 * from a delegate chosen in init by the fullscreen flag, and the changeUiTo* overrides forward
 * loading and ad display to it. A quality switch prepares a temporary manager while the old one
 * keeps playing, seeks it to the current position, and on seek completion makes it the global
 * manager and releases the old one. Entering fullscreen copies this player's parameters, sources
 * and selection into the new player, and returning copies the selection back and reloads the
 * source. The preparing and playing states pause the separate music player.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioPlayActivity;
import com.pelbelio.news.mobile.live_xm.player.model.SwitchVideoModel;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.HostDrawable;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.fc.musicplayer.util.UIUtils;
import com.ixnevex.tmkit.dev.track2.TrackUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FcPlayer extends StandardGSYVideoPlayer {

    /**
     * Static, so it is shared by every FcPlayer in the process: the first showWifiDialog call
     * shows the dialog, and later calls from any instance start playback directly.
     */
    private static boolean sShowWifi = true;

    private String mUUID;// 校验视频停止的埋点时根据不同的UUID来校验
    private String mFULLUUID;// 进入全屏埋点的UUID

    /**
     * True while a quality switch is in flight, from resolveStartChange until
     * resolveChangedResult; the switch-size button ignores clicks meanwhile, so a second temporary
     * manager cannot be created.
     */
    private boolean isChanging;

    private Context mContext;
    /**
     * Defaults to list mode. In list mode a thumbnail tap before playback opens the detail screen,
     * and returning to portrait does not resume playback through startByScreen.
     */
    private boolean isList = true;
    protected String pausePath;// 暂停广告的路径
    protected String pauseExternal;// 暂停广告的外链
    protected String waterPath;// 广告的路径
    protected String waterExternal;// 广告的外链

    /**
     * Quality sources; mSourcePosition indexes into this list. The fullscreen copy shares this
     * same list reference through cloneMyParam.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    private int mType = 0;
    private int mSourcePosition = 0;
    /**
     * Source position before the current switch, restored in the temporary manager's onError so a
     * failed switch rolls back to the old source.
     */
    private int mPreSourcePosition = 0;
    /**
     * Label shown on the switch-size button; null hides the button.
     */
    private String mTypeText = null;
    private TextView mSwitchSize;
    /**
     * Checked first by the orientation listener; false makes rotation ignored. Set back to true
     * whenever fullscreen is left, by onBackFullscreen and by the back-from-fullscreen listener.
     */
    private boolean openScreenListener = true;

    private float timingUnit;//视频总时长的百分之一（秒）
    private int totalTimes = 0;//视频总播放时间
    /**
     * Counts progress callbacks that were not user drags; multiplied by timingUnit, it gives the
     * estimated seconds watched.
     */
    private int timingMath = 0;

    private BasePlayerDelegate mPlayerDelegate;// 播放器管理类
    private VideoItem mParam;// 直播视频的参数
    private OnClicksListener mOnClicksListener;
    private OnPlayListener onPlayListener;
    /**
     * Created once by setOrientation, enabled only in changeUiToPlayingShow and disabled in
     * changeUiToPauseShow.
     */
    public OrientationEventListener mOrientationEventListener;// 全屏方向切换监听类

    /**
     * Temporary manager for a quality switch. It is non-null only between resolveStartChange and
     * the end of the switch, and resolveChangeUrl writes the URL fields only while it is set.
     */
    private GSYVideoManager mTmpManager;

    /**
     * Each constructor calls initViews after super, so the icon resources and the back listener
     * are set whichever way the view is built.
     */
    public FcPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initViews(context);
    }

    public FcPlayer(Context context) {
        super(context);
        initViews(context);
    }

    public FcPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * 是否为列表模式
     * @param isList
     */
    public void setListMode(boolean isList) {
        this.isList = isList;
    }

    /**
     * 是否监听全屏播放
     * @param openScreenListener
     */
    public void setOpenScreenListener(boolean openScreenListener) {
        this.openScreenListener = openScreenListener;
    }

    /**
     * Sets the fullscreen toggle icons and a back-from-fullscreen listener that clears the
     * fullscreen layout and re-enables rotation handling.
     */
    private void initViews(Context context) {
        this.mContext = context;

        setShrinkImageRes(R.mipmap.ic_live_play_screen);
        setEnlargeImageRes(R.drawable.fc_enlarge);

        setBackFromFullScreenListener(view -> {
            clearFullscreenLayout();
            openScreenListener = true;
        });
    }

    /**
     * Shows the pause icon only while playing; error and every other state show the play icon.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton != null) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(HostDrawable.getPauseIcon());
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(HostDrawable.getPlayIcon());
            } else {
                imageView.setImageResource(HostDrawable.getPlayIcon());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // 统计播放中非用户拖动的进度更新次数
        if (!fromUser) {
            timingMath++;
        }
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // totalTime is in milliseconds, so dividing by 100000 gives one percent of the duration in
        // seconds, and totalTimes is whole seconds. For 200000 ms, timingUnit is 2.0 and
        // totalTimes is 200.
        timingUnit = (totalTime / 100000f);
        totalTimes = (totalTime / 1000);
    }

    /**
     * 监听横竖屏
     * @param activity
     * @param isList 是否是列表模式
     * @param onOrientationState
     */
    public void setOrientation(Activity activity, boolean isList, OnOrientationState onOrientationState) {
        // Only builds the listener, and only when ServerConfig.openFullScreenPlayer is set.
        // Because it is built once, the activity and callback from the first call stay captured;
        // later calls only update isList.
        if (!ServerConfig.openFullScreenPlayer) {
            return;
        }

        this.isList = isList;

        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (!openScreenListener) { // 是否允许监听横竖屏
                        return;
                    }
                    // 查看当前的屏幕方向
                    final int requestedOrientation = activity.getRequestedOrientation();
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {//未设置
                        return;
                    }
                    // Rotation toggles fullscreen only while playing; paused, preparing and
                    // completed states ignore it.
                    if (mCurrentState != CURRENT_STATE_PLAYING) {
                        return;
                    }

                    // -999 is a sentinel meaning the requested orientation stays unchanged; every
                    // branch that needs no change uses it.
                    int expectedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    // 切换方向只有：0  1  8  9
                    // 1: 竖屏，端正
                    // 9：竖屏，翻转
                    // 0：横屏
                    // 8：反向横屏
                    if ((orientation >= 0) && (orientation < 45) || orientation > 315) { // 竖屏
                        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !mIfCurrentIsFullscreen) {
                            expectedOrientation = -999;
                        } else { // 关闭全屏
                            // Leaves fullscreen before the portrait request is applied, and
                            // reports false to the callback.
                            onBackFullscreen();
                            onOrientationState.getState(false);
                            expectedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                            if (!isList) { // 视频详情的时候退出全屏
                                // On the detail screen, playback is resumed after leaving
                                // fullscreen through a delayed seek and start.
                                startByScreen();
                            }
                        }
                    } else if ((orientation > 225) && (orientation < 315)) { //横屏
                        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            expectedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            // 全屏
                            startWindowFullscreen(activity, false, true);
                            onOrientationState.getState(true);
                        } else {
                            expectedOrientation = -999;
                        }
                    } else if ((orientation > 45) && (orientation < 135)) {// 反向横屏
                        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            expectedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            // 全屏
                            startWindowFullscreen(activity, false, true);
                            onOrientationState.getState(true);
                        } else {
                            expectedOrientation = -999;
                        }
                    } else if ((orientation > 135) && (orientation < 225)) {// 反向竖屏
                        // Reverse portrait leaves fullscreen like the upright case, but it never
                        // resumes playback through startByScreen.
                        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            expectedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                            onBackFullscreen();
                            onOrientationState.getState(false);
                        } else {
                            expectedOrientation = -999;
                        }
                    } else {
                        expectedOrientation = -999;
                    }

                    // Applied only when a branch picked a real orientation.
                    if (expectedOrientation != -999) {
                        activity.setRequestedOrientation(expectedOrientation);
                    }
                }
            };
        }
    }

    /**
     * Waits 500 ms, then seeks this view to the manager's current position, starts the manager and
     * forces the PLAYING state and UI.
     */
    public void startByScreen() {

        postDelayed(() -> {
            this.seekTo(getGSYVideoManager().getCurrentPosition());
            getGSYVideoManager().start();
            this.setStateAndUi(CURRENT_STATE_PLAYING);
        }, 500);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // The delegate is chosen by the same fullscreen flag that getLayoutId uses, so each layout
        // gets its matching delegate. Most changeUiTo* overrides dereference mPlayerDelegate
        // directly and rely on it being set here.
        if (mIfCurrentIsFullscreen) {
            mPlayerDelegate = new FullPlayerDelegate(context);
        } else {
            mPlayerDelegate = new NormalPlayerDelegate(context);
        }
        mPlayerDelegate.init(context, this);

        mSwitchSize = findViewById(R.id.switchSize);
        if (mSwitchSize != null) {
            mSwitchSize.setOnClickListener(view -> {
                // Switching is offered only after playback has begun and while no switch is
                // pending.
                if (mHadPlay && !isChanging) {
                    showSwitchDialog();
                }
            });
            // The button starts hidden while no label is set; setSwitchSizeText reveals it later.
            mSwitchSize.setText(mTypeText);
            if (mTypeText == null) {
                mSwitchSize.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.thumb) {// 列表中未播放时点击封面进入详情页
            // Falls back to the base handler when thumb-play is enabled or outside list mode.
            if (!mThumbPlay && isList) {
                gotoDetails();
            } else {
                super.onClick(v);
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * 去详情页
     */
    private void gotoDetails() {
        // Requires mParam to be set, because it is read without a check. Type 2 opens audio
        // details, type 3 opens the album player with only the theme id, and any other type opens
        // the video detail screen.
        Intent intent = new Intent();
        if (mParam.getType() == 2) {// 音频的点击
            intent.setClass(mContext, AudioDetailsActivity.class);
            intent.putExtra("detail", mParam);
            intent.putExtra("moduleName", "音频");
            intent.putExtra("video_id", mParam.getVideo_id());
            mContext.startActivity(intent);
        } else if (mParam.getType() == 3) {//专辑
            intent.setClass(mContext, AudioPlayActivity.class);
            intent.putExtra("theme_id", mParam.getThemeId());
            mContext.startActivity(intent);
        } else {
            intent.setClass(mContext, VideoPlayActivity.class);
            intent.putExtra("detail", mParam);
            intent.putExtra("moduleName", "视频");
            intent.putExtra("video_id", mParam.getVideo_id());
            mContext.startActivity(intent);
        }
    }

    /**
     * 当前是否为全屏
     * @return
     */
    public boolean getScreenState() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * 列表模式
     */
    public void enableListMode() {
        if (mPlayerDelegate != null) {
            mPlayerDelegate.enableListMode();
        }
    }

    /**
     * 标题
     * @param enable
     */
    public void enableTitle(boolean enable) {
        if (mPlayerDelegate != null) {
            mPlayerDelegate.enableTitle(enable);
        }
    }

    /**
     * 设置包括清晰度切换的URl
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        this.mUrlList = url;
        // With one source or fewer the switch button is hidden, since there is nothing to choose
        // between.
        if (url == null || url.size() <= 1) {
            mSwitchSize.setVisibility(GONE);
        } else {
            mSwitchSize.setVisibility(VISIBLE);
        }

        // An empty list replays mOriginUrl. Otherwise mSourcePosition, which must be a valid
        // index, selects both URL and label. Example: two entries with mSourcePosition 1 load the
        // second URL and show its name.
        if (url.isEmpty()) {
            return setUp(mOriginUrl, cacheWithPlay, title);
        } else {
            setSwitchSizeText(url.get(mSourcePosition).getName());
            return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, title);
        }
    }

    /**
     * Always stores the label, but shows the button only when more than one source exists.
     */
    private void setSwitchSizeText(String name) {
        mTypeText = name;
        if (mSwitchSize != null && mUrlList.size() > 1) {
            mSwitchSize.setVisibility(VISIBLE);
            mSwitchSize.setText(mTypeText);
        }
    }

    /**
     * 设置包括清晰度切换的URl
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title) {
        // Selects the source the same way as the three-argument form, with an explicit cache path,
        // and leaves the switch-size label and visibility unchanged.
        this.mUrlList = url;
        if (url.isEmpty()) {
            return setUp(mOriginUrl, cacheWithPlay, cachePath, title);
        } else {
            return setUp(url.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
        }
    }

    /**
     * 退出全屏，主要用于返回键
     *
     * @param oldF            旧的view
     * @param vp              存放的容器
     * @param gsyVideoPlayer  全屏的播放器
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        // On return from fullscreen, the selection made in the fullscreen player (source position,
        // type and label) is copied back and the list is reloaded, so the small player continues
        // with the quality chosen in fullscreen.
        if (gsyVideoPlayer != null) {
            setParam(mParam);

            FcPlayer videoPlayer = (FcPlayer) gsyVideoPlayer;
            mSourcePosition = videoPlayer.mSourcePosition;
            mType = videoPlayer.mType;
            mTypeText = videoPlayer.mTypeText;
            mSwitchSize.setText(mTypeText);
            if (mTypeText == null) {
                mSwitchSize.setVisibility(GONE);
            }
            // Uses this player's mCache, mCachePath and mTitle together with the position just
            // copied.
            setUp(mUrlList, mCache, mCachePath, mTitle);
        }
    }

    @Override
    public void onAutoCompletion() {
        // Discards any pending temporary manager first, so a switch in progress cannot be swapped
        // in after playback has ended.
        releaseTmpManager();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // Outside fullscreen only the last listener is cleared here; onCompletion clears both.
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();
        // The completion callback fires only while this player is the manager's current listener.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        releaseTmpManager();
        // Unlike onAutoCompletion, this returns to the NORMAL state, clears the stored video size
        // and fires no callback.
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        getGSYVideoManager().setCurrentVideoHeight(0);
        getGSYVideoManager().setCurrentVideoWidth(0);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();
    }

    /**
     * 释放切换清晰度用的临时播放器
     */
    private void releaseTmpManager() {
        if (mTmpManager != null) {
            mTmpManager.releaseMediaPlayer();
            mTmpManager = null;
        }
    }

    @Override
    public void release() {
        if (mPlayerDelegate != null) {
            mPlayerDelegate.release();
        }
        super.release();
    }

    @Override
    public int getLayoutId() {
        // The full layout pairs with FullPlayerDelegate and the normal layout with
        // NormalPlayerDelegate; init decides both from the same flag.
        if (mIfCurrentIsFullscreen) {
            return R.layout.fc_layout_full_player;
        } else {
            return R.layout.fc_layout_player;
        }
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();

        mPlayerDelegate.hideCustomLoading();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        mPlayerDelegate.hideCustomLoading();
        mPlayerDelegate.changeUiToNormal();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        mPlayerDelegate.showCustomLoading();
        mPlayerDelegate.changeUiToPreparingShow();

        // 音频播放时，停止播放
        if (MusicPlayer.isInitialize() && MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        mPlayerDelegate.hideCustomLoading();
        if (onPlayListener != null) {
            onPlayListener.onPlaying();
        }

        // Rotation tracking is armed only while playing. In list mode the listener is also
        // registered under the video id with PlayerOrientationManager.
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
            if (isList && mParam != null) {
                PlayerOrientationManager.getInstance().putOrientation(mParam.getVideo_id(), mOrientationEventListener);
            }
        }

        if (mParam != null) {
            // A fresh UUID is created on each PLAYING transition. changeUiToCompleteShow sends the
            // stop event with the same mUUID, so start and stop events pair up.
            mUUID = TrackUtils.createUUID();
            VideoUtils.playVideo(mParam.getVideo_id(), "视频", mUUID);
        }

        // 音频播放时，停止播放
        if (MusicPlayer.isInitialize() && MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        mPlayerDelegate.hideCustomLoading();
        if (mParam != null) {
            VideoUtils.stopVideo(mParam.getVideo_id(), "视频", mUUID);
            // Estimated seconds watched, capped at the total duration. Example: timingUnit 2.0 and
            // 30 counted ticks give 60; with totalTimes 50 the value is capped to 50.
            int accrue = (int) (timingMath * timingUnit);
            if (accrue > totalTimes) {
                accrue = totalTimes;
            }
            VideoUtils.editPoint(getContext(), String.valueOf(mParam.getVideo_id()), accrue);
        }

        if (onPlayListener != null) {
            onPlayListener.onComplete();
        }

    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        mPlayerDelegate.hideCustomLoading();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        mPlayerDelegate.hideCustomLoading();

        // Disabling on pause keeps rotation from toggling fullscreen while paused, in addition to
        // the playing check inside the listener.
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.disable();
        }

        // The pause ad appears only when a path was set and the video has already played, so
        // pausing before the first play shows none.
        if (mPlayerDelegate != null && !TextUtils.isEmpty(pausePath) && mHadPlay) {
            mPlayerDelegate.showPauseAd(pausePath, pauseExternal);
        }

        // Records the same watched-seconds estimate as on completion, on every pause, without a
        // stop event.
        if (mParam != null) {
            int accrue = (int) (timingMath * timingUnit);
            if (accrue > totalTimes) {
                accrue = totalTimes;
            }
            VideoUtils.editPoint(getContext(), String.valueOf(mParam.getVideo_id()), accrue);
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        mPlayerDelegate.showCustomLoading();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        mPlayerDelegate.showCustomLoading();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        mPlayerDelegate.hideCustomLoading();
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        mPlayerDelegate.hideCustomLoading();
    }

    public void setTimeAndCount(String count, String timeStr) {
        mPlayerDelegate.setTimeAndCount(count, timeStr);
    }

    protected void onStar(CheckBox checkBox) {
        if (mOnClicksListener != null) {
            mOnClicksListener.onStar(checkBox);
        }
    }

    protected void onDlna() {
        if (mOnClicksListener != null) {
            mOnClicksListener.onDlna();
        }
    }

    /**
     * onShare uses the stored mContext and share uses getContext; both share mParam under the
     * video module.
     */
    protected void onShare() {
        VideoUtils.hookShare(mContext, mParam, "视频");
    }

    protected void share() {
        VideoUtils.hookShare(getContext(), mParam, "视频");
    }

    /**
     * 触发进入全屏播放
     * @param context
     * @param actionBar
     * @param statusBar
     * @return
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Closes the music service and its floating view before the base player builds the
        // fullscreen copy.
        closeMusicPlayer();

        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The base call returns the new fullscreen player; this player's parameters are copied
        // only when it is an FcPlayer.
        if (gsyBaseVideoPlayer instanceof FcPlayer) {
            FcPlayer videoPlayer = (FcPlayer) gsyBaseVideoPlayer;
            cloneMyParam(videoPlayer);
        }

        if (mParam != null) {
            // A new UUID is created on each entry. onBackFullscreen sends the exit event with it
            // and then clears it, so repeated back calls send only one exit event.
            mFULLUUID = TrackUtils.createUUID();
            VideoUtils.videoInFull(mParam.getVideo_id(), "视频", mFULLUUID);
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    public void onBackFullscreen() {
        super.onBackFullscreen();
        openScreenListener = true;
        if (mParam != null && mFULLUUID != null) {
            VideoUtils.videoOutFull(mParam.getVideo_id(), "视频", mFULLUUID);
            mFULLUUID = null;
        }
        closeMusicPlayer(); // 播放器退出全屏的时候，音频要停止
    }

    /**
     * 将参数复制到全屏播放器
     * @param newPlayer
     */
    private void cloneMyParam(FcPlayer newPlayer) {
        // Copies parameters, ads and the source selection. mUrlList is assigned by reference, so
        // both players share one list.
        newPlayer.setParam(mParam);
        newPlayer.setOnStartDanmuListener(mOnClicksListener);
        newPlayer.setPauseAd(pausePath, pauseExternal);
        newPlayer.setWaterPath(waterPath, waterExternal);
        newPlayer.mSourcePosition = mSourcePosition;
        newPlayer.mListItemRect = mListItemRect;
        newPlayer.mListItemSize = mListItemSize;
        newPlayer.mType = mType;

        newPlayer.mUrlList = mUrlList;
        newPlayer.mTypeText = mTypeText;
        TextView switchSize = newPlayer.mSwitchSize;
        if (switchSize != null) {
            switchSize.setText(mTypeText);
            // The button is visible only when a label exists and there are at least two sources.
            if (mTypeText == null || mUrlList.size() <= 1) {
                newPlayer.mSwitchSize.setVisibility(GONE);
            } else {
                newPlayer.mSwitchSize.setVisibility(VISIBLE);
            }
        }
    }

    public void setOnStartDanmuListener(OnClicksListener onClicksListener) {
        mOnClicksListener = onClicksListener;
    }

    public void setParam(VideoItem param) {
        // mParam is always stored; the delegate receives it only if it already exists.
        mParam = param;
        if (mPlayerDelegate != null) {
            mPlayerDelegate.setParam(param);
        }
    }

    public void setPauseAd(String path, String external) {
        pausePath = path;
        pauseExternal = external;
    }

    public void setWaterPath(String path, String external) {
        waterPath = path;
        waterExternal = external;

        // Shows the watermark ad immediately if the delegate exists and the path is non-empty;
        // otherwise the values are only stored.
        if (mPlayerDelegate != null && !TextUtils.isEmpty(path)) {
            mPlayerDelegate.showWaterAd(waterPath, waterExternal);
        }
    }

    /**
     * 清晰度切换的弹出框
     */
    private void showSwitchDialog() {
        if (!mHadPlay) {
            return;
        }
        final SwitchVideoTypeDialog switchVideoTypeDialog = new SwitchVideoTypeDialog(getContext());
        // The dialog lists mUrlList and calls resolveStartChange with the chosen index.
        switchVideoTypeDialog.initList(mUrlList, this::resolveStartChange);
        switchVideoTypeDialog.show();
    }

    /**
     * 点击切换清晰度（跳转到对应的清晰度播放的位置）
     */
    private void resolveStartChange(int position) {
        String name = mUrlList.get(position).getName();
        // Choosing the current source only shows a toast.
        if (mSourcePosition == position) {
            Toast.makeText(getContext(), "已经是 " + name, Toast.LENGTH_LONG).show();
            return;
        }
        // Switching happens only while playing or paused; in any other state the choice is
        // ignored.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            mPlayerDelegate.showCustomLoading();

            String url = mUrlList.get(position).getUrl();
            cancelProgressTimer();
            hideAllWidget();

            // Saved so onError can roll back.
            mPreSourcePosition = mSourcePosition;
            isChanging = true;

            mTypeText = name;
            mSwitchSize.setText(name);
            if (mTypeText == null) {
                mSwitchSize.setVisibility(GONE);
            }
            mSourcePosition = position;

            // The temporary manager must exist before resolveChangeUrl, which writes the new URL
            // only while mTmpManager is non-null; prepare then reads the updated mUrl.
            mTmpManager = GSYVideoManager.tmpInstance(gsyMediaPlayerListener);
            mTmpManager.initContext(getContext().getApplicationContext());

            resolveChangeUrl(mCache, mCachePath, url);

            // The old manager keeps playing while this one prepares; gsyMediaPlayerListener
            // carries the switch forward.
            mTmpManager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath, null);
            changeUiToPlayingBufferingShow();
        }
    }

    private void resolveChangeUrl(boolean cacheWithPlay, File cachePath, String url) {
        if (mTmpManager != null) {
            mCache = cacheWithPlay;
            mCachePath = cachePath;
            mOriginUrl = url;
            mUrl = url;
        }
    }

    /**
     * Drives a switch. onPrepared starts the temporary manager and seeks it, onSeekComplete swaps
     * it in, and onError rolls back; the other callbacks do nothing.
     */
    private GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            if (mTmpManager != null) {
                mTmpManager.start();
                // The position comes from the still-playing old manager, so the new quality
                // resumes at the same point.
                mTmpManager.seekTo(getCurrentPositionWhenPlaying());
            }
        }

        @Override
        public void onAutoCompletion() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onSeekComplete() {
            if (mTmpManager != null) {
                // Order matters: the temporary manager becomes the global one and takes over both
                // listeners and the surface before the old manager is released.
                GSYVideoBaseManager last = GSYVideoManager.instance();
                GSYVideoManager.changeManager(mTmpManager);
                mTmpManager.setLastListener(last.lastListener());
                mTmpManager.setListener(last.listener());
                last.setDisplay(null);
                Debuger.printfError("**** showDisplay onSeekComplete ***** " + mSurface);
                Debuger.printfError("**** showDisplay onSeekComplete isValid***** " + mSurface.isValid());
                mTmpManager.setDisplay(mSurface);
                changeUiToPlayingClear();

                // Runs while mTmpManager is still set, so resolveChangedResult can update the URL
                // fields before it clears the manager.
                resolveChangedResult();
                last.releaseMediaPlayer();
            }

        }

        @Override
        public void onError(int what, int extra) {
            // Restores the previous position, so resolveChangedResult brings back the old label
            // and URL; that work is posted to the UI thread because it touches views.
            mSourcePosition = mPreSourcePosition;
            if (mTmpManager != null) {
                mTmpManager.releaseMediaPlayer();
            }
            post(() -> {
                resolveChangedResult();
                Toast.makeText(mContext, "change Fail", Toast.LENGTH_LONG).show();
            });
        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onVideoSizeChanged() {

        }

        @Override
        public void onBackFullscreen() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoResume(boolean seek) {

        }
    };

    private void resolveChangedResult() {
        isChanging = false;
        // mSourcePosition is the new source after a successful seek, or the previous one after an
        // error.
        String name = mUrlList.get(mSourcePosition).getName();
        String url = mUrlList.get(mSourcePosition).getUrl();
        mTypeText = name;
        mSwitchSize.setText(name);
        if (mTypeText == null) {
            mSwitchSize.setVisibility(GONE);
        }

        // Must run before mTmpManager is cleared, because resolveChangeUrl ignores calls while it
        // is null.
        resolveChangeUrl(mCache, mCachePath, url);
        mTmpManager = null;
        mPlayerDelegate.hideCustomLoading();
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        //清空释放
        setDisplay(null);
        return true;
    }

    @Override
    protected void showWifiDialog() {
        if (sShowWifi) {
            super.showWifiDialog();
        } else {
            startPlayLogic();
        }
        // Cleared after the first call, whether or not the dialog was shown.
        sShowWifi = false;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the thumbnail once the surface updates, so the video frames show.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Ignores any request through this path to hide the thumbnail layout; only the surface
        // callbacks here hide it, by setting visibility directly.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With texture rendering the thumbnail stays until onSurfaceUpdated; other render types
        // hide it as soon as the surface is available.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
                mThumbImageViewLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 隐藏暂停广告
     */
    public void hidePauseAD() {
        mPlayerDelegate.hidePauseAD();
    }

    /**
     * 关闭音频播放服务及其悬浮窗
     */
    public void closeMusicPlayer() {
        // Does nothing if the music player was never initialized.
        if (MusicPlayer.isInitialize()) {
            MusicPlayer.getInstance().closePlayService();
            MusicPlayer.getInstance().hideFloatingView(UIUtils.scanForActivity(getContext()));
        }
    }

    /**
     * Receives true after a rotation enters fullscreen and false after one leaves it.
     */
    public interface OnOrientationState {
        // 方向切换的状态
        void getState(boolean full);
    }
}
