/*
 * Robolectric tests of TikTokActivity, the swiped short-video feed, driven through AppDriver
 * against a StubServer. openFeedAt goes from the video tab to the "短视频" plate and opens a title in
 * the feed. feedOfFifteen adds fifteen videos to the server state before the app starts, and
 * openFeedOfFifteen opens the feed at the newest of them. Each test then checks the requests sent,
 * the server state (view, share and comment records) or which screen is on top.
 */
package com.pelbelio.news.mobile.live_xm.dkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbelio.news.mobile.live_xm.LiveXmTesting;
import com.pelbelio.news.mobile.live_xm.video.SecondaryCommActivity;
import com.pelbelio.news.mobile.live_xm.video.VideoDYinDialog;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.share.login.ShareDialog;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** L3 (TikTok variant): a short video of the list opens the plate's swiped feed at it, which counts the view. */
@RunWith(RobolectricTestRunner.class)
public class TikTokActivityTest {

    private static void openFeedAt(AppDriver app, StubServer server, String title) {
        // Opens the video tab, switches to the short-video plate, scrolls to the title and taps
        // it.
        LiveXmTesting.openVideoTab(app, server);
        assertTrue(app.waitFor(() -> app.findText("短视频") != null, 10000));
        app.clickText("短视频");
        assertTrue(app.waitFor(() -> app.reach(title), 10000));
        app.clickText(title);
        // Waits until the feed is on top and shows the tapped title.
        assertTrue(app.waitFor(() -> app.top() instanceof TikTokActivity && app.findText(title) != null, 10000));
    }

