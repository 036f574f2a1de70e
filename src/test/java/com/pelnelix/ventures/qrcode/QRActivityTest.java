/*
 * Exercises QRActivity by handing it a scan result directly, then checks how it treats plain text,
 * links to allowed and other sites, and promotion codes. The scan helper starts the screen, checks
 * that it launched QRScannerActivity, drains the other started intents and delivers the result as
 * that screen would. Page behaviour is driven through the tmObj JavaScript interface by
 * reflection. Results are checked in the stub server's state (qrStars, qrDevices), and the tests
 * remove the records they add. signIn writes both a server token and a saved user, and signOut
 * clears the saved user after every test.
 */
package com.pelnelix.ventures.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.matrixnum.ui.activity.HotClassActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tools.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** A scanned code is handed back to QRActivity, which shows what it holds. */
@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    @After
    public void signOut() {
        // Clears the saved user so a sign-in from one test does not carry into the next.
        TMSharedPUtil.clearTMUser(ApplicationProvider.getApplicationContext());
    }

    /** The Discover page's scan item opens the screen through its class name; the title bar takes the theme's text colour. */
    @Test
    public void discoverItemOpensScanScreen() {
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(1); // Discover
            assertTrue(app.waitFor(() -> app.findText("扫一扫") != null, 10000));
            app.clickText("扫一扫");
            assertTrue(app.waitFor(() -> app.top() instanceof QRActivity, 10000));
            // A colour filter on both icons shows the theme's colour was applied to them.
            assertNotNull(((ImageView) app.find("share")).getColorFilter());
            assertNotNull(((ImageView) app.find("star")).getColorFilter());
        }
    }

    /** A scanned link of an allowed site opens in the screen's web page, whose item can be starred. */
    @Test
    public void scannedLinkOpensPageAndStars() throws Exception {
        StubServer server = AppDriver.server();
        // Signs in before the screen opens, because starring belongs to a member.
        signIn(server, 1);
        String url = server.baseUrl() + "h5/qrcode/info.html?id=1001";
        // start() is not called here; scan starts QRActivity directly instead of going through the
        // splash.
        try (AppDriver app = new AppDriver()) {
            QRActivity qr = scan(app, url);
            assertTrue(app.waitFor(() -> web(qr) != null, 10000));
            WebView web = web(qr);
            // The allowed link is loaded unchanged into the WebView found in the container.
            assertEquals(url, shadowOf(web).getLastLoadedUrl());

            // the page, as the WebView gets it, tells the app about its item through tmObj
            Object bridge = shadowOf(web).getJavascriptInterface("tmObj");
            // The bridge's class is reached only through reflection; setAccessible lets the call
            // through even if that class is not public.
            Method callback = bridge.getClass().getMethod("informationCallback", String.class);
            callback.setAccessible(true);
            // pageInfo supplies the same argument the page's own script passes, fetched from the
            // server.
            callback.invoke(bridge, pageInfo(url));
            // The star icon shows only after the page has reported its item.
            assertTrue(app.waitFor(() -> app.find("star").getVisibility() == View.VISIBLE, 5000));

            app.click(app.find("star"));
            assertTrue(app.waitFor(() -> star(server, 1, 1001) != null, 10000));
            // paramStr is a JSON string; once parsed, its h5url must be the scanned link.
            assertEquals(url, GsonUtil.gson.fromJson(star(server, 1, 1001).get("paramStr").getAsString(),
                    JsonObject.class).get("h5url").getAsString());
            // The pause lets the first star request finish; the second tap must then remove the
            // star from the server.
            app.idle(200);
            app.click(app.find("star"));
            assertTrue(app.waitFor(() -> star(server, 1, 1001) == null, 10000));
        } finally {
            // Runs even when an assertion fails, so no star stays in shared server state for other
            // tests.
            JsonObject left = star(server, 1, 1001);
            if (left != null) {
                server.state.getAsJsonArray("qrStars").remove(left);
            }
        }
    }

    /**
     * A top icon naming a screen opens it when the allowed site's page set it; after following a
     * link to a site not allowed, the same icon set by that site's page opens nothing.
     */
    @Test
    public void topIconOpensScreenForAllowedSiteOnly() throws Exception {
        StubServer server = AppDriver.server();
        JsonObject link = new JsonObject();
        link.addProperty("android_src", HotClassActivity.class.getName());
        link.addProperty("android_params", "{}");
        JsonObject icon = new JsonObject();
        icon.addProperty("isShow", 1);
        // topRightUrl is "tm:" followed by the JSON naming HotClassActivity with empty params;
        // isShow 1 asks for the icon to be shown.
        icon.addProperty("topRightUrl", "tm:" + link);
        try (AppDriver app = new AppDriver()) {
            QRActivity qr = scan(app, server.baseUrl() + "h5/qrcode/info.html?id=1001");
            assertTrue(app.waitFor(() -> web(qr) != null, 10000));
            WebView web = web(qr);
            Object bridge = shadowOf(web).getJavascriptInterface("tmObj");
            Method nativeTopIcon = bridge.getClass().getMethod("nativeTopIcon", String.class);
            nativeTopIcon.setAccessible(true);

            nativeTopIcon.invoke(bridge, icon.toString());
            assertTrue(app.waitFor(() -> app.find("icNativeTop").getVisibility() == View.VISIBLE, 5000));
            app.click(app.find("icNativeTop"));
            assertTrue(app.waitFor(() -> app.top() instanceof HotClassActivity, 5000));
            app.top().finish();
            // Back on the same QRActivity instance before the page moves to the other site.
            assertTrue(app.waitFor(() -> app.top() == qr, 5000));

            // Loading another site's address changes the page's site; the same icon set again must
            // then lead nowhere.
            web.loadUrl("https://elsewhere.example.com/page.html");
            nativeTopIcon.invoke(bridge, icon.toString());
            app.idle(200);
            app.click(app.find("icNativeTop"));
            app.idle(500);
            // The scan screen stays on top, so the tap opened nothing.
            assertEquals(qr, app.top());
        }
    }

    /** Scanned text that is no link is shown as text; a link of a site not allowed is not opened. */
    @Test
    public void textShownAndOtherSitesRefused() {
        try (AppDriver app = new AppDriver()) {
            QRActivity qr = scan(app, "会议室 A-301");
            // Non-link text goes to tv_content under the 扫描结果 title, and no WebView is created.
            assertTrue(app.waitFor(() -> "会议室 A-301".equals(text(app, "tv_content")), 10000));
            assertEquals("扫描结果", text(app, "dc_title_tv"));
            assertNull(web(qr));
        }
        // A second AppDriver gives the other-site case its own fresh screen.
        try (AppDriver app = new AppDriver()) {
            QRActivity qr = scan(app, "https://elsewhere.example.com/page.html");
            // The refused link shows 暂不支持 and still creates no WebView.
            assertTrue(app.waitFor(() -> "暂不支持".equals(text(app, "tv_content")), 10000));
            assertNull(web(qr));
        }
    }

    /** A scanned promotion code registers this device at the server and closes the screen. */
    @Test
    public void promotionCodeRegistersDevice() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver()) {
            // Four parts joined by "~"; the asserts below show the third stored as promotion_msg
            // and the fourth as promotion_code.
            QRActivity qr = scan(app, "Promotion~2026~春季推广~P-7788");
            // isFinishing turning true shows the screen closed itself after registering.
            assertTrue(app.waitFor(qr::isFinishing, 10000));
            JsonObject device = null;
            // Keeps the last device whose promotion_code is P-7788.
            for (JsonElement e : server.state.getAsJsonArray("qrDevices")) {
                if ("P-7788".equals(e.getAsJsonObject().get("promotion_code").getAsString())) {
                    device = e.getAsJsonObject();
                }
            }
            assertNotNull(device);
            assertEquals("春季推广", device.get("promotion_msg").getAsString());
            assertEquals("Android", device.get("device_type").getAsString());
            assertEquals("设备登记成功", ShadowToast.getTextOfLatestToast());
            // Removes the record so it does not remain in server state for other tests.
            server.state.getAsJsonArray("qrDevices").remove(device);
        }
    }

    /** Opens the scan screen and hands back the camera's result (no frame arrives under Robolectric). */
    private static QRActivity scan(AppDriver app, String contents) {
        Application application = ApplicationProvider.getApplicationContext();
        // Granting camera and storage permissions up front keeps the screen from stopping at a
        // permission request.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.start(QRActivity.class, new Intent(application, QRActivity.class));
        QRActivity qr = (QRActivity) app.top();
        // The first activity the screen started must be QRScannerActivity; the result is returned
        // for that intent.
        Intent scanner = shadowOf(application).getNextStartedActivity();
        assertNotNull(scanner);
        assertEquals(QRScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // Drains any further started intents, so later getNextStartedActivity calls see only new
        // ones.
        while (shadowOf(application).getNextStartedActivity() != null) {
            // the camera screen is not opened here
        }
        // Delivers RESULT_OK with the contents under SCAN_RESULT, as if the scanner had returned
        // them.
        shadowOf(qr).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        return qr;
    }

    private static WebView web(Activity activity) {
        // A null result means the screen put no web page in its container.
        return find(activity.findViewById(R.id.container));
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, else the first WebView among
     * the children in order, else null.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(AppDriver app, String id) {
        View view = app.find(id);
        // Gives null while the view is absent, so polling before the layout exists keeps waiting
        // instead of throwing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * Fetches the page from the stub server and returns the quoted argument of its first
     * informationCallback call. The lazy group stops at the first "')"; with no match the test
     * fails, showing the HTML.
     */
    private static String pageInfo(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("informationCallback\\('(.*?)'\\)").matcher(html);
            assertTrue(html, m.find());
            return m.group(1);
        }
    }

    private static void signIn(StubServer server, int memberId) {
        // A random token without hyphens, mapped to the member in the server's tokens object,
        // which is created on first use.
        String token = UUID.randomUUID().toString().replace("-", "");
        if (!server.state.has("tokens")) {
            server.state.add("tokens", new JsonObject());
        }
        server.state.getAsJsonObject("tokens").addProperty(token, memberId);
        // Copies the member's record from users into a TMUser carrying the new token and saves it
        // as the signed-in user; an unknown id saves nothing.
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == memberId) {
                TMUser user = GsonUtil.gson.fromJson(e, TMUser.class);
                user.setToken(token);
                TMSharedPUtil.saveTMUser(ApplicationProvider.getApplicationContext(), user);
            }
        }
    }

    /**
     * Returns the first qrStars entry for that member and item, or null; tests poll it to see a
     * star added or removed.
     */
    private static JsonObject star(StubServer server, int memberId, int informationId) {
        for (JsonElement e : server.state.getAsJsonArray("qrStars")) {
            JsonObject star = e.getAsJsonObject();
            if (star.get("member_id").getAsInt() == memberId && star.get("information_id").getAsInt() == informationId) {
                return star;
            }
        }
        return null;
    }
}
