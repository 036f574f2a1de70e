/*
 * Robolectric tests of a class page started through StartClassUtils.startTopicActivity for class
 * 301. They cover its header, its contents, a follow that changes the shown count, and a micro
 * post whose like toggles and whose picture opens the image browser. Both tests check results in
 * the StubServer state, and the follow test removes the class 301 follows afterwards.
 */
package com.ixnevex.matrixnum.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.matrixnum.ui.MatrixDoubleFragmentTest;
import com.ixnevex.matrixnum.utils.StartClassUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A class page opened through StartClassUtils (as the news and video modules do). */
@RunWith(RobolectricTestRunner.class)
public class ShortClassActivityTest {

    @After
    public void signOut() {
        TMSharedPUtil.clearTMUser(ApplicationProvider.getApplicationContext());
    }

    /** The page shows the class, its follower count and newest contents; following it is stored. */
    @Test
    public void classPageShowsContentsAndFollows() {
        StubServer server = AppDriver.server();
        MatrixDoubleFragmentTest.signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            // Opens class 301 with the title "人文" from the top activity; settle lets the page come
            // up before its type is checked.
            StartClassUtils.startTopicActivity(app.top(), "class", 301, "人文");
            app.settle();
            assertTrue(app.top() instanceof ShortClassActivity);
            assertTrue(app.waitFor(() -> app.findText("春耕时节话农事") != null, 10000));
            assertEquals("人文", ((TextView) app.find("agency_name")).getText().toString());
            // The follower count starts at 120 in the server data and rises to 121 after the
            // follow below.
            assertEquals("120人关注", ((TextView) app.find("follow_num")).getText().toString());
            // group 302's contents are not on this page
            assertTrue(app.findText("八廓街的清晨") == null);

            app.click(app.find("tv_follow"));
            // The count is awaited because it changes only after the follow answer; the button
            // text and the stored follow are checked after it.
            assertTrue(app.waitFor(() -> "121人关注".contentEquals(((TextView) app.find("follow_num")).getText()), 10000));
            assertEquals("取消关注", ((TextView) app.find("tv_follow")).getText().toString());
            assertTrue(followsGroup(server, 1, 301));
        } finally {
            // Removes every follow of class 301 whatever the member, walking backwards so that
            // removals do not skip entries.
            JsonArray follows = server.state.getAsJsonArray("matrixGroupFollows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                if (follows.get(i).getAsJsonObject().get("group_id").getAsInt() == 301) {
                    follows.remove(i);
                }
            }
        }
    }

    /** The "微图文" page shows the class's posts; the heart likes one and takes the like back. */
    @Test
    public void postsCanBeLikedAndPicturesBrowsed() {
        StubServer server = AppDriver.server();
        MatrixDoubleFragmentTest.signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            StartClassUtils.startTopicActivity(app.top(), "class", 301, "人文");
            app.settle();
            app.clickText("微图文");
            assertTrue(app.waitFor(() -> app.findText("今天的八廓街格外热闹") != null, 10000));
            // The row is the text's direct parent; the like and image views are found inside it,
            // so they belong to this post.
            android.view.View row = (android.view.View) app.findText("今天的八廓街格外热闹").getParent();
            app.click(row.findViewById(com.ixnevex.matrixnum.R.id.iv_vote));
            // The first tap stores a like by member 1 on mic 9001; the second, after a short idle,
            // must remove it.
            assertTrue(app.waitFor(() -> micLiked(server, 1, 9001), 10000));
            app.idle(200);
            app.click(row.findViewById(com.ixnevex.matrixnum.R.id.iv_vote));
            assertTrue(app.waitFor(() -> !micLiked(server, 1, 9001), 10000));

            app.click(row.findViewById(com.ixnevex.matrixnum.R.id.image));
            assertTrue(app.waitFor(() -> app.top() instanceof com.ixnevex.matrixnum.photo_browse.ImageBrowseActivity, 10000));
            // The browser opens at the first of the post's two pictures, shown as index over
            // count.
            assertEquals("1/2", ((TextView) app.find("image_browse_index")).getText().toString());
        }
    }

    /**
     * mic_id is read as a long to compare with micId; a like counts only when both member and post
     * match.
     */
    private static boolean micLiked(StubServer server, int memberId, long micId) {
        for (JsonElement e : server.state.getAsJsonArray("matrixMicLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("member_id").getAsInt() == memberId && like.get("mic_id").getAsLong() == micId) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when one record matches both member_id and group_id.
     */
    private static boolean followsGroup(StubServer server, int memberId, int groupId) {
        for (JsonElement e : server.state.getAsJsonArray("matrixGroupFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("member_id").getAsInt() == memberId && f.get("group_id").getAsInt() == groupId) {
                return true;
            }
        }
        return false;
    }
}
