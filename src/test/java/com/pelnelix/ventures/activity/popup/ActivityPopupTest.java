/*
 * Starts the app twice in one test to check the start popup. The popup shows as a dialog fragment
 * on the tab host, its title comes from the server's first popup, and the close button dismisses
 * it. A second start on the same day shows no popup, because that popup's daily limit is 1. The
 * second test strips the title and target from the popup and checks that showing it does not stop
 * a later start from reaching the tab bar.
 */
package com.pelnelix.ventures.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.R;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityPopupTest {

    /** The start shows the stand-in's popup on the tab host; its daily limit (1) keeps a second start the same day clear. */
    @Test
    public void startShowsPopupOnceADay() {
        StubServer server = AppDriver.server();
        // show_type and show_number are checked first, so a change to the server state fails here
        // rather than inside the app run.
        JsonObject popup = server.state.getAsJsonArray("popups").get(0).getAsJsonObject();
        assertEquals(1, popup.get("show_type").getAsInt());
        assertEquals(1, popup.get("show_number").getAsInt());
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> shownPopup(app) != null, 10000));
            assertTrue(app.top() instanceof BottomNavigationActivity);
            Dialog dialog = shownPopup(app).getDialog();
            TextView title = dialog.findViewById(R.id.tv_activity_popup_title);
            assertTrue(title.isShown());
            assertEquals(popup.get("title").getAsString(), title.getText().toString());
            app.click(dialog.findViewById(R.id.iv_activity_popup_close));
            assertNull(shownPopup(app));
        }
        // A new AppDriver session is the second start, and the short idle gives a popup time to
        // appear before the test asserts that none did.
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity, 10000));
            app.idle(300);
            assertNull(shownPopup(app));
        }
    }

    /** A popup with only an image (no title, no target) once shown leaves the next start working. */
    @Test
    public void imageOnlyPopupKeepsLaterStartsWorking() {
        StubServer server = AppDriver.server();
        JsonObject popup = server.state.getAsJsonArray("popups").get(0).getAsJsonObject();
        // The popup record is changed in place, so both starts read it without these fields.
        popup.remove("title");
        popup.remove("target");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> shownPopup(app) != null, 10000));
        }
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity && app.find("ll_bottom_tabs") != null, 10000));
        }
    }

    /**
     * Returns the popup fragment only while it is added and its dialog is showing. It returns null
     * if the top activity is not a FragmentActivity, or if the fragment, looked up with its simple
     * class name as tag, is missing or closed.
     */
    private static ActivityPopupFragment shownPopup(AppDriver app) {
        if (!(app.top() instanceof FragmentActivity)) {
            return null;
        }
        Fragment f = ((FragmentActivity) app.top()).getSupportFragmentManager()
                .findFragmentByTag(ActivityPopupFragment.class.getSimpleName());
        if (f instanceof ActivityPopupFragment && f.isAdded() && ((ActivityPopupFragment) f).getDialog() != null
                && ((ActivityPopupFragment) f).getDialog().isShowing()) {
            return (ActivityPopupFragment) f;
        }
        return null;
    }
}
