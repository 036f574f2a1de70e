package com.pelbelio.news.mobile.live_xm.video;

import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;

/**
 * The video page opened by id alone (extra "video_id", e.g. from local news): the video player
 * page, which loads the video's details itself.
 */
public class VideoPlayDetailActivity extends VideoPlayActivity {
}
