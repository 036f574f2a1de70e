/*
 * Robolectric test that opens the followed-accounts page through
 * StartClassUtils.startAttentManager once the main screen is up. It then cancels a follow from the
 * manager page and checks both the StubServer record and the two screens. The finally block puts
 * the follow of member 2 on account 501 back if the test removed it.
 */
package com.ixnevex.matrixnum.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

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

/** The followed accounts, opened through StartClassUtils.startAttentManager (as the video module does). */
@RunWith(RobolectricTestRunner.class)
public class ConcerMoreActivityTest {

    @After
    public void signOut() {
        TMSharedPUtil.clearTMUser(ApplicationProvider.getApplicationContext());
    }

    /** The followed account shows; in "全部关注" its follow is cancelled and the stand-in drops it. */
    @Test
    public void followedAccountCanBeUnfollowed() {
        StubServer server = AppDriver.server();
        // Member 2 follows account 501 in the server data; this is the follow cancelled below.
        MatrixDoubleFragmentTest.signIn(server, 2);
        try (AppDriver app = new AppDriver().start()) {
            // The page is started from app.top() only once the main screen's bottom tabs exist.
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            StartClassUtils.startAttentManager(app.top(), 1);
            // settle lets the started activity come up before it is checked.
            app.settle();
            assertTrue(app.waitFor(() -> app.top() instanceof ConcerMoreActivity && app.findText("拉萨融媒") != null, 10000));
            app.clickText("全部关注");
            assertTrue(app.waitFor(() -> app.top() instanceof MediaChannelManagerActivity
                    && app.findText("拉萨融媒") != null, 10000));
            app.clickText("取消关注");
            // Waits both for the server record to go and for the row to leave the list.
            assertTrue(app.waitFor(() -> !follows(server, 2, 501) && app.findText("拉萨融媒") == null, 10000));
            app.top().onBackPressed();
            // Back on ConcerMoreActivity, the list must also no longer show the account.
            assertTrue(app.waitFor(() -> app.top() instanceof ConcerMoreActivity && app.findText("拉萨融媒") == null, 10000));
            assertNotNull(app.findText("全部关注"));
        } finally {
            // Re-adds the follow only when it is missing, so a passing or failing run never leaves
            // a duplicate.
            if (!follows(server, 2, 501)) {
                JsonObject f = new JsonObject();
                f.addProperty("member_id", 2);
                f.addProperty("matrix_id", 501);
                server.state.getAsJsonArray("matrixFollows").add(f);
            }
        }
    }

    /**
     * True only when one record matches both member_id and matrix_id.
     */
    private static boolean follows(StubServer server, int memberId, int matrixId) {
        for (JsonElement e : server.state.getAsJsonArray("matrixFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("member_id").getAsInt() == memberId && f.get("matrix_id").getAsInt() == matrixId) {
                return true;
            }
        }
        return false;
    }
}
