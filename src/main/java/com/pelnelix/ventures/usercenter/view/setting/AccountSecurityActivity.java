/*
 * Shows the account-security settings page: masked mobile number, password change, account
 * cancellation, and switches that bind or unbind the account with three third-party platforms.
 * onCreate loads the cached user, builds the views, sets the switches from that user and then
 * loads the user-center config, which can turn off editing and then fills the mobile row and its
 * points hint. Switching a platform on starts the platform bind through LoginUtil and hands its
 * result to thirdMHandler; switching it off asks for confirmation and calls cancelBindInfo. Both
 * paths end in getMemberInfoCommon, which saves the fresh user and redraws the switches. The
 * autoChange flag stops switch changes made by code from being handled as user actions.
 */
package com.pelnelix.ventures.usercenter.view.setting;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.login.LoginConstant;
import com.pelnelix.ventures.share.login.LoginUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.BindMobileActivity;
import com.pelnelix.ventures.usercenter.ModifyPasswordMobileActivity;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterActivity;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.cancellation.AccountCancellationActivity;
import com.pelnelix.ventures.usercenter.event.CancellationDoneEvent;
import com.pelnelix.ventures.usercenter.event.MemberPointChangeEvent;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.event.NewMobileSuccessEvent;
import com.pelnelix.ventures.usercenter.server.bean.MemberInfo;
import com.pelnelix.ventures.usercenter.server.bean.PointConfig;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.CheckRightUtil;
import com.pelnelix.ventures.usercenter.widget.dialog.DialogNoRights;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 账号安全
 */
public class AccountSecurityActivity extends UCBaseActivity {

    private static final String TAG = AccountSecurityActivity.class.getSimpleName();

