/*
 * Reaches an audio programme by opening the video tab and scrolling the first channel's list to
 * its end. It opens the programme's details and then its comment screen, checking the seeded
 * comments and counts. One test signs member 1 in by writing a token into server state and saving
 * the user, then posts a comment and follows the reload. The other stays signed out and expects
 * the login screen with nothing stored. commentsOf counts matching rows in liveXmComments, so both
 * tests check what the server stored, not only what the screen shows.
 */
package com.pelbelio.news.mobile.live_xm.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** L4: an audio programme of the video tab, its comments, and a signed-in member's new comment. */
@RunWith(RobolectricTestRunner.class)
public class AudioCommentActivityTest {

    /**
     * Returns the index of the nav entry whose android_info ends with the video fragment class;
     * that index is what app.tab selects.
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
     * Counts the comments on one video that have exactly this text; a count of exactly 1 after
     * posting shows the comment was stored once, not twice.
     */
    private static int commentsOf(StubServer server, int videoId, String text) {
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
    public void audioCommentsAndPostingOne() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            // Member 1 signs in (the token the login answers).
            synchronized (server.state) {
                if (!server.state.has("tokens")) {
                    server.state.add("tokens", new JsonObject());
                }
            }
            server.state.getAsJsonObject("tokens").addProperty("audio-test-token", 1);
            TMUser user = new TMUser();
            user.setMember_id(1);
            user.setToken("audio-test-token");
            TMSharedPUtil.saveTMUser(app.top(), user);

            app.tab(videoTab(server));
            assertTrue(app.waitFor(() -> app.findText("老街修表匠") != null, 10000));
            // The programme is the oldest item of the first channel: scroll down to it.
            RecyclerView list = (RecyclerView) app.find("video_list_recycler");
            // Scrolling to the last adapter position brings the oldest item into view so findText
            // can reach it.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(app.waitFor(() -> app.findText("清晨电台：城市之声") != null, 10000));
            app.clickText("清晨电台：城市之声");
            assertTrue(app.waitFor(() -> app.top() instanceof AudioDetailsActivity, 10000));
            app.click(app.find("audio_details_comment"));
            assertTrue(app.waitFor(() -> app.top() instanceof AudioCommentActivity
                    && app.findText("声音很温暖") != null, 10000));
            assertTrue(app.waitFor(() -> app.findText("全部评论(2)") != null, 10000));
            assertNotNull(app.findText("1回复"));

            app.type(app.find("et_send"), "早上好，城市");
            app.click(app.find("send_comment_ib"));
            // The new comment must be stored under video 107 exactly once.
            assertTrue(app.waitFor(() -> commentsOf(server, 107, "早上好，城市") == 1, 10000));
            // The list is reloaded: the new comment shows (the box is emptied) and the count grows.
            assertTrue(app.waitFor(() -> app.findText("全部评论(3)") != null, 10000));
            assertEquals("", ((TextView) app.find("et_send")).getText().toString());
            assertTrue(app.waitFor(() -> app.findText("早上好，城市") != null, 10000));
            // Plain punctuation is no emoji: the input keeps it.
            app.type(app.find("et_send"), "几点开播?好");
            assertEquals("几点开播?好", ((TextView) app.find("et_send")).getText().toString());
        }
    }

    /** Signed out, sending a comment opens the login screen and nothing is stored. */
    @Test
    public void signedOutCommentGoesToLogin() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab(server));
            assertTrue(app.waitFor(() -> app.findText("老街修表匠") != null, 10000));
            RecyclerView list = (RecyclerView) app.find("video_list_recycler");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(app.waitFor(() -> app.findText("清晨电台：城市之声") != null, 10000));
            app.clickText("清晨电台：城市之声");
            assertTrue(app.waitFor(() -> app.top() instanceof AudioDetailsActivity, 10000));
            app.click(app.find("audio_details_comment"));
            assertTrue(app.waitFor(() -> app.top() instanceof AudioCommentActivity
                    && app.findText("声音很温暖") != null, 10000));

            // No TMUser is saved here, so sending must divert to LoginActivity, and the server's
            // count for this text must stay 0.
            app.type(app.find("et_send"), "没登录也想说");
            app.click(app.find("send_comment_ib"));
            assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity, 10000));
            assertEquals(0, commentsOf(server, 107, "没登录也想说"));
        }
    }
}
