/*
 * Shows the requirements for applying as a creator (a bound mobile and, when required, ID
 * verification) and submits the application. The ApplyCondition arrives as a Parcelable extra in
 * onCreate and must be present, because initView and onResume read it without a null check.
 * onResume re-reads the stored TMUser each time, so coming back from the bind-mobile or ID-auth
 * screens refreshes the button states. applyCreator posts the request through NewsModelImpl and
 * handles the reply.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.coorchice.library.SuperTextView;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.creator.CreatorInfoBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.UserAuthActivity;
import com.pelnelix.ventures.usercenter.view.BindingMobileActivity;

/**
 * 申请创作者-认证页面
 */
public class ApplyCreatorAuthActivity extends NewsBaseActivity {
    private static final String TAG = "ApplyCreatorAuthActivity";

    //申请条件
    private CreatorInfoBean.ApplyCondition applyCondition;

    //各控件
    private SuperTextView btnBindMobile;
    /**
     * Its text follows the certification status in onResume; its row is hidden by initView unless
     * ID verification is required.
     */
    private SuperTextView btnAuthIdCard;
    /**
     * Enabled in theme colour only when the required conditions hold; otherwise disabled and grey.
     */
    private SuperTextView btnApplyCreator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_creator_auth);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the extra is missing; initView would then fail on its first read.
            applyCondition = bundle.getParcelable("applyCondition");
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored user, nothing below runs and the buttons keep their layout state.
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser != null) {
            // The button is enabled in theme colour first, then downgraded. The else-if applies
            // only the first unmet condition, and both branches set the same grey disabled look.
            // Example: mobile not needed, ID needed and is_certification 2 leads to a disabled
            // grey button.
            btnApplyCreator.setEnabled(true);
            btnApplyCreator.setSolid(TMNewsColorUtil.getInstance().getThemeColor());
            //判断是否绑定手机号
            if (applyCondition.isNeedBindMobile() && TextUtils.isEmpty(tmUser.getMobile())) {
                btnApplyCreator.setEnabled(false);
                btnApplyCreator.setSolid(getResources().getColor(R.color.color_999999));
            }
            //判断是否身份证认证
            else if (applyCondition.isNeedVerifyIdCard() && tmUser.getIs_certification() != 1) {
                btnApplyCreator.setEnabled(false);
                btnApplyCreator.setSolid(getResources().getColor(R.color.color_999999));
            }

            // The bind button is reset to theme colours and enabled on each resume, then turned
            // into a flat grey disabled label once a mobile is stored.
            btnBindMobile.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
            btnBindMobile.setStrokeColor(TMNewsColorUtil.getInstance().getThemeColor());
            btnBindMobile.setEnabled(true);
            if (!TextUtils.isEmpty(tmUser.getMobile())) {
                btnBindMobile.setEnabled(false);
                btnBindMobile.setText(getString(R.string.tm_news_creator_bound));
                btnBindMobile.setStrokeWidth(0);
                btnBindMobile.setPadding(0, 0, 0, 0);
                btnBindMobile.setTextColor(getResources().getColor(R.color.color_999999));
            }

            // Same reset for the ID button. Status 1 shows the certified text, flat and grey.
            // Status 2 shows the wait-review text, flat and disabled. Status 3 only swaps the
            // text. Any other value keeps the themed, enabled button.
            btnAuthIdCard.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
            btnAuthIdCard.setStrokeColor(TMNewsColorUtil.getInstance().getThemeColor());
            btnAuthIdCard.setEnabled(true);
            if (tmUser.getIs_certification() == 1) {
                btnAuthIdCard.setText(getString(R.string.tm_news_creator_certified));
                btnAuthIdCard.setStrokeWidth(0);
                btnAuthIdCard.setPadding(0, 0, 0, 0);
                btnAuthIdCard.setTextColor(getResources().getColor(R.color.color_999999));
            } else if (tmUser.getIs_certification() == 2) {
                btnAuthIdCard.setText(getString(R.string.tm_news_creator_wait_review));
                btnAuthIdCard.setStrokeWidth(0);
                btnAuthIdCard.setPadding(0, 0, 0, 0);
                btnAuthIdCard.setEnabled(false);
            } else if (tmUser.getIs_certification() == 3) {
                btnAuthIdCard.setText(getString(R.string.tm_news_creator_re_certify));
            }
        }
    }

    private void initView() {
        LinearLayout llAuthIdCard = findViewById(R.id.ll_auth_id_card);
        View vAuthIdCard = findViewById(R.id.v_auth_id_card);

        btnBindMobile = findViewById(R.id.btn_bind_mobile);
        btnAuthIdCard = findViewById(R.id.btn_auth_id_card);
        btnApplyCreator = findViewById(R.id.btn_apply_creator);

        btnBindMobile.setOnClickListener(v -> {
            Intent intent = new Intent(currentActivity, BindingMobileActivity.class);
            // The stored user is read again at click time, and its member_code is passed to the
            // binding screen.
            intent.putExtra("member_code", TMSharedPUtil.getTMUser(this).getMember_code());
            startActivity(intent);
        });
        btnAuthIdCard.setOnClickListener(v -> {
            Intent intent = new Intent(currentActivity, UserAuthActivity.class);
            startActivity(intent);
        });
        btnApplyCreator.setOnClickListener(v -> applyCreator());

        // The row and its divider are hidden together when ID verification is not required.
        llAuthIdCard.setVisibility(applyCondition.isNeedVerifyIdCard() ? View.VISIBLE : View.GONE);
        vAuthIdCard.setVisibility(applyCondition.isNeedVerifyIdCard() ? View.VISIBLE : View.GONE);
    }

    /**
     * 申请创作者
     */
    private void applyCreator() {
        // The dialog shown here is hidden in every callback: onNext, onError and onCancel.
        showLoadingDialog();
        String token = TMSharedPUtil.getTMToken(this);
        JsonObject params = new JsonObject();
        // agree is always 0; type_id and subscribe_type come from the launching intent, defaulting
        // to 0 and 1 when absent.
        params.addProperty("agree", 0);
        params.addProperty("type_id", getIntent().getIntExtra("typeId", 0));
        params.addProperty("subscribe_type", getIntent().getIntExtra("subscribeType", 1));
        NewsModelImpl.getInstance(this).applyCreator(token, params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                TMLog.i(TAG, response);
                // An empty body or "[]" only hides the dialog, with no toast or navigation.
                // Otherwise the server msg is always toasted. Only code 200 opens the success page
                // and finishes this one with RESULT_OK (the type choice then closes), so back does
                // not return here.
                if (!TextUtils.isEmpty(response) && !response.equals("[]")) {
                    JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                    showToast(jsonObject.get("msg").getAsString());
                    if (jsonObject.get("code").getAsInt() == 200) {
                        startActivity(new Intent(currentActivity, ApplyCreatorSuccessActivity.class));
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                // Failures reported to onError get a generic network-error toast, while onCancel
                // only hides the dialog.
                showToast(getString(R.string.tm_news_network_error_pls));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }
}
