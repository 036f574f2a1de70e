/*
 * Runs two login paths that meet in loginCallback. The SMS path checks the mobile number and lets
 * TMFunctionUtil.sendMessage request a code. It then locks the code button for a 60-second
 * TMCountDown and posts mobile and code to oneKeyLogin. The WeChat path creates and registers an
 * IWXAPI in onCreate and sends a SendAuth request. WeChat's answer arrives through the static
 * setWxLoginMessage, which offers it to LoginUtil first and otherwise passes the code to the
 * screen held in a static weak reference. Every failure is shown in the message line tvMsg.
 */
package com.pelnelix.ventures.share.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMCountDown;
import com.pelnelix.ventures.tools.TMFunctionUtil;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.view.ForgetPasswordNewActivity;
import com.pelnelix.ventures.usercenter.view.UserAgreementActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The login screen (action "&lt;package&gt;.usercenter.login"): the user types a mobile number,
 * asks for an SMS code (through the image captcha dialog of TMFunctionUtil.sendMessage), types it
 * and logs in; WeChat login is offered when a WeChat app id is
 * configured; links open the forgotten-password screen, the user agreement and the privacy
 * policy. A successful login stores the user with its token (TMSharedPUtil.saveTMUser) and
 * closes the screen with RESULT_OK.
 */
public class LoginActivity extends TMActivity {

    private static final String TAG = "LoginActivity";

    /** Seconds before another code may be asked for. */
    private static final int RESEND_SECONDS = 60;
    /** Third-party login type of WeChat. */
    private static final int THIRD_TYPE_WECHAT = 2;

    /**
     * Static so that the WeChat answer, which arrives outside this activity, can reach it; only
     * the screen still registered in current clears it in onDestroy.
     */
    private static IWXAPI api;
    /**
     * Weak, so a finished screen is not kept alive by the static field; each new screen replaces
     * the reference in onCreate.
     */
    private static WeakReference<LoginActivity> current = new WeakReference<>(null);

    private EditText etMobile;
    private EditText etCode;
    private Button btnGetCode;
    private TextView tvMsg;
    /**
     * True while the resend countdown runs, so onDestroy cancels the static TMCountDown only when
     * this screen started it.
     */
    private boolean countingDown;

    /** The WeChat API this screen registered, null when WeChat login is not set up. */
    public static IWXAPI getApi() {
        return api;
    }

