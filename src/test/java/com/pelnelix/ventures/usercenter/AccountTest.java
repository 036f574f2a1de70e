/*
 * Walks a logged-in member through account security and related screens against a StubServer. The
 * screens cover password change, mobile change, the config lock on editing, WeChat login and
 * unbinding, and account cancellation. Each test checks both the server's JSON state and the app's
 * saved user. openAccountSecurity and toAccountSecurity give the common route: save the member,
 * start the app, open the Me tab, then settings, then account security. changePassword and
 * changeMobile carry out the form flows and leave the assertions to the callers. The countdown and
 * the CheckRightUtil flag outlive a test, so reset clears them after each one.
 */
package com.pelnelix.ventures.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.LoginTest;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tools.TMCountDown;
import com.pelnelix.ventures.usercenter.cancellation.AccountCancellationActivity;
import com.pelnelix.ventures.usercenter.utils.CheckRightUtil;
import com.pelnelix.ventures.usercenter.view.ChangePswActivity;
import com.pelnelix.ventures.usercenter.view.setting.AccountSecurityActivity;
import com.pelnelix.ventures.usercenter.view.setting.SystemSettingsActivity;
import com.pelnelix.ventures.usercenter.utils.CheckRightUtil;
import com.pelnelix.ventures.usercenter.widget.dialog.DialogNoRights;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** U4: account security from the settings screen: password, mobile and cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The stored password value for member 1 before any change; the password tests compare against
     * it in the server's "memberPasswords" under key "1".
     */
    private static final String SEEDED_PASSWORD_MD5 = "e9a5b934db6905019371cfe0d9a9ede8"; // abc123
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The code button's countdown and the editing lock the config may set are process-wide. */
    @After
    public void reset() {
        TMCountDown.cancel();
        // The lock flag is cleared so a test that turned it on cannot block the mobile row in the
        // next test.
        CheckRightUtil.getInstance().canteditInformation = false;
    }

    /**
     * Logs in by mobile before start, so the app opens logged in; the returned driver is still
     * open and the caller closes it with try-with-resources.
     */
    private AppDriver openAccountSecurity(StubServer server) {
        UserCenterTest.logIn(context, server, "13800000001");
        AppDriver app = new AppDriver().start();
        assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
        app.tab(UserCenterTest.ME_TAB);
        toAccountSecurity(app);
        // The masked number for 13800000001 keeps the first three and last four digits, "+86
        // 138****0001"; seeing it confirms the screen has loaded the member.
        assertTrue(app.dump(), app.waitFor(() -> app.findText("+86 138****0001") != null, 10000));
        return app;
    }

    /** From the Me page: settings, then 账号与安全. */
    private static void toAccountSecurity(AppDriver app) {
        // reach is retried inside waitFor until the 设置 row can be reached, so clickText below
        // finds it.
        assertTrue(app.dump(), app.waitFor(() -> app.reach("设置"), 10000));
        app.clickText("设置");
        assertTrue(app.waitFor(() -> app.top() instanceof SystemSettingsActivity, 10000));
        app.click(app.find("ll_setting_account"));
        assertTrue(app.waitFor(() -> app.top() instanceof AccountSecurityActivity, 10000));
    }

    /** Asks for the password code (captcha, SMS to the member's mobile) and types it with the new password twice. */
    private static void changePassword(AppDriver app, StubServer server, String code) {
        // The password row first opens a mobile check screen; the change form appears only after
        // the code request.
        app.click(app.find("password_rl"));
        assertTrue(app.waitFor(() -> app.top() instanceof ModifyPasswordMobileActivity, 10000));
        app.click(app.find("btn_validate_code"));
        // passCaptcha completes the captcha for the member's mobile and returns the SMS code the
        // server issued; the test then waits for the change form.
        String issued = LoginTest.passCaptcha(app, server, "13800000001");
        assertTrue(app.waitFor(() -> app.top() instanceof ChangePswActivity, 10000));
        // A null code means use the issued one; any other value is typed as given, so a caller can
        // send a wrong code.
        app.type(app.find("et_validate_code"), code == null ? issued : code);
        app.type(app.find("psw_1"), "secret99");
        app.type(app.find("psw_2"), "secret99");
        app.click(app.find("btn_login"));
    }

    @Test
    public void passwordChanged() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openAccountSecurity(server)) {
            changePassword(app, server, null);
            assertTrue(app.dump(), app.waitFor(() -> app.top() instanceof AccountSecurityActivity, 10000));
            // Compares against the seeded value rather than a known new hash; the test only
            // asserts that the stored password changed.
            assertFalse(SEEDED_PASSWORD_MD5.equals(server.state.getAsJsonObject("memberPasswords").get("1").getAsString()));
        }
    }

    /** A code other than the one the SMS stand-in issued changes nothing: the form stays open. */
    @Test
    public void wrongSmsCodeKeepsPassword() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openAccountSecurity(server)) {
            changePassword(app, server, "000000");
            // Gives the app 500 ms to get the server's answer, so that leaving the form late would
            // still fail the next assertion.
            app.idle(500);
            assertTrue(app.top() instanceof ChangePswActivity);
            assertEquals(SEEDED_PASSWORD_MD5, server.state.getAsJsonObject("memberPasswords").get("1").getAsString());
        }
    }

    /** Changing the mobile with the password as proof, from the Me page's row: the new number is the member's. */
    @Test
    public void mobileChangedWithPassword() {
        StubServer server = AppDriver.server();
        // The password given here is the seeded one, so the server accepts it as proof.
        JsonObject user = changeMobile(server, "abc123", "13600000061");
        assertEquals("13600000061", user.get("mobile").getAsString());
        // The app's saved user is read after changeMobile has closed the app, so the new number
        // must already have been written to preferences.
        assertEquals("13600000061", TMSharedPUtil.getTMUser(context).getMobile());
    }

    /** A wrong password keeps the old number, at the stand-in and in the app. */
    @Test
    public void wrongPasswordKeepsMobile() {
        StubServer server = AppDriver.server();
        // Differs from the seeded password by one character, which is enough for the server to
        // refuse.
        JsonObject user = changeMobile(server, "abc124", "13600000062");
        assertEquals("13800000001", user.get("mobile").getAsString());
        assertEquals("13800000001", TMSharedPUtil.getTMUser(context).getMobile());
    }

    /** Member 1 as the stand-in keeps it. */
    private static JsonObject user(StubServer server) {
        // Returns the live object inside the server state, so reading it later shows any changes
        // the server has made.
        return server.state.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static JsonObject member(StubServer server, String memberCode) {
        // Linear search by member_code; an AssertionError fails the test with the missing code
        // instead of returning null.
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (memberCode.equals(e.getAsJsonObject().get("member_code").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no member " + memberCode);
    }

    /**
     * Drives the mobile change from the Me page's row and returns the server's member 1 record
     * after the bind request has been answered.
     */
    private JsonObject changeMobile(StubServer server, String password, String mobile) {
        UserCenterTest.logIn(context, server, "13800000001");
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(UserCenterTest.ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.findText("更换手机号") != null, 10000));
            app.clickText("更换手机号");
            assertTrue(app.waitFor(() -> app.top() instanceof ModifyMobileActivity, 10000));
            app.click(app.find("validate_password_btn"));
            assertTrue(app.waitFor(() -> app.top() instanceof ModifyMobileValidatePasswordActivity, 10000));
            app.type(app.find("et_old_validate_code"), password);
            app.type(app.find("et_mobile"), mobile);
            app.click(app.find("btn_validate_code"));
            // Waits until the server has recorded an SMS code for the new number; the "ucSmsCodes"
            // object may not exist before the first code is sent.
            assertTrue(app.waitFor(() -> server.state.has("ucSmsCodes") && server.state.getAsJsonObject("ucSmsCodes").has(mobile), 10000));
            app.type(app.find("et_validate_code"), server.state.getAsJsonObject("ucSmsCodes").get(mobile).getAsString());
            // Records the request count so the wait below only matches a bindMobile request sent
            // after this tap, not an earlier one.
            int before = server.requests.size();
            app.click(app.find("btn_login"));
            assertTrue(app.waitFor(() -> server.requests.stream().skip(before)
                    .anyMatch(r -> r.path.endsWith("/member/member/bindMobile")), 10000));
            // The request has been seen, but the app still needs a moment to handle the answer and
            // update the saved user before the test reads it.
            app.idle(300);
            return user(server);
        }
    }

    /** When the app's config forbids editing information, the mobile row only says so. */
    @Test
    public void mobileLockedByConfig() {
        StubServer server = AppDriver.server();
        // Sets the "editInformation" config to "0" in server state before the app starts, so the
        // config the screen fetches carries the lock.
        for (JsonElement e : server.state.getAsJsonArray("userCenterConfigs")) {
            if ("editInformation".equals(e.getAsJsonObject().get("key").getAsString())) {
                e.getAsJsonObject().addProperty("value", "0");
            }
        }
        try (AppDriver app = openAccountSecurity(server)) {
            // the lock comes with the config the screen asks for after it opens
            assertTrue(app.waitFor(() -> CheckRightUtil.getInstance().canteditInformation, 10000));
            // With the lock on, tapping the mobile row must show DialogNoRights and not leave
            // account security.
            app.click(app.find("mobile_rl"));
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogNoRights && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(app.top() instanceof AccountSecurityActivity);
        } finally {
            // Cleared in finally as well, so a failed assertion cannot leave the lock on for the
            // next test.
            CheckRightUtil.getInstance().canteditInformation = false;
        }
    }

    /**
     * 微信 on the login screen signs in the device's WeChat user (WeChat's part played by the
     * start): the stand-in adds a member bound to its openid. Switching WeChat off in account
     * security and confirming clears the binding at the stand-in and in the app.
     */
    @Test
    public void wechatLoginThenUnbound() {
        StubServer server = AppDriver.server();
        // Nothing is saved before start, so the Me tab shows the login entry.
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(UserCenterTest.ME_TAB);
            assertTrue(app.dump(), app.waitFor(() -> app.findText("登录/注册") != null, 10000));
            app.clickText("登录/注册");
            assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity, 10000));
            app.click(app.find("btn_login_wechat"));
            // Waits for both the main screen and a non-empty saved token, since the screen can
            // return before the login answer is stored.
            assertTrue(app.dump(), app.waitFor(() -> app.top() instanceof BottomNavigationActivity
                    && !TMSharedPUtil.getTMToken(context).isEmpty(), 10000));
            // Finds the server's record by the member code the app saved, because WeChat login
            // adds a new member rather than using member 1.
            JsonObject member = member(server, TMSharedPUtil.getTMUser(context).getMember_code());
            // The same live JsonObject is read again later, so after unbinding it shows the
            // server's cleared "wx".
            String openid = member.get("wx").getAsString();
            assertFalse(openid.isEmpty());
            assertEquals(openid, TMSharedPUtil.getTMUser(context).getWx());

            toAccountSecurity(app);
            SwitchCompat wechat = (SwitchCompat) app.find("wechat_switch");
            assertTrue(wechat.isShown() && wechat.isChecked());
            app.click(wechat);
            // Switching the toggle opens a confirmation AlertDialog; only its positive button
            // sends the unbind.
            app.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // Both sides must show an empty "wx" before the switch state is checked; waiting on
            // only one side could check too early.
            assertTrue(app.waitFor(() -> "".equals(member.get("wx").getAsString())
                    && "".equals(TMSharedPUtil.getTMUser(context).getWx()), 10000));
            assertFalse(wechat.isChecked());
            // the member as the stand-in answers it again, still logged in
            assertEquals(member.get("member_code").getAsString(), TMSharedPUtil.getTMUser(context).getMember_code());
            assertFalse(TMSharedPUtil.getTMToken(context).isEmpty());
        }
    }

    /** Cancelling the account marks it deleted at the stand-in, logs the member out and closes account security. */
    @Test
    public void accountCancelled() {
        StubServer server = AppDriver.server();
        try (AppDriver app = openAccountSecurity(server)) {
            app.click(app.find("cancellation_rl"));
            assertTrue(app.waitFor(() -> app.top() instanceof AccountCancellationActivity, 10000));
            // Confirming cancellation returns to SystemSettingsActivity, because account security
            // is closed.
            app.click(app.find("btn_cancellation"));
            assertTrue(app.waitFor(() -> app.top() instanceof SystemSettingsActivity, 10000));
            // The server keeps the member's record and marks it with "deleted" 1 instead of
            // removing it.
            assertEquals(1, user(server).get("deleted").getAsInt());
            // An empty saved token shows the app logged the member out.
            assertEquals("", TMSharedPUtil.getTMToken(context));
        }
    }
}
