package com.pelbelio.news.mobile.live_xm;

import com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment;

/**
 * The live plate of the video tab (args plate_id = the live module's plate, plate_name): its items
 * listed like a video plate.
 */
public class LiveListFragment extends VideoListFragment {
}
