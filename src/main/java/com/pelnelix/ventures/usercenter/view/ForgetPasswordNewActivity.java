/*
 * Resets the account password by phone number: the user enters a mobile number, requests an SMS
 * code, then types the new password twice. A text watcher enables the code button only for a valid
 * number while no countdown is running. The click stream, throttled to one tap per second, calls
 * getValidateCode, which validates the number, sends the SMS and on success runs a 60-step
 * countdown that toggles inCountDown. The login button reaches checkInput through onClick, which
 * validates every field and posts the JSON body to updatePassword. A response code of 200 closes
 * the page.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMCountDown;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.tools.TMFunctionUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.widget.textview.TMTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 忘记/修改密码 新方法
 */
public class ForgetPasswordNewActivity extends UCBaseActivity  {

    private EditText mobileEt;
    private EditText validateCodeEt;
    private TMTextView validateCodeBtn;
    private TextView pswTv1;
    private TextView pswTv2;
    private TextView loginBtn;

    /**
     * The countdown callback and the mobile text watcher share this flag. While it is true,
     * editing the number cannot re-enable the code button.
     */
    private boolean inCountDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the password screen out of screenshots and non-secure displays. It is
        // set before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_forget_password_new);

        initView();
    }

    private void initView() {
        setPageTitle(getString(R.string.tm_uc_forget_pwd_new_title));
        mobileEt = findViewById(R.id.et_mobile);
        validateCodeEt = findViewById(R.id.et_validate_code);
        validateCodeBtn = findViewById(R.id.btn_validate_code);
        pswTv1 = findViewById(R.id.psw_1);
        pswTv2 = findViewById(R.id.psw_2);
        loginBtn = findViewById(R.id.btn_login);

        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();

                // A valid number is not enough on its own: during a countdown the button stays
                // disabled and grey.
                boolean enable = TMAccountValidatorUtil.isMobile(mobile) && !inCountDown;

                validateCodeBtn.setEnabled(enable);
                if (enable) {
                    validateCodeBtn.setTextColor(TMColorUtil.getInstance().getThemeColor());
                    validateCodeBtn.setStrokeColor(TMColorUtil.getInstance().getThemeColor());
                } else {
                    validateCodeBtn.setTextColor(TMFontUtil.getInstance().getColorN4());
                    validateCodeBtn.setStrokeColor(TMFontUtil.getInstance().getColorN2());
                }
            }
        });


        // throttleFirst passes the first tap and drops further taps within the following second,
        // so a double tap sends one SMS request.
        RxView.clicks(validateCodeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getValidateCode();
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        // These are the same empty and format checks that checkInput repeats, because the button
        // can be tapped while the watcher last saw a different state.
        String mobile = mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.common_mobile_is_null));
            return;
        }

        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showToast(getString(R.string.common_mobile_not_incorrect));
            return;
        }

        TMFunctionUtil.sendMessage(this, mobile, new TMFunctionUtil.MsgCallBack() {
            @Override
            public void onSuccess() {
                //获取到验证码
                try {
                    // The button is disabled right away, before the countdown's first tick can
                    // update it.
                    RxView.enabled(validateCodeBtn).accept(false);
                } catch (Exception e) {}

                TMCountDown.interval(1L, new TMCountDown.IRxNext() {
                    @Override
                    public void doNext(long number) throws Exception {
                        // i is the remaining count shown on the button: number 0 shows 60, number
                        // 59 shows 1, and number 60 gives 0, which ends the countdown.
                        long i = 60 - number;
                        if (i <= 0) {
                            //倒计时结束
                            RxView.enabled(validateCodeBtn).accept(true);
                            RxTextView.text(validateCodeBtn).accept(getString(R.string.tm_uc_forget_pwd_new_btn_get_validate_code));
                            validateCodeBtn.setTextColor(TMColorUtil.getInstance().getThemeColor());
                            validateCodeBtn.setStrokeColor(TMColorUtil.getInstance().getThemeColor());
                            // Cancelling stops further ticks. Clearing inCountDown lets the text
                            // watcher enable the button again on the next edit.
                            TMCountDown.cancel();
                            inCountDown = false;
                        } else {
                            //倒计时中
                            validateCodeBtn.setTextColor(TMFontUtil.getInstance().getColorN4());
                            validateCodeBtn.setStrokeColor(TMFontUtil.getInstance().getColorN2());
                            RxTextView.text(validateCodeBtn).accept(getString(R.string.common_validate_code_count_down, i));
                            inCountDown = true;
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // A failed send only shows a toast; the button keeps its enabled state and no
                // countdown starts.
                showToast(getString(R.string.common_send_validate_code_fail));
            }

            @Override
            public void onCancel() {

            }
        });

    }


    @Override
    public void onClick(View v) {

        // Only the login button is handled here; any other clicked view is ignored.
        if (v.getId() == R.id.btn_login) {
            checkInput();
        }

    }

    /**
     * 检查输入内容是否符合要求
     */
    private void checkInput() {
        String mobile = mobileEt.getText().toString();
        String validateCode = validateCodeEt.getText().toString();
        String psw1 = pswTv1.getText().toString();
        String psw2 = pswTv2.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.common_mobile_is_null));
            return;
        }

        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showToast(getString(R.string.common_mobile_not_incorrect));
            return;
        }

        if (TextUtils.isEmpty(validateCode)) {
            showToast(getString(R.string.tm_uc_forget_pwd_new_pls_input_validate_code));
            return;
        }

        // Both password fields must be filled before they are compared, so an empty pair reports
        // missing input rather than a mismatch.
        if (TextUtils.isEmpty(psw1) || TextUtils.isEmpty(psw2)) {
            showToast(getString(R.string.tm_uc_forget_pwd_new_pls_input_new_pwd));
            return;
        }

        if (!psw1.equals(psw2)) {
            showToast(getString(R.string.tm_uc_forget_pwd_new_pls_twice_pwd_same));
            return;
        }



        // The request body carries the mobile number, the site code from the stored base config,
        // the SMS code, and the first password entry, which at this point equals the second.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("site_code", TMSharedPUtil.getTMBaseConfig(this).getSiteCode());
        jsonObject.addProperty("code", validateCode);
        jsonObject.addProperty("password", psw1);


        // The request goes out with headers built by TMEncryptBean. The error and cancel callbacks
        // are empty, so only the onNext response leads to a message.
        TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader()).updatePassword(jsonObject.toString(), new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // An unparsable or empty body gives null, and a body without code is treated the
                // same way: both show the network error toast.
                if (jsonObject == null || !jsonObject.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }

                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();

                // The server's msg is shown in both branches; only code 200 also closes the page.
                if (code != 200) {
                    showToast(msg);
                } else {
                    showToast(msg);
                    finish();
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }




    @Override
    protected void initTheme() {
        super.initTheme();
        // The login button gets a background built from the current theme colour after the base
        // theme is applied.
        loginBtn.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
    }
}
