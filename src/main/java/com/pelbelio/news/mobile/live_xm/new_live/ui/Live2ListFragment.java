package com.pelbelio.news.mobile.live_xm.new_live.ui;

import com.pelbelio.news.mobile.live_xm.LiveListFragment;

/**
 * The live plate for the V2 live service (config liveVersion "V2"); same arguments and list as
 * LiveListFragment.
 */
public class Live2ListFragment extends LiveListFragment {
}
