/*
 * Holds an audio URL and its duration as received in JSON, keeping the duration as text and
 * converting it to a float on read.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AudioContentBean {

    @SerializedName("audio_url")
    private String audioUrl;

    @SerializedName("audio_time")
    private String audioTime;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Returns 0 when the text is null, empty or not a number; for example, "12.5" gives 12.5.
     */
    public float getAudioTime() {
        if (TextUtils.isEmpty(audioTime)) {
            return 0;
        }
        try {
            return Float.parseFloat(audioTime);
        } catch (Exception e) {
            return 0;
        }

    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }
}
