/*
 * Shows the signed-in user's mobile number state. With no stored number it shows a bind button;
 * otherwise it shows a masked number and a change button. Bind opens a binding screen with the
 * member code. Change first sends a validation code to the current number and opens the validation
 * screen only when that succeeds. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy. A member-update event refreshes the view from stored user data, and a new-mobile
 * event closes the screen.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMFunctionUtil;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;
import com.pelnelix.ventures.usercenter.view.BindingMobileActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends UCBaseActivity {

    private Button bindChangeMobile, btnBindMobile;
    private TextView tvMobile;
    private LinearLayout llBindMobile, llChangeMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);

        // Register is only called when not already registered, so repeated creation paths never
        // register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setPageTitle(getString(R.string.tm_uc_bind_mobile_title));

        bindChangeMobile = findViewById(R.id.change_mobile_btn);
        btnBindMobile = findViewById(R.id.bind_mobile_btn);
        tvMobile = findViewById(R.id.mobile_tv);
        llBindMobile = findViewById(R.id.bind_mobile);
        llChangeMobile = findViewById(R.id.change_mobile);

        // Called directly with a null event once the views are bound, since the handler ignores
        // its argument and reads the number from stored user data.
        showMemberInfo(null);
        // throttleFirst passes the first click and drops further clicks within one second, so a
        // double tap cannot send two code requests or open two screens.
        RxView.clicks(bindChangeMobile)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    changeMobile();
                });
        RxView.clicks(btnBindMobile)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    bindMobile();
                });
    }

    /**
     * Fired once a new number has been set on another screen; finishing here removes this screen
     * from the back stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPassWordSuccess(NewMobileSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMemberInfo(ModifyMemberSuccessEvent event) {
        // Read from the stored user on every call, so an update event needs to carry no data to
        // show the saved number.
        String mobile = TMSharedPUtil.getTMUser(this).getMobile();
        // An empty or null number shows the bind layout and blank text. Otherwise the number is
        // masked, keeping characters 0–2 and everything from index 7 on, so 13812345678 becomes
        // +86 138****5678.
        if(TextUtils.isEmpty(mobile)){
            llBindMobile.setVisibility(View.VISIBLE);
            llChangeMobile.setVisibility(View.GONE);
        }else{
            llChangeMobile.setVisibility(View.VISIBLE);
            llBindMobile.setVisibility(View.GONE);
        }

        // 隐藏号码中间四位
        tvMobile.setText(TextUtils.isEmpty(mobile) ? ""
                : "+86 " + mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
    }

    private void changeMobile() {
        // The code is sent to the currently stored number. An error only shows a toast, and cancel
        // does nothing, leaving the user on this screen.
        TMFunctionUtil.sendMessage(this, TMSharedPUtil.getTMUser(this).getMobile(), new TMFunctionUtil.MsgCallBack() {
            @Override
            public void onSuccess() {
                startActivity(new Intent(BindMobileActivity.this, ModifyMobileValidateMobileActivity.class));
            }

            @Override
            public void onError(String msg) {
                showToast(getString(R.string.common_send_validate_code_fail));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void bindMobile() {
        Intent intent = new Intent(this, BindingMobileActivity.class);
        // The binding screen receives the member code under the "member_code" extra.
        intent.putExtra("member_code", TMSharedPUtil.getTMUser(this).getMember_code());
        startActivity(intent);
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        // initTheme dereferences the button and text fields, so they must be assigned before it is
        // called.
        bindChangeMobile.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
        btnBindMobile.setBackground(createCommonButton(TMColorUtil.getInstance().getThemeColor()));
        tvMobile.setTextColor(TMColorUtil.getInstance().getThemeColor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity and drops the
        // reference EventBus holds to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
