/* Stand-in for AgentWeb 4.x (not served): the built AgentWeb before its first URL is loaded. */
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    /**
     * A no-op here; in AgentWeb, ready finishes the setup, and go runs it if it was skipped.
     */
    public PreAgentWeb ready() {
        return this;
    }

    /** Loads url when it is not empty and returns the AgentWeb. */
    public AgentWeb go(String url) {
        if (url != null && url.length() > 0) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
        return mAgentWeb;
    }
}
