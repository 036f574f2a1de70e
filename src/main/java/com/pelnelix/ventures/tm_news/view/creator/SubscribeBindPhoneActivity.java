/*
 * Lets a logged-in user bind a mobile number to their account after proving ownership with a
 * validation code. getValidateCode checks the number and requests a code through TMModelManager.
 * When the server accepts, it disables the code button and runs a 60-second countdown on its
 * label. doBindMobile repeats the number checks, requires a non-empty code and hands off to
 * bindSystemAccount, which posts the number, code, member code and site code with an encrypted
 * header. On success the returned member info and token are saved, a ModifyMemberSuccessEvent is
 * posted, and the screen closes, first opening ApplyCreatorSuccessActivity when the launching
 * intent carried extras.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMCountDown;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Describe 作者申请绑定手机
 * </p>
 */
public class SubscribeBindPhoneActivity extends NewsBaseActivity {

    /**
     * Kept as a field because the countdown callback disables, re-enables and relabels this button
     * long after initView returns.
     */
    private SuperTextView btnGetValidateCode;
    private EditText etMobile;
    private EditText etValidateCode;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_bind_phone);
        initView();
    }

    /**
     * Only the two buttons get listeners; the apply button stays local because nothing else
     * touches it.
     */
    private void initView() {
        btnGetValidateCode = findViewById(R.id.btnGetValidateCode);
        TextView btnApply = findViewById(R.id.btnApply);
        etMobile = findViewById(R.id.etMobile);
        etValidateCode = findViewById(R.id.etValidateCode);

        btnGetValidateCode.setOnClickListener(v -> {
            getValidateCode();

        });

        btnApply.setOnClickListener(v -> {
            //申请绑定
            doBindMobile();
        });
    }

    //获取验证码
    private void getValidateCode() {

        // The empty check runs before the format check so that blank input gets its own prompt
        // rather than the invalid-number one.
        String phoneStr = etMobile.getText().toString();

        if (TextUtils.isEmpty(phoneStr)) {
            showToast(getString(R.string.tm_news_creator_phone));
            return;
        }

        if (!TMAccountValidatorUtil.isMobile(phoneStr)) {
            showToast(getString(R.string.tm_news_creator_phone_error));
            return;
        }

        showLoadingDialog();
        //获取验证码
        JsonObject obj = new JsonObject();
        obj.addProperty("mobile", phoneStr);
        // The code is requested with the login validation type from TMUCConstant.
        obj.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_LOGIN);

        TMModelManager.getInstance(this).
                getValidateCode(obj.toString(), new TMValidateCodeCallback<TMValidateCode>() {
                    @Override
                    public void onNext(Object tag, int errorCode, String msg, TMValidateCode validateCode) {
                        hideLoadingDialog();

                        // Success is judged by the code inside the parsed body, not by the
                        // errorCode argument; anything but 200 shows the server's message and
                        // leaves the button enabled.
                        if (validateCode.getCode() != 200) {
                            showToast(validateCode.getMsg());
                            return;
                        }

                        // Disabling the button keeps repeated taps from sending more requests
                        // while the countdown runs; any exception from accept is swallowed.
                        try {
                            RxView.enabled(btnGetValidateCode).accept(false);

                        } catch (Exception e) {

                        }

                        // For tick value i the label shows 60 - i, so i = 15 shows the re-send
                        // text with "(45)". When i reaches 60, time is 0 and the button is
                        // recoloured, re-enabled and given back its original text.
                        TMCountDown.interval(1, i -> {
                            long time = 60 - i;
                            if (time <= 0) {// 结束
                                //设置可点击
                                btnGetValidateCode.setSolid(currentActivity.getResources().getColor(R.color.color_EEB763));
                                RxView.enabled(btnGetValidateCode).accept(true);
                                RxTextView.text(btnGetValidateCode).accept(getString(R.string.tm_news_creator_get_validate_code));
                                // Stops the ticker; without it time would go negative and this
                                // restore branch would run again on every later tick.
                                TMCountDown.cancel();
                            } else {
                                //设置不可点击 秒钟读秒
                                btnGetValidateCode.setSolid(currentActivity.getResources().getColor(R.color.color_999999));
                                RxTextView.text(btnGetValidateCode).accept(getString(R.string.tm_news_creator_re_send) + "(" + time + ")");
                            }
                        });
                    }

                    // The countdown never started on this path, so the button is still enabled and
                    // the user can retry at once.
                    @Override
                    public void onError(Object tag, Throwable throwable) {
                        hideLoadingDialog();
                        showToast(getString(R.string.tm_news_creator_get_validate_code_failed));
                    }

                    // A cancelled request only closes the dialog, with no toast.
                    @Override
                    public void onCancel(Object tag, Throwable throwable) {
                        hideLoadingDialog();
                    }
                });
    }

    //绑定手机
    private void doBindMobile() {

        // These are the same number checks as in getValidateCode, plus a non-empty check on the
        // code; the code's format is left for the server to judge.
        String phoneStr = etMobile.getText().toString();
        String validateCode = etValidateCode.getText().toString();

        if (TextUtils.isEmpty(phoneStr)) {
            showToast(getString(R.string.tm_news_creator_phone));
            return;
        }

        if (!TMAccountValidatorUtil.isMobile(phoneStr)) {
            showToast(getString(R.string.tm_news_creator_phone_error));
            return;
        }

        if (TextUtils.isEmpty(validateCode)) {
            showToast(getString(R.string.tm_news_creator_validate_code));
            return;
        }
        //绑定系统账号
        bindSystemAccount(phoneStr, validateCode);

    }


    /**
     * 绑定系统账号
     *
     * @param phoneStr     手机号
     * @param validateCode 验证码
     */
    private void bindSystemAccount(String phoneStr, String validateCode) {

        hideLoadingDialog();
        // The stored user supplies member_code, which tells the server which account gets the
        // number.
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        //加密类
        TMEncryptBean encryptBean = new TMEncryptBean();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", phoneStr);
        jsonObject.addProperty("code", validateCode);
        jsonObject.addProperty("member_code", tmUser.getMember_code());
        jsonObject.addProperty("site_code", TMSharedPUtil.getTMBaseConfig(this).getSiteCode());

        // A new TMEncryptBean is created for each bind, and its encrypted header is passed in when
        // the model instance is obtained.
        TMLoginedUserAjaxModelImpl.getInstance(this, encryptBean.getEncryptHeader())
                .bindMobile(jsonObject.toString(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        hideLoadingDialog();
                        JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                        // A body that will not parse or has no "code" field is reported as a
                        // network error.
                        if (jsonObject == null || !jsonObject.has("code")) {
                            showToast(getString(R.string.tm_news_network_error_pls));
                            return;
                        }
                        int code = jsonObject.get("code").getAsInt();
                        // Anything is saved only when data, member_info and token are all present
                        // and member_info parses to a non-null user. If any of these is missing,
                        // no toast is shown and the screen stays open.
                        if (200 == code) {
                            if (jsonObject.has("data")) {
                                JsonObject dataJsonObj = jsonObject.getAsJsonObject("data");
                                if (dataJsonObj != null && dataJsonObj.has("member_info")) {
                                    JsonObject userJson = dataJsonObj.getAsJsonObject("member_info");
                                    TMUser user = GsonUtil.gson.fromJson(userJson.toString(), TMUser.class);
                                    if (dataJsonObj.has("token")) {
                                        if (user != null) {
                                            if (dataJsonObj.has("appname")) {
                                                // appname is optional and is copied only when the
                                                // response includes it.
                                                user.setAppName(dataJsonObj.get("appname").getAsString());
                                            }
                                            // The token comes from the data object, not from
                                            // member_info, so it is set on the parsed user before
                                            // saving.
                                            user.setToken(dataJsonObj.get("token").getAsString());
                                            //保存用户信息
                                            TMSharedPUtil.saveTMUser(currentActivity, user);
                                            //刷新Event
                                            EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                                            showToast(getString(R.string.tm_news_creator_bind_phone_success));

                                            // Extras are forwarded unchanged to the success
                                            // screen. RESULT_OK is set only in this branch, so
                                            // without extras the caller gets the default result.
                                            Bundle extras = getIntent().getExtras();
                                            if (extras != null) {
                                                Intent intent = new Intent(currentActivity, ApplyCreatorSuccessActivity.class);
                                                intent.putExtras(extras);
                                                startActivity(intent);
                                                setResult(Activity.RESULT_OK);
                                            }
                                            // The screen finishes whether or not the success
                                            // screen was opened.
                                            finish();
                                        }
                                    }
                                }
                            }
                        } else {
                            // For a non-200 code the server's message is shown only when present;
                            // otherwise the failure is silent.
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.get("msg").getAsString());
                            }
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable throwable) {
                        hideLoadingDialog();
                        showToast(getString(R.string.tm_news_network_error_pls));
                    }

                    @Override
                    public void onCancel(Object tag, Throwable throwable) {
                        // Unlike the code request, a cancelled bind also tells the user with a
                        // toast.
                        hideLoadingDialog();
                        showToast(getString(R.string.tm_news_cancel_request));
                    }
                });
    }

}
