/*
 * Runs the change-mobile form. sendCode checks the new number and requests a code for it. submit
 * gathers the proof field, the new number and its code, plus the stored member code, into one
 * bindMobile request sent with an encrypted header. On success the cached user gets the new mobile
 * and is saved, two events notify other screens, and the activity closes. Subclasses change only
 * the screen and the proof's request key through layout and proofKey.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * Changing the mobile after a code was sent to the current one: that code proves the member
 * holds it; the new number gets its own code; both go to bindMobile.
 */
public class ModifyMobileValidateMobileActivity extends UCBaseActivity {

    private EditText etOldCode;
    private EditText etMobile;
    private EditText etCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is called instead of a fixed id so a subclass can supply its own screen.
        setContentView(layout());
        setPageTitle(getString(R.string.tm_uc_modify_mobile_title));
        // Every layout returned by layout must contain these five ids; otherwise the lookups
        // return null and the calls below fail.
        etOldCode = findViewById(R.id.et_old_validate_code);
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_validate_code);
        TextView btnCode = findViewById(R.id.btn_validate_code);
        TextView btnSubmit = findViewById(R.id.btn_login);
        // Only the submit button is tinted with the theme color; the code button keeps its layout
        // background.
        btnSubmit.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
        btnCode.setOnClickListener(v -> sendCode());
        btnSubmit.setOnClickListener(v -> submit());
    }

    /** The layout: et_old_validate_code is where the member proves holding the account. */
    protected int layout() {
        return R.layout.activity_modify_mobile_validate_mobile;
    }

    /** The request key of that proof: a code sent to the current number. */
    protected String proofKey() {
        return "old_code";
    }

    private void sendCode() {
        String mobile = etMobile.getText().toString().trim();
        // A code is only requested once the new number passes the format check.
        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showToast(getString(R.string.common_mobile_not_incorrect));
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_LOGIN);
        TMModelManager.getInstance(this).getValidateCode(jsonObject.toString(), new TMValidateCodeCallback<TMValidateCode>() {
            @Override
            public void onNext(Object tag, int code, String message, TMValidateCode response) {
                // Only a non-200 result is reported; a successful send stays silent.
                if (response.getCode() != 200) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                showToast(getString(R.string.common_send_validate_code_fail));
            }

            @Override
            public void onCancel(Object tag, Throwable cause) {
            }
        });
    }

    private void submit() {
        String oldCode = etOldCode.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Both code fields are required before the number is checked; in the password variant the
        // first field holds the password.
        if (TextUtils.isEmpty(oldCode) || TextUtils.isEmpty(code)) {
            showToast(getString(R.string.common_validate_code_is_null));
            return;
        }
        if (!TMAccountValidatorUtil.isMobile(mobile)) {
            showToast(getString(R.string.common_mobile_not_incorrect));
            return;
        }
        // member_code comes from the user cached on the device, not from the form.
        TMUser user = TMSharedPUtil.getTMUser(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("code", code);
        // The key depends on the screen, e.g. "old_code" here and "password" in the password
        // variant.
        jsonObject.addProperty(proofKey(), oldCode);
        jsonObject.addProperty("member_code", user.getMember_code());
        // Every callback path hides this dialog again, including cancel.
        showLoadingDialog();
        TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader()).bindMobile(jsonObject.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                // A body that parses to null or has no code field is treated like a network
                // failure.
                if (json == null || !json.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }
                if (json.get("code").getAsInt() != 200) {
                    // For any code other than 200, the server's msg is shown as is.
                    showToast(json.get("msg").getAsString());
                    return;
                }
                // The local copy changes only after the server accepted the new number, so the
                // stored mobile follows the server.
                user.setMobile(mobile);
                TMSharedPUtil.saveTMUser(ModifyMobileValidateMobileActivity.this, user);
                showToast(getString(R.string.tm_uc_bind_mobile_bind_success));
                // Both events are posted before finish, so listeners can refresh while this screen
                // closes.
                EventBus.getDefault().post(new NewMobileSuccessEvent());
                EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                finish();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.common_network_error));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }
}
