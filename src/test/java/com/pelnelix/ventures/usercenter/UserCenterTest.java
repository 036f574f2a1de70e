package com.pelnelix.ventures.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tools.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import stubserver.StubServer;

/** U1: the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    static final int ME_TAB = 5;
    private final Context context = ApplicationProvider.getApplicationContext();

    /** Logged out, the Me tab shows the member page from the stand-in with the login prompt. */
    @Test
    public void meTabShowsMemberPageLoggedOut() {
        TMSharedPUtil.clearTMUser(context);
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.findText("收货地址") != null, 10000));
            assertNotNull(app.findText("登录/注册"));
            assertNotNull(app.findText("签到"));
            assertNotNull(app.findText("意见反馈"));
        }
    }

    /** Login-gated entries (collections, history, sign-in ...) open the login screen when logged out. */
    @Test
    public void gatedEntryOpensLoginWhenLoggedOut() {
        TMSharedPUtil.clearTMUser(context);
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.findText("历史") != null, 10000));
            app.clickText("历史");
            assertTrue(app.dump(), app.waitFor(() -> app.top() instanceof com.pelnelix.ventures.share.login.LoginActivity, 10000));
        }
    }

    /** Logged in, the member block shows the member's name and the points the stand-in keeps. */
    @Test
    public void meTabShowsMemberLoggedIn() {
        StubServer server = AppDriver.server();
        logIn(context, server, "13800000001");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.findText("林晓") != null, 10000));
            int points = server.state.getAsJsonObject("memberPoints").get("1").getAsInt();
            TextView sign = (TextView) app.find("tv_sign");
            assertTrue(app.dump(), app.waitFor(() -> sign.getText().toString().startsWith("积分 " + points), 10000));
        }
    }

    /**
     * A logged-in member of the seed: a token the stand-in issued for it (as its login does) and
     * the member stored in the app.
     */
    static TMUser logIn(Context context, StubServer server, String mobile) {
        JsonObject seeded = null;
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                seeded = e.getAsJsonObject();
            }
        }
        return logIn(context, server, seeded);
    }

    /** Logs the stand-in's member in: a token issued for it and the member stored in the app. */
    static TMUser logIn(Context context, StubServer server, JsonObject seeded) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (server.state) {
            if (!server.state.has("tokens")) {
                server.state.add("tokens", new JsonObject());
            }
            server.state.getAsJsonObject("tokens").addProperty(token, seeded.get("member_id").getAsInt());
        }
        TMUser user = GsonUtil.gson.fromJson(seeded, TMUser.class);
        user.setToken(token);
        TMSharedPUtil.saveTMUser(context, user);
        return user;
    }
}
