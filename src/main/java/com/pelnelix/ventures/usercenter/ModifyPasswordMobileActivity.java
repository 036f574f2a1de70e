/*
 * Shows the member's stored mobile in masked form. On tap, TMFunctionUtil sends a code to that
 * number, and on success ChangePswActivity is started to complete the change. The screen stays
 * registered on EventBus from creation to destruction, so a ModifyPassWordSuccessEvent closes it
 * behind the next step.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMFunctionUtil;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ModifyPassWordSuccessEvent;
import com.pelnelix.ventures.usercenter.view.ChangePswActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First step of changing the password: shows the member's mobile and sends a code to it (through
 * the image captcha dialog); ChangePswActivity then takes that code and the new password. Closes
 * when the password was changed.
 */
public class ModifyPasswordMobileActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_mobile);
        // Registered here and unregistered in onDestroy, so the subscriber lives exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        setPageTitle(getString(R.string.tm_uc_change_pwd_title));
        // The mask keeps the first three characters and everything from index 7, e.g. 13812345678
        // shows as +86 138****5678.
        String mobile = TMSharedPUtil.getTMUser(this).getMobile();
        ((TextView) findViewById(R.id.mobile_tv)).setText(TextUtils.isEmpty(mobile) ? ""
                : "+86 " + mobile.substring(0, 3) + "****" + mobile.substring(7));
        TextView getCode = findViewById(R.id.btn_validate_code);
        getCode.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
        getCode.setOnClickListener(v -> {
            // mobile is captured in onCreate, so an empty stored mobile blocks sending on every
            // tap.
            if (TextUtils.isEmpty(mobile)) {
                showToast(getString(R.string.common_mobile_is_null));
                return;
            }
            TMFunctionUtil.sendMessage(this, mobile, new TMFunctionUtil.MsgCallBack() {
                @Override
                public void onSuccess() {
                    // This screen stays open underneath so the success event from the next step
                    // can close it.
                    startActivity(new Intent(ModifyPasswordMobileActivity.this, ChangePswActivity.class));
                }

                @Override
                public void onError(String msg) {
                    showToast(getString(R.string.common_send_validate_code_fail));
                }

                @Override
                public void onCancel() {
                }
            });
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPassWordSuccess(ModifyPassWordSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
