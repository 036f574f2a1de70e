package com.pelbelio.news.mobile.live_xm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.pelbelio.news.mobile.live_xm.LiveXmTesting;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The "+" on a media account in the swiped feed follows it; the server keeps the follow. */
@RunWith(RobolectricTestRunner.class)
public class FollowInFeedTest {

    @Test
    public void plusFollowsTheAccount() {
        StubServer server = AppDriver.server();
        JsonArray follows = server.state.getAsJsonArray("matrixFollows");
        follows.remove(0);
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("美食") != null, 10000));
            LiveXmTesting.signIn(app, server, 2);
            app.clickText("美食");
            assertTrue(app.waitFor(() -> app.findText("夜市小吃合集") != null, 10000));
            app.clickText("夜市小吃合集");
            assertTrue(app.waitFor(() -> app.top() instanceof VideoDyItemActivity && app.findText("夜市小吃合集") != null, 10000));
            assertTrue(app.waitFor(() -> app.find("image_attent") != null
                    && app.find("image_attent").getVisibility() == View.VISIBLE, 10000));
            app.click(app.find("image_attent"));
            assertTrue(app.waitFor(() -> follows.size() == 1, 10000));
            assertEquals(501, follows.get(0).getAsJsonObject().get("matrix_id").getAsInt());
            assertEquals(2, follows.get(0).getAsJsonObject().get("member_id").getAsInt());
            assertTrue(app.waitFor(() -> app.find("image_attent").getVisibility() != View.VISIBLE, 10000));
        }
    }
}
