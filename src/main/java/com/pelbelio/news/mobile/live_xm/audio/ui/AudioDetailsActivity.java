/*
 * Plays one programme through AudioPlayManger and keeps the play button's label in step with the
 * player's reported states. The screen registers its listener with the manager at creation. The
 * playing flag that the listener updates decides whether a tap pauses playback or starts it from
 * the programme's address. On destroy the listener is removed only if it is still the registered
 * one, and then the manager releases playback.
 */
package com.pelbelio.news.mobile.live_xm.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.AudioPlayManger;
import com.pelbelio.news.mobile.live_xm.audio.player.OnStateChangeListener;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.base.TMActivity;

/**
 * One audio programme (extras "detail" = VideoItem, "video_id", "moduleName", "come_type"): its
 * title, a play / pause button playing it through the audio service and a button opening its
 * comments; the play is counted on the server.
 */
public class AudioDetailsActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    private TextView playButton;
    /**
     * Mirrors the last state callback, not the last tap. It changes only when the player reports
     * playing, pause, normal, error or completion.
     */
    private boolean playing;

    private final OnStateChangeListener stateListener = new OnStateChangeListener() {
        @Override
        public void onStateNormal() {
            setPlaying(false);
        }

        @Override
        public void onStatePreparing() {
        }

        @Override
        public void onStatePlaying() {
            setPlaying(true);
        }

        @Override
        public void onStatePause() {
            setPlaying(false);
        }

        @Override
        public void onStateError() {
            setPlaying(false);
        }

        @Override
        public void onStateAutoComplete() {
            setPlaying(false);
        }

        @Override
        public void onProgressChange(int progress, long position, long duration) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_audio_details);
        VideoUtils.initModule(this);
        VideoItem item = (VideoItem) getIntent().getSerializableExtra("detail");
        // The video_id extra wins. Without it the item's own id is used, and 0 when there is no
        // item either.
        int videoId = getIntent().getIntExtra("video_id", item == null ? 0 : item.getVideo_id());
        TextView title = findViewById(R.id.audio_details_title);
        playButton = findViewById(R.id.audio_details_play);
        AudioPlayManger.updateStateChangeListener(stateListener);
        if (item != null) {
            setPageTitle(item.getVideo_title());
            title.setText(item.getVideo_title());
        }
        final String url = item == null ? null : item.getVideo_src();
        // With no item or an empty address the button is disabled, so it cannot be tapped.
        playButton.setEnabled(!TextUtils.isEmpty(url));
        playButton.setOnClickListener(v -> {
            if (playing) {
                AudioPlayManger.pause(this);
            } else {
                AudioPlayManger.play(this, url, 0);
            }
        });
        findViewById(R.id.audio_details_comment).setOnClickListener(v -> {
            Intent intent = new Intent(this, AudioCommentActivity.class);
            intent.putExtra("video_id", videoId);
            startActivity(intent);
        });
        // The play is counted only for a positive id. The returned disposable joins the page's
        // others, so it is cleared on destroy.
        if (videoId > 0) {
            disposables.add(IncVideoUtils.incVideoScan(this, videoId, "scan_num"));
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? R.string.live_xm_pause : R.string.live_xm_play);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        // Another screen may have registered its own listener since this one; in that case it is
        // left in place.
        if (AudioPlayManger.isRegisterListener(stateListener)) {
            AudioPlayManger.updateStateChangeListener(null);
        }
        AudioPlayManger.release(this);
        super.onDestroy();
    }
}
