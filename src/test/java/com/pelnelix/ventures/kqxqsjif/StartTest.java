package com.pelnelix.ventures.kqxqsjif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.kqxqsjif.app.TMApp;
import com.pelnelix.ventures.kqxqsjif.wxapi.WXEntryActivity;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragmentTest;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Splash fetches both configs and opens the tab host with the stand-in's tabs, News first; Discover shows its page. */
    @Test
    public void startOpensTabHostWithDiscoverPage() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity, 10000));
            ViewGroup bar = (ViewGroup) app.find("ll_bottom_tabs");
            assertEquals(server.state.getAsJsonArray("nav").size(), bar.getChildCount());
            assertEquals("新闻", ((TextView) bar.getChildAt(0)).getText().toString());
            assertEquals("发现", ((TextView) bar.getChildAt(1)).getText().toString());
            app.tab(1);
            JsonObject grid = server.state.getAsJsonArray("discoverPages").get(0).getAsJsonObject()
                    .getAsJsonArray("components").get(2).getAsJsonObject();
            String title = grid.get("title_text").getAsString();
            String firstItem = grid.getAsJsonArray("data").get(0).getAsJsonObject().get("text").getAsString();
            assertTrue(app.waitFor(() -> app.findText(title) != null && app.findText(firstItem) != null, 10000));
        }
    }

    /** A web deep link WXEntryActivity kept while the app was not running opens once the tab host is up, then is used up. */
    @Test
    public void keptDeepLinkOpensAfterStartOnce() {
        StubServer server = AppDriver.server();
        Context ctx = ApplicationProvider.getApplicationContext();
        SharePU.putString(ctx, "{\"native\":false,\"src\":\"h5/a.html\",\"paramStr\":\"\"}", "scheme_message", "scheme");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.top() instanceof TMWebContainerActivity, 10000));
            WebView web = (WebView) app.find("wv_web_container");
            assertEquals(server.baseUrl() + "h5/a.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
            assertEquals("", SharePU.getString(ctx, "scheme_message", "scheme"));
        }
    }

    /**
     * A web link from a WeChat mini program opens in the web container when it is a page of the
     * app's server, kept at a cold start or sent while the app runs; another site's address opens nothing.
     */
    @Test
    public void wechatLinkOpensServerPagesOnly() {
        StubServer server = AppDriver.server();
        Context ctx = ApplicationProvider.getApplicationContext();
        SharePU.putString(ctx, "{\"native\":false,\"src\":\"https://www.example.com/a.html\",\"paramStr\":\"\"}", "scheme_message", "scheme");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity, 10000));
            app.idle(500);
            assertTrue(app.top() instanceof BottomNavigationActivity);
            assertEquals("", SharePU.getString(ctx, "scheme_message", "scheme"));

            fromWeChat(ctx, "{\"isNative\":false,\"pageName\":\"https://www.example.com/a.html\",\"paramStr\":\"\"}");
            app.idle(500);
            assertTrue(app.top() instanceof BottomNavigationActivity);

            fromWeChat(ctx, "{\"isNative\":false,\"pageName\":\"" + server.baseUrl() + "h5/a.html\",\"paramStr\":\"\"}");
            assertTrue(app.waitFor(() -> app.top() instanceof TMWebContainerActivity, 10000));
            WebView web = (WebView) app.find("wv_web_container");
            assertEquals(server.baseUrl() + "h5/a.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        }
    }

    /**
     * A WeChat link that starts the app (no process running) goes through the splash: the tab
     * host opens, then the linked web page over it.
     */
    @Test
    public void deepLinkAtColdStartOpensThroughSplash() {
        StubServer server = AppDriver.server();
        Application ctx = ApplicationProvider.getApplicationContext();
        // a new process: the application starts afresh
        TMApp.appInit = false;
        ctx.onCreate();
        fromWeChat(ctx, "{\"isNative\":false,\"pageName\":\"h5/a.html\",\"paramStr\":\"\"}");
        Intent link = shadowOf(ctx).getNextStartedActivity();
        try (AppDriver app = new AppDriver().start(WXEntryActivity.class, link)) {
            assertTrue(app.waitFor(() -> app.top() instanceof TMWebContainerActivity, 10000));
            WebView web = (WebView) app.find("wv_web_container");
            assertEquals(server.baseUrl() + "h5/a.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
            app.top().finish();
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity, 10000));
        }
    }

    /** WeChat opens the app's WXEntryActivity with a mini program's message, as its OpenSDK does. */
    private static void fromWeChat(Context ctx, String messageExt) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = messageExt;
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = ctx.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(ctx, args);
    }

    /** After a channel tap the screen dump shows its page, not the one left that the ViewPager keeps off screen. */
    @Test
    public void dumpListsOnlyWhatIsOnScreen() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            TMNewsMainFragmentTest.openLocalTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("全省供暖保障工作全面启动") != null, 10000));
            app.clickText("本地");
            assertTrue(app.waitFor(() -> app.findText("本地公交新增三条夜班线路") != null
                    && app.findText("全省供暖保障工作全面启动") == null, 10000));
            String screen = app.dump();
            assertTrue(screen, screen.contains("本地公交新增三条夜班线路"));
            assertFalse(screen, screen.contains("全省供暖保障工作全面启动"));
        }
    }
}
