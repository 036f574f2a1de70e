/* Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served): fullscreen handling. startWindowFullscreen adds a copy of
 * the player (made through its (Context, Boolean) constructor) over the activity's content view and hands playback to it;
 * clearFullscreenLayout removes the copy and takes playback back. */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.lang.reflect.Method;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    // No field initializers below: init(Context) runs from the GSYVideoView constructor.
    /** Screen position and size of the player when it went fullscreen. */
    protected int[] mListItemRect;
    protected int[] mListItemSize;
    protected boolean mActionBar;
    protected boolean mStatusBar;
    protected boolean mShowFullAnimation;
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected int mShrinkImageRes;
    protected int mEnlargeImageRes;
    protected View.OnClickListener mBackFromFullScreenListener;
    private boolean mRotatedForFull;
    private int mOrientationBeforeFull;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Id given to the fullscreen copy in the activity's content view. */
    protected int getFullId() {
        return GSYVideoManager.FULLSCREEN_ID;
    }

    @Override
    protected void onClickFullscreen() {
        if (mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        } else {
            startWindowFullscreen(getContext(), false, true);
        }
    }

    /**
     * Shows a fullscreen copy of this player and returns it. actionBar/statusBar hide the
     * activity's action bar and status bar while it is shown.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            Debuger.printfError("startWindowFullscreen needs an activity");
            return null;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(getFullId());
        if (old != null && old.getParent() instanceof View) {
            content.removeView((View) old.getParent());
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        setBarsShown(activity, false);

        int[] location = new int[2];
        getLocationOnScreen(location);
        mListItemRect = location;
        mListItemSize = new int[]{getWidth(), getHeight()};
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }

        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (Exception e) {
            Debuger.printfError(getClass().getName() + " needs a (Context, Boolean) constructor for fullscreen", e);
            setBarsShown(activity, true);
            return null;
        }
        full.setId(getFullId());
        full.mIfCurrentIsFullscreen = true;
        cloneParams(this, full);
        full.mListItemRect = mListItemRect;
        full.mListItemSize = mListItemSize;

        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View.OnClickListener back = v -> {
            if (mBackFromFullScreenListener == null) {
                clearFullscreenLayout();
            } else {
                mBackFromFullScreenListener.onClick(v);
            }
        };
        if (full.mBackButton != null) {
            full.mBackButton.setVisibility(VISIBLE);
            full.mBackButton.setOnClickListener(back);
        }
        if (full.mFullscreenButton != null) {
            full.mFullscreenButton.setOnClickListener(back);
        }

        if (mLockLand && !(mAutoFullWithSize && isVerticalVideo())) {
            mOrientationBeforeFull = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mRotatedForFull = true;
        }

        boolean wasCurrent = isCurrentMediaListener();
        if (wasCurrent) {
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(full);
        }
        showStateIn(full, wasCurrent);
        long now = System.currentTimeMillis();
        mSaveChangeViewTIme = now;
        full.mSaveChangeViewTIme = now;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves fullscreen: removes the copy and takes playback back into this player. */
    protected void clearFullscreenLayout() {
        if (mIfCurrentIsFullscreen) {
            // Called on the copy: the player that opened it does the work.
            GSYMediaPlayerListener last = getGSYVideoManager().lastListener();
            if (last instanceof GSYBaseVideoPlayer && last != this) {
                ((GSYBaseVideoPlayer) last).clearFullscreenLayout();
            } else {
                removeFullWindowViewOnly();
            }
            return;
        }
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View oldF = content.findViewById(getFullId());
        GSYVideoPlayer fullPlayer = oldF instanceof GSYVideoPlayer ? (GSYVideoPlayer) oldF : null;
        setBarsShown(activity, true);
        if (mRotatedForFull) {
            mRotatedForFull = false;
            activity.setRequestedOrientation(mOrientationBeforeFull);
        }
        resolveNormalVideoShow(oldF, content, fullPlayer);
    }

    /**
     * Removes the fullscreen copy oldF from vp and restores this player from gsyVideoPlayer's
     * state.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        boolean fullWasCurrent = gsyVideoPlayer != null && getGSYVideoManager().listener() == gsyVideoPlayer;
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.cancelProgressTimer();
            gsyVideoPlayer.cancelDismissControlViewTimer();
        }
        if (oldF != null && oldF.getParent() instanceof View) {
            vp.removeView((View) oldF.getParent());
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        if (fullWasCurrent || getGSYVideoManager().lastListener() == this) {
            getGSYVideoManager().setListener(this);
        }
        getGSYVideoManager().setLastListener(null);
        mIfCurrentIsFullscreen = false;
        showStateIn(this, isCurrentMediaListener());
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** Removes the fullscreen copy without handing playback back. */
    public void removeFullWindowViewOnly() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(getFullId());
        if (old != null && old.getParent() instanceof View) {
            content.removeView((View) old.getParent());
        }
        setBarsShown(activity, true);
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    /** The fullscreen copy while it is shown, otherwise this player. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        if (full != null) {
            return full;
        }
        return (GSYVideoPlayer) this;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return null;
        }
        View view = activity.findViewById(getFullId());
        return view instanceof GSYVideoPlayer ? (GSYVideoPlayer) view : null;
    }

    /** Copies the playback set-up and state from one player to another. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mMapHeadData.clear();
        to.mMapHeadData.putAll(from.mMapHeadData);
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mThumbPlay = from.mThumbPlay;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mLockClickListener = from.mLockClickListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        if (from.mTitleTextView != null && to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitleTextView.getText());
        }
        if (from.mProgressBar != null && to.mProgressBar != null) {
            to.mProgressBar.setProgress(from.mProgressBar.getProgress());
            to.mProgressBar.setSecondaryProgress(from.mProgressBar.getSecondaryProgress());
        }
        if (from.mCurrentTimeTextView != null && to.mCurrentTimeTextView != null) {
            to.mCurrentTimeTextView.setText(from.mCurrentTimeTextView.getText());
        }
        if (from.mTotalTimeTextView != null && to.mTotalTimeTextView != null) {
            to.mTotalTimeTextView.setText(from.mTotalTimeTextView.getText());
        }
        to.updateFullscreenButtonImage();
    }

    /** Puts player's views in the state it holds; a playing player gets a new surface. */
    private void showStateIn(GSYBaseVideoPlayer player, boolean current) {
        int state = player.mCurrentState;
        boolean active = state != CURRENT_STATE_NORMAL && state != CURRENT_STATE_ERROR
                && state != CURRENT_STATE_AUTO_COMPLETE && state >= 0;
        if (active && current) {
            player.addTextureView();
        }
        if (state == CURRENT_STATE_NORMAL || state < 0 || !current) {
            player.changeUiToNormal();
        } else {
            player.setStateAndUi(state);
        }
    }

    protected boolean isVerticalVideo() {
        int width = getGSYVideoManager().getCurrentVideoWidth();
        int height = getGSYVideoManager().getCurrentVideoHeight();
        return width > 0 && height > width;
    }

    /** Hides or shows again the action bar and status bar chosen in startWindowFullscreen. */
    private void setBarsShown(Activity activity, boolean shown) {
        if (mActionBar) {
            try {
                // AppCompat's bar when there is one, else the platform bar.
                Method method = activity.getClass().getMethod("getSupportActionBar");
                Object bar = method.invoke(activity);
                if (bar != null) {
                    bar.getClass().getMethod(shown ? "show" : "hide").invoke(bar);
                }
            } catch (Exception e) {
                ActionBar bar = activity.getActionBar();
                if (bar != null) {
                    if (shown) {
                        bar.show();
                    } else {
                        bar.hide();
                    }
                }
            }
        }
        if (mStatusBar) {
            if (shown) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    protected void updateFullscreenButtonImage() {
        int res = mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes;
        if (mFullscreenButton != null && res != 0) {
            mFullscreenButton.setImageResource(res);
        }
    }

    // ---- properties ----

    /** Image of the fullscreen button while fullscreen. */
    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        updateFullscreenButtonImage();
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    /** Image of the fullscreen button while not fullscreen. */
    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        updateFullscreenButtonImage();
    }

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    /** Replaces the default "leave fullscreen" action of the fullscreen copy's back button. */
    public void setBackFromFullScreenListener(View.OnClickListener backFromFullScreenListener) {
        mBackFromFullScreenListener = backFromFullScreenListener;
    }

    /** Kept for API compatibility; this stand-in switches without animation. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Kept for API compatibility; rotation follows OrientationUtils, which the app controls. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /** Fullscreen turns the activity to landscape (unless setAutoFullWithSize and the video is portrait). */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public boolean isShowFullAnimation() {
        return mShowFullAnimation;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }
}
