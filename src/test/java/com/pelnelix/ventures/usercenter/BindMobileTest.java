/*
 * Tests binding a mobile to an account that has none, against a StubServer. memberWithoutMobile
 * prepares and saves a logged-in member with an empty mobile. bindThrough runs the binding form
 * using the SMS code that the server recorded for the number. The tests then check where the app
 * ends up and whether the server record and the saved user got the number. Each test must prepare
 * its member before starting the app on BindMobileActivity.
 */
package com.pelnelix.ventures.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tools.TMCountDown;
import com.pelnelix.ventures.usercenter.view.BindingMobileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** U3: binding a mobile to an account that has none (e.g. made by a third-party login). */
@RunWith(RobolectricTestRunner.class)
public class BindMobileTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** The code button's resend countdown is one shared timer the screen leaves running. */
    @After
    public void stopCountDown() {
        // Cancelled after every test so a running countdown does not carry over into the next
        // test's code button.
        TMCountDown.cancel();
    }

    /** A member without a mobile as a third-party login leaves it, logged in. */
    private JsonObject memberWithoutMobile(StubServer server, int id) {
        // Scans all users without breaking, so if ids repeat the last record with the id wins.
        JsonObject user = null;
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == id) {
                user = e.getAsJsonObject();
            }
        }
        // With no record for the id, a deep copy of the first user is added, so the server's copy
        // and the seed stay independent; for id 50 the code becomes "M000050".
        if (user == null) {
            user = server.state.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
            user.addProperty("member_id", id);
            user.addProperty("member_code", "M0000" + id);
            user.addProperty("member_nickname", "微信用户" + id);
            server.state.getAsJsonArray("users").add(user);
        }
        // The mobile is emptied on either path, including an existing record, so the member always
        // starts without a number.
        user.addProperty("mobile", "");
        // Logs in with the server's own record object, so the app's saved user matches it; this
        // must happen before the app starts.
        UserCenterTest.logIn(context, server, user);
        // The live server record is returned, so callers see later server writes to "mobile".
        return user;
    }

    private void bindThrough(AppDriver app, StubServer server, String mobile) {
        // Waits until the bind prompt is visible; it is expected only for a member whose mobile is
        // empty.
        assertTrue(app.waitFor(() -> app.find("bind_mobile").isShown(), 10000));
        app.click(app.find("bind_mobile_btn"));
        assertTrue(app.waitFor(() -> app.top() instanceof BindingMobileActivity, 10000));
        app.type(app.find("et_mobile"), mobile);
        app.click(app.find("btn_validate_code"));
        // The first code creates the "ucSmsCodes" object, so its existence is checked before
        // reading the key for this number.
        assertTrue(app.waitFor(() -> server.state.has("ucSmsCodes")
                && server.state.getAsJsonObject("ucSmsCodes").has(mobile), 10000));
        // Types the exact code the server issued for this number, so a refusal can only come from
        // the number itself.
        app.type(app.find("et_validate_code"), server.state.getAsJsonObject("ucSmsCodes").get(mobile).getAsString());
        app.click(app.find("btn_login"));
    }

    @Test
    public void bindsNewMobile() {
        StubServer server = AppDriver.server();
        JsonObject user = memberWithoutMobile(server, 50);
        // Starts the app directly on BindMobileActivity with an explicit intent, skipping the Me
        // tab.
        try (AppDriver app = new AppDriver().start(BindMobileActivity.class, new Intent(context, BindMobileActivity.class))) {
            bindThrough(app, server, "13600000050");
            // Successful binding closes the binding form and returns to BindMobileActivity.
            assertTrue(app.dump(), app.waitFor(() -> app.top() instanceof BindMobileActivity, 10000));
            TextView mobile = (TextView) app.find("mobile_tv");
            // The screen shows the bound number masked, first three and last four digits kept:
            // 13600000050 becomes "+86 136****0050".
            assertTrue(app.dump(), app.waitFor(() -> "+86 136****0050".contentEquals(mobile.getText()), 10000));
            assertEquals("13600000050", user.get("mobile").getAsString());
            assertEquals("13600000050", TMSharedPUtil.getTMUser(context).getMobile());
        }
    }

    /** A number that belongs to another member is refused; the account keeps no mobile. */
    @Test
    public void numberOfAnotherMemberRefused() {
        StubServer server = AppDriver.server();
        JsonObject user = memberWithoutMobile(server, 51);
        try (AppDriver app = new AppDriver().start(BindMobileActivity.class, new Intent(context, BindMobileActivity.class))) {
            // 13800000001 is the seeded first member's mobile, so binding it to member 51 is
            // refused.
            bindThrough(app, server, "13800000001");
            // Gives the answer 500 ms to arrive before checking that the form is still on top.
            app.idle(500);
            assertTrue(app.top() instanceof BindingMobileActivity);
            assertEquals("", user.get("mobile").getAsString());
            assertEquals("", TMSharedPUtil.getTMUser(context).getMobile());
        }
    }
}
