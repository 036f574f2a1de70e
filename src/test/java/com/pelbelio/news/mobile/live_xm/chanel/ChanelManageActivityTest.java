/*
 * Opens the video tab, follows the add icon into ChanelManageActivity, taps the 旅行 channel and
 * then goes back. The tab's channel strip must then drop that title while 推荐 and 美食 remain.
 * videoTab locates the tab by the fragment class named in the server's nav array.
 */
package com.pelbelio.news.mobile.live_xm.chanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** L1: removing a channel in the channel manager takes its page off the video tab. */
@RunWith(RobolectricTestRunner.class)
public class ChanelManageActivityTest {

    private static int videoTab(StubServer server) {
        JsonArray nav = server.state.getAsJsonArray("nav");
        for (int i = 0; i < nav.size(); i++) {
            if (nav.get(i).getAsJsonObject().get("android_info").getAsString().endsWith("live_xm.video.VideoFragment")) {
                return i;
            }
        }
        throw new AssertionError("no video tab in nav");
    }

    @Test
    public void removedChannelLeavesTheTabs() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab(server));
            assertTrue(app.waitFor(() -> app.findText("旅行") != null, 10000));
            Activity host = app.top();
            View add = app.find("iv_add");
            assertTrue(add.isShown());
            app.click(add);
            assertTrue(app.waitFor(() -> app.top() instanceof ChanelManageActivity, 10000));
            assertNotNull(app.findText("我的频道"));
            // The tap removes the channel; pressing back returns to the tab, where its title is
            // then expected to be gone.
            app.clickText("旅行");
            app.top().onBackPressed();
            assertTrue(app.waitFor(() -> app.findText("旅行") == null, 10000));
            assertNotNull(app.findText("推荐"));
            assertNotNull(app.findText("美食"));
        }
    }
}
