/*
 * Hosts an AgentWebFragment that loads the URL from the launch intent, and on back first lets the
 * fragment handle it.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelbelio.news.mobile.live_xm.AgentWebFragment;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelnelix.ventures.base.TMActivity;

/**
 * An outside page (ads, goods) in the app (extra "h5_url"); back goes back in the page first.
 */
public class ExternalH5Activity extends TMActivity {

    private AgentWebFragment webFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_web);
        Bundle args = new Bundle();
        // The intent extra h5_url becomes the load_url argument that the fragment reads; a missing
        // extra is passed on as null.
        args.putString("load_url", getIntent().getStringExtra("h5_url"));
        webFragment = AgentWebFragment.newInstance(args);
        // commitNow attaches the fragment at once, so webFragment is in place before any back
        // press can arrive.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_web_container, webFragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment reports that it did not handle back itself.
        if (!webFragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
