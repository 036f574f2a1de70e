/*
 * Bridges messages from a web page's script to the native listener that is currently set.
 */
package com.pelnelix.ventures.tm_news.view.jsmodule;

import android.webkit.JavascriptInterface;

/**
 * 页面统计的 JS 接口：页面调用 postMessage(data)，交给设置的 listener
 */
public class AnalyticsWebInterface {
    private AnalyticsWebListener listener;

    public void setListeners(AnalyticsWebListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * Without this annotation the method is not reachable from the page's JavaScript.
     */
    @JavascriptInterface
    public void postMessage(String data) {
        // Messages that arrive while no listener is set, or after removeListener, are dropped.
        if (listener != null) {
            listener.onPostMessage(data);
        }
    }

    public interface AnalyticsWebListener {
        void onPostMessage(String answerData);
    }
}
