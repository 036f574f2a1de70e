/*
 * Cancels the logged-in member's account at the server when the button is tapped. cancel() sends
 * the member code and shows a loading dialog until the answer comes. On code 200 it clears the
 * stored user and MemberInfo, posts ModifyMemberSuccessEvent and CancellationDoneEvent, and closes
 * the screen. Any other answer shows a toast and leaves the member logged in.
 */
package com.pelnelix.ventures.usercenter.cancellation;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.CancellationDoneEvent;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.bean.MemberInfo;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * Cancelling the account: what it means, and a button that cancels it at the server. The member
 * is then logged out and the account screens close (CancellationDoneEvent).
 */
public class AccountCancellationActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        setPageTitle(getString(R.string.tm_uc_cancellation_title));
        TextView submit = findViewById(R.id.btn_cancellation);
        submit.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
        submit.setOnClickListener(v -> cancel());
    }

    private void cancel() {
        JsonObject body = new JsonObject();
        // Taken from the stored user, so the screen expects to be opened only while logged in.
        body.addProperty("member_code", TMSharedPUtil.getTMUser(this).getMember_code());
        showLoadingDialog();
        TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader()).cancelMember(body.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The loading dialog closes first on every path, including the error returns
                // below.
                hideLoadingDialog();
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (json == null || !json.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }
                // Any code other than 200 shows the server's msg and keeps the user logged in.
                if (json.get("code").getAsInt() != 200) {
                    showToast(json.get("msg").getAsString());
                    return;
                }
                // Local login state is cleared before the events go out, so their handlers see the
                // member as logged out.
                TMSharedPUtil.clearTMUser(AccountCancellationActivity.this);
                MemberInfo.getInstance().clear();
                showToast(getString(R.string.tm_uc_cancellation_done));
                EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                // Lets the other account screens close themselves.
                EventBus.getDefault().post(new CancellationDoneEvent());
                finish();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.common_network_error));
            }
        });
    }
}
