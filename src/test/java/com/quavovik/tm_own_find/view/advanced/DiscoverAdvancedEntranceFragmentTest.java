/*
 * Exercises the Discover tab's advanced page: one test checks the topic and activity content after
 * scrolling, the other points the tab at a page id the server lacks and then adds that page before
 * pressing retry. The second test edits the shared server.state and undoes its changes in a
 * finally block.
 */
package com.quavovik.tm_own_find.view.advanced;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAdvancedEntranceFragmentTest {

    /** Below the looping topic carousel, a swipe up brings the hot topics and the recent activities with their counts. */
    @Test
    public void swipeUpReachesTopicsAndActivities() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(1);
            assertTrue(app.dump(), app.waitFor(() -> app.reach("读书月线上打卡"), 10000));
            assertNotNull(app.findText("356人参与"));
            assertNotNull(app.findText("热门专题"));
        }
    }

    /** A page the server doesn't have shows the error screen; once it has it, retry shows the page. */
    @Test
    public void unknownPageShowsErrorUntilRetryFindsIt() {
        StubServer server = AppDriver.server();
        // The second nav entry is the Discover tab; its androidParam holds the page id, and the
        // original is saved for restoring.
        JsonObject tab = server.state.getAsJsonArray("nav").get(1).getAsJsonObject();
        String param = tab.get("androidParam").getAsString();
        JsonArray pages = server.state.getAsJsonArray("discoverPages");
        // deepCopy keeps the new id from also changing page 0.
        JsonObject page = pages.get(0).getAsJsonObject().deepCopy();
        page.addProperty("id", "9");
        // Set before the app starts, so its first load asks for a page id that is not there yet.
        tab.addProperty("androidParam", "{\"pageID\":\"9\"}");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(1);
            assertTrue(app.waitFor(() -> app.find("tv_discover_error_retry") != null
                    && app.find("tv_discover_error_retry").isShown(), 10000));

            // Added only after the error view is shown, so the retry is the first request that can
            // find the page.
            pages.add(page);
            app.click(app.find("tv_discover_error_retry"));
            String title = page.getAsJsonArray("components").get(2).getAsJsonObject().get("title_text").getAsString();
            assertTrue(app.waitFor(() -> app.findText(title) != null, 10000));
            // Passes whether the error view was removed or only hidden.
            assertTrue(app.find("tv_discover_error_retry") == null || !app.find("tv_discover_error_retry").isShown());
        } finally {
            // Restores the tab's param and removes the added page even when an assertion fails.
            tab.addProperty("androidParam", param);
            pages.remove(page);
        }
    }
}