    /**
     * Cached signed-in user. It is read from shared preferences and replaced after each successful
     * member-info fetch; the bind state of the switches and the member code sent to the server
     * come from it.
     */
    private TMUser tmUser;
    private TextView mobileTv;
    private SwitchCompat wbSwitch;
    private SwitchCompat wxSwitch;
    private SwitchCompat qqSwitch;
    private TextView tvWxName;
    private TextView tvWbName;
    private TextView tvQQName;
    /**
     * Points offered for binding each platform, set by showThirdBindInfo and 0 when no reward row
     * is shown.
     */
    private int wbPoint = 0;
    private int wxPoint = 0;
    private int qqPoint = 0;
    /**
     * Reward for the platform whose switch the user last turned, copied from wbPoint, wxPoint or
     * qqPoint. It is read later by thirdMHandler, after the bind returns, to decide whether to
     * show the reward dialog.
     */
    private int point = 0;
    /**
     * Bound state of each platform, derived in refreshMessage from whether the user's wb, wx or qq
     * value is non-empty.
     */
    private boolean wbSwitchBind = false;
    private boolean wxSwitchBind = false;
    private boolean qqSwitchBind = false;
    /**
     * When true, the mobile row shows the no-rights dialog instead of opening the bind-mobile
     * page. It starts from the "editInformation" intent extra and can be set by getConfigCallback,
     * but nothing here sets it back to false.
     */
    private boolean cantEditInformation = false;
    /**
     * True only while code sets switch states. The listeners then skip the bind or unbind, so
     * restoring a switch after a failure does not start a new request.
     */
    private boolean autoChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        // The check avoids registering twice. Registration must come before any request whose
        // result posts ModifyMemberSuccessEvent, because this activity also listens for that
        // event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPageTitle(getString(R.string.tm_uc_account_security_title));
        tmUser = TMSharedPUtil.getTMUser(this);
        // The extra defaults to false, so editing is allowed unless the caller or the later config
        // says otherwise.
        cantEditInformation = getIntent()
                .getBooleanExtra("editInformation",
                        false);
        // initView must run before refreshMessage, since refreshMessage sets the switches and name
        // labels that initView looks up.
        initView();
        refreshMessage();
        getConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from reaching this finished activity's views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void initTheme() {
        super.initTheme();
        setSwitchColor(wbSwitch);
        setSwitchColor(qqSwitch);
        setSwitchColor(wxSwitch);
    }

    /**
     * Looks up the views and shows each platform row only when that platform's app id is
     * configured. It wires the switch listeners and click handlers and hides the mobile arrow when
     * editing is not allowed.
     */
    private void initView() {
        final RelativeLayout mobileRl = findViewById(R.id.mobile_rl);
        final RelativeLayout pwdRl = findViewById(R.id.password_rl);
        mobileTv = findViewById(R.id.mobile_tv);
        ImageView mobileArrowIv = findViewById(R.id.mobile_arrow_iv);
        RelativeLayout rlWxBind = findViewById(R.id.rl_weixin_bind);
        RelativeLayout rlQQBind = findViewById(R.id.rl_qq_bind);
        RelativeLayout rlWbBind = findViewById(R.id.rl_weibo_bind);
        wbSwitch = findViewById(R.id.weibo_switch);
        wxSwitch = findViewById(R.id.wechat_switch);
        qqSwitch = findViewById(R.id.qq_switch);
        tvWxName = findViewById(R.id.wx_bind_name);
        tvWbName = findViewById(R.id.wb_bind_name);
        tvQQName = findViewById(R.id.qq_bind_name);
        if (!TextUtils.isEmpty(LoginConstant.WX_APP_ID)) {
            TMLog.d("shareConfig", "WX_APP_ID: " + LoginConstant.WX_APP_ID);
            rlWxBind.setVisibility(View.VISIBLE);
            View wxTo = findViewById(R.id.line13_tv);
            wxTo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(LoginConstant.QQ_APP_ID)) {
            TMLog.d("shareConfig", "QQ_APP_ID: " + LoginConstant.QQ_APP_ID);
            rlQQBind.setVisibility(View.VISIBLE);
            View qqTo = findViewById(R.id.line14_tv);
            qqTo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(LoginConstant.WB_APP_ID)) {
            TMLog.d("shareConfig", "WB_APP_ID: " + LoginConstant.WB_APP_ID);
            rlWbBind.setVisibility(View.VISIBLE);
        }

        // bind types: 1 = QQ, 2 = WeChat, 3 = Weibo
        wbSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each listener records its platform's reward in point before binding, because the
            // handler later reads point and not the platform's own field.
            if (!autoChange) {
                point = wbPoint;
                thirdOauth2Bind(isChecked,
                        3);
            }
        });
        wxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!autoChange) {
                point = wxPoint;
                thirdOauth2Bind(isChecked,
                        2);
            }
        });
        qqSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!autoChange) {
                point = qqPoint;
                thirdOauth2Bind(isChecked,
                        1);
            }
        });

        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap opens the password page once.
        RxView.clicks(pwdRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> modifyPassword());

        RxView.clicks(mobileRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Only the mobile row is gated by checkRights; the password and cancellation
                    // rows always open their pages.
                    if (!checkRights()) {
                        return;
                    }
                    modifyMobile();
                });

        RxView.clicks(findViewById(R.id.cancellation_rl))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> goCancellation());

        if (cantEditInformation) {
            mobileArrowIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the three bound flags from the cached user and redraws the switches, so a switch the
     * user turned is moved back to match the saved state. For example, after a cancelled bind the
     * user's wx is still empty, so the WeChat switch goes back off.
     */
    private void refreshMessage() {
        wbSwitchBind = !TextUtils.isEmpty(tmUser.getWb());
        wxSwitchBind =
                !TextUtils.isEmpty(tmUser.getWx());
        qqSwitchBind = !TextUtils.isEmpty(tmUser.getQq());
        showThirdBindInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancellationDone(CancellationDoneEvent cancellationDoneEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMobileSuccess(NewMobileSuccessEvent newMobileSuccessEvent) {
        showMemberInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMemberInfo(ModifyMemberSuccessEvent modifyMemberSuccessEvent) {
        showMemberInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMemberPointInfo(MemberPointChangeEvent memberPointChangeEvent) {
        MemberInfo memberInfo = MemberInfo.getInstance();
        PointConfig pointConfig = memberInfo.getPointConfig();
        // The points hint is hidden if any of four conditions holds: a mobile number is set, the
        // mobile was edited before (nonzero edit time), the reward switch is off, or the mobile
        // reward is not positive. Otherwise it shows the reward, e.g. "+10" for a configured 10.
        if (!TextUtils.isEmpty(TMSharedPUtil.getTMUser(this).getMobile()) || memberInfo.getMobileEditTine() != 0L || !pointConfig.isPerfectInformationSwitch() || pointConfig.getMobile() <= 0) {
            findViewById(R.id.mobile_hint_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mobile_hint_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.mobile_hint_point_tv)).setText("+" + pointConfig.getMobile());
        }
    }

    /**
     * Reloads the user from preferences and shows the mobile number with digits 4 to 7 hidden. For
     * example, 13812345678 becomes "+86 138****5678" (substring(0,3) is "138", substring(7) is
     * "5678").
     */
    private void showMemberInfo() {
        tmUser = TMSharedPUtil.getTMUser(this);
        String mobile = tmUser.getMobile();
        mobileTv.setText(TextUtils.isEmpty(mobile) ? "" : "+86 " + mobile.substring(0, 3) + "****" + mobile.substring(7));
        // With no number and no right to edit, the row and its divider are removed, since the user
        // could neither see nor add a number.
        if (TextUtils.isEmpty(mobile) && cantEditInformation) {
            findViewById(R.id.mobile_rl).setVisibility(View.GONE);
            findViewById(R.id.line9_tv).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the switches inside an autoChange block so their listeners do nothing. setChecked only
     * calls a listener when the state actually changes. It then updates each platform's reward row
     * and name label from the MemberInfo singleton.
     */
    private void showThirdBindInfo() {
        autoChange = true;
        wbSwitch.setChecked(wbSwitchBind);
        wxSwitch.setChecked(wxSwitchBind);
        qqSwitch.setChecked(qqSwitchBind);
        MemberInfo memberInfo = MemberInfo.getInstance();
        PointConfig pointConfig = memberInfo.getPointConfig();
        // A reward row is shown only when all four hold: the platform is not bound, it was never
        // edited (edit time 0), rewards are on, and the configured points are positive. For
        // example, unbound Weibo with wb = 5 shows "+5" and sets wbPoint to 5; otherwise wbPoint
        // becomes 0 so no reward dialog follows a bind.
        if (!wbSwitchBind && memberInfo.getWbEditTime() == 0L && pointConfig.isPerfectInformationSwitch() && pointConfig.getWb() > 0) {
            findViewById(R.id.weibo_point_ll).setVisibility(View.VISIBLE);
            wbPoint = pointConfig.getWb();
            ((TextView) findViewById(R.id.weibo_point)).setText("+" + pointConfig.getWb());
        } else {
            findViewById(R.id.weibo_point_ll).setVisibility(View.GONE);
            wbPoint = 0;
        }
        if (!wxSwitchBind && memberInfo.getWxEditTime() == 0L && pointConfig.isPerfectInformationSwitch() && pointConfig.getWx() > 0) {
            findViewById(R.id.wechat_point_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.wechat_point)).setText("+" + pointConfig.getWx());
            wxPoint = pointConfig.getWx();
        } else {
            findViewById(R.id.wechat_point_ll).setVisibility(View.GONE);
            wxPoint = 0;
        }
        if (!qqSwitchBind && memberInfo.getQqEditTime() == 0L && pointConfig.isPerfectInformationSwitch() && pointConfig.getQq() > 0) {
            findViewById(R.id.qq_point_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.qq_point)).setText("+" + pointConfig.getQq());
            qqPoint = pointConfig.getQq();
        } else {
            findViewById(R.id.qq_point_ll).setVisibility(View.GONE);
            qqPoint = 0;
        }
        // Shows the bound account's name only if the platform is bound and a name is known;
        // otherwise it shows the not-bound text.
        if (wbSwitchBind && !TextUtils.isEmpty(memberInfo.getWbName())) {
            tvWbName.setText(memberInfo.getWbName());
        } else {
            tvWbName.setText(getString(R.string.tm_uc_account_security_not_bind));
        }
        if (qqSwitchBind && !TextUtils.isEmpty(memberInfo.getQqName())) {
            tvQQName.setText(memberInfo.getQqName());
        } else {
            tvQQName.setText(getString(R.string.tm_uc_account_security_not_bind));
        }
        if (wxSwitchBind && !TextUtils.isEmpty(memberInfo.getWxName())) {
            tvWxName.setText(memberInfo.getWxName());
        } else {
            tvWxName.setText(getString(R.string.tm_uc_account_security_not_bind));
        }
        // Cleared only after every setChecked above has run, so none of them starts a bind or
        // unbind.
        autoChange = false;
    }

    /**
     * Routes a switch change by its new state. Checked starts the platform's bind flow; unchecked
     * asks for confirmation before calling cancelBindInfo. type is the platform number used by the
     * listeners and by resetSwitch.
     */
    private void thirdOauth2Bind(boolean isBind, final int type) {

        if (isBind) {
            LoginUtil.Bind(type, this,
                    new LoginUtil.LoginListener() {
                        @Override
                        public void onComplete(int type, HashMap<String, Object> hashMap) {
                            // The result goes through thirdMHandler, so it is handled on the
                            // thread that created the handler (the main thread, where the activity
                            // is built). what 0 is the only code the handler handles.
                            Message msg = new Message();
                            msg.what = 0;
                            msg.arg1 = type;
                            msg.obj = hashMap;
                            thirdMHandler.sendMessage(msg);
                        }

                        @Override
                        public void onError(int type, String throwable) {
                            // Turns the switch back off without a new request, then refreshMessage
                            // redraws all switches from the saved user.
                            resetSwitch(type, false);
                            showToast(getString(
                                    R.string.tm_uc_account_security_bind_fail));
                            refreshMessage();
                        }

                        @Override
                        public void onCancel(int type) {
                            showToast(getString(
                                    R.string.tm_uc_account_security_bind_fail));
                            // A cancel does not call resetSwitch; refreshMessage alone returns the
                            // switch to the saved, unbound state.
                            refreshMessage();
                        }
                    });
        } else {
            new AlertDialog
                    .Builder(this)
                    .setMessage(getString(R.string.tm_uc_account_security_un_bind_message))
                    .setPositiveButton(getString(R.string.tm_uc_account_security_un_bind_btn_sure), (dialog, which) -> cancelBindInfo(type))
                    .setNegativeButton(getString(R.string.tm_uc_account_security_un_bind_btn_cancel), (dialog, which) -> {
                        // Declining keeps the binding, and refreshMessage turns the switch back on
                        // from the saved user.
                        dialog.dismiss();
                        refreshMessage();
                    })
                    .show();
        }
    }

    private void modifyMobile() {
        startActivity(new Intent(this,
                BindMobileActivity.class));
    }

    private void modifyPassword() {
        startActivity(new Intent(this,
                ModifyPasswordMobileActivity.class));
    }

    private void goCancellation() {
        startActivity(new Intent(this,
                AccountCancellationActivity.class));
    }

    /**
     * Finishes a bind started by thirdOauth2Bind. The result map counts as success only if it is
     * non-null, non-empty and holds "member_name".
     */
    private final Handler thirdMHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                int type = msg.arg1;
                if (hashMap != null && !hashMap.isEmpty() && hashMap.containsKey("member_name")) {
                    // The reward dialog is shown only when point is positive, i.e. the platform
                    // had a visible reward row when its switch was turned.
                    if (point > 0)
                        showRewardDialog(DIALOG_GIFT_PICTURE, point, getString(R.string.tm_uc_account_security_bind_success), null);
                    // On success the member info is fetched again, so the saved user, switches and
                    // names show the new binding.
                    getMemberInfoCommon();
                } else {
                    showToast(getString(
                            R.string.tm_uc_account_security_bind_fail));
                    // On failure the switch turns back off under autoChange, so no unbind dialog
                    // appears.
                    resetSwitch(type, false);
                }
            }
        }
    };

    /**
     * Returns false and shows the no-rights dialog when editing is not allowed. The dialog is
     * created on first use and not shown again while it is already up.
     */
    private boolean checkRights() {
        if (cantEditInformation) {
            if (dialogNoRights == null) {
                dialogNoRights = new DialogNoRights(this);
            }
            if (!dialogNoRights.isShowing()) {
                dialogNoRights.show();
            }
            return false;
        }
        return true;
    }


    /**
     * Tints the thumb with the theme color when checked and 0xfff1f1f1 otherwise, and the track
     * with a shifted theme color when checked and 0x4d2f2f2f otherwise.
     */
    private void setSwitchColor(SwitchCompat switchCompat) {
        DrawableCompat
                .setTintList(switchCompat.getThumbDrawable(), new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked},
                                StateSet.WILD_CARD
                        },
                        new int[]{
                                TMColorUtil.getInstance().getThemeColor(), 0xfff1f1f1
                        }
                ));
        int themeColor = TMColorUtil.getInstance().getThemeColor();
        // The comparison is on a signed int, so an opaque color such as 0xFF2196F3 is negative and
        // takes the add branch. Adding wraps to 0x4C2196F3, which changes only the top (alpha)
        // byte. Colors above 0x4d000000 have 0x4d000000 subtracted instead.
        themeColor = themeColor > 0x4d000000 ? themeColor - 0x4d000000 : themeColor + 0x4d000000;
        DrawableCompat
                .setTintList(switchCompat.getTrackDrawable(), new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked},
                                StateSet.WILD_CARD
                        },
                        new int[]{
                                themeColor, 0x4d2f2f2f
                        }
                ));
    }

    /**
     * Created lazily by checkRights and reused on later taps.
     */
    private DialogNoRights dialogNoRights;

    /**
     * Uses the config string cached in preferences when there is one. Only otherwise does it fetch
     * the config from the server, behind a loading dialog.
     */
    public void getConfig() {
        String s = TMSharedPUtil.getTMUserCenterConfig(this);
        if (TextUtils.isEmpty(s)) {
            showLoadingDialog();
            TMUserAjaxModelImpl.getInstance(this).getConfigs(
                    new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            getConfigCallback(response);
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            hideLoadingDialog();
                            // On a network error the page still fills in the mobile row and hint,
                            // without the editInformation check.
                            showMemberInfo(null);
                            showMemberPointInfo(null);
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            hideLoadingDialog();
                        }
                    });
        } else {
            getConfigCallback(s);
        }
    }

    /**
     * Parses a response shaped as code, then data, then a data array of key/value entries. An
     * "editInformation" entry with value "0" turns editing off. Every branch ends by drawing the
     * mobile row and points hint.
     */
    private void getConfigCallback(String response) {
        hideLoadingDialog();
        TMLog.d(TAG, "getConfigs: " + response);
        JsonObject jsonObject = GsonUtil.gson.fromJson(response,
                JsonObject.class);
        // A missing or non-JSON response falls back to drawing the page with the current editing
        // right.
        if (jsonObject == null || !jsonObject.has("code")) {
            hideLoadingDialog();
            showMemberInfo(null);
            showMemberPointInfo(null);
            return;
        }
        final int code = jsonObject.get("code").getAsInt();
        if (200 == code) {
            if (jsonObject.has("data")) {
                JsonObject data = jsonObject.getAsJsonObject("data");
                if (data.has("data")) {
                    JsonArray array = data.getAsJsonArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            // Only turns the restriction on, both here and in the shared
                            // CheckRightUtil flag; other values or entries leave the current
                            // setting alone.
                            if (array.get(i).getAsJsonObject().get("key").getAsString().equals("editInformation") && array.get(i).getAsJsonObject().get("value").getAsString().equals("0")) {
                                cantEditInformation = true;
                                CheckRightUtil.getInstance().canteditInformation = true;
                            }
                        }
                    }
                }
            }
            showMemberInfo(null);
            showMemberPointInfo(null);
        } else {
            hideLoadingDialog();
            showMemberInfo(null);
            showMemberPointInfo(null);
        }
    }

    /**
     * 取消绑定
     */
    public void cancelBindInfo(final int type) {
        showLoadingDialog();
        TMEncryptBean encryptBean = new TMEncryptBean();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("member_code", tmUser.getMember_code());
        jsonObject.addProperty("site_code",
                TMSharedPUtil.getTMBaseConfig(this).getSiteCode());
        TMLoginedUserAjaxModelImpl
                .getInstance(AccountSecurityActivity.this,
                        encryptBean.getEncryptHeader())
                .cancelBindInfo(jsonObject.toString(),
                        new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                hideLoadingDialog();
                                TMLog.d(TAG, "onNext: " + response);
                                JsonObject jsonObject = GsonUtil.gson.fromJson(response,
                                        JsonObject.class);
                                if (jsonObject == null || !jsonObject.has("code")) {
                                    showToast(getString(R.string.common_network_error));
                                    return;
                                }
                                int code = jsonObject.get("code").getAsInt();
                                if (200 == code) {
                                    // The loading dialog is shown again because
                                    // getMemberInfoCommon does not show one itself but hides it in
                                    // each of its callbacks.
                                    showLoadingDialog();
                                    getMemberInfoCommon();
                                } else if (501 == code) {
                                    // Code 501 means the token expired: the saved user is cleared,
                                    // listeners are told the member changed, and the user-center
                                    // page is opened.
                                    showToast(getString(R.string.common_token_expired));
                                    TMSharedPUtil.clearTMUser(AccountSecurityActivity.this);
                                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                                    startActivity(new Intent(AccountSecurityActivity.this, UserCenterActivity.class));
                                } else {
                                    // The unbind failed, so the switch goes back on under
                                    // autoChange and the server's message is shown.
                                    resetSwitch(type, true);
                                    showToast(jsonObject.get("msg").getAsString());
                                }
                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                                hideLoadingDialog();
                                resetSwitch(type, true);
                                showToast(getString(R.string.common_network_error));
                            }

                            @Override
                            public void onCancel(Object tag, Throwable e) {
                                hideLoadingDialog();
                                // A cancelled request does not restore the switch; it stays off
                                // until the page is next refreshed.
                                showToast(getString(R.string.common_cancel_request));
                            }
                        });
    }


    /**
     * 获取用户信息 根据会员编码
     */
    public void getMemberInfoCommon() {
        TMEncryptBean encryptBean = new TMEncryptBean();
        TMLoginedUserAjaxModelImpl
                .getInstance(AccountSecurityActivity.this,
                        encryptBean.getEncryptHeader())
                .getMemberInfoNew(
                        tmUser.getMember_code(),
                        new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                hideLoadingDialog();
                                TMLog.d(TAG, "onNext: " + response);
                                JsonObject jsonObject =
                                        GsonUtil.gson.fromJson(response,
                                                JsonObject.class);
                                if (jsonObject == null || !jsonObject.has(
                                        "code")) {
                                    showToast(getString(R.string.common_network_error));
                                    return;
                                }
                                final int code = jsonObject.get("code")
                                        .getAsInt();
                                if (200 == code) {
                                    if (jsonObject.has("data")) {
                                        JsonObject dataObject =
                                                jsonObject.getAsJsonObject("data");
                                        if (dataObject != null) {
                                            // create_time is removed before parsing, and the
                                            // creation time and token are copied from the cached
                                            // user, so the saved user keeps those two values from
                                            // before the fetch.
                                            dataObject.remove("create_time");
                                            TMUser tmUser =
                                                    GsonUtil.gson.fromJson(dataObject.toString(),
                                                            TMUser.class);
                                            tmUser.setToken(AccountSecurityActivity.this.tmUser.getToken());
                                            tmUser.setCreate_time(AccountSecurityActivity.this.tmUser.getCreate_time());
                                            TMSharedPUtil.saveTMUser(
                                                    AccountSecurityActivity.this,
                                                    tmUser);
                                            EventBus.getDefault()
                                                    .post(new ModifyMemberSuccessEvent());
                                            showToast(getString(R.string.tm_uc_account_security_success));
                                            // The field is reloaded from preferences so
                                            // refreshMessage and later requests use the user just
                                            // saved.
                                            AccountSecurityActivity.this.tmUser = TMSharedPUtil.getTMUser(AccountSecurityActivity.this);
                                            // MemberInfo must be updated before refreshMessage,
                                            // because showThirdBindInfo reads names, edit times
                                            // and the points config from it.
                                            MemberInfo.getInstance().parsingMessage(dataObject);
                                            refreshMessage();
                                        }
                                    }
                                } else if (501 == code) {
                                    showToast(getString(R.string.common_token_expired));
                                    TMSharedPUtil.clearTMUser(AccountSecurityActivity.this);
                                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                                    startActivity(new Intent(AccountSecurityActivity.this, UserCenterActivity.class));
                                } else {
                                    showToast(jsonObject.get("msg").getAsString());
                                    // On other codes the switches are redrawn from the unchanged
                                    // saved user, undoing the user's toggle.
                                    refreshMessage();
                                }
                            }

                            @Override
                            public void onError(Object tag,
                                                Throwable e) {
                                hideLoadingDialog();
                                showToast(getString(R.string.common_network_error));
                            }

                            @Override
                            public void onCancel(Object tag,
                                                 Throwable e) {
                                hideLoadingDialog();
                                showToast(getString(R.string.common_cancel_request));
                            }
                        });
    }

    /**
     * Sets the switch for type 1, 2 or 3 under autoChange so its listener does nothing; any other
     * type changes nothing.
     */
    private void resetSwitch(int type, boolean check) {
        autoChange = true;
        if (type == 1) {
            qqSwitch.setChecked(check);
        } else if (type == 2) {
            wxSwitch.setChecked(check);
        } else if (type == 3) {
            wbSwitch.setChecked(check);
        }
        autoChange = false;
    }


}
