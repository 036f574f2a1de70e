/*
 * Opens the video tab, picks a channel and then a waterfall card, and checks that the swiped feed
 * asks the server for that channel's more-list around the tapped video. Member 2 is then signed in
 * by writing a token straight into the server state and into the saved user. A comment sent from
 * the comment dialog must be stored once, under video 105 and member 2, with the feed back on top
 * afterwards.
 */
package com.pelbelio.news.mobile.live_xm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** L3: a waterfall card opens the plate's swiped feed; a signed-in member comments on the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoDyItemActivityTest {

    /**
     * Returns the index of the nav entry whose android_info ends with the video fragment's class
     * name, which is the position app.tab expects, and fails the test if no entry matches.
     */
    private static int videoTab(StubServer server) {
        JsonArray nav = server.state.getAsJsonArray("nav");
        for (int i = 0; i < nav.size(); i++) {
            if (nav.get(i).getAsJsonObject().get("android_info").getAsString().endsWith("live_xm.video.VideoFragment")) {
                return i;
            }
        }
        throw new AssertionError("no video tab in nav");
    }

    /**
     * Counts stored comments on one video with exactly this text, so a result of 1 also rules out
     * a duplicate send.
     */
    private static int comments(StubServer server, int videoId, String text) {
        int n = 0;
        for (JsonElement e : server.state.getAsJsonArray("liveXmComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("video_id").getAsInt() == videoId && text.equals(c.get("comment_content").getAsString())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void waterfallCardOpensFeedAndCommentIsStored() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab(server));
            assertTrue(app.waitFor(() -> app.findText("美食") != null, 10000));
            app.clickText("美食");
            assertTrue(app.waitFor(() -> app.findText("夜市小吃合集") != null, 10000));
            app.clickText("夜市小吃合集");
            assertTrue(app.waitFor(() -> app.top() instanceof VideoDyItemActivity
                    && app.findText("夜市小吃合集") != null, 10000));
            // plate_id 12 and index_video_id 105 tie the request to the tapped card's channel and
            // video.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("getVideoDyMoreList")
                    && "12".equals(r.params.get("plate_id")) && "105".equals(r.params.get("index_video_id"))));

            // Member 2 signs in (the token the login answers).
            synchronized (server.state) {
                // The tokens map may be absent from the state, so it is created before the token
                // is added and the lookup below never returns null.
                if (!server.state.has("tokens")) {
                    server.state.add("tokens", new JsonObject());
                }
            }
            server.state.getAsJsonObject("tokens").addProperty("dy-test-token", 2);
            TMUser user = new TMUser();
            user.setMember_id(2);
            user.setToken("dy-test-token");
            // The user is saved on the device so the app sends this token, which the server state
            // maps to member 2.
            TMSharedPUtil.saveTMUser(app.top(), user);

            app.click(app.find("tv_comment"));
            assertTrue(app.waitFor(() -> app.top() instanceof VideoDYinDialog, 10000));
            app.type(app.find("dy_comment_input"), "看饿了");
            app.click(app.find("dy_comment_send"));
            assertTrue(app.waitFor(() -> comments(server, 105, "看饿了") == 1, 10000));
            assertTrue(app.waitFor(() -> app.top() instanceof VideoDyItemActivity, 10000));
            assertNotNull(app.findText("夜市小吃合集"));
            // Every stored comment with this text, not just the first, must belong to member 2.
            for (JsonElement e : server.state.getAsJsonArray("liveXmComments")) {
                if ("看饿了".equals(e.getAsJsonObject().get("comment_content").getAsString())) {
                    assertEquals(2, e.getAsJsonObject().get("member_id").getAsInt());
                }
            }
        }
    }
}
