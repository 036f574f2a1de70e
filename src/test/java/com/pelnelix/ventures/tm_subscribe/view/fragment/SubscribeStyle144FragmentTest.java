package com.pelnelix.ventures.tm_subscribe.view.fragment;

import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.openNewsTab;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.shown;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.waitText;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The subscriptions channel: following a recommended subscription, logged in and logged out. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeStyle144FragmentTest {

    /** Logged out, the follow button of a recommended subscription opens the login screen. */
    @Test
    public void followWhileLoggedOutOpensLogin() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openSubscriptions(app);
            app.click(followButton(app));
            assertTrue(app.dump(), app.waitFor(() -> app.top() instanceof LoginActivity, 10000));
        }
    }

    /**
     * Logged in, following stores the follow and the page then shows the subscription as followed:
     * in the row of followed ones, which takes the recommended ones' place.
     */
    @Test
    public void followWhileLoggedInIsStored() {
        StubServer server = AppDriver.server();
        int member = logIn(server);
        try (AppDriver app = new AppDriver().start()) {
            openSubscriptions(app);
            app.click(followButton(app));
            assertTrue(app.waitFor(() -> {
                JsonArray followers = server.stateObject("newsSubscribeFollows").getAsJsonArray("1");
                return followers != null && followers.contains(new JsonPrimitive(member));
            }, 10000));
            assertTrue(app.dump(), app.waitFor(() -> {
                ViewGroup followed = (ViewGroup) app.find("rv_followed_subscribe");
                return followed != null && followed.isShown() && shown(followed, "城市观察") != null;
            }, 10000));
        }
    }

    private static void openSubscriptions(AppDriver app) {
        openNewsTab(app);
        waitText(app, "订阅");
        app.click(shown(app.top().getWindow().getDecorView(), "订阅"));
        waitText(app, "城市观察");
    }

    /** The follow button of the first recommended subscription ("城市观察"). */
    private static View followButton(AppDriver app) {
        ViewGroup grid = (ViewGroup) app.find("rv_recommend_subscribe");
        return grid.getChildAt(0).findViewById(com.pelnelix.ventures.tm_news.R.id.btn_subscribe);
    }

    /** Logs the seed's first member in: a token the stand-in issued and the member stored in the app. */
    private static int logIn(StubServer server) {
        JsonObject seeded = server.state.getAsJsonArray("users").get(0).getAsJsonObject();
        String token = "news-test-token";
        server.stateObject("tokens").addProperty(token, seeded.get("member_id").getAsInt());
        TMUser user = GsonUtil.gson.fromJson(seeded, TMUser.class);
        user.setToken(token);
        Context context = ApplicationProvider.getApplicationContext();
        TMSharedPUtil.saveTMUser(context, user);
        return seeded.get("member_id").getAsInt();
    }
}
