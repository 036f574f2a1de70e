package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMActivity;

/**
 * Entry of the create-live menu of the video tab (shown to users allowed to create lives).
 */
public class LiveHistoryListActivity extends TMActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_simple);
        setPageTitle(getString(R.string.live_xm_live_history));
    }
}
