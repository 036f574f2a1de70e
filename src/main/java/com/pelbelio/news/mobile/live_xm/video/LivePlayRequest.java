/*
 * Shows a live-event reservation dialog that collects a phone number and SMS code and sends them
 * to the server. The constructor reads the stored user and app config once. On each request, the
 * config's liveVersion chooses between the V1 Api service and the V2 Api2 service with
 * config.header. Requesting a code starts a 60-second countdown on the button, and the button's
 * label also blocks repeat requests. A successful reply dismisses the dialog and cancels that
 * countdown.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GetCode;
import com.pelbelio.news.mobile.live_xm.pojo.SubscribeLive;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Desc：直播活动-预约
 */
public class LivePlayRequest {

    private Context mContext;
    private TMUser tmUser;
    private AppConfig.Config config;
    /**
     * Only the latest countdown is kept, and it is cancelled after a reservation reply so the
     * button stops updating once the dialog is gone.
     */
    private CountDownTimer timer;

    public LivePlayRequest(Context mContext) {
        this.mContext = mContext;
        tmUser = TMSharedPUtil.getTMUser(mContext);
        config = AppConfiger.getInstance().getConfig(mContext);
    }

    /**
     * 直播预约
     */
    public void liveReserva(int liveId) {
        Dialog dialog = new Dialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.reservation_layout_dialog, null);
        EditText editPhone = view.findViewById(R.id.edit_phone);
        EditText editCode = view.findViewById(R.id.edit_code);
        TextView textGetCode = view.findViewById(R.id.text_getCode);
        TextView textSure = view.findViewById(R.id.text_sure);
        textGetCode.setOnClickListener(v -> {
            // While counting down the label reads "Ns", so taps are ignored until onFinish
            // restores the original text.
            if (!textGetCode.getText().equals("获取验证码")) {
                return;
            }
            String phone = editPhone.getText().toString().trim();
            boolean checkPhone = checkPhone(phone);
            if (!checkPhone) {
                ToastUtil.showToast("手机号码格式不正确");
                return;
            }
            // The countdown starts before the request is sent, so a failed request still locks the
            // button for the full minute.
            countDownTime(textGetCode);
            GetCode getCode = new GetCode(phone, liveId);
            Observable<BaseResult> baseResult2Observable = Api.getInstance().service.subscribeCode(getCode);
            // Only an exact "V2" switches to the V2 endpoint. A null config, an empty value or any
            // other value keeps V1, and the confirm handler below applies the same rule.
            if (config != null && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")) {
                baseResult2Observable = Api2.getService().subscribeCodeV2(config.header, getCode);
            }
            baseResult2Observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResult2 -> {
                        ToastUtil.showToast(baseResult2.msg);
                    }, throwable -> {
                        ToastUtil.showToast("网络连接失败");
                    });

        });
        textSure.setOnClickListener(v -> {
            String phone = editPhone.getText().toString().trim();
            String code = editCode.getText().toString().trim();
            if (!checkPhone(phone)) {
                ToastUtil.showToast("手机号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("验证码不能为空");
                return;
            }

            // Only phone format and a non-empty code are checked locally; nothing checks that a
            // code was requested first.
            SubscribeLive subscribeLive = new SubscribeLive(phone, liveId, code);
            Observable<BaseResult> baseResultObservable = Api.getInstance().service.subscribeLive(subscribeLive);
            if (config != null && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")) {
                baseResultObservable = Api2.getService().subscribeLiveV2(config.header, subscribeLive);
            }
            baseResultObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResult2 -> {
                        // Any reply closes the dialog, whatever its msg. On a network error the
                        // dialog stays open so the user can retry.
                        ToastUtil.showToast(baseResult2.msg);
                        dialog.dismiss();
                        if (timer != null) {
                            timer.cancel();
                        }
                    }, throwable -> {
                        ToastUtil.showToast("网络连接失败");
                    });

        });
        //设置布局
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗体背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

    }

    private void countDownTime(TextView textView) {
        // Counts 60 seconds in one-second ticks and shows whole seconds left, so 58700 ms
        // remaining shows "58s".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int i = (int) (millisUntilFinished / 1000);
                textView.setText(i + "s");
            }

            @Override
            public void onFinish() {
                textView.setText("获取验证码");
                // Restoring the label here is what re-enables the get-code button.
                cancel();
            }
        }.start();
    }

    /**
     * @param telephone 电话号码
     * @return 检测电话号码方法, 如果含有汉字, 返回false
     */
    public boolean checkPhone(String telephone) {
        if (TextUtils.isEmpty(telephone)) {
            return false;
        }
        // Requires exactly 11 digits, starting with 1 and with a second character from the listed
        // set. "13812345678" passes, while "16812345678" and a 10-digit number fail. Non-digit
        // characters, Chinese included, never match.
        String regex = "^[1][2,3,4,5,7,8,9][0-9]{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(telephone);
        return m.matches();
    }

}
