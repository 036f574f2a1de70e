/* Stand-in for AgentWeb 4.x (not served): chrome client base that feeds the progress indicator
 * and declares the legacy openFileChooser hooks that old WebViews call by name. */
package com.just.agentweb;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set by AgentWeb when a default indicator is used. */
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** File chooser hook of Android 3.0 and older; cancels when not overridden. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMsg.onReceiveValue(null);
    }

    /** File chooser hook of Android 3.x; cancels when not overridden. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMsg.onReceiveValue(null);
    }

    /** File chooser hook of Android 4.1 to 4.4; cancels when not overridden. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
