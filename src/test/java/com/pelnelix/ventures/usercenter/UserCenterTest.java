package com.pelnelix.ventures.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.matrixnum.ui.MatrixDoubleFragmentTest;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.LoginTest;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMChangeLanguageUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.usercenter.view.PcUserThreeFragmentActivity;
import com.pelnelix.ventures.views.TMChangeLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
     * Logging in through the login screen redraws the open screens: the Me page shows the member
     * and its points, the media tab asks for its publish menu again as the member.
     */
    @Test
    public void loginThroughScreenRefreshesOpenScreens() {
        TMSharedPUtil.clearTMUser(context);
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            MatrixDoubleFragmentTest.openMatrixTab(app, server);
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("getPublishMenu")), 10000));
            app.tab(ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.findText("登录/注册") != null, 10000));
            app.clickText("登录/注册");
            assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity, 10000));
            app.type(app.find("et_login_code"), LoginTest.requestCode(app, server, "13800000001"));
            app.click(app.find("btn_login"));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("林晓") != null, 10000));
            int points = server.state.getAsJsonObject("memberPoints").get("1").getAsInt();
            TextView sign = (TextView) app.find("tv_sign");
            assertTrue(app.dump(), app.waitFor(() -> sign.getText().toString().startsWith("积分 " + points), 10000));
            String token = TMSharedPUtil.getTMToken(context);
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("getPublishMenu")
                    && token.equals(r.header("token"))), 10000));
        }
    }

    /** The older Me page, hosted from its row, shows the member and logs out. */
    @Test
    public void classicMePageLogsOut() {
        StubServer server = AppDriver.server();
        logIn(context, server, "13800000001");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.reach("经典版个人中心"), 10000));
            app.clickText("经典版个人中心");
            assertTrue(app.waitFor(() -> app.top() instanceof PcUserThreeFragmentActivity, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("13800000001") != null, 10000));
            app.click(app.find("logout_rl"));
            assertTrue(app.dump(), app.waitFor(() -> app.findText("未登录") != null, 10000));
            assertEquals("", TMSharedPUtil.getTMToken(context));
        }
    }

    /** The member page's own screen, left before its page arrives: its answer crashes nothing. */
    @Test
    public void memberScreenLeftBeforePageArrives() {
        StubServer server = AppDriver.server();
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            Activity host = app.top();
            int before = server.requests.size();
            // the stand-in answers only once the screen is gone
            synchronized (server.state) {
                host.startActivity(new Intent(host, UserCenterActivity.class));
                assertTrue(app.waitFor(() -> app.top() instanceof UserCenterActivity, 10000));
                app.click(app.find("back_tv"));
                assertTrue(app.waitFor(() -> app.top() == host, 10000));
            }
            assertTrue(app.waitFor(() -> server.requests.stream().skip(before)
                    .anyMatch(r -> r.path.endsWith("getMemberpageOne")), 10000));
            app.idle(500);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    /** The about page shows the app's version. */
    @Test
    public void aboutShowsVersion() {
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(ME_TAB);
            assertTrue(app.waitFor(() -> app.reach("关于我们"), 10000));
            app.clickText("关于我们");
            assertTrue(app.dump(), app.waitFor(() -> app.findText("V1.0.0") != null, 10000));
        }
    }

    /**
     * C1: choosing བོད་ཡིག rebuilds the tab host in the "bo" locale with the Tibetan fonts (the Me page
     * asks for its bo page); a new start applies the stored choice.
     */
    @Test
    public void languageChoiceRebuildsScreensAndHolds() {
        StubServer server = AppDriver.server();
        logIn(context, server, "13800000001");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.reach("语言设置"), 10000));
            Activity host = app.top();
            app.clickText("语言设置");
            assertTrue(app.waitFor(() -> app.top() instanceof TMChangeLanguageActivity, 10000));
            int before = server.requests.size();
            app.click(app.find("rb_bo"));
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity && app.top() != host, 10000));
            assertEquals("bo", app.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(app.waitFor(() -> server.requests.stream().skip(before).anyMatch(r -> r.path.endsWith("/app/memberPage")), 10000));
            // the Tibetan font's line spacing on the rebuilt Me page
            assertTrue(app.dump(), app.waitFor(() -> app.find("tv_sign") != null, 10000));
            assertEquals(TMDensity.dipToPx(context, 4), ((TextView) app.find("tv_sign")).getLineSpacingExtra(), 0.5f);
        }
        // a new start: the process begins in Chinese and applies the stored choice
        TMConstant.CURRENT_LANGUAGE = "zh";
        ((Application) context).onCreate();
        int before = server.requests.size();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            assertEquals("bo", app.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
            app.tab(ME_TAB);
            assertTrue(app.waitFor(() -> server.requests.stream().skip(before).anyMatch(r -> r.path.endsWith("/app/memberPage")), 10000));
        } finally {
            TMChangeLanguageUtil.setLanguage(context, "zh");
            TMFontUtil.getInstance().init(context, true);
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
