package com.pelnelix.ventures.kqxqsjif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Splash fetches both configs and opens the tab host with the stand-in's tabs; Discover shows its page. */
    @Test
    public void startOpensTabHostWithDiscoverPage() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity, 10000));
            ViewGroup bar = (ViewGroup) app.find("ll_bottom_tabs");
            assertEquals(server.state.getAsJsonArray("nav").size(), bar.getChildCount());
            assertEquals("Discover", ((TextView) bar.getChildAt(0)).getText().toString());
            JsonObject grid = server.state.getAsJsonArray("discoverPages").get(0).getAsJsonObject()
                    .getAsJsonArray("components").get(2).getAsJsonObject();
            String title = grid.get("title_text").getAsString();
            String firstItem = grid.getAsJsonArray("data").get(0).getAsJsonObject().get("text").getAsString();
            assertTrue(app.waitFor(() -> app.findText(title) != null && app.findText(firstItem) != null, 10000));
        }
    }
}
