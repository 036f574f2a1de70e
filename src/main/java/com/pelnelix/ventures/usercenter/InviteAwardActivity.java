/*
 * Runs the invite-reward screen: it shows the user's own invite code, lets them bind a person
 * invite code and a unit invite code, and shares an invite link. onCreate binds the views, keeps
 * the content hidden and wires throttled click handlers. initData then fires three server
 * requests: invite settings, the user's current invite info, and the list of units. Their
 * callbacks share the old-code fields and the showPerson/showUnit flags, and checkShow reveals the
 * content and closes the loading dialog. On submit, the typed codes are compared with the ones
 * already bound, and only the changed ones are posted.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.TMUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.widget.TMTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The screen state is spread over the fields below and filled in by asynchronous callbacks.
 * showPerson and showUnit start true and are only ever set to false. The old-code fields stay
 * empty until the server reports a bound code.
 */
public class InviteAwardActivity extends UCBaseActivity {

    private TextView myCodeTv;
    private TextView tvInviteScorePer;
    private TextView tvInviteManCount;
    private EditText inviteCodeEtText;
    private EditText inviteUnitCodeEtText;
    private LinearLayout llInviteUnit;
    private RelativeLayout rlContent;
    private RelativeLayout rlInvitePCode;
    private Button submitBtn;
    private TextView tvInviteCopyrighting;

    private TMUser tmUser;

    /**
     * The old codes hold what the server already has bound, and the new codes are read from the
     * edit texts in addInvite. Starting all four as empty strings lets addInvite compare them with
     * equals without null checks. An empty old code means nothing is bound yet.
     */
    private String oldPersonCode = "";
    private String newPersonCode = "";
    private String oldUnitCode = "";
    private String newUnitCode = "";
    /**
     * showPerson becomes false when a person code is already bound. showUnit becomes false when a
     * unit code is bound or the settings switch the unit row off. When both are false, checkShow
     * hides the submit button.
     */
    private boolean showPerson = true;
    private boolean showUnit = true;
    private ImageView ivSelectInviteUnit;
    private ImageView ivInviteBg;