    /** WeChat's answer to the login request: its auth code, or the error code of a failure. */
    public static void setWxLoginMessage(String code, int errCode) {
        // LoginUtil gets the first say: if it claims the answer, this screen does nothing with it.
        if (LoginUtil.onWxAuth(code, errCode)) {
            return;
        }
        LoginActivity activity = current.get();
        // With no live screen, for example when it was closed while WeChat was in front, the
        // answer is only logged.
        if (activity == null || activity.isFinishing()) {
            TMLog.i(TAG, "WeChat login answer without a login screen, errCode=" + errCode);
            return;
        }
        // A cancel, a denial and an empty code all show the same message; only ERR_OK with a code
        // goes on to the server.
        if (errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(code)) {
            activity.showMessage(activity.getString(R.string.share_login_wechat_cancel));
            return;
        }
        activity.thirdLogin(THIRD_TYPE_WECHAT, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Points the static reference at this screen, so when several exist the newest one
        // receives WeChat's answer.
        current = new WeakReference<>(this);
        etMobile = findViewById(R.id.et_login_mobile);
        etCode = findViewById(R.id.et_login_code);
        btnGetCode = findViewById(R.id.btn_login_get_code);
        tvMsg = findViewById(R.id.tv_login_msg);
        btnGetCode.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_pwd).setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordNewActivity.class)));
        findViewById(R.id.tv_login_agreement).setOnClickListener(v -> openAgreement("b"));
        findViewById(R.id.tv_login_privacy).setOnClickListener(v -> openAgreement("1"));
        // Only when an app id is configured is api created and registered and the WeChat button
        // given a listener; otherwise api keeps whatever value it already had.
        if (!TextUtils.isEmpty(LoginConstant.WX_APP_ID)) {
            api = WXAPIFactory.createWXAPI(this, LoginConstant.WX_APP_ID, false);
            api.registerApp(LoginConstant.WX_APP_ID);
            View wechat = findViewById(R.id.btn_login_wechat);
            wechat.setVisibility(View.VISIBLE);
            wechat.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login_get_code) {
            sendCode();
        } else if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.btn_login_wechat) {
            wechatLogin();
        }
    }

    /** The user agreement (type "b") or the privacy policy (type "1"). */
    private void openAgreement(String type) {
        Intent intent = new Intent(this, UserAgreementActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void sendCode() {
        String mobile = etMobile.getText().toString().trim();
        // The number is checked before any network call, so an invalid number never reaches
        // sendMessage.
        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showMessage(getString(R.string.share_login_mobile_error));
            return;
        }
        TMFunctionUtil.sendMessage(this, mobile, new TMFunctionUtil.MsgCallBack() {
            @Override
            public void onSuccess() {
                // Clears any earlier error line, then locks the button until the countdown frees
                // it again.
                showMessage(null);
                showToast(getString(R.string.share_login_code_sent));
                btnGetCode.setEnabled(false);
                startResendCountDown();
            }

            @Override
            public void onError(String msg) {
                showMessage(msg);
            }

            // Closing the dialog without sending leaves the screen unchanged.
            @Override
            public void onCancel() {
            }
        });
    }

    private void startResendCountDown() {
        btnGetCode.setText(getString(R.string.share_login_resend, RESEND_SECONDS));
        countingDown = true;
        TMCountDown.interval(1, number -> {
            // left = 60 - number - 1: tick 0 shows 59, tick 58 shows 1, and tick 59 gives 0, which
            // cancels the timer and re-enables the button.
            long left = RESEND_SECONDS - number - 1;
            if (left <= 0) {
                TMCountDown.cancel();
                countingDown = false;
                btnGetCode.setText(R.string.share_login_get_code);
                btnGetCode.setEnabled(true);
            } else {
                btnGetCode.setText(getString(R.string.share_login_resend, (int) left));
            }
        });
    }

    private void login() {
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showMessage(getString(R.string.share_login_mobile_error));
            return;
        }
        // Only emptiness is checked here; whether the code is right is left to the server.
        if (TextUtils.isEmpty(code)) {
            showMessage(getString(R.string.share_login_code_empty));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("code", code);
        // The loading dialog is hidden again by both onNext and onError of loginCallback.
        showLoadingDialog();
        TMUserAjaxModelImpl.getInstance(this).oneKeyLogin(body.toString(), loginCallback());
    }

    private void wechatLogin() {
        // A missing app id (api never created) and a missing WeChat app both produce the same
        // toast.
        if (api == null || !api.isWXAppInstalled()) {
            showToast(getString(R.string.tm_core_wechat_not_installed));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The package name is sent as state; setWxLoginMessage receives only code and errCode, so
        // the state is not compared on return.
        req.state = getPackageName();
        api.sendReq(req);
    }

    /** Logs in with a third-party auth code (type 1 QQ, 2 WeChat, 3 Weibo). */
    private void thirdLogin(int type, String code) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("code", code);
        showLoadingDialog();
        // Shares loginCallback with the SMS path, so both store the user and close the screen the
        // same way.
        TMUserAjaxModelImpl.getInstance(this).thirdLogin(body.toString(), loginCallback());
    }

    /**
     * Handles a login answer {"code":200,"data":{"member_info":{..},"token":..,"appname":..}}:
     * stores the user and closes the screen; any other answer shows the server's message.
     */
    private RxStringCallback loginCallback() {
        return new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                JsonObject json = parse(response);
                // data must be a JSON object; a missing, null or array data counts as a failure
                // below.
                JsonObject data = json != null && json.has("data") && json.get("data").isJsonObject()
                        ? json.getAsJsonObject("data") : null;
                // Success needs a parsable object, code exactly 200, and data holding both
                // member_info and token; for example, code 200 without token still shows the
                // failure message.
                if (json == null || !json.has("code") || json.get("code").getAsInt() != 200
                        || data == null || !data.has("member_info") || !data.has("token")) {
                    showMessage(message(json, getString(R.string.share_login_fail)));
                    return;
                }
                // Gson maps member_info onto TMUser; token and appname sit beside it in data, so
                // they are copied in before saving.
                TMUser user = GsonUtil.gson.fromJson(data.get("member_info"), TMUser.class);
                user.setToken(data.get("token").getAsString());
                // appname is optional and may also be JSON null.
                if (data.has("appname") && !data.get("appname").isJsonNull()) {
                    user.setAppName(data.get("appname").getAsString());
                }
                // The user is stored before the event goes out, so any screen that reacts by
                // reading the stored user finds the new one.
                TMSharedPUtil.saveTMUser(LoginActivity.this, user);
                // the open screens redraw the member and fetch its newest info (points, sign state)
                ModifyMemberSuccessEvent changed = new ModifyMemberSuccessEvent();
                changed.setGetMemberNewMessage(true);
                EventBus.getDefault().post(changed);
                showToast(getString(R.string.share_login_success));
                // RESULT_OK tells the starting screen that a login happened; leaving by back keeps
                // Activity's default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                // Transport errors get a fixed network message; the server's msg is used only for
                // answers that actually arrived.
                showMessage(getString(R.string.share_login_network_error));
            }
        };
    }

    /**
     * A null or empty message hides the line, so showMessage(null) clears it.
     */
    private void showMessage(String message) {
        tvMsg.setText(message);
        tvMsg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Malformed text, a JSON array, a bare value and a null response all yield null, which
     * loginCallback treats as a failure.
     */
    private static JsonObject parse(String response) {
        try {
            JsonElement element = GsonUtil.gson.fromJson(response, JsonElement.class);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The server's msg is used only when it is present, not null and not empty; for example,
     * {"code":500,"msg":""} falls back to the local text.
     */
    private static String message(JsonObject json, String fallback) {
        if (json != null && json.has("msg") && !json.get("msg").isJsonNull()
                && !TextUtils.isEmpty(json.get("msg").getAsString())) {
            return json.get("msg").getAsString();
        }
        return fallback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countingDown) {
            TMCountDown.cancel();
        }
        // A newer login screen may already own the static fields; only the screen still registered
        // clears them, so the newer screen's WeChat answer keeps its target.
        if (current.get() == this) {
            current = new WeakReference<>(null);
            api = null;
        }
    }
}
