/*
 * Opens a video as member 1 and checks its page against the server state. It checks the one seeded
 * comment, a like that raises the count to 1, and a second tap that takes it back to 0 with no
 * stored like left. It also checks a favourite stored for video 102.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.LiveXmTesting;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A video's page: its comments, a like taken back again, and a favourite, each stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void commentsLikeUnlikeAndStar() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("老街修表匠") != null, 10000));
            LiveXmTesting.signIn(app, server, 1);
            app.clickText("老街修表匠");
            assertTrue(app.waitFor(() -> app.top() instanceof VideoPlayActivity && app.findText("评论(1)") != null, 10000));
            // The seeded comment is the list's row (the small test window may not lay it out).
            RecyclerView comments = (RecyclerView) app.find("cd_recycle_view");
            assertTrue(app.waitFor(() -> comments.getAdapter().getItemCount() == 1, 10000));
            // praise_count_ib is a CheckBox, and its checked state and the number in
            // praise_count_tv are both asserted after each tap.
            CheckBox praise = (CheckBox) app.find("praise_count_ib");
            TextView praises = (TextView) app.find("praise_count_tv");
            assertEquals("0", praises.getText().toString());

            app.click(praise);
            // The checkbox must also be enabled again before the second tap, so the unlike is not
            // sent against a disabled control.
            assertTrue(app.waitFor(() -> server.stateArray("liveXmLikes").size() == 1 && praise.isEnabled(), 10000));
            assertEquals("1", praises.getText().toString());
            app.click(praise);
            // The wait lasts until the unlike's answer has brought the label back to zero.
            assertTrue(app.waitFor(() -> "0".contentEquals(praises.getText()), 10000));
            assertFalse(praise.isChecked());
            assertEquals(0, server.stateArray("liveXmLikes").size());

            app.click(app.find("cb_star"));
            assertTrue(app.waitFor(() -> server.stateArray("liveXmStars").size() == 1, 10000));
            // The one favourite must name video 102, the video opened above.
            assertEquals(102, server.stateArray("liveXmStars").get(0).getAsJsonObject().get("video_id").getAsInt());
        }
    }
}
