/*
 * Robolectric tests that drive the login screen through AppDriver against the shared StubServer,
 * then check both what the screen did and what the server recorded in its state (tokens, smsCodes,
 * captchas, memberPasswords). The static helpers chain: requestCode types the phone and taps "get
 * code", then passCaptcha waits in captchaDialog for the captcha dialog, reads the code
 * AppDriver.shownCaptcha reports, submits it and returns the SMS code the server stored.
 * lastRoundVerify scans the server's request log newest first to learn which round_verify the
 * dialog last loaded. Each test holds its AppDriver in try-with-resources, because close() tears
 * down the screens and resets the server between tests.
 */
package com.pelnelix.ventures.share.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.pelnelix.ventures.tools.TMCountDown;
import com.pelnelix.ventures.usercenter.view.ForgetPasswordNewActivity;
import com.pelnelix.ventures.usercenter.view.UserAgreementActivity;
import com.pelnelix.ventures.usercenter.widget.dialog.DialogSendMSg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Application context, used to resolve the login action and to read the user and token the app
     * stores after login.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The login action opens LoginActivity; phone + SMS code log the seeded user in with a fresh token. */
    @Test
    public void smsCodeLogsIn() {
        // The same static server AppDriver starts against, so its state and request log reflect
        // what the app sent.
        StubServer server = AppDriver.server();
        // Must be the mobile of a user in the server's "users" array, because seededUser fails the
        // test otherwise.
        String phone = "13800000001";
        Intent intent = loginIntent();
        // Proves the implicit login action resolves to LoginActivity through the manifest, so
        // starting that screen directly with this intent matches what the app itself would open.
        assertEquals(LoginActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        try (AppDriver app = new AppDriver().start(LoginActivity.class, intent)) {
            Activity screen = app.top();
            String code = requestCode(app, server, phone);
            app.type(app.find("et_login_code"), code);
            app.click(app.find("btn_login"));
            // The screen is captured before login because top() moves to another screen once
            // settle() drops a finished one; the wait allows up to 10 s of real time.
            assertTrue(app.waitFor(screen::isFinishing, 10000));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            TMUser user = TMSharedPUtil.getTMUser(context);
            // The token the app stored must be one the server actually issued, not any non-empty
            // value.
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
            // While the countdown runs the button is disabled, so click() skips performClick; the
            // latest dialog is still the dismissed captcha dialog, which is why it is not showing.
            app.click(app.find("btn_login_get_code")); // greyed while counting down: no new captcha dialog
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Adds one modulo 1,000,000 and zero-pads to six digits, so the result never equals
            // the issued code: "123456" becomes "123457" and "999999" wraps to "000000".
            String wrong = String.format(Locale.ROOT, "%06d", (Integer.parseInt(code) + 1) % 1_000_000);
            app.type(app.find("et_login_code"), wrong);
            app.click(app.find("btn_login"));
            TextView msg = (TextView) app.find("tv_login_msg");
            assertTrue(app.waitFor(() -> msg.getVisibility() == View.VISIBLE, 10000));
            // The exact message text the test expects the login screen to show when the server
            // refuses the code.
            assertEquals("验证码错误", msg.getText().toString());
            assertFalse(app.top().isFinishing());
            // An empty stored token means the refused attempt left no login behind.
            assertEquals("", TMSharedPUtil.getTMToken(context));
        }
    }

    /** A wrong image captcha sends no SMS: the dialog says so, stays open and loads a new captcha. */
    @Test
    public void wrongCaptchaSendsNoSms() {
        StubServer server = AppDriver.server();
        String phone = "13700000003";
        try (AppDriver app = new AppDriver().start(LoginActivity.class, loginIntent())) {
            app.type(app.find("et_login_mobile"), phone);
            app.click(app.find("btn_login_get_code"));
            Dialog dialog = captchaDialog(app, server);
            // Remembers the first captcha's round_verify so the later wait can detect that the
            // dialog asked for a new image.
            String first = lastRoundVerify(server);
            // Types a value the test expects not to match the drawn captcha, so the server refuses
            // it.
            app.type(view(dialog, "et_verify"), "????");
            app.click(view(dialog, "code_submit_btn"));
            TextView msg = (TextView) app.find("tv_login_msg");
            assertTrue(app.waitFor(() -> msg.getVisibility() == View.VISIBLE, 10000));
            assertEquals("图形验证码错误", msg.getText().toString());
            // The dialog's own error line comes from the usercenter string resource, unlike the
            // screen message, which is checked against literal text.
            assertEquals(context.getString(com.pelnelix.ventures.usercenter.R.string.tm_uc_dialog_send_msg_fail),
                    ((TextView) view(dialog, "tvErrorMsg")).getText().toString());
            assertTrue(dialog.isShowing());
            // A newer getverify request with a different round_verify shows the dialog reloaded
            // its image after the failure.
            assertTrue(app.waitFor(() -> !first.equals(lastRoundVerify(server)), 10000));
            // Checks has("smsCodes") first because the server state may lack that object entirely
            // when no SMS was ever sent.
            assertFalse(server.state.has("smsCodes") && server.state.getAsJsonObject("smsCodes").has(phone));
        }
    }

    /** U2: "忘记密码" on the login screen: an SMS code sent to the member's mobile sets a new password. */
    @Test
    public void forgottenPasswordReset() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start(LoginActivity.class, loginIntent())) {
            // The forget-password link must open ForgetPasswordNewActivity, which AppDriver pushes
            // when settle() picks up the started intent.
            app.click(app.find("tv_login_forget_pwd"));
            assertTrue(app.waitFor(() -> app.top() instanceof ForgetPasswordNewActivity, 10000));
            Activity screen = app.top();
            app.type(app.find("et_mobile"), "13900000002");
            app.click(app.find("btn_validate_code"));
            // btn_validate_code opens the same captcha dialog, so passCaptcha clears it and its
            // returned SMS code is typed into the code field.
            app.type(app.find("et_validate_code"), passCaptcha(app, server, "13900000002"));
            app.type(app.find("psw_1"), "newpass1");
            app.type(app.find("psw_2"), "newpass1");
            app.click(app.find("btn_login"));
            assertTrue(app.waitFor(screen::isFinishing, 10000));
            // The server keeps changed passwords in memberPasswords by member key; the test
            // expects key "2" for this mobile.
            assertTrue(server.state.getAsJsonObject("memberPasswords").has("2"));
        } finally {
            // Runs in finally so a countdown left running by this screen is cancelled even when an
            // assertion fails.
            TMCountDown.cancel();
        }
    }

    /** U2: the login screen's agreement link shows the user agreement the stand-in keeps. */
    @Test
    public void agreementShown() {
        try (AppDriver app = new AppDriver().start(LoginActivity.class, loginIntent())) {
            app.click(app.find("tv_login_agreement"));
            assertTrue(app.waitFor(() -> app.top() instanceof UserAgreementActivity, 10000));
            // app.dump() is the assertion message, so a failure prints the views actually on
            // screen.
            assertTrue(app.dump(), app.waitFor(() -> app.findText("用户协议") != null, 10000));
        }
    }

    /**
     * Carries only the action name (package name plus ".usercenter.login") and no component.
     */
    private Intent loginIntent() {
        return new Intent(context.getPackageName() + ".usercenter.login");
    }

    /**
     * Types the phone, taps "get code", types the captcha the stand-in drew into the dialog,
     * submits it and reads the code the SMS stand-in issued.
     */
    public static String requestCode(AppDriver app, StubServer server, String phone) {
        app.type(app.find("et_login_mobile"), phone);
        app.click(app.find("btn_login_get_code"));
        // The phone is passed on so the helper waits for the SMS entry of this number and no
        // other.
        return passCaptcha(app, server, phone);
    }

    /** In the shown captcha dialog, types the captcha the stand-in drew; returns the SMS code issued for phone. */
    public static String passCaptcha(AppDriver app, StubServer server, String phone) {
        Dialog dialog = captchaDialog(app, server);
        String captcha = AppDriver.shownCaptcha();
        app.type(view(dialog, "et_verify"), captcha);
        app.click(view(dialog, "code_submit_btn"));
        // Waits for the server to record the SMS code for this phone, which only happens after the
        // captcha is accepted.
        assertTrue(app.waitFor(() -> server.state.has("smsCodes")
                && server.state.getAsJsonObject("smsCodes").has(phone), 10000));
        // Waits for the dialog to close before returning, because AppDriver.find searches a shown
        // dialog first and later typing must reach the screen's fields.
        assertTrue(app.waitFor(() -> !dialog.isShowing(), 10000));
        // The SMS code is read from server state because the test has no phone to receive it.
        return server.state.getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    /** The shown captcha dialog, once its image has been asked of the stand-in. */
    private static Dialog captchaDialog(AppDriver app, StubServer server) {
        // Requires that the latest dialog is a showing DialogSendMSg, that a getverify request
        // exists, and that the server has stored a captcha for its round_verify, so shownCaptcha
        // can read a code.
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSendMSg
                && ShadowDialog.getLatestDialog().isShowing() && lastRoundVerify(server) != null
                && server.state.has("captchas")
                && server.state.getAsJsonObject("captchas").has(lastRoundVerify(server)), 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** round_verify of the latest captcha image the app loaded. */
    private static String lastRoundVerify(StubServer server) {
        // Newest first, so after a reload the latest image's round_verify is returned.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            StubServer.Request r = server.requests.get(i);
            // Lower-cases the path so the match does not depend on the case the app uses in the
            // URL.
            if (r.path.toLowerCase(Locale.ROOT).endsWith("/member/member/getverify")) {
                return r.params.get("round_verify");
            }
        }
        return null;
    }

    private static View view(Dialog dialog, String idName) {
        Context c = dialog.getContext();
        // Resolves the id by name in the dialog context's package, then looks it up in the
        // dialog's own views.
        return dialog.findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName()));
    }

    private static JsonObject seededUser(StubServer server, String phone) {
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (phone.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // assertNotNull on a null value always fails, so a phone missing from the seed ends the
        // test with that message; the return is never reached.
        assertNotNull("no seeded user " + phone, null);
        return null;
    }
}
