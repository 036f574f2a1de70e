/*
 * Changes the password for the stored user's mobile using a verification code. goChangePsw reads
 * the mobile from preferences rather than from input. It checks the mobile, the code and that both
 * password fields are filled and equal, then sends mobile, site code, code and password with an
 * encrypted header. On body code 200 it shows the server message, posts ModifyPassWordSuccessEvent
 * and finishes; any other code only shows the message. initTheme tints the submit view with the
 * theme color.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ModifyPassWordSuccessEvent;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;

import org.greenrobot.eventbus.EventBus;

public class ChangePswActivity extends UCBaseActivity {
    /**
     * Views are held as TextView, including the input fields and the button, so only getText and
     * background calls are made on them.
     */
    private TextView validateCodeTv, pswTv1, pswTv2, loginBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        initView();
    }


    private void initView() {
        validateCodeTv = (TextView) findViewById(R.id.et_validate_code);
        pswTv1 = (TextView) findViewById(R.id.psw_1);
        pswTv2 = (TextView) findViewById(R.id.psw_2);
        loginBtn = (TextView) findViewById(R.id.btn_login);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            goChangePsw();
        }
    }



    private void goChangePsw() {

        // The mobile comes from the stored user, so getTMUser must return a user here; the mobile
        // checks below apply to that stored value.
        String mobile = TMSharedPUtil.getTMUser(this).getMobile();


        String validateCodeStr = validateCodeTv.getText().toString();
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
        if (TextUtils.isEmpty(validateCodeStr)) {
            showToast(getString(R.string.tm_uc_change_pwd_pls_input_validate_code));
            return;
        }

        // Both password fields must be non-empty before the equality check runs.
        if (TextUtils.isEmpty(psw1) || TextUtils.isEmpty(psw2)) {
            showToast(getString(R.string.tm_uc_change_pwd_pls_input_new_pwd));
            return;
        }

        // The comparison is exact and case-sensitive; a trailing space makes the two passwords
        // differ.
        if (!psw1.equals(psw2)) {
            showToast(getString(R.string.tm_uc_change_pwd_pls_same_twice_pwd));
            return;
        }


        showLoadingDialog();

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("site_code", TMSharedPUtil.getTMBaseConfig(this).getSiteCode());
        jsonObject.addProperty("code", validateCodeStr);
        // Only the first password is sent, since the check above guarantees both are equal.
        jsonObject.addProperty("password", psw1);



        TMEncryptBean encryptBean = new TMEncryptBean();

        TMLoginedUserAjaxModelImpl.getInstance(this, encryptBean.getEncryptHeader())
                .updatePassword(jsonObject.toString(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        hideLoadingDialog();
                        JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);

                        if (jsonObject != null && jsonObject.has("code")) {
                            int codeInt = jsonObject.get("code").getAsInt();
                            // msg is read before the status is checked, and the same server
                            // message is shown for both failure and success.
                            String msgStr = jsonObject.get("msg").getAsString();
                            if (codeInt != 200) {
                                ChangePswActivity.this.showToast(msgStr);
                                return;
                            }
                            ChangePswActivity.this.showToast(msgStr);
                            // Other screens can react to the password change through this event
                            // before this one closes.
                            EventBus.getDefault().post(new ModifyPassWordSuccessEvent());
                            ChangePswActivity.this.finish();
                            return;
                        }

                        // Reached when the parsed body is null or has no code field.
                        ChangePswActivity.this.showToast(ChangePswActivity.this.getString(R.string.common_network_error));
                    }

                    // On error or cancel the dialog is hidden but no toast is shown.
                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable cause) {
                        hideLoadingDialog();
                    }
                });

    }

    @Override
    protected void initTheme() {
        super.initTheme();

        loginBtn.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
    }

}
