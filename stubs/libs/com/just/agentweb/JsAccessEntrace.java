/* Stand-in for AgentWeb 4.x (not served): calls JavaScript functions in the page. */
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView mWebView;

    JsAccessEntrace(WebView webView) {
        mWebView = webView;
    }

    /** Calls window function {@code method} with the params passed as JavaScript strings. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(quote(params[i]));
            }
        }
        js.append(')');
        final String script = js.toString();
        AgentWebUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }
}
