/*
 * Starts the app, finds the bottom tab whose nav entry's android_info ends with
 * NewsTiktokFragment, opens it, and waits until recycler_dy shows the title of the first article
 * with article_mode 2. Both the tab index and the expected title are read from the server's state,
 * so they follow whatever data it holds. The top window is then drawn into a bitmap with native
 * graphics, and a pixel near the top-left must be opaque black.
 */
package com.pelnelix.ventures.tm_news.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * N9 as a tab: the short-video tab swipes through the video articles of every channel, its white
 * texts on the player's black (drawn as the host draws the screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTiktokFragmentTest {

    @Test
    public void tabShowsVideoArticles() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            // The nav lookup below gives a tab index, which only means something once the bottom
            // tabs have been built.
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            int tab = 0;
            // Counts every nav entry, disabled ones included, until one ends with
            // NewsTiktokFragment; if none does, get runs past the array and throws.
            while (!server.state.getAsJsonArray("nav").get(tab).getAsJsonObject().get("android_info").getAsString()
                    .endsWith("NewsTiktokFragment")) {
                tab++;
            }
            app.tab(tab);
            String video = null;
            for (JsonElement e : server.state.getAsJsonArray("newsArticles")) {
                JsonObject article = e.getAsJsonObject();
                // The null check keeps the first mode-2 article: later matches never overwrite it.
                if (article.get("article_mode").getAsInt() == 2 && video == null) {
                    video = article.get("title").getAsString();
                }
            }
            // video is reassigned in the loop, so the lambda needs this copy that is never
            // reassigned.
            String title = video;
            assertTrue(app.dump(), app.waitFor(() -> app.find("recycler_dy") != null && app.findText(title) != null, 10000));
            View screen = app.top().getWindow().getDecorView();
            // ARGB_8888 keeps alpha, so the comparison with Color.BLACK (0xFF000000) demands
            // opaque black, not transparency.
            Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(frame));
            // Samples a quarter of the way in on both axes, e.g. (270, 480) on a 1080x1920 window;
            // the hex string in the assertion shows the actual colour on failure.
            int behind = frame.getPixel(screen.getWidth() / 4, screen.getHeight() / 4);
            assertEquals(Integer.toHexString(behind), Color.BLACK, behind);
        }
    }
}
