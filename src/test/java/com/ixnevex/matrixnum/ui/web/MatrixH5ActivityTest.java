/*
 * Robolectric tests open a media-tab content in MatrixH5Activity and drive its page bridge by
 * hand. They take the "tmObj" JavaScript interface registered on the WebView from its shadow and
 * call it the way the page would. pageInfo fetches the loaded URL from the stub server with the
 * headers the WebView sent, and pulls out the argument the page passes to updateJsInfo, so the
 * bridge gets the page's own data. The starring test checks the server's matrixStars array, and
 * removes any star it leaves in a finally block.
 */
package com.ixnevex.matrixnum.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.matrixnum.ui.MatrixDoubleFragmentTest;
import com.ixnevex.matrixnum.ui.activity.HotClassActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** A content of the media tab opens in the matrix H5 screen, where it can be starred. */
@RunWith(RobolectricTestRunner.class)
public class MatrixH5ActivityTest {

    @After
    public void signOut() {
        // Clears the user stored by MatrixDoubleFragmentTest.signIn.
        TMSharedPUtil.clearTMUser(ApplicationProvider.getApplicationContext());
    }

    /** Tapping a content opens its page; once the page reports itself, the star stars it. */
    @Test
    public void contentPageOpensAndStars() throws Exception {
        StubServer server = AppDriver.server();
        MatrixDoubleFragmentTest.signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            WebView web = openContentPage(app, server);
            // The shadow records the URL the WebView was last told to load.
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.endsWith("h5/matrix/content.html?id=7001"));
            // The star stays hidden until the page has reported itself through updateJsInfo.
            assertEquals(View.GONE, app.find("star").getVisibility());

            // the page, as the WebView gets it, tells the app about itself through tmObj
            String info = pageInfo(url, shadowOf(web).getLastAdditionalHttpHeaders());
            ((MatrixH5Fragment.Bridge) shadowOf(web).getJavascriptInterface("tmObj")).updateJsInfo(info);
            assertTrue(app.waitFor(() -> app.find("star").getVisibility() == View.VISIBLE, 5000));

            app.click(app.find("star"));
            assertTrue(app.waitFor(() -> star(server, 1, 7001) != null, 10000));
            // Lets the first star's answer arrive, so the second tap removes the star rather than
            // starring again.
            app.idle(200);
            app.click(app.find("star"));
            assertTrue(app.waitFor(() -> star(server, 1, 7001) == null, 10000));
        } finally {
            // Runs even on failure, so a star left by a failed run does not stay in the server
            // state.
            JsonObject left = star(server, 1, 7001);
            if (left != null) {
                server.state.getAsJsonArray("matrixStars").remove(left);
            }
        }
    }

    /**
     * A top icon naming a screen opens it when the server's page set it; after following a link
     * to another site, the same icon set by that site's page opens nothing.
     */
    @Test
    public void topIconOpensScreenForServerPageOnly() {
        StubServer server = AppDriver.server();
        // The link names HotClassActivity by its class name, with an empty parameter object.
        JsonObject link = new JsonObject();
        link.addProperty("android_src", HotClassActivity.class.getName());
        link.addProperty("android_params", "{}");
        JsonObject topIcon = new JsonObject();
        topIcon.addProperty("isShow", 1);
        // The link object's toString gives its JSON text, so the URL is "tm:" followed by that
        // JSON.
        topIcon.addProperty("topRightUrl", "tm:" + link);
        String icon = topIcon.toString();
        try (AppDriver app = new AppDriver().start()) {
            WebView web = openContentPage(app, server);
            MatrixH5Fragment.Bridge bridge = (MatrixH5Fragment.Bridge) shadowOf(web).getJavascriptInterface("tmObj");

            bridge.upDateNativeTopIcon(icon);
            assertTrue(app.waitFor(() -> app.find("icNativeTop").getVisibility() == View.VISIBLE, 5000));
            app.click(app.find("icNativeTop"));
            assertTrue(app.waitFor(() -> app.top() instanceof HotClassActivity, 5000));
            // Closes the opened screen and waits to be back on the H5 screen before the second
            // half of the test.
            app.top().finish();
            assertTrue(app.waitFor(() -> app.top() instanceof MatrixH5Activity, 5000));

            // Moves the WebView to another site before the same icon data is sent again.
            web.loadUrl("https://www.example.com/elsewhere.html");
            bridge.upDateNativeTopIcon(icon);
            app.idle(200);
            app.click(app.find("icNativeTop"));
            app.idle(500);
            // Still on the H5 screen: the icon opened no screen for the other site's page.
            assertTrue(app.top() instanceof MatrixH5Activity);
        }
    }

    /** From the media tab, the content 春耕时节话农事 opened in MatrixH5Activity; its WebView. */
    private static WebView openContentPage(AppDriver app, StubServer server) {
        // Content 春耕时节话农事 is on the tab's first page, as tabShowsRecommendedContents checks.
        MatrixDoubleFragmentTest.openMatrixTab(app, server);
        assertTrue(app.waitFor(() -> app.findText("春耕时节话农事") != null, 10000));
        app.clickText("春耕时节话农事");
        assertTrue(app.waitFor(() -> app.top() instanceof MatrixH5Activity
                && app.find("matrix_h5_web") != null, 10000));
        return (WebView) app.find("matrix_h5_web");
    }

    /**
     * Sends the WebView's extra headers, when there are any, so the server answers as it did for
     * the WebView. The non-greedy pattern takes the text between the first "updateJsInfo('" and
     * the next "')", and a page without that call fails the test with the HTML as its message.
     */
    private static String pageInfo(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            headers.forEach(connection::setRequestProperty);
        }
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("updateJsInfo\\('(.*?)'\\)").matcher(html);
            assertTrue(html, m.find());
            return m.group(1);
        }
    }

    /**
     * Returns the matching record itself rather than a flag, so the caller can remove that exact
     * element from matrixStars; null when there is none.
     */
    private static JsonObject star(StubServer server, int memberId, int contentId) {
        for (JsonElement e : server.state.getAsJsonArray("matrixStars")) {
            JsonObject star = e.getAsJsonObject();
            if (star.get("member_id").getAsInt() == memberId && star.get("content_id").getAsInt() == contentId) {
                return star;
            }
        }
        return null;
    }
}
