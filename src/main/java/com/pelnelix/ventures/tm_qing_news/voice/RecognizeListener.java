/*
 * Callbacks a recognition session sends: each new piece of text, the running total with a
 * last-piece flag, and errors.
 */
package com.pelnelix.ventures.tm_qing_news.voice;

import com.iflytek.cloud.SpeechError;

/**
 * Results of a speech recognition session.
 */
public interface RecognizeListener {
    /** One new piece of text. */
    void onNewResult(String result);

    void onError(SpeechError e);

    /** The whole text so far; islast on the final piece. */
    void onTotalResult(String result, boolean islast);
}