    @Test
    public void shortVideoOpensFeed() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openFeedAt(app, server, "转经道上的人们");
            // The feed asks for more videos of plate 15, the short-video plate.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("getVideoDyMoreList") && "15".equals(r.params.get("plate_id"))));
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("incVideoNum")
                    && "112".equals(r.params.get("video_id"))), 10000));
            // The view count of video 112 is expected to be exactly 1 after it is opened once.
            assertEquals(1, LiveXmTesting.findVideo(server, 112).get("scan_num").getAsInt());
        }
    }

    /**
     * Ten newer videos of an account member 1 doesn't follow, each under a topic, then five of
     * member 1's own without one; the feed pages by ten, newest first.
     */
    private static void feedOfFifteen(StubServer server) {
        // Each copy is a deep copy of video 113 with id 900+i and title 牧场第i天. Its time is one day
        // earlier for each larger i, so i=1 is the newest. For i=3: id 903, title 牧场第3天, matrix
        // 503, topic 73 named 牧场日记3. Videos i=11..15 get matrix 501 and keep whatever topic video
        // 113 has.
        JsonArray videos = server.state.getAsJsonArray("liveXmVideos");
        for (int i = 1; i <= 15; i++) {
            JsonObject v = LiveXmTesting.findVideo(server, 113).deepCopy();
            v.addProperty("video_id", 900 + i);
            v.addProperty("video_title", "牧场第" + i + "天");
            v.addProperty("time", String.format("2026-04-%02d 07:00:00", 30 - i));
            // Per the method's comment, 503 is the unfollowed account and 501 is member 1's own.
            v.addProperty("matrix_id", i <= 10 ? 503 : 501);
            if (i <= 10) {
                v.addProperty("topic_id", 70 + i);
                v.addProperty("topic_name", "牧场日记" + i);
            }
            videos.add(v);
        }
    }

    /** Opens the feed at its newest video, whose title shows its topic after it. */
    private static void openFeedOfFifteen(AppDriver app, StubServer server) {
        LiveXmTesting.openVideoTab(app, server);
        assertTrue(app.waitFor(() -> app.findText("短视频") != null, 10000));
        app.clickText("短视频");
        assertTrue(app.waitFor(() -> app.findText("牧场第1天") != null, 10000));
        app.clickText("牧场第1天");
        assertTrue(app.waitFor(() -> app.top() instanceof TikTokActivity && app.find("text_title") != null
                && ((TextView) app.find("text_title")).getText().toString().startsWith("牧场第1天"), 10000));
    }

    /** Swiping on past the first page of the feed loads the next, which the pager is told it adds. */
    @Test
    public void nextPageAddsItsVideos() {
        StubServer server = AppDriver.server();
        feedOfFifteen(server);
        try (AppDriver app = new AppDriver().start()) {
            openFeedOfFifteen(app, server);
            RecyclerView.Adapter<?> pages = ((ViewPager2) app.find("view_pager2")).getAdapter();
            List<String> inserted = new ArrayList<>();
            // Records each insert notification as "start+count", so the test can tell a ranged
            // insert from a full refresh.
            pages.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(positionStart + "+" + itemCount);
                }
            });
            // 牧场第11天 is on the second page, so reaching it makes the feed load that page.
            assertTrue(app.waitFor(() -> app.reach("牧场第11天"), 30000));
            // The pager should hold 18 pages, and the single notification "10+8" places the 8 new
            // ones right after the first ten.
            assertTrue(app.waitFor(() -> pages.getItemCount() == 18, 10000));
            assertEquals(List.of("10+8"), inserted);
        }
    }

    /**
     * Further on, a page reuses the view of a video with a topic and an unfollowed account for one
     * of the member's own without a topic: its title and head open nothing.
     */
    @Test
    public void reusedPageOpensNothingOfTheVideoBefore() {
        StubServer server = AppDriver.server();
        feedOfFifteen(server);
        try (AppDriver app = new AppDriver().start()) {
            // The main screen must be up before LiveXmTesting.signIn, which takes the running app.
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            LiveXmTesting.signIn(app, server, 1);
            openFeedOfFifteen(app, server);
            // 牧场第13天 is one of member 1's own videos and has no topic of its own, shown on a page
            // view reused from a topic video.
            assertTrue(app.waitFor(() -> app.reach("牧场第13天"), 60000));
            // Tapping the title must not open the previous video's topic, so the feed stays on
            // top.
            app.click(app.find("text_title"));
            app.idle(500);
            assertTrue(app.top() instanceof TikTokActivity);
            // The head must not open the earlier unfollowed account either.
            app.click(app.find("image_head"));
            app.idle(500);
            assertTrue(app.top() instanceof TikTokActivity);
        }
    }

    /** A comment's replies open under the comment replied to; a reply posted there is listed and stored. */
    @Test
    public void repliesShowTheirCommentAndTakeAReply() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            LiveXmTesting.signIn(app, server, 1);
            openFeedAt(app, server, "雪山脚下的早晨");
            app.click(app.find("text_comment"));
            // The comment must show with its "1回复" count before the replies are opened.
            assertTrue(app.waitFor(() -> app.findText("山顶的云真好看") != null && app.findText("1回复") != null, 10000));
            app.clickText("1回复");
            assertTrue(app.waitFor(() -> app.top() instanceof SecondaryCommActivity
                    && app.findText("山顶的云真好看") != null && app.findText("早上五点上山拍的") != null, 10000));

            // The bottom bar of the replies screen opens the comment input dialog.
            app.click(app.find("linear_bottom"));
            assertTrue(app.waitFor(() -> app.top() instanceof VideoDYinDialog, 10000));
            app.type(app.find("dy_comment_input"), "我也想去看看");
            app.click(app.find("dy_comment_send"));
            assertTrue(app.waitFor(() -> app.top() instanceof SecondaryCommActivity && app.findText("我也想去看看") != null, 10000));
            assertTrue(app.findText("山顶的云真好看") != null);
            // The reply is the last stored comment: on video 111, with parent id 4, by member 1.
            JsonObject reply = LiveXmTesting.last(server, "liveXmComments");
            assertEquals(111, reply.get("video_id").getAsInt());
            assertEquals(4, reply.get("pid").getAsInt());
            assertEquals(1, reply.get("member_id").getAsInt());
        }
    }

    /** A symbol the comment box drops takes only itself out of the comment, not the character after it. */
    @Test
    public void commentKeepsTheCharacterAfterADroppedSymbol() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            LiveXmTesting.signIn(app, server, 1);
            openFeedAt(app, server, "雪山脚下的早晨");
            app.click(app.find("tv_comment"));
            assertTrue(app.waitFor(() -> app.top() instanceof VideoDYinDialog, 10000));
            // The comment count is read before sending, so the wait below can tell that exactly
            // one comment was added.
            int before = server.stateArray("liveXmComments").size();
            app.type(app.find("dy_comment_input"), "日出★真美");
            app.click(app.find("dy_comment_send"));
            assertTrue(app.waitFor(() -> server.stateArray("liveXmComments").size() == before + 1, 10000));
            JsonObject comment = LiveXmTesting.last(server, "liveXmComments");
            assertEquals(111, comment.get("video_id").getAsInt());
            // "★" is dropped and "真" after it is kept, giving "日出真美".
            assertEquals("日出真美", comment.get("comment_content").getAsString());
        }
    }

    /** Sharing a short video goes through the app's share screen; the share counts once a platform has it. */
    @Test
    public void shareGoesThroughTheShareScreen() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openFeedAt(app, server, "雪山脚下的早晨");
            app.click(app.find("text_share"));
            assertTrue(app.waitFor(() -> app.top() instanceof ShareActivity
                    && ShadowDialog.getLatestDialog() instanceof ShareDialog && app.findText("微信好友") != null, 10000));
            app.idle(500);
            // The pause shows that opening the share screen alone adds no share count.
            assertFalse(LiveXmTesting.findVideo(server, 111).has("share_num"));
            app.clickText("微信好友");
            assertTrue(app.waitFor(() -> LiveXmTesting.findVideo(server, 111).has("share_num"), 10000));
            // One platform tap counts as one share.
            assertEquals(1, LiveXmTesting.findVideo(server, 111).get("share_num").getAsInt());
            // After sharing, the app returns to the feed.
            assertTrue(app.waitFor(() -> app.top() instanceof TikTokActivity, 10000));
        }
    }
}
