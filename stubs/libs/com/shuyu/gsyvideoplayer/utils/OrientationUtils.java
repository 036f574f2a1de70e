/* Stand-in for GSYVideoPlayer's OrientationUtils (not served): turns the activity between portrait and landscape, on
 * request (resolveByClick, backToProtVideo) and, while enabled, following the device sensor. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    /**
     * Only returned by getVideoPlayer; the library also changes this player's fullscreen button
     * icon when it turns the screen.
     */
    private final GSYBaseVideoPlayer mVideoPlayer;
    private OrientationEventListener mOrientationEventListener;
    private boolean mEnable = true;
    private boolean mRotateWithSystem = true;
    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    private int mIsLand;
    /** Set by resolveByClick: the sensor is ignored until the device matches the chosen orientation. */
    private boolean mClick;
    private boolean mClickLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
        if (activity == null) {
            return;
        }
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onSensorOrientation(rotation);
            }
        };
        mOrientationEventListener.enable();
    }

    private void onSensorOrientation(int rotation) {
        if (!mEnable || rotation == OrientationEventListener.ORIENTATION_UNKNOWN || mActivity == null) {
            return;
        }
        if (mRotateWithSystem && !isSystemAutoRotate()) {
            return;
        }
        if (rotation >= 300 || rotation <= 60) {
            if (mClick) {
                if (mIsLand > 0 && !mClickLand) {
                    return;
                }
                mClick = false;
                mClickLand = false;
            }
            if (mIsLand > 0) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
            }
        } else if (rotation >= 230 && rotation <= 310) {
            if (mClick) {
                if (mIsLand == 0 && !mClickLand) {
                    return;
                }
                mClick = false;
                mClickLand = false;
            }
            if (mIsLand != 1) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
            }
        } else if (rotation > 30 && rotation < 95) {
            if (mClick) {
                if (mIsLand == 0 && !mClickLand) {
                    return;
                }
                mClick = false;
                mClickLand = false;
            }
            if (mIsLand != 2) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, 2);
            }
        }
    }

    private boolean isSystemAutoRotate() {
        try {
            return Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return true;
        }
    }

    private void setOrientation(int requested, int isLand) {
        mIsLand = isLand;
        mActivity.setRequestedOrientation(requested);
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (mActivity == null) {
            return;
        }
        mClick = true;
        if (mIsLand == 0) {
            mClickLand = false;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
        } else {
            mClickLand = true;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
        }
    }

    /** Back to portrait if landscape; returns 0 (no delay is needed). */
    public int backToProtVideo() {
        if (mActivity != null && mIsLand > 0) {
            mClick = true;
            mClickLand = true;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
        }
        // Always 0; the library returns a delay in ms after turning back from landscape, which
        // callers wait on.
        return 0;
    }

    /** Whether the sensor may turn the screen. */
    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mOrientationEventListener != null) {
            if (enable) {
                mOrientationEventListener.enable();
            } else {
                mOrientationEventListener.disable();
            }
        }
    }

    public boolean isEnable() {
        return mEnable;
    }

    /** When true the sensor is followed only while the system auto-rotate setting is on. */
    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public int getIsLand() {
        return mIsLand;
    }

    public GSYBaseVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public void releaseListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }
}
