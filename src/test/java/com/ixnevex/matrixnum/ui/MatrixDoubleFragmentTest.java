/*
 * Robolectric tests drive the app through AppDriver against a StubServer whose JSON state holds
 * nav entries, session tokens, users, follows and the publish menu, and then check the requests
 * the app sent and what the state holds afterwards. openMatrixTab works out the media tab's
 * position from that state, and signIn writes a token on the server side and the matching user on
 * the app side. Tests read and edit server.state directly to set up refusals or to check and undo
 * effects. The @After method clears the stored user so a sign-in does not carry over to the next
 * test.
 */
package com.ixnevex.matrixnum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.matrixnum.ui.activity.MediaAttestActivity;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tools.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import stubserver.StubServer;

/** The media ("matrix") tab: its plate list from the stand-in, follows and the publish menu. */
@RunWith(RobolectricTestRunner.class)
public class MatrixDoubleFragmentTest {

    /**
     * Application context, through which signOut reaches the same user store that signIn writes
     * to.
     */
    private final Application context = ApplicationProvider.getApplicationContext();

    @After
    public void signOut() {
        // Removes the user saved by signIn, so a test that does not sign in starts with no user.
        TMSharedPUtil.clearTMUser(context);
    }

    /**
     * The tab shows its plate ("推荐") and the newest recommended contents with their accounts; a
     * swipe up past the last of them (the pull-up) loads the next page.
     */
    @Test
    public void tabShowsRecommendedContents() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openMatrixTab(app, server);
            assertNotNull(app.findText("推荐"));
            assertTrue(app.waitFor(() -> app.findText("春耕时节话农事") != null, 10000));
            assertNotNull(app.findText("八廓街的清晨"));
            assertNotNull(app.findText("高原之声"));
            // 12 stored contents, 10 a page: the oldest two are not on the first page
            assertTrue(app.findText("藏戏传承人的坚守") == null);
            // The oldest content is not on the first page, so it can only appear once the list has
            // loaded more.
            assertTrue(app.waitFor(() -> app.reach("藏戏传承人的坚守"), 10000));
            // Confirms it came from a second request with page=2, not from the first answer.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("contentListForGrasslandRecommend")
                    && "2".equals(r.params.get("page"))));
        }
    }

    /** Tapping "关注" on a content row follows its account: the stand-in stores the follow. */
    @Test
    public void followFromListIsStored() {
        StubServer server = AppDriver.server();
        signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            openMatrixTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("八廓街的清晨") != null, 10000));
            View row = rowOf(app.findText("八廓街的清晨"));
            // Looks the follow button up by id inside this row only, so the button of another
            // content is not tapped.
            View follow = row.findViewById(com.ixnevex.matrixnum.R.id.text_guanzhu);
            app.click(follow);
            assertTrue(app.waitFor(() -> followed(server, 1, 502), 10000));
        } finally {
            // Runs even when an assert fails, so the follow does not stay in the server state
            // after this test.
            unfollow(server, 1, 502);
        }
    }

    /** A follow the stand-in refuses (the session has ended there) leaves the row's "关注" unfollowed. */
    @Test
    public void refusedFollowLeavesRowUnfollowed() {
        StubServer server = AppDriver.server();
        signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            openMatrixTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("八廓街的清晨") != null, 10000));
            // Drops every issued token once the list has loaded, so the follow request that
            // follows carries a token the server no longer knows.
            server.state.remove("tokens");
            app.click(rowOf(app.findText("八廓街的清晨")).findViewById(com.ixnevex.matrixnum.R.id.text_guanzhu));
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("followMatrix")), 10000));
            // Seeing the request only proves it was sent; the pause gives the app time to handle
            // the refusal before the checks.
            app.idle(1000);
            assertFalse(followed(server, 1, 502));
            TextView follow = rowOf(app.findText("八廓街的清晨")).findViewById(com.ixnevex.matrixnum.R.id.text_guanzhu);
            // White text is taken as the unfollowed look of the button.
            assertEquals(Color.WHITE, follow.getCurrentTextColor());
        }
    }

    /** The camera opens the publish menu from the stand-in; "个人中心" opens the user's account page with its contents. */
    @Test
    public void publishMenuOpensOwnAccountPage() {
        StubServer server = AppDriver.server();
        signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            openMatrixTab(app, server);
            PopupWindow popup = openPublishMenu(app, server);
            assertNotNull(findText(popup.getContentView(), "文章"));
            assertNotNull(findText(popup.getContentView(), "稿件"));
            // The entry's label may not hold the click listener itself, so clickable climbs to the
            // nearest ancestor that does.
            app.click(clickable(findText(popup.getContentView(), "个人中心")));
            assertTrue(app.waitFor(() -> app.top() instanceof PersonalMatrixActivity
                    && app.findText("拉萨融媒") != null && app.findText("春耕时节话农事") != null, 10000));
            // The account page must have asked for the contents of matrix 501, the account opened
            // from member 1's menu.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("getMatrixContentList")
                    && "501".equals(r.params.get("matrix_id"))));
            // the account's own contents only
            assertTrue(app.findText("八廓街的清晨") == null);
        }
    }

    /** A user whose media account is not attested is sent to attestation instead of publishing. */
    @Test
    public void unattestedAccountMustAttestBeforePublishing() {
        StubServer server = AppDriver.server();
        // Member 2 is the user whose account is not attested, which sends "文章" to attestation.
        signIn(server, 2);
        try (AppDriver app = new AppDriver().start()) {
            openMatrixTab(app, server);
            PopupWindow popup = openPublishMenu(app, server);
            app.click(clickable(findText(popup.getContentView(), "文章")));
            assertTrue(app.waitFor(() -> app.top() instanceof MediaAttestActivity, 10000));
            assertNotNull(app.findText("发布内容前请先完成媒体认证"));
        }
    }

    /** Tapped while the menu could not be had, the camera shows its popup, with no entries. */
    @Test
    public void cameraWithoutMenuShowsEmptyPopup() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            // Removed before the tab opens, so the menu request made when the tab shows has no
            // menu to return.
            server.state.remove("matrixMenu");
            openMatrixTab(app, server);
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("getPublishMenu")), 10000));
            // The request has been seen, but its answer still needs time to reach the app before
            // the camera is tapped.
            app.idle(300);
            assertNull(findText(tapCamera(app).getContentView(), "个人中心"));
        }
    }

    /**
     * Counts only enabled nav entries, since a disabled one takes no place in the bottom bar; an
     * entry without "enable" counts. For example, with nav [A, B (enable false), matrix] the
     * matrix tab index is 1. If several entries name MatrixDoubleFragment, the last one wins.
     */
    public static void openMatrixTab(AppDriver app, StubServer server) {
        int index = 0;
        int tab = -1;
        for (JsonElement e : server.state.getAsJsonArray("nav")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("enable") && !entry.get("enable").getAsBoolean()) {
                continue;
            }
            if (MatrixDoubleFragment.class.getName().equals(entry.get("android_info").getAsString())) {
                tab = index;
            }
            index++;
        }
        // Copied into a variable that is never reassigned, so the lambda below can use it.
        int matrixTab = tab;
        // Waits until the bottom bar has a child at that index before tapping it.
        assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null
                && ((ViewGroup) app.find("ll_bottom_tabs")).getChildCount() > matrixTab, 10000));
        app.tab(matrixTab);
        // The indicator being shown is taken as the sign that the tab's content is up.
        assertTrue(app.waitFor(() -> app.find("magicIndicator") != null && app.find("magicIndicator").isShown(), 10000));
    }

    /** Waits for the menu answer, taps the camera and returns the popup it shows. */
    static PopupWindow openPublishMenu(AppDriver app, StubServer server) {
        // Tapping before the menu request has run would show the popup without its entries, which
        // is the case cameraWithoutMenuShowsEmptyPopup tests.
        assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("getPublishMenu")), 10000));
        app.idle(300);
        PopupWindow popup = tapCamera(app);
        // Entries may be added after the popup shows, so this waits up to 5 seconds for "个人中心".
        assertTrue(app.waitFor(() -> findText(popup.getContentView(), "个人中心") != null, 5000));
        return popup;
    }

    /** Taps the camera and returns the popup it shows, its content laid out on a 1080 px wide screen. */
    private static PopupWindow tapCamera(AppDriver app) {
        app.click(app.find("camera"));
        // Robolectric's shadow of the application records the last popup shown, which is the one
        // the camera tap opened.
        PopupWindow popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        View content = popup.getContentView();
        // Gives the content an exact width of 1080 px and a height of at most 1920 px, then places
        // it at the top-left with its measured height, so its views are sized and positioned
        // before they are searched and clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return popup;
    }

    /** Signs member in as a finished login leaves it: a token the stand-in issued, the user stored. */
    public static void signIn(StubServer server, int memberId) {
        // A random UUID without its dashes, so 32 hex characters that no other sign-in reuses.
        String token = UUID.randomUUID().toString().replace("-", "");
        // The "tokens" object may be missing, for example after refusedFollowLeavesRowUnfollowed
        // removed it, so it is created first.
        if (!server.state.has("tokens")) {
            server.state.add("tokens", new JsonObject());
        }
        server.state.getAsJsonObject("tokens").addProperty(token, memberId);
        // Builds the stored user from the server's own record for that member, so the app and the
        // server agree on its fields. If no record matches, the token is still added but no user
        // is saved.
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == memberId) {
                TMUser user = GsonUtil.gson.fromJson(e, TMUser.class);
                user.setToken(token);
                TMSharedPUtil.saveTMUser(ApplicationProvider.getApplicationContext(), user);
            }
        }
    }

    /**
     * True as soon as one follow record matches both ids; false for an empty list.
     */
    private static boolean followed(StubServer server, int memberId, int matrixId) {
        for (JsonElement e : server.state.getAsJsonArray("matrixFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("member_id").getAsInt() == memberId && f.get("matrix_id").getAsInt() == matrixId) {
                return true;
            }
        }
        return false;
    }

    private static void unfollow(StubServer server, int memberId, int matrixId) {
        JsonArray follows = server.state.getAsJsonArray("matrixFollows");
        // Walks from the end so that removing an element does not shift the ones still to be
        // checked; every matching record is removed, duplicates included.
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (f.get("member_id").getAsInt() == memberId && f.get("matrix_id").getAsInt() == matrixId) {
                follows.remove(i);
            }
        }
    }

    /** The list row (child of the RecyclerView) holding v. */
    private static View rowOf(View v) {
        View row = v;
        // Climbs until the view is a direct child of a RecyclerView, so v must lie inside one.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static View clickable(View v) {
        View target = v;
        // Stops at the first ancestor with a click listener, or at the top of the tree if none has
        // one, and returns that top view.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target;
    }

    static View findText(View v, String text) {
        // Depth-first search in child order that returns the first TextView whose text equals the
        // given string; contentEquals compares the characters, so styled text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = findText(g.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
