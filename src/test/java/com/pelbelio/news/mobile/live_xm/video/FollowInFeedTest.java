/*
 * Drives the app through the video tab into the short-video feed as member 1, taps the follow
 * button on an account's video and checks the follow the server records. The server's
 * matrixFollows array is the signal that the follow request landed.
 */
package com.pelbelio.news.mobile.live_xm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbelio.news.mobile.live_xm.LiveXmTesting;
import com.pelbelio.news.mobile.live_xm.dkplayer.TikTokActivity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The "+" on a media account in the short-video feed follows it; the server keeps the follow. */
@RunWith(RobolectricTestRunner.class)
public class FollowInFeedTest {

    @Test
    public void plusFollowsTheAccount() {
        StubServer server = AppDriver.server();
        // The array is read again after the tap, and the test expects it to grow from one entry to
        // two.
        JsonArray follows = server.state.getAsJsonArray("matrixFollows");
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("短视频") != null, 10000));
            LiveXmTesting.signIn(app, server, 1);
            app.clickText("短视频");
            assertTrue(app.waitFor(() -> app.reach("冰川下的牧场"), 10000));
            app.clickText("冰川下的牧场");
            assertTrue(app.waitFor(() -> app.top() instanceof TikTokActivity && app.findText("冰川下的牧场") != null, 10000));
            assertTrue(app.waitFor(() -> app.find("image_attent") != null && app.find("image_attent").isShown(), 10000));
            app.click(app.find("image_attent"));
            // Index 1 is the new entry because the array held one follow before the tap, and it
            // must name account 503 and member 1.
            assertTrue(app.waitFor(() -> follows.size() == 2, 10000));
            JsonObject follow = follows.get(1).getAsJsonObject();
            assertEquals(503, follow.get("matrix_id").getAsInt());
            assertEquals(1, follow.get("member_id").getAsInt());
            // The check passes whether the follow button is removed or only hidden.
            assertTrue(app.waitFor(() -> app.find("image_attent") == null || !app.find("image_attent").isShown(), 10000));
        }
    }
}
