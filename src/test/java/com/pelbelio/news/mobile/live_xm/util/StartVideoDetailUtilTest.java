/*
 * Starts from the local-news tab, opens the 政务 page and then three of its items in turn, expecting
 * each to land in a video module screen. The three are a video's detail screen with its play count
 * and title, an album screen playing a video, and a live. back finishes the top activity and lets
 * the app settle, so the next open starts from the news page again.
 */
package com.pelbelio.news.mobile.live_xm.util;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.LiveH5Activity;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayDetailActivity;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoAblumPlayActivity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Q4: local-news items of the video module open its screens through StartVideoDetailUtil (called by name). */
@RunWith(RobolectricTestRunner.class)
public class StartVideoDetailUtilTest {

    /** Opens item, scrolling the shown page's list down to it as a user would (the plate's blocks come first). */
    private static void open(AppDriver app, String item) {
        assertTrue(app.waitFor(() -> app.reach(item), 10000));
        app.clickText(item);
    }

    private static void back(AppDriver app) {
        app.top().finish();
        app.settle();
    }

    @Test
    public void localNewsOpensVideoAlbumAndLive() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragmentTest.openLocalTab(app, server);
            open(app, "政务");
            open(app, "视频：老街修表匠");
            // The play count text 54次播放 shows that the detail screen has loaded the video's data,
            // not merely opened.
            assertTrue(app.waitFor(() -> app.top() instanceof VideoPlayDetailActivity && app.findText("54次播放") != null, 10000));
            assertTrue("老街修表匠".contentEquals(((TextView) app.find("video_play_title")).getText()));
            back(app);
            open(app, "合集：城市漫步");
            // The album screen's title_tv shows the title of a video rather than the album's own
            // name.
            assertTrue(app.waitFor(() -> app.top() instanceof VideoAblumPlayActivity
                    && "江边晨跑的人们".contentEquals(((TextView) app.find("title_tv")).getText()), 10000));
            back(app);
            open(app, "直播：新春文艺晚会");
            assertTrue(app.waitFor(() -> app.top() instanceof LiveH5Activity && app.findText("新春文艺晚会直播") != null, 10000));
        }
    }
}
