/*
 * Shows load_url in an AgentWeb view placed inside the layout's agent_web_container. onViewCreated
 * builds and loads it. onResume, onPause and onDestroyView pass the lifecycle on to AgentWeb's
 * WebLifeCycle, and onBackPress asks AgentWeb to go back first. The title argument is not read
 * here.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.pelnelix.ventures.base.TMFragment;

/**
 * A web page as a page of the video tab (args load_url, title). The back key goes back in the
 * page's history first.
 */
public class AgentWebFragment extends TMFragment {

    private AgentWeb agentWeb;

    public static AgentWebFragment newInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; AgentWeb adds its own WebView into agent_web_container
        // later.
        return inflater.inflate(R.layout.live_xm_fragment_agent_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the URL is null and AgentWeb is given null to load.
        String url = getArguments() == null ? null : getArguments().getString("load_url");
        FrameLayout parent = view.findViewById(R.id.agent_web_container);
        // The page fills the container (-1 is MATCH_PARENT both ways) and shows AgentWeb's default
        // progress indicator.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public boolean onBackPress() {
        // True only when AgentWeb went back; false lets the activity handle the key, including
        // before the view exists.
        return agentWeb != null && agentWeb.back();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            // The WebView is resumed before the fragment's own onResume.
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            // The WebView is paused before the fragment's own onPause, which stops page work while
            // the page is hidden.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            // Destroys the WebView together with the view; agentWeb keeps its reference.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