    /**
     * The unit picker is built once, from the first unit list that arrives. Later calls to
     * initSexPickerView reuse it, so its items and its selection listener keep referring to that
     * first list.
     */
    private OptionsPickerView sexPickerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_award);

        rlContent = findViewById(R.id.rl_content);
        tvInviteCopyrighting = findViewById(R.id.tv_invite_copywriting);
        myCodeTv = findViewById(R.id.my_code_tv);
        tvInviteScorePer = findViewById(R.id.tv_invite_score_per);
        tvInviteManCount = findViewById(R.id.tv_invite_man_count);
        TextView inviteFriendBtn = findViewById(R.id.invite_friend_btn);
        inviteCodeEtText = findViewById(R.id.invite_code_et);
        ivSelectInviteUnit = findViewById(R.id.iv_select_invite_unit);
        ImageView ivSearchInviteUnit = findViewById(R.id.iv_search_invite_unit);
        inviteUnitCodeEtText = findViewById(R.id.invite_unit_code_et);
        llInviteUnit = findViewById(R.id.ll_invite_unit);
        rlInvitePCode = findViewById(R.id.rl_invite_p_code);
        RelativeLayout rlMyCode = findViewById(R.id.rl_my_code);
        submitBtn = findViewById(R.id.submit_btn);
        ivInviteBg = findViewById(R.id.ivInviteBg);
        // The content stays invisible until the first checkShow call. That call can come from the
        // invite-info reply, its error path, or the settings reply that turns the unit row off.
        rlContent.setVisibility(View.INVISIBLE);

        if (TMFontUtil.getInstance().isLanguageBo()) {
            tvInviteCopyrighting.setVisibility(View.GONE);
        }

        // select invite unit
        RxView.clicks(ivSelectInviteUnit).
                throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // This refetches the unit list with showNow set to true, so the picker
                        // opens once the reply arrives. The startup call passes false, which only
                        // prepares the picker.
                        getUnitInviteCode(true);
                    }
                });

        // search invite unit
        RxView.clicks(ivSearchInviteUnit).
                throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        Intent intent = new Intent(InviteAwardActivity.this, SearchInviteCompanyActivity.class);
                        intent.putExtras(new Bundle());
                        // Request code 333 is matched in onActivityResult, which copies the search
                        // screen's "result" extra into the unit code field.
                        startActivityForResult(intent, 333);
                    }
                });

        // invite friend
        RxView.clicks(inviteFriendBtn).
                throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        goToShareApp();
                    }
                });

        // submit invite code
        RxView.clicks(submitBtn).
                throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        addInvite();
                    }
                });

        // initData also loads tmUser before starting the requests, which goToShareApp and the
        // my-code fallback both read. The theming below runs right after, while the replies are
        // still pending.
        initData();
        tvInviteScorePer.setTextColor(TMColorUtil.getInstance().getThemeColor());
        tvInviteManCount.setTextColor(TMColorUtil.getInstance().getThemeColor());
        inviteCodeEtText.setTextColor(TMColorUtil.getInstance().getThemeColor());
        inviteUnitCodeEtText.setTextColor(TMColorUtil.getInstance().getThemeColor());
        rlMyCode.setBackground(createInputBg(TMColorUtil.getInstance().getThemeColor()));
        rlInvitePCode.setBackground(createInputBg(TMColorUtil.getInstance().getThemeColor()));
        llInviteUnit.setBackground(createInputBg(TMColorUtil.getInstance().getThemeColor()));
        submitBtn.setBackground(createInviteCodeButton(TMColorUtil.getInstance().getThemeColor()));
        inviteFriendBtn.setBackground(createInviteCodeButton(TMColorUtil.getInstance().getThemeColor()));
        ivSelectInviteUnit.setColorFilter(TMColorUtil.getInstance().getThemeColor());
        ivSearchInviteUnit.setColorFilter(TMColorUtil.getInstance().getThemeColor());
    }

    /**
     * Closes the loading dialog that addInvite opened. All three submit callbacks call it, so the
     * dialog closes on success, error and cancel.
     */
    private void dismiss() {
        hideLoadingDialog();
    }

    /**
     * Builds a link share whose title wraps the user's display name between two string resources.
     * The description is a download prompt, and the URL is the server's invite page carrying the
     * member id and nickname. The thumbnail is set only when a logo is stored.
     */
    private void goToShareApp() {
        TMLinkShare share = new TMLinkShare();
        // Uses the nickname when it is non-empty and falls back to the member name otherwise. The
        // URL below uses the nickname alone, with no fallback.
        String nickName = TextUtils.isEmpty(tmUser.getMember_nickname()) ? tmUser.getMember_name() : tmUser.getMember_nickname();
        share.setTitle(getString(R.string.tm_uc_invite_award_tip1) + nickName + getString(R.string.tm_uc_invite_award_tip2));
        share.setDescription(getString(R.string.tm_uc_invite_award_download));
        // The logo is read from a preference file and key both named "local_logo". The empty
        // default means a missing value leaves the share without a thumbnail.
        SharedPreferences appThemeSharedPreferences = getSharedPreferences("local_logo", Context.MODE_PRIVATE);
        String logo = appThemeSharedPreferences.getString("local_logo", "");
        if (!TextUtils.isEmpty(logo)){
            share.setThumb(logo);
        }
        String path = null;
        try {
            // Worked example: a member id of 42 and a nickname of "A B" give BASE_URL +
            // "/application/personal/inviteShare/invite.html?code=42&name=A+B". URLEncoder turns
            // the space into "+", and an empty nickname yields "name=" with nothing after it.
            path = TMServerConfig.BASE_URL + "/application/personal/inviteShare/invite.html?code=" + tmUser.getMember_id() +
                    "&name=" + URLEncoder.encode(TextUtils.isEmpty(tmUser.getMember_nickname()) ? "" : tmUser.getMember_nickname(), "utf8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding throws, the same URL is built with the nickname appended as-is, without
            // encoding.
            path = TMServerConfig.BASE_URL + "/application/personal/inviteShare/invite.html?code=" + tmUser.getMember_id() +
                    "&name=" + (!TextUtils.isEmpty(tmUser.getMember_nickname()) ? tmUser.getMember_nickname() : "");

        }
        share.setUrl(path);
        TMShareUtil.getInstance(this).shareLink(share);
    }

    /**
     * The "inviteTitle" extra replaces the page title only when it is non-empty. The "showSkip"
     * extra adds a right-hand title-bar text, sized 14sp, that finishes the screen. The default
     * title is set only in the branch where getIntent returned null.
     */
    private void initData() {
        Intent intent = this.getIntent();
        if (null != intent) {
            if (!TextUtils.isEmpty(intent.getStringExtra("inviteTitle"))) {
                setPageTitle(intent.getStringExtra("inviteTitle"));
            }
            if (intent.getBooleanExtra("showSkip", false)) {
                TMTitleBar tmTitleBar = findViewById(R.id.title_bar);
                tmTitleBar.getRightTextView().setText(getString(R.string.tm_uc_invite_award_jump));
                tmTitleBar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tmTitleBar.getRightTextView().setOnClickListener(view -> {
                    finish();
                });
            }
        } else {
            setPageTitle(getString(R.string.tm_uc_invite_award_title));
        }

        // The loading dialog opened here is closed by checkShow. The three requests are issued
        // back to back without waiting on one another. Both getConfigs and getMyInviteInfo write
        // showUnit, so whichever reply comes second respects what the first decided.
        showLoadingDialog();
        tmUser = TMSharedPUtil.getTMUser(this);
        getConfigs();
        getMyInviteInfo();
        getUnitInviteCode(false);
    }

    /**
     * Posts {"get_all":1} and accepts only a reply with code 200 and a data.list array, which it
     * hands to initSexPickerView. Non-200 or unparsable replies go to onError, which, like
     * onCancel, is empty. A failed fetch therefore leaves the picker unbuilt, and the select icon
     * simply does nothing.
     */
    private void getUnitInviteCode(boolean showNow) {
        TMUserAjaxModel userAjaxModel = TMUserAjaxModelImpl.getInstance(InviteAwardActivity.this);
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("get_all",1);
        userAjaxModel.getUnitInviteCode(requestBody.toString(),new RxStringCallback() {
            @Override
            public void onNext(@NonNull Object tag, @NonNull String result) {
                TMLog.d(TAG, "getUnitInviteCode: " + result);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                // Gson returns null for an empty reply, so the null check sends that case to
                // onError as well.
                if (jsonObject != null && jsonObject.has("code")) {
                    if (200 == jsonObject.get("code").getAsInt()) {
                        if (jsonObject.has("data")) {
                            JsonObject jo = jsonObject.getAsJsonObject("data");
                            if (jo.has("list")) {
                                JsonArray list = jo.getAsJsonArray("list");
                                initSexPickerView(list,showNow);
                            }
                        }
                    } else {
                        onError(null, null);
                    }
                } else {
                    onError(null, null);
                }
            }

            @Override
            public void onError(@NonNull Object tag, @Nullable Throwable throwable) {

            }

            @Override
            public void onCancel(@NonNull Object tag, @Nullable Throwable throwable) {

            }
        });
    }

    /**
     * Reads the user's bound codes. A non-zero invitep_code or invitec_code counts as already
     * bound. That hides its row, fills and locks its field, records it as the old code and clears
     * its show flag. For example, invitep_code 1234 gives the field and oldPersonCode the value
     * "1234". A value of 0 or a missing key leaves that row editable.
     */
    private void getMyInviteInfo() {
        // 获取我的邀请信息
        TMLoginedUserAjaxModel loginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this);
        loginedUserAjaxModel.getMyInviteInfo(new RxStringCallback() {
            @Override
            public void onNext(@NonNull Object tag, @NonNull String result) {
                TMLog.d(TAG, "getMyinviteInfo: " + result);
                JsonObject jsonObject = GsonUtil.gson.fromJson(result, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code")) {
                    if (200 == jsonObject.get("code").getAsInt()) {
                        if (jsonObject.has("data")) {
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            if (data != null && !data.isJsonNull()) {
                                if (data.has("invitep_code") && 0 != data.get("invitep_code").getAsInt()) {
                                    rlInvitePCode.setVisibility(View.GONE);
                                    showPerson = false;
                                    inviteCodeEtText.setText("" + data.get("invitep_code").getAsInt());
                                    inviteCodeEtText.setEnabled(false);
                                    oldPersonCode = "" + data.get("invitep_code").getAsInt();
                                }
                                if (data.has("invitec_code") && 0 != data.get("invitec_code").getAsInt()) {
                                    llInviteUnit.setVisibility(View.GONE);
                                    showUnit = false;
                                    inviteUnitCodeEtText.setText("" + data.get("invitec_code").getAsInt());
                                    oldUnitCode = "" + data.get("invitec_code").getAsInt();
                                    inviteUnitCodeEtText.setEnabled(false);
                                    // The select icon is disabled too, because the picker listener
                                    // would otherwise overwrite the locked unit field.
                                    ivSelectInviteUnit.setEnabled(false);
                                }
                                // This re-shows the unit row only while showUnit is still true. If
                                // getConfigs already turned the row off, or a unit code is bound,
                                // the row stays hidden whichever reply arrived first.
                                if (showUnit) {
                                    llInviteUnit.setVisibility(View.VISIBLE);
                                }
                                if (data.has("invite_num")) {
                                    tvInviteManCount.setText("" + data.get("invite_num").getAsInt());
                                }
                                // The code shown as "my code" comes from the reply's member_id
                                // when present, otherwise from the locally stored user. addInvite
                                // later compares typed codes against this text.
                                if (data.has("member_id")) {
                                    myCodeTv.setText("" + data.get("member_id").getAsInt());
                                } else {
                                    myCodeTv.setText("" + tmUser.getMember_id());
                                }
                                // The null-data branches below also set my code, reveal the
                                // content and close the loading dialog.
                                checkShow();
                            } else {
                                myCodeTv.setText("" + tmUser.getMember_id());
                                checkShow();

                            }

                        } else {
                            myCodeTv.setText("" + tmUser.getMember_id());
                            checkShow();

                        }

                    } else {
                        onError(null, null);
                    }
                } else {
                    onError(null, null);
                }
            }

            // onError still calls checkShow, so a failed info request reveals the screen and
            // closes the loading dialog. onCancel only logs, which leaves the content hidden and
            // the dialog open.
            @Override
            public void onError(@NonNull Object tag, @Nullable Throwable throwable) {
                TMLog.i(TAG, String.valueOf(tag));
                checkShow();
            }

            @Override
            public void onCancel(@NonNull Object tag, @Nullable Throwable throwable) {
                TMLog.i(TAG, String.valueOf(tag));
            }
        });
    }

    /**
     * The submit button is hidden only when neither row is editable: both codes are bound, or the
     * unit row is disabled and a person code is bound. This method can run twice per load, once
     * from getConfigs and once from the info reply. Each run reveals the content and closes the
     * dialog.
     */
    private void checkShow() {
        TMLog.d("showwhl", "onNext: " + showPerson + "--" + showUnit);
        if ((!showPerson && !showUnit)) {
            submitBtn.setVisibility(View.GONE);
        }
        rlContent.setVisibility(View.VISIBLE);
        hideLoadingDialog();
    }

    /**
     * Reads the settings from the nested data.data object. "content" fills the copywriting text
     * and "point" fills the per-invite score. kagezo_unit equal to 1 turns the unit row off and
     * calls checkShow early. "background_url_self" loads the background image. Failures are only
     * logged.
     */
    private void getConfigs() {
        TMUserAjaxModel userAjaxModel = TMUserAjaxModelImpl.getInstance(InviteAwardActivity.this);
        userAjaxModel.getInviteConfigs(new RxStringCallback() {
            @Override
            public void onNext(@NonNull Object tag, @NonNull String result) {
                TMLog.d(TAG, "getConfigs: " + result);
                JsonObject jsonObject = GsonUtil.gson.fromJson(result, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code")) {
                    if (200 == jsonObject.get("code").getAsInt()) {
                        if (jsonObject.has("data")) {
                            JsonObject invtionObject = jsonObject.getAsJsonObject("data");
                            if (invtionObject.has("data")) {
                                JsonObject tempObjct = invtionObject.getAsJsonObject("data");
                                if (tempObjct != null && !tempObjct.isJsonNull()) {
                                    if (tempObjct.has("content")) {
                                        tvInviteCopyrighting.setText(tempObjct.get("content").getAsString());
                                    }
                                    // Setting showUnit to false here is what keeps getMyInviteInfo
                                    // from re-showing the row if its reply arrives later.
                                    if (tempObjct.has("kagezo_unit") && tempObjct.get("kagezo_unit").getAsInt() == 1) {
                                        llInviteUnit.setVisibility(View.GONE);
                                        showUnit = false;
                                        checkShow();
                                    }
                                    if (showUnit) {
                                        llInviteUnit.setVisibility(View.VISIBLE);
                                    }
                                    if (tempObjct.has("point")) {
                                        tvInviteScorePer.setText(tempObjct.get("point").getAsString());
                                    }
                                    //邀请背景
                                    if (tempObjct.has("background_url_self")) {
                                        String bgUrl = tempObjct.get("background_url_self").getAsString();
                                        if (!TextUtils.isEmpty(bgUrl)) {
                                            // A relative path gets BASE_URL in front, so
                                            // "/img/bg.png" becomes BASE_URL + "/img/bg.png".
                                            // Anything starting with "http", including "https", is
                                            // loaded unchanged.
                                            if (!bgUrl.startsWith("http")) {
                                                bgUrl = TMServerConfig.BASE_URL + bgUrl;
                                            }
                                            Glide.with(InviteAwardActivity.this).load(bgUrl).into(ivInviteBg);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        onError(null, null);
                    }
                } else {
                    onError(null, null);
                }
            }

            @Override
            public void onError(@NonNull Object tag, @Nullable Throwable throwable) {
                TMLog.i(TAG, String.valueOf(tag));
            }

            @Override
            public void onCancel(@NonNull Object tag, @Nullable Throwable throwable) {
                TMLog.i(TAG, String.valueOf(tag));
            }
        });
    }

    /**
     * Non-empty fields overwrite the new codes, while empty fields leave the previous value,
     * initially "". If both fields are empty, a prompt toast is shown and the method carries on.
     * With nothing bound, both new codes then equal the empty old codes, and the unchanged check
     * below returns without a request.
     */
    private void addInvite() {
        if (!TextUtils.isEmpty(inviteCodeEtText.getText())) {
            newPersonCode = inviteCodeEtText.getText().toString();
        }
        if (!TextUtils.isEmpty(inviteUnitCodeEtText.getText())) {
            newUnitCode = inviteUnitCodeEtText.getText().toString();
        }
        if (TextUtils.isEmpty(inviteCodeEtText.getText()) && TextUtils.isEmpty(inviteUnitCodeEtText.getText())) {
            showToast(getString(R.string.tm_uc_invite_award_pls_input));
        }
        // A person code equal to the user's own code, as shown in my-code, is rejected before
        // anything is sent. With no person code typed, newPersonCode stays "" and never matches.
        if (newPersonCode.equals(myCodeTv.getText().toString())) {
            showToast(getString(R.string.tm_uc_invite_award_code_error));
            return;
        }
        // Nothing changed, so no request is made and no loading dialog is opened.
        if (newUnitCode.equals(oldUnitCode) && newPersonCode.equals(oldPersonCode)) {
            return;
        }
        showLoadingDialog();

        TMLoginedUserAjaxModel loginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this);
        JsonObject post_data = new JsonObject();
        // Only changed codes go into the body, and they are sent as strings. For example, with
        // person code "1234" already bound and unit code "88" typed, the body is
        // {"invitec_code":"88"}.
        if (!newPersonCode.equals(oldPersonCode)) {
            post_data.addProperty("invitep_code", newPersonCode);
        }
        if (!newUnitCode.equals(oldUnitCode)) {
            post_data.addProperty("invitec_code", newUnitCode);
        }
        loginedUserAjaxModel.addInvite(post_data.toString(), new RxStringCallback() {
            @Override
            public void onNext(@NonNull Object tag, @NonNull String result) {
                // The dialog is closed first so that every reply path hides it. Code 200 shows a
                // success toast and finishes the screen. Any other code forwards the server's
                // "msg", or a generic failure text, through onError as the throwable's message.
                dismiss();
                TMLog.d(TAG, "addInvite: " + result);
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(result, JsonObject.class);
                if (data != null && data.has("code")) {
                    if (200 == data.get("code").getAsInt()) {
                        showToast(getString(R.string.tm_uc_invite_award_submit_success));
                        InviteAwardActivity.this.finish();
                    } else {
                        onError(null, new Throwable(data.has("msg") ? data.get("msg").getAsString() : getString(R.string.tm_uc_invite_award_submit_fail)));
                    }
                } else {
                    onError(null, null);
                }
            }

            @Override
            public void onError(@NonNull Object tag, @Nullable Throwable throwable) {
                dismiss();
                if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
                    showToast(throwable.getMessage());
                } else {
                    showToast(getString(R.string.tm_uc_invite_award_submit_fail));
                }
            }

            @Override
            public void onCancel(@NonNull Object tag, @Nullable Throwable throwable) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333:
                if (resultCode == RESULT_OK) {
                    inviteUnitCodeEtText.setText(data.getStringExtra("result"));
                }
                break;
        }
    }

    /**
     * Builds the picker on the first call only: item labels come from each entry's "unit_name".
     * Picking index options1 writes the "invitec_code" of the entry at that same index of the
     * captured list into the unit field. For example, picking the second name fills in the second
     * entry's code.
     */
    private void initSexPickerView(JsonArray dataList,boolean showNow) {

        if (null == sexPickerView) {
            List<String> options1Items = new ArrayList<>();

            for (int i = 0; i < dataList.size(); i++) {
                JsonObject jsonObject = dataList.get(i).getAsJsonObject();
                JsonElement person_name = jsonObject.get("unit_name");
                String sName = person_name.getAsString();
                options1Items.add(sName);
            }

            //条件选择器
            sexPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    inviteUnitCodeEtText.setText(dataList.get(options1).getAsJsonObject().get("invitec_code").getAsString());
                }
            })
                    .setSubmitText(getString(R.string.tm_uc_invite_award_btn_sure))//确定按钮文字
                    .setCancelText(getString(R.string.tm_uc_invite_award_btn_cancel))//取消按钮文字
                    .setTitleText("")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(20)//标题文字大小
                    .setContentTextSize(18)//滚轮文字大小
                    .setTextColorCenter(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ?
                            TMColorUtil.getInstance().getThemeColor() : getResources().getColor(R.color.wheel_center_text_color_night))//设置选中项文字颜色
                    .setTitleColor(getResources().getColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ?
                            R.color.wheel_title_color : R.color.wheel_title_color_night))//标题文字颜色
                    .setSubmitColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ?
                            TMColorUtil.getInstance().getThemeColor() : getResources().getColor(R.color.wheel_btn_color_night))//确定按钮文字颜色
                    .setCancelColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? TMColorUtil.getInstance().getThemeColor() : getResources().getColor(R.color.wheel_btn_color_night))//取消按钮文字颜色
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setOutSideCancelable(false)//是否点击屏幕外隐藏
                    .setBgColor(getResources().getColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.color.wheel_bg_color : R.color.wheel_bg_color_night))
                    .setTitleBgColor(getResources().getColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.color.wheel_bg_color : R.color.wheel_bg_color_night))
                    .build();
            sexPickerView.setPicker(options1Items);
        }

        // The picker opens only when the select icon asked for it and the list has entries. An
        // empty list still builds a picker with no items, but never shows it.
        if (showNow){
            if (dataList.size() > 0) {
                sexPickerView.show();
            }
        }
    }
}
