/*
 * Extends the standard GSY player for one page of a swiped feed. setUrl prepares the video and its
 * cover, startVideo begins playback only once a URL has been set, and setLooping toggles replay.
 * The cover ImageView is created on the first setUrl and reused after that, with Glide reloading
 * the picture each time.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Full-screen player of one short video in a swiped feed: shows the cover until played, plays when
 * the page becomes current (startVideo), and may loop.
 */
public class FcDyPlayer extends StandardGSYVideoPlayer {

    /**
     * Created lazily and then kept, so setting a new item reuses one thumbnail view.
     */
    private ImageView cover;

    public FcDyPlayer(Context context) {
        super(context);
    }

    public FcDyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the video and its cover image (shown until playback starts). */
    public void setUrl(String url, String img) {
        // The true argument turns on the library's cache for this URL; the empty string is the
        // title.
        setUp(url, true, "");
        if (cover == null) {
            cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(cover);
        }
        // Loads on every call, so a reused player shows the new item's picture.
        Glide.with(cover).load(img).into(cover);
    }

    /** Whether no video has been set yet (its address still has to be loaded). */
    public boolean isEmptyUrl() {
        return TextUtils.isEmpty(mUrl);
    }

    /** Plays the set video from its start. */
    public void startVideo() {
        // An empty or null mUrl makes this call do nothing instead of starting playback with no
        // source.
        if (!isEmptyUrl()) {
            startPlayLogic();
        }
    }

    public void setLooping(boolean looping) {
        // Writes the library's protected mLooping field directly.
        mLooping = looping;
    }
}
