package com.pelnelix.ventures.share.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** The login action opens LoginActivity; phone + SMS code log the seeded user in with a fresh token. */
    @Test
    public void smsCodeLogsIn() {
        StubServer server = AppDriver.server();
        String phone = "13800000001";
        Intent intent = loginIntent();
        assertEquals(LoginActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (AppDriver app = new AppDriver().start(LoginActivity.class, intent)) {
            Activity screen = app.top();
            String code = requestCode(app, server, phone);
            app.type(app.find("et_login_code"), code);
            app.click(app.find("btn_login"));
            assertTrue(app.waitFor(screen::isFinishing, 10000));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            TMUser user = TMSharedPUtil.getTMUser(context);
            assertTrue(server.state.getAsJsonObject("tokens").has(user.getToken()));
            assertEquals(seededUser(server, phone).get("member_code").getAsString(), user.getMember_code());
            assertEquals(phone, user.getMobile());
        }
    }

    /** A code other than the one issued is refused: the message shows and nobody is logged in. */
    @Test
    public void wrongCodeLeavesUserLoggedOut() {
        StubServer server = AppDriver.server();
        String phone = "13900000002";
        try (AppDriver app = new AppDriver().start(LoginActivity.class, loginIntent())) {
            String code = requestCode(app, server, phone);
            String wrong = String.format(Locale.ROOT, "%06d", (Integer.parseInt(code) + 1) % 1_000_000);
            app.type(app.find("et_login_code"), wrong);
            app.click(app.find("btn_login"));
            TextView msg = (TextView) app.find("tv_login_msg");
            assertTrue(app.waitFor(() -> msg.getVisibility() == View.VISIBLE, 10000));
            assertEquals("验证码错误", msg.getText().toString());
            assertFalse(app.top().isFinishing());
            assertEquals("", TMSharedPUtil.getTMToken(context));
        }
    }

    private Intent loginIntent() {
        return new Intent(context.getPackageName() + ".usercenter.login");
    }

    /** Types the phone, taps "get code" and reads the code the SMS stand-in issued. */
    private static String requestCode(AppDriver app, StubServer server, String phone) {
        app.type(app.find("et_login_mobile"), phone);
        app.click(app.find("btn_login_get_code"));
        assertTrue(app.waitFor(() -> server.state.has("smsCodes")
                && server.state.getAsJsonObject("smsCodes").has(phone), 10000));
        return server.state.getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    private static JsonObject seededUser(StubServer server, String phone) {
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (phone.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        assertNotNull("no seeded user " + phone, null);
        return null;
    }
}
