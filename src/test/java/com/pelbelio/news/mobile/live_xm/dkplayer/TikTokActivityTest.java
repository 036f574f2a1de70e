package com.pelbelio.news.mobile.live_xm.dkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbelio.news.mobile.live_xm.LiveXmTesting;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** L3 (TikTok variant): a short video of the list opens the plate's swiped feed at it, which counts the view. */
@RunWith(RobolectricTestRunner.class)
public class TikTokActivityTest {

    @Test
    public void shortVideoOpensFeed() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("短视频") != null, 10000));
            app.clickText("短视频");
            assertTrue(app.waitFor(() -> app.findText("转经道上的人们") != null, 10000));
            app.clickText("转经道上的人们");
            assertTrue(app.waitFor(() -> app.top() instanceof TikTokActivity && app.findText("转经道上的人们") != null, 10000));
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("getVideoDyMoreList") && "15".equals(r.params.get("plate_id"))));
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("incVideoNum")
                    && "112".equals(r.params.get("video_id"))), 10000));
            assertEquals(1, LiveXmTesting.findVideo(server, 112).get("scan_num").getAsInt());
        }
    }
}
