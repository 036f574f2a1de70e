/*
 * Lists the logged-in member's addresses and lets the user add, edit or delete one, or make one
 * the default. The list loads in `onCreate` and reloads whenever an `AddressSettingEvent` reaches
 * `refreshAddressInfo`. That event is posted by the editor and by `setDefaultAddress` on success,
 * and `deleteAddress` calls `refreshAddressInfo` directly. Adapter callbacks send edits to
 * `UserAddressEditActivity` as JSON, pass deletes through a confirm dialog, and send set-default
 * through `editAddress`. The activity registers with EventBus in `onCreate` and unregisters in
 * `onDestroy`, so events reach only a live instance.
 */
package com.pelnelix.ventures.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.databinding.ActivityAddressSettingBinding;
import com.pelnelix.ventures.usercenter.event.AddressSettingEvent;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.view.adapter.AddressAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAddressSettingActivity extends UCBaseActivity {

    private ActivityAddressSettingBinding binding;
    private AddressAdapter adapter;
    /**
     * This is true while the list is in manage mode. The title-bar button flips it and passes the
     * value to the adapter.
     */
    private boolean isEdit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_setting);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // `initView` must run first so the adapter exists by the time a response reaches
        // `refreshData`.
        initView();
        requestData();
    }

    private void initView() {
        setPageTitle(getString(R.string.tm_uc_user_address_setting_title));
        adapter = new AddressAdapter();
        adapter.setListener(new AddressAdapter.OnItemSelectListener() {
            @Override
            public void itemEdit(UserAddressList.UserAddressBean addressBean) {
                // The serialized bean keeps its id. The editor therefore parses it into edit mode
                // and saves through `editAddress` rather than `addAddress`.
                String addressInfo = GsonUtil.gson.toJson(addressBean);
                Intent intent = new Intent(UserAddressSettingActivity.this, UserAddressEditActivity.class);
                intent.putExtra("addressInfo", addressInfo);
                startActivity(intent);
            }

            @Override
            public void itemDelete(UserAddressList.UserAddressBean addressBean) {
                // Deletion happens only through the positive button; the negative button just
                // closes the dialog.
                new AlertDialog.Builder(UserAddressSettingActivity.this)
                        .setMessage(UserAddressSettingActivity.this.getString(R.string.tm_uc_user_address_setting_delete_dialog_message))
                        .setPositiveButton(UserAddressSettingActivity.this.getString(R.string.tm_uc_user_address_setting_delete_dialog_btn_sure), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAddress(addressBean);
                            }
                        }).setNegativeButton(UserAddressSettingActivity.this.getString(R.string.tm_uc_user_address_setting_delete_dialog_btn_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void itemSetDefault(UserAddressList.UserAddressBean addressBean) {
                setDefaultAddress(addressBean);
            }
        });
        binding.rvAddress.setAdapter(adapter);
        binding.rvAddress.setLayoutManager(new LinearLayoutManager(this));
        binding.stvAddAddress.setSolid(TMColorUtil.getInstance().getThemeColor());
        binding.stvAddAddressEmpty.setSolid(TMColorUtil.getInstance().getThemeColor());
        // The right-hand text of the title bar acts as the manage/complete toggle, and it starts
        // in the "manage" state.
        binding.icHeader.titleBar.getRightTextView().setText(getString(R.string.tm_uc_user_address_setting_btn_manage));
        binding.icHeader.titleBar.getRightTextView().setOnClickListener(view -> {
            isEdit = !isEdit;
            if (isEdit) {
                binding.icHeader.titleBar.getRightTextView().setText(getString(R.string.tm_uc_user_address_setting_btn_complete));
                binding.icHeader.titleBar.getRightTextView().setTextColor(TMColorUtil.getInstance().getThemeColor());
            } else {
                binding.icHeader.titleBar.getRightTextView().setText(getString(R.string.tm_uc_user_address_setting_btn_manage));
                binding.icHeader.titleBar.getRightTextView().setTextColor(TMColorUtil.getInstance().getTitleBarTextColor());
            }
            // `notifyDataSetChanged` rebinds every visible row, so each row redraws in the new
            // mode.
            adapter.setEdit(isEdit);
            adapter.notifyDataSetChanged();
        });
    }

    private void requestData() {
        // The member id comes from the stored user, so this request relies on a user being saved
        // there.
        TMUser tmUser = TMSharedPUtil.getTMUser(this);

        TMLoginedUserAjaxModel loginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader());
        loginedUserAjaxModel.getAddressList(tmUser.getMember_id(), new RxStringCallback() {

            // On cancel or error nothing happens: the list keeps its previous rows and no message
            // is shown.
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                JsonObject res = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (res == null || !res.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }

                int code = res.get("code").getAsInt();

                if (200 == code) {
                    // On code 200 the "data" object is parsed as a whole into `UserAddressList`,
                    // and its list replaces the adapter's rows.
                    JsonObject data = res.get("data").getAsJsonObject();
                    UserAddressList userAddressList = GsonUtil.gson.fromJson(data, UserAddressList.class);
                    refreshData(userAddressList);
                }

                // Codes 501 to 549 clear the stored user and post `ModifyMemberSuccessEvent`. Any
                // other non-200 code leaves the list unchanged.
                if (code >= 501 && code < 550) {
                    //501-550为没有登录或登录信息过期
                    TMSharedPUtil.clearTMUser(UserAddressSettingActivity.this);
                    //发送登录出去成功的消息
                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                }
            }
        });
    }

    private void refreshData(UserAddressList userAddressList) {
        // For example, deleting the last address triggers a reload that returns an empty list. The
        // screen then switches to the empty layout and hides the manage button, while `isEdit`
        // keeps its last value.
        adapter.refreshData(userAddressList.getList());
        if (userAddressList.getList().size() == 0) {
            binding.rvAddress.setVisibility(View.GONE);
            binding.flAddAddress.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.icHeader.titleBar.getRightTextView().setVisibility(View.GONE);
        } else {
            binding.rvAddress.setVisibility(View.VISIBLE);
            binding.flAddAddress.setVisibility(View.VISIBLE);
            binding.llEmpty.setVisibility(View.GONE);
            binding.icHeader.titleBar.getRightTextView().setVisibility(View.VISIBLE);
        }
    }

    private void setDefaultAddress(UserAddressList.UserAddressBean addressBean) {
        showLoadingDialog();
        TMLoginedUserAjaxModel loginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader());
        // The flag is set on the same bean object the adapter passed in, before the request is
        // sent. The success reload then replaces the list with whatever the server reports.
        addressBean.setIs_default(1);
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
                    showToast(getString(R.string.tm_uc_user_address_setting_set_success));
                    // This activity's own subscriber also receives the event. It reloads the list,
                    // so each row's default flag matches the server again.
                    EventBus.getDefault().post(new AddressSettingEvent());
                } else if (res.has("msg")) {
                    String msg = res.get("msg").getAsString();
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }

                if (code >= 501 && code < 550) {
                    //501-550为没有登录或登录信息过期
                    TMSharedPUtil.clearTMUser(UserAddressSettingActivity.this);
                    //发送登录出去成功的消息
                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    private void deleteAddress(UserAddressList.UserAddressBean addressBean) {
        showLoadingDialog();
        TMLoginedUserAjaxModel loginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader());
        // Only the address id is sent for deletion.
        loginedUserAjaxModel.deleteAddress(addressBean.getId(), new RxStringCallback() {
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
                    showToast(getString(R.string.tm_uc_user_address_setting_delete_success));
                    // The subscriber method is called directly with null, because it ignores its
                    // argument. Non-200 codes outside the login range show no message here.
                    refreshAddressInfo(null);
                }

                if (code >= 501 && code < 550) {
                    //501-550为没有登录或登录信息过期
                    TMSharedPUtil.clearTMUser(UserAddressSettingActivity.this);
                    //发送登录出去成功的消息
                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * `ThreadMode.MAIN` delivers the event on the main thread whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddressInfo(AddressSettingEvent addressEvent) {
        requestData();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Both add buttons, below the list and in the empty layout, open the editor without an
        // "addressInfo" extra, so it starts in create mode.
        if (vId == R.id.fl_add_address || vId == R.id.fl_add_address_empty) {
            Intent intent = new Intent(UserAddressSettingActivity.this, UserAddressEditActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
