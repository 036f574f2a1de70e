/*
 * Dialog that asks for an image captcha before requesting an SMS code for the given mobile number
 * in the login state. Each captcha load pairs the image with a fresh round_verify token, and the
 * submit request sends that token back with the typed answer. On submit, the number is checked
 * locally, the JSON is posted through TMUserAjaxModel, and the outcome goes to the caller's
 * MsgCallBack. Success dismisses the dialog, while most failures show an error line and load a new
 * captcha.
 */
package com.pelnelix.ventures.usercenter.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMDialog;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.TMAccountValidatorUtil;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMFunctionUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.server.TMUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.widget.toast.TMToast;

public class DialogSendMSg extends TMDialog implements View.OnClickListener {

    private final Context mContext;
    private ImageView ivVerify;
    /**
     * Token of the captcha image now shown; getVerify replaces it each time, so a submit refers to
     * the latest image.
     */
    private String round_verify;
    private EditText etVerify;
    private String mMobile = "";
    private TextView tvErrorMsg;

    private final TMFunctionUtil.MsgCallBack mMsgCallBack;

    public DialogSendMSg(Context context, String mobile, TMFunctionUtil.MsgCallBack verifyCallBack) {
        super(context, R.style.TMHealthDialog);
        mContext = context;
        mMobile = mobile;
        mMsgCallBack = verifyCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_write_verify);
        initView();
    }

    private void initView() {
        LinearLayout llVerify = findViewById(R.id.ll_verify);
        etVerify = findViewById(R.id.et_verify);
        tvErrorMsg = findViewById(R.id.tvErrorMsg);
        ivVerify = findViewById(R.id.imageVerify);
        // Tapping the image fetches a new captcha and a new token.
        ivVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerify();
            }
        });
        Button sub = findViewById(R.id.code_submit_btn);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getValidateCode();
            }
        });
        // The first captcha loads as soon as the views exist, so round_verify is set before any
        // submit can happen.
        getVerify();
    }

    @Override
    public void show() {
        super.show();
        // Layout params are applied after super.show(), once the window exists; the dialog spans
        // the full width and wraps its height.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private void getVerify() {
        // Token is the device's Android ID followed by the current time in milliseconds; for
        // example, ID abc at time 1234 gives abc1234.
        round_verify = TMAndroid.getAndroidId(mContext) + System.currentTimeMillis();
        String verify_url = TMServerConfig.BASE_URL + "/member/member/getVerify?round_verify=" + round_verify;
        // Glide fetches the captcha image directly from the URL that carries the token.
        Glide.with(mContext).load(verify_url).into(ivVerify);
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        String mobile = mMobile;
        // Empty or malformed numbers are rejected with a toast before any request is sent, and the
        // callback is not called in that case.
        if (TextUtils.isEmpty(mobile)) {
            TMToast.show(mContext.getString(R.string.common_mobile_is_null));
            return;
        } else if (!TMAccountValidatorUtil.isMobile(mobile)) {
            TMToast.show(mContext.getString(R.string.common_mobile_not_incorrect));
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        //获取验证码的状态：登录
        object.addProperty("state", TMUCConstant.ValidateCodeType.TYPE_LOGIN);
        TMUserAjaxModel userAjaxModel = TMUserAjaxModelImpl.getInstanceTemp(mContext);
        // The current token and the typed answer travel with the request; the answer is sent as
        // typed, even when it is empty.
        object.addProperty("round_verify", round_verify);
        object.addProperty("verify", etVerify.getText().toString());
        userAjaxModel.sendMsgV2(object.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                TMLog.d(TAG, "sendMsgV2: " + response);

                // The response is parsed as a JSON object; code 200 means success, and any other
                // code is a failure.
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code")) {
                    if (jsonObject.get("code").getAsInt() != 200) {
                        String defaultMsg = context.getString(R.string.tm_uc_dialog_send_msg_fail);
                        // The callback gets the server's msg when it is present and non-empty,
                        // otherwise the default failure text; the on-screen error line shows the
                        // default text in this branch.
                        String msg = (jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.get("msg").getAsString())) ? jsonObject.get("msg").getAsString() : defaultMsg;

                        tvErrorMsg.setText(context.getString(R.string.tm_uc_dialog_send_msg_fail));
                        mMsgCallBack.onError(msg);
                        // A new captcha and token are loaded for the next try.
                        getVerify();
                    } else {
                        mMsgCallBack.onSuccess();
                        DialogSendMSg.this.dismiss();
                    }
                }else {
                    // A body without a code is treated as a failure, but here the captcha is not
                    // refreshed.
                    mMsgCallBack.onError(context.getString(R.string.tm_uc_dialog_send_msg_fail));
                    tvErrorMsg.setText(context.getString(R.string.tm_uc_dialog_send_msg_fail));
                }

            }

            @Override
            public void onError(Object tag, Throwable ex) {
                tvErrorMsg.setText(context.getString(R.string.tm_uc_dialog_send_msg_fail));
                // Request errors pass on the exception message, or the default text when that
                // message is empty, and also refresh the captcha.
                mMsgCallBack.onError(TextUtils.isEmpty(ex.getMessage()) ? context.getString(R.string.tm_uc_dialog_send_msg_fail) : ex.getMessage());
                getVerify();
            }

            @Override
            public void onCancel(Object tag, Throwable cex) {
                // Cancellation is only forwarded to the callback; the dialog and the captcha stay
                // as they are.
                mMsgCallBack.onCancel();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }
}
