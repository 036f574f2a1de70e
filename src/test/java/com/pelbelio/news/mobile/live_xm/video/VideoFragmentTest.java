/*
 * Drives the app with AppDriver against the stub server and checks the video tab. It covers the
 * channel tabs, the order of videos and their play counts, loading a second page in two channel
 * layouts, and whether the create button shows for the signed-in member. Each test finds the video
 * tab through the nav entries in the server's state, then reads expected values such as scan_num
 * from that same state, so the checks follow whatever data the server holds. Server state is also
 * changed in place: videos are added and play counts rise. server.requests is searched to confirm
 * which calls the app made.
 */
package com.pelbelio.news.mobile.live_xm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** L1: the video tab shows the server's channels and each channel's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * Matched exactly against each nav entry's android_info to tell which bottom tab hosts the
     * video page.
     */
    private static final String VIDEO_FRAGMENT = "com.pelbelio.news.mobile.live_xm.video.VideoFragment";

    /**
     * Returns the index of the first nav entry whose android_info is the video fragment; app.tab
     * takes that index, so nav order is taken as the bar's order. With no match the test fails
     * rather than tapping a wrong tab.
     */
    private static int videoTab(StubServer server) {
        JsonArray nav = server.state.getAsJsonArray("nav");
        for (int i = 0; i < nav.size(); i++) {
            if (VIDEO_FRAGMENT.equals(nav.get(i).getAsJsonObject().get("android_info").getAsString())) {
                return i;
            }
        }
        throw new AssertionError("no video tab in nav");
    }

    /**
     * Returns the live JsonObject from liveXmVideos, not a copy, so later reads (as in the
     * play-count wait) see changes the server made; an unknown id fails the test.
     */
    private static JsonObject video(StubServer server, int id) {
        for (JsonElement e : server.state.getAsJsonArray("liveXmVideos")) {
            if (e.getAsJsonObject().get("video_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no video " + id);
    }

    /**
     * Shown channels become tabs, the first lists its videos newest first; a tap plays the video and
     * counts the play on the server; another tab lists its own videos.
     */
    @Test
    public void channelsAndTheirVideos() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            // The bottom tab bar appearing marks the tab host as ready; tapping a tab before that
            // would hit nothing.
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab(server));
            assertTrue(app.waitFor(() -> app.findText("老街修表匠") != null, 10000));
            assertNotNull(app.findText("推荐"));
            assertNotNull(app.findText("美食"));
            // 旧节目 is a channel in the data that must not become a tab.
            assertNull("hidden channel", app.findText("旧节目"));
            // The shown count is 50 above the server's scan_num; e.g. a scan_num of 30 would read
            // 80次播放. The same offset is expected after the play below.
            assertNotNull(app.findText((50 + video(server, 102).get("scan_num").getAsInt()) + "次播放"));
            // Newest first: 老街修表匠 (03-03) above 春季花展开幕 (03-02).
            int[] a = new int[2];
            // getLocationOnScreen fills [x, y]; comparing index 1 checks vertical order, a smaller
            // y being higher up.
            int[] b = new int[2];
            app.findText("老街修表匠").getLocationOnScreen(a);
            app.findText("春季花展开幕").getLocationOnScreen(b);
            assertTrue(a[1] < b[1]);
            // 夜市小吃合集 shows only after the 美食 tab is chosen below, so here it must be absent.
            assertNull(app.findText("夜市小吃合集"));

            // Read before the tap so the expected values below can be plays + 1.
            int plays = video(server, 102).get("scan_num").getAsInt();
            app.clickText("老街修表匠");
            assertTrue(app.waitFor(() -> app.top() instanceof VideoPlayActivity
                    && app.find("video_play_title") != null, 10000));
            assertNotNull(app.findText((50 + plays + 1) + "次播放"));
            // The server's own scan_num must rise by one, showing the play was reported and not
            // only displayed; the wait allows for the request landing after the page opens.
            assertTrue(app.waitFor(() -> video(server, 102).get("scan_num").getAsInt() == plays + 1, 10000));
            app.top().finish();
            // Closing the play page and settling brings the video tab back on top before the next
            // tap.
            app.settle();

            app.clickText("美食");
            assertTrue(app.waitFor(() -> app.findText("夜市小吃合集") != null, 10000));
            // The 美食 list must come from a getVideoDyMoreList request carrying its plate_id, 12.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("getVideoDyMoreList")
                    && "12".equals(r.params.get("plate_id"))));
        }
    }

    /**
     * A waterfall channel with more than a page of videos: pulling up at its end loads the second
     * page, and the list is told of exactly the rows it adds after the first page's 20.
     */
    private static void secondPageAddsItsRows(String channel, int plateId) {
        StubServer server = AppDriver.server();
        JsonArray videos = server.state.getAsJsonArray("liveXmVideos");
        // Adds 22 videos, ids 901 to 922, on this plate. Each title and December date carries its
        // number i, so 往期22 is the newest and 往期1 the oldest.
        for (int i = 1; i <= 22; i++) {
            // deepCopy leaves video 106 itself unchanged while each copy is edited.
            JsonObject v = video(server, 106).deepCopy();
            v.addProperty("video_id", 900 + i);
            v.addProperty("plate_id", plateId);
            v.addProperty("video_title", channel + "往期" + i);
            v.addProperty("time", String.format("2025-12-%02d 08:00:00", i));
            videos.add(v);
        }
        // Counts every video on the plate, including ones the server already held, to know how
        // many rows the full list must end with.
        int total = 0;
        for (JsonElement e : videos) {
            total += e.getAsJsonObject().get("plate_id").getAsInt() == plateId ? 1 : 0;
        }
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab(server));
            assertTrue(app.waitFor(() -> app.findText(channel) != null, 10000));
            app.clickText(channel);
            // 往期22, being newest, is expected on the first page.
            assertTrue(app.waitFor(() -> app.findText(channel + "往期22") != null, 10000));
            View card = app.findText(channel + "往期22");
            // Climbs from the title to the ancestor whose parent is a RecyclerView; that parent is
            // the list under test.
            while (!(card.getParent() instanceof RecyclerView)) {
                card = (View) card.getParent();
            }
            RecyclerView list = (RecyclerView) card.getParent();
            assertEquals(20, list.getAdapter().getItemCount());
            List<String> inserted = new ArrayList<>();
            // Registered only after the first page, so it records just what the second load
            // inserts, as "start+count".
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(positionStart + "+" + itemCount);
                }
            });
            // 往期1 is the oldest added video and lies beyond the first 20 rows, so reaching it
            // needs the next page to load.
            assertTrue(app.waitFor(() -> app.reach(channel + "往期1"), 20000));
            assertEquals(total, list.getAdapter().getItemCount());
            // Exactly one insertion, at position 20, of total − 20 rows; e.g. 25 videos on the
            // plate give "20+5". A full reload or split inserts would fail here.
            assertEquals(List.of("20+" + (total - 20)), inserted);
        }
    }

    @Test
    public void waterfallSecondPageAddsItsRows() {
        // The 美食 channel, plate 12, is the waterfall case.
        secondPageAddsItsRows("美食", 12);
    }

    @Test
    public void rectangleGridSecondPageAddsItsRows() {
        // The 旅行 channel, plate 13, is the rectangle-grid case.
        secondPageAddsItsRows("旅行", 13);
    }

    /** A member allowed to create lives sees the create button once signed in; others don't. */
    @Test
    public void createButtonOnlyForLiveCreators() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab(server));
            assertTrue(app.waitFor(() -> app.findText("推荐") != null, 10000));
            // Signed out, the button is INVISIBLE, which keeps its space in the layout.
            assertEquals(View.INVISIBLE, app.find("create_btn").getVisibility());

            TMUser user = new TMUser();
            user.setMember_id(1);
            user.setToken("t1");
            TMSharedPUtil.saveTMUser(app.top(), user);
            // Saving member 1 signs in; the idle lets the permission check run, after which the
            // button must still be hidden.
            app.idle(1500);
            assertEquals(View.INVISIBLE, app.find("create_btn").getVisibility());
            // Confirms the button stayed hidden after a permission request for user_id 1 went out,
            // not because no request was made.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("getPermission")
                    && "1".equals(r.params.get("user_id"))));

            // Clearing the user first makes member 2 a fresh sign-in, after which the button must
            // turn VISIBLE.
            TMSharedPUtil.clearTMUser(app.top());
            user.setMember_id(2);
            user.setToken("t2");
            TMSharedPUtil.saveTMUser(app.top(), user);
            assertTrue(app.waitFor(() -> app.find("create_btn").getVisibility() == View.VISIBLE, 10000));
        }
    }
}
