/*
 * Keeps one shared state for speech recognition: a readiness flag set from the SDK's init result,
 * a map of session parameters that setParam refills, and the listener that receives results.
 * Callers go through instance(), call init with a context, and check isReady before starting a
 * session. release drops the listener, the context and readiness, but leaves the parameters in
 * place.
 */
package com.pelnelix.ventures.tm_qing_news.voice;

import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * The module's speech recognizer: initialised once with the iFlytek SDK, it holds the session
 * parameters and the listener of the results.
 */
public class RecognizeSpeechManager implements InitListener {

    private static final RecognizeSpeechManager INSTANCE = new RecognizeSpeechManager();

    private Context context;
    private boolean ready;
    private RecognizeListener recognizeListener;
    private final Map<String, String> params = new HashMap<>();

    public static RecognizeSpeechManager instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept instead of the one passed in, so the singleton never
        // holds an activity; null stays null.
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void onInit(int code) {
        // Any other code resets readiness to false, even after an earlier success.
        ready = code == ErrorCode.SUCCESS;
    }

    public boolean isReady() {
        return ready && SpeechUtility.getUtility() != null;
    }

    /** Parameters of the next session: mandarin dictation with punctuation. */
    public void setParam() {
        // Cleared first, so no key put into the shared map earlier survives into this session.
        params.clear();
        params.put("language", "zh_cn");
        params.put("accent", "mandarin");
        params.put("result_type", "json");
        params.put("asr_ptt", "1");
    }

    public Map<String, String> getParams() {
        // The live map is returned, not a copy, so a later setParam changes what an earlier caller
        // holds.
        return params;
    }

    public void setRecognizeListener(RecognizeListener listener) {
        this.recognizeListener = listener;
    }

    public RecognizeListener getRecognizeListener() {
        return recognizeListener;
    }

    public void release() {
        recognizeListener = null;
        ready = false;
        context = null;
    }
}
