package com.quavovik.tm_new_time.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.matrixnum.ui.MatrixDoubleFragmentTest;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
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
        JsonObject item = firstDiscoverItem(server);
        String text = item.get("text").getAsString();
        String pageUrl = server.baseUrl() + item.get("jump_url").getAsString().substring(1);
        try (AppDriver app = new AppDriver().start()) {
            openFromDiscover(app, text);

            WebView web = (WebView) app.find("wv_web_container");
            assertNotNull(web);
            assertEquals(pageUrl, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
            assertNotNull("the item's name is the title", app.findText(text));
        }
    }

    /**
     * Signed in, the item's page (the app's server) gets the user and token from getUserInfo; after
     * following a link to another site, that site's page gets code 403 and no token, a screen it
     * names is not opened, and its link to another app opens that app only as a browser would.
     */
    @Test
    public void userInfoOnlyForTheServersPages() {
        StubServer server = AppDriver.server();
        MatrixDoubleFragmentTest.signIn(server, 1);
        JsonObject item = firstDiscoverItem(server);
        String text = item.get("text").getAsString();
        try (AppDriver app = new AppDriver().start()) {
            openFromDiscover(app, text);
            WebView web = (WebView) app.find("wv_web_container");
            android.webkit.WebView view = (android.webkit.WebView) web.getView();
            TMWebContainerFunction bridge = (TMWebContainerFunction) shadowOf(view).getJavascriptInterface("tmObj");

            bridge.callNative("getUserInfo", "");
            app.idle(200);
            JsonObject answer = callbackOf("getUserInfo", shadowOf(view).getLastLoadedUrl());
            assertEquals(200, answer.get("tmCode").getAsInt());
            assertEquals(TMSharedPUtil.getTMToken(app.top()), answer.get("token").getAsString());

            web.loadUrl("https://www.example.com/elsewhere.html");
            bridge.callNative("getUserInfo", "");
            app.idle(200);
            answer = callbackOf("getUserInfo", shadowOf(view).getLastLoadedUrl());
            assertEquals(403, answer.get("tmCode").getAsInt());
            assertFalse(answer.has("token"));

            bridge.callNative("goToNativeComponents", "{\"androidInfo\":{\"src\":\"" + BottomNavigationActivity.class.getName() + "\",\"paramStr\":\"\"}}");
            app.idle(200);
            assertEquals(403, callbackOf("goToNativeComponents", shadowOf(view).getLastLoadedUrl()).get("tmCode").getAsInt());
            assertTrue(app.top() instanceof TMWebContainerActivity);

            // a link to another app opens it as a browser would
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "reader://book/7");
            assertTrue(shadowOf(app.top()).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
        } finally {
            TMSharedPUtil.clearTMUser(ApplicationProvider.getApplicationContext());
        }
    }

    /** The first grid item of the seed's first Discover page. */
    private static JsonObject firstDiscoverItem(StubServer server) {
        return server.state.getAsJsonArray("discoverPages").get(0).getAsJsonObject()
                .getAsJsonArray("components").get(2).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** Taps the Discover item named text; it opens the web container. */
    private static void openFromDiscover(AppDriver app, String text) {
        assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity && app.find("ll_bottom_tabs") != null, 10000));
        app.tab(1);
        assertTrue(app.dump(), app.waitFor(() -> app.reach(text), 10000));
        app.clickText(text);
        assertTrue(app.waitFor(() -> app.top() instanceof TMWebContainerActivity, 5000));
    }

    /** The JSON that the bridge's "javascript:<function>Callback(...)" hands the page. */
    private static JsonObject callbackOf(String function, String url) {
        assertTrue(url, url.startsWith("javascript:" + function + "Callback("));
        String argument = url.substring(("javascript:" + function + "Callback(").length(), url.length() - 1);
        return JsonParser.parseString(JsonParser.parseString(argument).getAsString()).getAsJsonObject();
    }
}
