/*
 * Links a mobile number to the logged-in member's account. onCreate loads the stored user and
 * wires a throttled code button only when that user has a member code; otherwise it shows a toast
 * and finishes. getValidateCode checks the number, requests a code, and on success disables the
 * button for a 60-tick countdown. bindMobile sends the number, site code, entered code and member
 * code; on success it saves the mobile into the stored user, posts two events and closes. The
 * activity is registered with EventBus from onCreate to onDestroy, where the countdown is also
 * cancelled, and any ModifyMemberSuccessEvent closes it.
 */
package com.pelnelix.ventures.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMCallBackMessageEvent;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMCountDown;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterActivity;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingMobileActivity extends UCBaseActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etValidateCode;
    private Button btnValidateCode;
    private Button btnLogin;

    /**
     * Stored user read in onCreate. bindMobile reads its member code and writes the new mobile
     * into it, so onCreate finishes the screen when the user is null or has no member code.
     */
    private TMUser tmUser;
    private TMModelManager tmModelManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_binding_mobile);

        // The check avoids registering twice, because EventBus throws if a subscriber is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tmUser = TMSharedPUtil.getTMUser(this);

        tmModelManager = TMModelManager.getInstance(this);

        etMobile = findViewById(R.id.et_mobile);
        etValidateCode = findViewById(R.id.et_validate_code);
        btnValidateCode = findViewById(R.id.btn_validate_code);
        btnLogin = findViewById(R.id.btn_login);

        // The bind button uses a plain listener, so unlike the code button its taps are not
        // throttled.
        btnLogin.setOnClickListener(this);

        // Only a user with a member code can bind; without one the code button is never wired, and
        // the screen shows a toast and closes.
        if (tmUser != null && !TextUtils.isEmpty(tmUser.getMember_code())) {
            // throttleFirst passes the first tap in each one-second window and drops the rest, so
            // a double tap sends one code request.
            RxView.clicks(btnValidateCode)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            getValidateCode();
                        }
                    });
        } else {
            showToast(getString(R.string.tm_uc_bind_mobile_pls_login));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            bindMobile();
        }
    }

    /**
     * Shows a toast and sends nothing when the typed number is empty or fails isMobile. Otherwise
     * it shows the loading dialog, which every callback path hides again.
     */
    private void getValidateCode() {
        String mobile = etMobile.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.common_mobile_is_null));
            return;
        }

        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showToast(getString(R.string.common_mobile_not_incorrect));
            return;
        }

        showLoadingDialog();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        // The code is requested with the login-type state constant, not a binding-specific one.
        jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_LOGIN);

        tmModelManager.getValidateCode(jsonObject.toString(), new TMValidateCodeCallback<TMValidateCode>() {
            @Override
            public void onNext(Object tag, int code, String message, TMValidateCode response) {
                hideLoadingDialog();

                // Success is judged by the code inside the response body, not by the callback's
                // code argument. Any non-200 value just shows the server message.
                if (response.getCode() != 200) {
                    showToast(response.getMsg());
                    return;
                }

                // Any exception from disabling the button is swallowed, so the countdown below
                // still starts.
                try {
                    RxView.enabled(btnValidateCode).accept(false);
                } catch (Exception e) {
                }

                // Each tick shows 60 minus the tick count: tick 15 shows 45 seconds. When tick 60
                // gives 0, the button is re-enabled, its label is restored and the countdown is
                // stopped.
                TMCountDown.interval(1, new TMCountDown.IRxNext() {
                    @Override
                    public void doNext(long aLong) throws Exception {
                        long time = 60 - aLong;
                        if (time <= 0) {
                            RxView.enabled(btnValidateCode).accept(true);
                            RxTextView.text(btnValidateCode).accept(getString(R.string.tm_uc_bind_mobile_btn_validate_code));
                            TMCountDown.cancel();
                        } else {
                            RxTextView.text(btnValidateCode).accept(getString(R.string.common_validate_code_count_down, time));
                        }
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();

                showToast(getString(R.string.common_send_validate_code_fail));
            }

            @Override
            public void onCancel(Object tag, Throwable cause) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Validates the number and then the code before sending anything. The response body's code
     * field then decides between success, expired login and a server message.
     */
    private void bindMobile() {
        // The encrypt bean is created up front, and its header is passed to the model that sends
        // the bind request.
        TMEncryptBean encryptBean = new TMEncryptBean();

        TMLog.d("loginByValidateCode", "loginByValidateCode");

        String mobile = etMobile.getText().toString();
        String validateCode = etValidateCode.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.common_mobile_is_null));
            return;
        }

        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showToast(getString(R.string.common_mobile_not_incorrect));
            return;
        }

        if (TextUtils.isEmpty(validateCode)) {
            showToast(getString(R.string.common_validate_code_is_null));
            return;
        }

        showLoadingDialog();

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("site_code", TMSharedPUtil.getTMBaseConfig(this).getSiteCode());
        jsonObject.addProperty("code", validateCode);
        // The member code ties the request to the user loaded in onCreate.
        jsonObject.addProperty("member_code", tmUser.getMember_code());

        TMLoginedUserAjaxModelImpl.getInstance(this, encryptBean.getEncryptHeader())
                .bindMobile(jsonObject.toString(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        hideLoadingDialog();

                        TMLog.d(TAG, "onNext: " + response);

                        // The body is parsed as a JSON object; a null result or a missing code
                        // field falls through to the network-error toast below.
                        final JsonObject jsonObject1 = GsonUtil.gson.fromJson(response, JsonObject.class);

                        if (jsonObject1 != null && jsonObject1.has("code")) {
                            final int statusCode = jsonObject1.get("code").getAsInt();

                            if (HttpURLConnection.HTTP_OK == statusCode) {
                                // Writing the new mobile back into preferences lets later reads of
                                // the stored user see the bound number.
                                tmUser.setMobile(mobile);
                                TMSharedPUtil.saveTMUser(BindingMobileActivity.this, tmUser);

                                showToast(getString(R.string.tm_uc_bind_mobile_bind_success));

                                // This activity also receives this event through showMemberInfo,
                                // so it closes even apart from the finish call below.
                                EventBus.getDefault().post(new ModifyMemberSuccessEvent());

                                postBindingMobileMessage();

                                finish();
                            } else if (501 == statusCode) {//退出登录作处理 、
                                BindingMobileActivity.this.showToast(BindingMobileActivity.this.getString(R.string.common_token_expired));
                                TMSharedPUtil.clearTMUser(BindingMobileActivity.this);
                                EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                                startActivity(new Intent(BindingMobileActivity.this, UserCenterActivity.class));
                            } else if (jsonObject1.has("msg")) {
                                showToast(jsonObject1.get("msg").getAsString());
                            }

                            return;
                        }

                        showToast(getString(R.string.common_network_error));
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();

                        showToast(getString(R.string.common_network_error));
                    }

                    @Override
                    public void onCancel(Object tag, Throwable cause) {
                        hideLoadingDialog();

                        showToast(getString(R.string.common_cancel_request));
                    }
                });
    }

    /**
     * Runs on the main thread for every ModifyMemberSuccessEvent, whether posted by this screen or
     * elsewhere, and simply closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMemberInfo(ModifyMemberSuccessEvent modifyMemberSuccessEvent) {
        finish();
    }

    /**
     * Tints the bind button with the theme color, so btnLogin must already have been looked up
     * when this runs.
     */
    @Override
    protected void initTheme() {
        super.initTheme();

        btnLogin.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the shared countdown stops its ticks from updating this activity's button
        // after it is destroyed.
        TMCountDown.cancel();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts a callback event with the action name openBindingMobileInterface, result 0 and an
     * empty message; it is called only after a successful bind.
     */
    private void postBindingMobileMessage() {
        TMCallBackMessageEvent tmCallBackMessageEvent = new TMCallBackMessageEvent();

        tmCallBackMessageEvent.action = "openBindingMobileInterface";
        tmCallBackMessageEvent.result = 0;
        tmCallBackMessageEvent.message = "";

        EventBus.getDefault().post(tmCallBackMessageEvent);
    }

}
