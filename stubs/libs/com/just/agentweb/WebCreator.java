/* Stand-in for AgentWeb 4.x (not served): gives access to the created WebView. */
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {

    WebView getWebView();

    /** The layout that holds the WebView and the progress indicator. */
    FrameLayout getWebParentLayout();
}
