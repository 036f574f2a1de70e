/*
 * Checks that a Discover grid item opens TMWebContainerActivity and that its WebView loads the
 * item's URL. The item and its expected URL are read from the server's first discover page.
 */
package com.quavovik.tm_new_time.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.testing.AppDriver;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /** A Discover grid item opens the web container through its action, which loads the item's page. */
    @Test
    public void discoverItemOpensItsPageInTheWebContainer() {
        StubServer server = AppDriver.server();
        // The first data entry of the third component of the first discover page.
        JsonObject item = server.state.getAsJsonArray("discoverPages").get(0).getAsJsonObject()
                .getAsJsonArray("components").get(2).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        String text = item.get("text").getAsString();
        // Drops the first character of jump_url before appending it, so "/x" gives baseUrl() +
        // "x".
        String pageUrl = server.baseUrl() + item.get("jump_url").getAsString().substring(1);
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity && app.find("ll_bottom_tabs") != null, 10000));
            app.tab(1);
            assertTrue(app.dump(), app.waitFor(() -> app.reach(text), 10000));
            app.clickText(text);
            assertTrue(app.waitFor(() -> app.top() instanceof TMWebContainerActivity, 5000));

            WebView web = (WebView) app.find("wv_web_container");
            assertNotNull(web);
            // The SDK WebView wraps a platform WebView; getView is cast to it so Robolectric's
            // shadow can report the last loaded URL.
            assertEquals(pageUrl, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
            assertNotNull("the item's name is the title", app.findText(text));
        }
    }
}
