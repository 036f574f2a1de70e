/*
 * Entry screen for changing the account's mobile number, offering two ways to verify: an SMS code
 * sent to the current number, or the account password. Both buttons take at most one click per
 * second; the SMS route requests a code for the stored user's mobile and opens
 * ModifyMobileValidateMobileActivity only when the server returns code 200, while the password
 * route opens ModifyMobileValidatePasswordActivity directly. The activity registers with EventBus
 * in onCreate, unregisters in onDestroy, and closes itself when a NewMobileSuccessEvent arrives.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyMobileActivity extends UCBaseActivity {
    private Button validateMobileBtn;
    private Button validatePasswordBtn;

    /**
     * Read once in onCreate from shared preferences, so the mobile checked in getValidateCode is
     * the one stored when the page opened.
     */
    private TMUser tmUser;
    private TMModelManager tmModelManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        // EventBus rejects registering the same subscriber twice, so the check avoids that error
        // if onCreate reaches this point with the activity already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPageTitle(getString(R.string.tm_uc_modify_mobile_title));
        validateMobileBtn = (Button) findViewById(R.id.validate_mobile_btn);
        validatePasswordBtn = (Button) findViewById(R.id.validate_password_btn);
        tmUser = TMSharedPUtil.getTMUser(this);
        tmModelManager = TMModelManager.getInstance(this);
        // throttleFirst keeps only the first click in each one-second window, so a double tap does
        // not send two code requests.
        RxView.clicks(validateMobileBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getValidateCode();
                    }
                });
        RxView.clicks(validatePasswordBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        validatePassword();
                    }
                });
    }

    private void validatePassword() {
        Intent intent = new Intent(this, ModifyMobileValidatePasswordActivity.class);
        startActivity(intent);
    }

    private void getValidateCode() {
        String mobile = tmUser.getMobile();
        // An empty mobile and a malformed one get different toasts, and no request is sent for
        // either.
        if (!TextUtils.isEmpty(mobile)) {
            if (TMAccountValidatorUtil.isMobile(mobile)) {
                showLoadingDialog();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mobile", mobile);
                // The state constant marks the code as one for verifying the current number, not a
                // new one.
                jsonObject.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_VALIDATE_ORIGINAL_MOBILE);
                tmModelManager.getValidateCode(jsonObject.toString(), new TMValidateCodeCallback<TMValidateCode>() {
                    @Override
                    public void onNext(Object tag, int code, String message, TMValidateCode bean) {
                        hideLoadingDialog();
                        // Only code 200 moves on to the code-entry screen; any other code shows
                        // the server's own message and the user stays here.
                        if (code == 200) {
                            Intent intent = new Intent(ModifyMobileActivity.this, ModifyMobileValidateMobileActivity.class);
                            startActivity(intent);
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();
                        showToast(getString(R.string.common_send_validate_code_fail));
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        // A cancelled request only hides the loading dialog, with no toast, unlike
                        // onError.
                        hideLoadingDialog();
                    }
                });
            } else {
                showToast(getString(R.string.common_mobile_not_incorrect));
            }
        } else {
            showToast(getString(R.string.common_mobile_is_null));
        }

    }

    /**
     * Whichever verification route finished, the success event closes this entry screen too, so
     * the user does not return to it afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPassWordSuccess(NewMobileSuccessEvent event) {
        finish();
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        ((LinearLayout) findViewById(R.id.basics_ll)).setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        validateMobileBtn.setBackgroundResource(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.drawable.uc_common_btn_bg : R.drawable.uc_common_btn_bg_night);
        validatePasswordBtn.setBackgroundResource(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.drawable.uc_common_btn_bg : R.drawable.uc_common_btn_bg_night);
        // These drawables replace the resource backgrounds set just above, so the
        // createCommonButton/createNightCommonButton result is what each button finally shows.
        if (TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY) {
            validateMobileBtn.setBackground(createCommonButton());
            validatePasswordBtn.setBackground(createCommonButton());
        } else {
            validateMobileBtn.setBackground(createNightCommonButton());
            validatePasswordBtn.setBackground(createNightCommonButton());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus holds no reference to the destroyed activity and sends it no
        // further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
