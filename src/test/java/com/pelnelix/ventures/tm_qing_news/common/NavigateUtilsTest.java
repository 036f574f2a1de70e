/*
 * Opens the local-news tab through TMNewsMainFragmentTest.openLocalTab and taps two kinds of item.
 * A photo set must open TMNewsPhotosActivity with the counter at 1/3 and its caption. After
 * returning, an article must open H5Activity with a url extra that ends in the detail path for
 * item 1002.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity;
import com.pelnelix.ventures.tm_qing_news.web.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Tapping an item of the local-news tab opens it by its type. */
@RunWith(RobolectricTestRunner.class)
public class NavigateUtilsTest {

    /** A photo set opens the photo screen with its pictures; an article opens its web page. */
    @Test
    public void itemsOpenByType() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragmentTest.openLocalTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("青稞丰收图集") != null, 10000));
            app.clickText("青稞丰收图集");
            assertTrue(app.waitFor(() -> app.top() instanceof TMNewsPhotosActivity && app.findText("1/3") != null, 10000));
            assertNotNull(app.findText("金色的青稞田迎来丰收"));
            // finish plus settle puts the tab back on top, so the next clickText finds the article
            // in the list rather than searching the photo screen.
            app.top().finish();
            app.settle();

            app.clickText("全省供暖保障工作全面启动");
            assertTrue(app.waitFor(() -> app.top() instanceof H5Activity, 10000));
            // Only the end of the url is checked, so the server's base address can be anything.
            assertTrue(app.top().getIntent().getStringExtra("url").endsWith("web/fcinformation/ArticleDetail/1002"));
        }
    }
}
