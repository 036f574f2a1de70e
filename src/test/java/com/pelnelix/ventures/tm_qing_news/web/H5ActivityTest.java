/*
 * Runs the app under Robolectric against the stub server and opens a local-news article in
 * H5Activity. It then plays the page's script by calling methods of the WebView's "tmObj"
 * JavaScript interface through reflection. Results are checked three ways: in the stub server's
 * state (stars), in the HTTP answers (comments) and in the activity on top (login, share, plate).
 * Sign-in is read from the user stored by TMSharedPUtil, which each test sets up before starting
 * the app and which is cleared after each test.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.matrixnum.ui.MatrixDoubleFragmentTest;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragmentTest;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** A local-news article opens in its web page, whose tmObj bridge stars and comments for the user. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @After
    public void signOut() {
        // Removes the stored user, so a signed-in test does not leave the next test signed in.
        TMSharedPUtil.clearTMUser(ApplicationProvider.getApplicationContext());
    }

    /**
     * Signed in: the page is asked for with the user, tells the app about its item, the star stars
     * it and a second tap takes it back; the page's comment goes out with the user the bridge gives;
     * its share takes its picture; its link to a plate opens the plate.
     */
    @Test
    public void articlePageStarsAndComments() throws Exception {
        StubServer server = AppDriver.server();
        // Signs member 1 in before the app starts, so the first page request already carries that
        // user, as the URL check below shows.
        MatrixDoubleFragmentTest.signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            WebView web = openArticle(app, server);
            String url = shadowOf(web).getLastLoadedUrl();
            // The article URL holds item 1002, member 1 and the token; the URL is printed if the
            // check fails.
            assertTrue(url, url.contains("web/fcinformation/ArticleDetail/1002/1?fc_token="));
            Object bridge = shadowOf(web).getJavascriptInterface("tmObj");
            // The page served by the stub calls informationCallback with its item data; pageInfo
            // lifts that argument out and hands it to the bridge, after which the star is expected
            // to show.
            call(bridge, "informationCallback", pageInfo(get(url)));
            assertTrue(app.waitFor(() -> app.find("star").getVisibility() == View.VISIBLE, 5000));

            app.click(app.find("star"));
            // A star is stored when qingStars has an entry for item 1002; the second tap must
            // remove it again.
            assertTrue(app.waitFor(() -> star(server) != null, 10000));
            app.idle(200);
            app.click(app.find("star"));
            assertTrue(app.waitFor(() -> star(server) == null, 10000));

            // getTMUser returns a JSON string; its member_id and token are the ones the page's
            // script would use.
            JsonObject user = JsonParser.parseString((String) call(bridge, "getTMUser")).getAsJsonObject();
            assertEquals(1, user.get("member_id").getAsInt());
            // The comment sent with the bridge's token is accepted (code 200), and the page
            // fetched again lists it under the member's name.
            assertEquals(200, postComment(server, user.get("token").getAsString()));
            assertTrue(get(url).contains("林晓：路上注意防滑"));

            // the page's share: its picture becomes the thumbnail
            call(bridge, "tmShareCallBack", "全省供暖", url, "供暖季开始", "https://news.example.org/img/heat.jpg");
            // The fourth argument of tmShareCallBack ends up as the thumbnail of the TMLinkShare
            // passed to ShareActivity as "share_param".
            assertTrue(app.waitFor(() -> app.top() instanceof ShareActivity, 5000));
            assertEquals("https://news.example.org/img/heat.jpg",
                    ((TMLinkShare) app.top().getIntent().getSerializableExtra("share_param")).getThumb());
            // Closes the share screen so the article is on top again for the plate link.
            app.top().finish();

            // a page's link to a plate opens that plate's page
            call(bridge, "h5h5ToNative", "com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity",
                    "{\"android_params\":[{\"name\":\"title_name\",\"value\":\"政务\"},{\"name\":\"plate_id\",\"value\":\"103\"}]}");
            // The JSON's android_params pairs become the plate screen's extras; plate 103 is
            // expected to list the given headline.
            assertTrue(app.waitFor(() -> app.top() instanceof TMNewsNavigateActivity && app.findText("今冬首场降雪明日到达") != null, 10000));
        }
    }

    /** Signed out: the page finds no user and the bridge opens login; the star opens login and stores nothing. */
    @Test
    public void signedOutStarAndCommentAskForLogin() throws Exception {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            WebView web = openArticle(app, server);
            String url = shadowOf(web).getLastLoadedUrl();
            // Signed out, "undefined" takes the place of the member part of the article URL.
            assertTrue(url, url.endsWith("ArticleDetail/1002/undefined"));
            Object bridge = shadowOf(web).getJavascriptInterface("tmObj");
            call(bridge, "informationCallback", pageInfo(get(url)));
            // With no stored user, the bridge's user JSON has no token field.
            assertNull(JsonParser.parseString((String) call(bridge, "getTMUser")).getAsJsonObject().get("token"));
            call(bridge, "goToLogin");
            assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity, 5000));
            app.top().finish();
            // Leaving login returns to the article page.
            assertTrue(app.waitFor(() -> app.top() instanceof H5Activity, 5000));

            app.click(app.find("star"));
            assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity, 5000));
            // Gives any star request time to reach the stub before checking that nothing was
            // stored for item 1002.
            app.idle(300);
            assertNull(star(server));
            // An empty token is refused with code 401.
            assertEquals(401, postComment(server, ""));
        }
    }

    /**
     * The page opens another app by its link as a browser would: the reader app's book link opens
     * its book screen, while its settings screen, which takes links from other apps only, does not.
     */
    @Test
    public void pageOpensOtherAppsAsABrowser() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Registers two activities of another app; their filters differ only in BROWSABLE and the
        // scheme.
        ComponentName book = new ComponentName("com.example.reader", "com.example.reader.BookActivity");
        ComponentName settings = new ComponentName("com.example.reader", "com.example.reader.SettingsActivity");
        pm.addActivityIfNotPresent(book);
        pm.addActivityIfNotPresent(settings);
        IntentFilter fromWeb = new IntentFilter(Intent.ACTION_VIEW);
        fromWeb.addCategory(Intent.CATEGORY_DEFAULT);
        // BROWSABLE marks the book screen as one a web link may open.
        fromWeb.addCategory(Intent.CATEGORY_BROWSABLE);
        fromWeb.addDataScheme("reader");
        pm.addIntentFilterForActivity(book, fromWeb);
        IntentFilter fromApps = new IntentFilter(Intent.ACTION_VIEW);
        fromApps.addCategory(Intent.CATEGORY_DEFAULT);
        fromApps.addDataScheme("readersettings");
        pm.addIntentFilterForActivity(settings, fromApps);
        try (AppDriver app = new AppDriver().start()) {
            Object bridge = shadowOf(openArticle(app, AppDriver.server())).getJavascriptInterface("tmObj");
            call(bridge, "fcJsOpenScheme", "reader://book/7");
            // getNextStartedActivity takes the intent the bridge started, and the package manager
            // resolves it to the book screen.
            ResolveInfo opened = context.getPackageManager().resolveActivity(shadowOf(context).getNextStartedActivity(), 0);
            assertEquals(book.getClassName(), opened.activityInfo.name);
            call(bridge, "fcJsOpenScheme", "readersettings://reset");
            // The intent started for readersettings resolves to no activity; the settings filter
            // differs from the book filter by lacking BROWSABLE.
            assertNull(context.getPackageManager().resolveActivity(shadowOf(context).getNextStartedActivity(), 0));
        }
    }

    /**
     * Opens the local tab through TMNewsMainFragmentTest, taps the heating headline, and waits
     * until H5Activity is on top with a WebView in its view tree.
     */
    private static WebView openArticle(AppDriver app, StubServer server) {
        TMNewsMainFragmentTest.openLocalTab(app, server);
        assertTrue(app.waitFor(() -> app.findText("全省供暖保障工作全面启动") != null, 10000));
        app.clickText("全省供暖保障工作全面启动");
        assertTrue(app.waitFor(() -> app.top() instanceof H5Activity && webView(app.top().getWindow().getDecorView()) != null, 10000));
        return webView(app.top().getWindow().getDecorView());
    }

    /**
     * Searches the views depth-first in child order and returns the first WebView, or null when
     * the tree has none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a tmObj method as the page's script does. */
    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // Thrown when no method has that name and argument count.
        throw new NoSuchMethodException(name);
    }

    private static String get(String url) throws Exception {
        // Reads the whole body and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String pageInfo(String html) {
        // The lazy group stops at the first "')", so informationCallback('{"id":1}') gives
        // {"id":1}; a page without the call fails the test and prints the page.
        Matcher m = Pattern.compile("informationCallback\\('(.*?)'\\)").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /** Sends a comment on item 1002 as the page's script does. */
    private static int postComment(StubServer server, String token) throws Exception {
        // Sends a JSON POST with the token in a "token" header and returns the "code" field of the
        // answer's JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "fcinformation/Comment/addComment").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"information_id\":1002,\"content\":\"路上注意防滑\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("code").getAsInt();
        }
    }

    private static JsonObject star(StubServer server) {
        // Returns the first stored star for item 1002, or null when there is none; it is used both
        // to wait for the star and to wait for its removal.
        for (JsonElement e : server.stateArray("qingStars")) {
            if (e.getAsJsonObject().get("information_id").getAsInt() == 1002) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
