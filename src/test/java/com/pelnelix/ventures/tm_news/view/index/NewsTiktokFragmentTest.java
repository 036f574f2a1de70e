package com.pelnelix.ventures.tm_news.view.index;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** N9 as a tab: the short-video tab swipes through the video articles of every channel. */
@RunWith(RobolectricTestRunner.class)
public class NewsTiktokFragmentTest {

    @Test
    public void tabShowsVideoArticles() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            int tab = 0;
            while (!server.state.getAsJsonArray("nav").get(tab).getAsJsonObject().get("android_info").getAsString()
                    .endsWith("NewsTiktokFragment")) {
                tab++;
            }
            app.tab(tab);
            String video = null;
            for (JsonElement e : server.state.getAsJsonArray("newsArticles")) {
                JsonObject article = e.getAsJsonObject();
                if (article.get("article_mode").getAsInt() == 2 && video == null) {
                    video = article.get("title").getAsString();
                }
            }
            String title = video;
            assertTrue(app.dump(), app.waitFor(() -> app.find("recycler_dy") != null && app.findText(title) != null, 10000));
        }
    }
}
