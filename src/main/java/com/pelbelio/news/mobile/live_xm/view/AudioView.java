/*
 * Inflates its layout into itself and wires the play button once, in the constructor. setParam
 * stores the item the button will play, setTimeCount fills the two text views, and updataUI
 * refreshes the button's description from the stored item. The click reads param and
 * positionInList at tap time, so a reused view plays whatever was bound to it last.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.AudioPlayManger;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

/**
 * The inline player of an audio card: cover, play button, plays and length. The play button plays
 * the item in the list through AudioPlayManger (position positionInList) and tells the listener.
 */
public class AudioView extends FrameLayout {

    public ImageView thumb;
    /**
     * Public, and must be set by the caller before a tap; it is passed unchanged to
     * AudioPlayManger.play.
     */
    public int positionInList;
    private final ImageView start;
    private final TextView count;
    private final TextView duration;
    private VideoItem param;
    private AudioPlayListener listener;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.live_xm_audio_view, this, true);
        thumb = findViewById(R.id.thumb);
        start = findViewById(R.id.imv_start);
        count = findViewById(R.id.tv_counts);
        duration = findViewById(R.id.tv_time_long);
        start.setOnClickListener(v -> {
            // Until setParam has given an item, a tap does nothing and the listener is not told.
            if (param == null) {
                return;
            }
            // Playback is requested before the listener runs, so onPlay comes after the item's
            // source has gone to the player.
            AudioPlayManger.play(getContext(), param.getVideo_src(), positionInList);
            if (listener != null) {
                listener.onPlay(param);
            }
        });
    }

    public void setParam(VideoItem param) {
        this.param = param;
    }

    public void setTimeCount(String playCount, String time) {
        // playCount is formatted into the string resource, so the resource decides the wording
        // around the number.
        count.setText(getResources().getString(R.string.live_xm_play_num_text, playCount));
        duration.setText(time);
    }

    /** Shows the item set last. */
    public void updataUI() {
        // Nothing here is drawn from the item except this description, which becomes null when no
        // item is set.
        start.setContentDescription(param == null ? null : param.getVideo_title());
    }

    public void setAudioPlayListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    public interface AudioPlayListener {
        void onPlay(VideoItem item);
    }
}
