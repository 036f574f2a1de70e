/*
 * Signs member 2 in and picks the video entry of the create popup to reach the creator's live
 * list. It opens a live and checks its seeded comments and comment count in LiveH5Activity. It
 * then reserves that live twice from the same phone, each round requesting an SMS code, reading
 * the code the server stored, typing it and confirming. Afterwards only one reservation row may
 * exist, and the last toast must report the live as already reserved.
 */
package com.pelbelio.news.mobile.live_xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** L5: a live from the creator's live list, its comments, and a phone reserving it once with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LiveH5ActivityTest {

    @Test
    public void liveCommentsAndReservationOncePerPhone() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("推荐") != null, 10000));
            LiveXmTesting.signIn(app, server, 2);
            assertTrue(app.waitFor(() -> app.find("create_btn").isShown(), 10000));
            app.click(app.find("create_btn"));
            app.click(org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.linear_video));
            assertTrue(app.waitFor(() -> app.findText("新春文艺晚会直播") != null, 10000));
            app.clickText("新春文艺晚会直播");
            assertTrue(app.waitFor(() -> app.top() instanceof LiveH5Activity && app.findText("直播画面很清楚") != null, 10000));
            assertNotNull(app.findText("期待下一场"));
            assertTrue(app.waitFor(() -> app.findText("评论(2)") != null, 10000));

            // Two rounds with one phone: the first stores a reservation and the second must be
            // turned away, which the toast and the single row both check.
            for (int round = 0; round < 2; round++) {
                app.clickText("直播预约");
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13800000002");
                app.click(dialog.findViewById(R.id.text_getCode));
                // The server keeps codes keyed as phone and 501 joined by a colon; the test waits
                // for that key, then types the stored code back into the dialog.
                assertTrue(app.waitFor(() -> server.stateObject("liveXmSmsCodes").has("13800000002:501"), 10000));
                ((EditText) dialog.findViewById(R.id.edit_code)).setText(server.stateObject("liveXmSmsCodes").get("13800000002:501").getAsString());
                app.click(dialog.findViewById(R.id.text_sure));
                assertTrue(app.waitFor(() -> !dialog.isShowing(), 10000));
            }
            assertEquals("已预约", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.stateArray("liveXmReservations").size());
        }
    }
}
