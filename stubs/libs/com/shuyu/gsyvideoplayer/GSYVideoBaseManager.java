/* Stand-in for GSYVideoPlayer's GSYVideoBaseManager (not served): owns one android.media.MediaPlayer and forwards its events to the current GSYMediaPlayerListener (the player view). */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Drives one platform MediaPlayer on the calling thread, unlike the library, which runs an
 * IPlayerManager engine on a background handler thread.
 */
public abstract class GSYVideoBaseManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    protected Context context;
    protected MediaPlayer mediaPlayer;
    protected String playTag = "";
    protected int playPosition = -22;
    protected int currentVideoWidth;
    protected int currentVideoHeight;
    protected int bufferPoint;
    protected boolean cacheFile;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;
    private Surface displaySurface;
    private boolean prepared;
    private float speed = 1f;

    public void initContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    /**
     * Releases any previous player and prepares url asynchronously. cache and cachePath are kept
     * for API compatibility: this stand-in has no caching proxy and always streams.
     */
    public void prepare(String url, Map<String, String> header, boolean loop, float speed, boolean cache,
                        File cachePath, String overrideExtension) {
        releaseMediaPlayer();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        this.speed = speed;
        // Judged from the URL prefix here; in the library this flag comes from its cache manager.
        cacheFile = url != null && (url.startsWith("/") || url.startsWith("file:"));
        try {
            MediaPlayer player = PlayerFactory.getPlayManager().createMediaPlayer(context);
            mediaPlayer = player;
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnVideoSizeChangedListener(this);
            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("empty url");
            } else if (url.startsWith("/") || context == null) {
                player.setDataSource(url);
            } else {
                player.setDataSource(context, Uri.parse(url), header);
            }
            player.setLooping(loop);
            if (displaySurface != null && displaySurface.isValid()) {
                player.setSurface(displaySurface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Debuger.printfError("prepare failed: " + url, e);
            releaseMediaPlayer();
            // Reported later, so the view has switched to its preparing state first.
            mainHandler.post(() -> {
                GSYMediaPlayerListener l = listener();
                if (l != null) {
                    l.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.start();
                if (speed != 1f && Build.VERSION.SDK_INT >= 23) {
                    PlaybackParams params = new PlaybackParams();
                    params.setSpeed(speed);
                    mediaPlayer.setPlaybackParams(params);
                }
            } catch (RuntimeException e) {
                Debuger.printfError("start failed", e);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                Debuger.printfError("pause failed", e);
            }
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.seekTo((int) time);
            } catch (IllegalStateException e) {
                Debuger.printfError("seek failed", e);
            }
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public long getCurrentPosition() {
        try {
            return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Sets the surface the video is drawn on; null detaches it. */
    public void setDisplay(Surface surface) {
        displaySurface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface != null && surface.isValid() ? surface : null);
            } catch (IllegalStateException e) {
                Debuger.printfError("setDisplay failed", e);
            }
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (RuntimeException e) {
                Debuger.printfError("release failed", e);
            }
            mediaPlayer = null;
        }
        prepared = false;
        bufferPoint = 0;
    }

    public int getBufferedPercentage() {
        return bufferPoint;
    }

    /** True when the current source is a local file (nothing to buffer). */
    public boolean isCacheFile() {
        return cacheFile;
    }

    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    public void setCurrentVideoWidth(int currentVideoWidth) {
        this.currentVideoWidth = currentVideoWidth;
    }

    public void setCurrentVideoHeight(int currentVideoHeight) {
        this.currentVideoHeight = currentVideoHeight;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        GSYMediaPlayerListener l = listener();
        if (mp == mediaPlayer && l != null) {
            l.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp != mediaPlayer) {
            return;
        }
        bufferPoint = percent;
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        GSYMediaPlayerListener l = listener();
        if (mp == mediaPlayer && l != null) {
            l.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        GSYMediaPlayerListener l = listener();
        if (mp == mediaPlayer && l != null) {
            l.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        GSYMediaPlayerListener l = listener();
        if (mp == mediaPlayer && l != null) {
            l.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp != mediaPlayer) {
            return;
        }
        currentVideoWidth = width;
        currentVideoHeight = height;
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onVideoSizeChanged();
        }
    }

    /**
     * Shared by the managers' static backFromWindowFull: if the activity shows a fullscreen copy
     * with the given id, the player that opened it (the last listener) takes it back.
     */
    protected static boolean backFromFull(Context context, GSYVideoBaseManager manager, int fullId) {
        // The library only tells the last listener; here, when none is set, a fullscreen view that
        // is itself a listener is told instead.
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        View full = activity.findViewById(fullId);
        if (full == null) {
            return false;
        }
        GSYMediaPlayerListener last = manager.lastListener();
        if (last != null) {
            last.onBackFullscreen();
        } else if (full instanceof GSYMediaPlayerListener) {
            ((GSYMediaPlayerListener) full).onBackFullscreen();
        }
        return true;
    }

    protected static void releaseAll(GSYVideoBaseManager manager) {
        GSYMediaPlayerListener l = manager.listener();
        if (l != null) {
            l.onCompletion();
        }
        manager.releaseMediaPlayer();
    }
}
