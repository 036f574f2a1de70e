/*
 * Shows a form for creating a new user address or editing an existing one. `initIntent` reads an
 * optional JSON address into `addressBean` and seeds the three region fields. `initView` then
 * fills the form from that bean, and the city picker updates those region fields. `goSave`
 * validates each input and copies it into the bean. It then calls `addAddress` when the bean has
 * no id and `editAddress` when it has one. On a server code of 200, it posts `AddressSettingEvent`
 * so the address list reloads, and closes the screen.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.AddressSettingEvent;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.widget.TMPrivacyComplianceDialog;

import org.greenrobot.eventbus.EventBus;

public class UserAddressEditActivity extends UCBaseActivity {
    private TextView nameTv;
    private TextView mobileTv;
    private TextView districtTv;
    private TextView detailTv;
    private SwitchButton defaultSwitchButton;
    /**
     * One picker instance serves the whole screen. `initView` must call `init(this)` before
     * `showCityPicker` runs, and each opening replaces the picker's config and listener.
     */
    private final CityPickerView mPicker = new CityPickerView();

    /**
     * These hold the names of the current region selection. They are seeded from the edited
     * address, overwritten by the picker and written to the bean on save. In create mode they stay
     * empty strings until the user picks a region.
     */
    private String provinceTemp = "";
    private String cityTemp = "";
    private String districtTemp = "";

    /**
     * This stays null in create mode until `goSave` builds a bean. Whether its id is empty decides
     * between adding and editing.
     */
    private UserAddressList.UserAddressBean addressBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        // `initIntent` must run first, because `initView` reads `addressBean` to choose the title
        // and prefill the fields.
        initIntent();
        initView();

        // The flag under "tm_sp" is written only when the user allows. Until then the dialog
        // appears again every time this screen opens.
        if (!TMSharedP.getBoolean(this, "tm_sp", "isShowPrivacyComplianceDialog")) {
            // 弹出隐私合规对话框
            showPrivacyComplianceDialog();
        }
    }

    private void showPrivacyComplianceDialog() {
        //合规框  标题加上应用名称
        String appName = TMAndroid.getAppName(this);
        String title = "\"" + appName + "\"" + getString(R.string.tm_uc_user_address_edit_privacy_title);
        String message = getString(R.string.tm_uc_user_address_edit_privacy_message1) + appName + getString(R.string.tm_uc_user_address_edit_privacy_message2);
        TMPrivacyComplianceDialog dialog = new TMPrivacyComplianceDialog(this, title, message);
        dialog.setOnPrivacyComplianceListener(new TMPrivacyComplianceDialog.OnPrivacyComplianceListener() {
            @Override
            public void notAllow() {
                // Declining closes the editor before anything can be saved.
                finish();
            }

            @Override
            public void allow() {
                TMSharedP.putBoolean(mContext, "tm_sp", "isShowPrivacyComplianceDialog", true);
            }
        });
        dialog.show();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The list screen's `itemEdit` produces this JSON. When it is missing or empty, the screen
        // is in create mode: `addressBean` stays null and the region fields stay empty.
        String addressStr = intent.getStringExtra("addressInfo");

        Gson gson = new Gson();
        if (!TextUtils.isEmpty(addressStr)) {
            addressBean = gson.fromJson(addressStr, UserAddressList.UserAddressBean.class);
            provinceTemp = addressBean.getProvince();
            cityTemp = addressBean.getCity();
            districtTemp = addressBean.getDistrict();
        }
    }

    private void initView() {
        nameTv = findViewById(R.id.name);
        mobileTv = findViewById(R.id.mobile);
        districtTv = findViewById(R.id.district);
        detailTv = findViewById(R.id.details);
        SuperTextView saveView = findViewById(R.id.save_tv);
        defaultSwitchButton = findViewById(R.id.default_switch_button);
        setSwitchColor(defaultSwitchButton);

        saveView.setSolid(TMColorUtil.getInstance().getThemeColor());
        mPicker.init(this);
        if (addressBean == null) {
            setPageTitle(getString(R.string.tm_uc_user_address_edit_title_create));
        } else {
            setPageTitle(getString(R.string.tm_uc_user_address_edit_title_edit));
            nameTv.setText(addressBean.getReal_name());
            mobileTv.setText(addressBean.getMobile());
            // The region is shown as province, city and district joined with no separator, the
            // same format the picker writes. A prefilled address therefore passes the region check
            // in `goSave` without reopening the picker.
            districtTv.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict());
            detailTv.setText(addressBean.getDetails());
            // Only an `is_default` value of 1 turns the switch on; any other value leaves it off.
            defaultSwitchButton.setChecked(addressBean.getIs_default() == 1);
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.district) {
            showDistrictPicker();
        } else if (vId == R.id.save_tv) {
            goSave();
        }
    }

    private void showDistrictPicker() {
        // This hides the soft keyboard of whichever field has focus, so the keyboard does not
        // cover the picker.
        View view = this.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //确认按钮颜色为当前主题色
        CityConfig cityConfig = new CityConfig.Builder()
                .confirTextColor(TMSharedPUtil.getTMThemeColor(this))
                .province(provinceTemp)
                .city(cityTemp)
                .district(districtTemp)
                .build();
        // The config preselects the current region names and colours the confirm button with the
        // theme colour. It is rebuilt on every opening, so the picker starts on the last choice.
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A confirmed pick updates the displayed text and the stored names together.
                // Cancelling the picker leaves both unchanged.
                districtTv.setText(province.getName() + city.getName() + district.getName());
                provinceTemp = province.getName();
                cityTemp = city.getName();
                districtTemp = district.getName();
            }
        });
        mPicker.showCityPicker();
    }

    private void goSave() {
        // A new bean has an empty id, so the branch at the end of this method routes it to
        // `goNewAddress`.
        if (addressBean == null) {
            addressBean = new UserAddressList.UserAddressBean();
        }

        // The checks run in form order. The first failure shows a toast and returns. Fields copied
        // before the failure stay on the bean, which is reused on the next tap.
        String name = nameTv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.tm_uc_user_address_edit_pls_name));
            return;
        } else {
            addressBean.setReal_name(name);
        }

        String mobile = mobileTv.getText().toString();
        // Only the length is checked: exactly 11 characters passes, while "1380013800" (10
        // characters) is rejected.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            showToast(getString(R.string.tm_uc_user_address_edit_pls_mobile));
            return;
        } else {
            addressBean.setMobile(mobile);
        }

        String district = districtTv.getText().toString();
        // This tests the displayed text, but the saved values come from the region fields.
        // `initView` and the picker always set the text and those fields together.
        if (TextUtils.isEmpty(district)) {
            showToast(getString(R.string.tm_uc_user_address_edit_pls_region));
            return;
        } else {
            addressBean.setProvince(provinceTemp);
            addressBean.setCity(cityTemp);
            addressBean.setDistrict(districtTemp);
        }

        String details = detailTv.getText().toString();
        if (TextUtils.isEmpty(details)) {
            showToast(getString(R.string.tm_uc_user_address_edit_pls_address));
            return;
        } else {
            addressBean.setDetails(details);
        }

        addressBean.setIs_default(defaultSwitchButton.isChecked() ? 1 : 0);

        // An edited address keeps the server id that came from the JSON extra, while a bean
        // created above has none.
        if (TextUtils.isEmpty(addressBean.getId())) {
            goNewAddress();
        } else {
            goSettingAddress();
        }

    }

    // 添加新地址
    private void goNewAddress() {
        showLoadingDialog();
        // Each request gets the model with a freshly built encrypted header.
        TMLoginedUserAjaxModel loginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader());
        loginedUserAjaxModel.addAddress(addressBean, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // A body that does not parse to an object with "code" is reported as a network
                // error, and the loading dialog is already gone.
                if (jsonObject == null || !jsonObject.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                // Posting `AddressSettingEvent` makes a live `UserAddressSettingActivity` reload
                // its list before this screen closes.
                if (200 == code) {
                    showToast(getString(R.string.tm_uc_user_address_edit_add_success));
                    EventBus.getDefault().post(new AddressSettingEvent());
                    finish();
                } else if (jsonObject.has("msg")) {
                    String msg = jsonObject.get("msg").getAsString();
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }

                // This runs after any "msg" toast. For example, code 520 shows the message, then
                // clears the stored user and posts `ModifyMemberSuccessEvent`, while code 550 only
                // shows the message.
                if (code >= 501 && code < 550) {
                    //501-550为没有登录或登录信息过期
                    TMSharedPUtil.clearTMUser(UserAddressEditActivity.this);
                    //发送登录出去成功的消息
                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                // Cancel and error only dismiss the loading dialog. No message appears, and the
                // form stays open for another try.
                hideLoadingDialog();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    // 修改地址
    private void goSettingAddress() {
        showLoadingDialog();
        TMLoginedUserAjaxModel loginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader());
        // The bean is sent with its id. The response is handled exactly like `goNewAddress`, apart
        // from the success text.
        loginedUserAjaxModel.editAddress(addressBean, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                JsonObject res = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (res == null || !res.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }

                int code = res.get("code").getAsInt();

                if (200 == code) {
                    showToast(getString(R.string.tm_uc_user_address_edit_modify_success));
                    EventBus.getDefault().post(new AddressSettingEvent());
                    finish();
                } else if (res.has("msg")) {
                    String msg = res.get("msg").getAsString();
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }

                if (code >= 501 && code < 550) {
                    //501-550为没有登录或登录信息过期
                    TMSharedPUtil.clearTMUser(UserAddressEditActivity.this);
                    //发送登录出去成功的消息
                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    private void setSwitchColor(SwitchButton switchButton) {
        int color;
        // The value 77 << 24 is 0x4D000000, and adding or subtracting it changes only the top
        // (alpha) byte. An opaque 0xFF3366FF is a negative int, so it takes the else branch: 0xFF
        // + 0x4D wraps to 0x4C, giving 0x4C3366FF. A colour with alpha 0x60 is positive and above
        // the bound, so its alpha becomes 0x13.
        if (themeColor > (77 << 24)) {
            color = themeColor - (77 << 24);
        } else {
            color = themeColor + (77 << 24);
        }
        // A `ColorStateList` uses the first state set that matches. The checked state gets the
        // derived colour. The empty set matches every state, so it must come last and supplies
        // `color_F7F8FA` when the switch is off.
        DrawableCompat.setTintList(switchButton.getBackDrawable(), new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{color, getResources().getColor(R.color.color_F7F8FA)}
        ));
    }

}
