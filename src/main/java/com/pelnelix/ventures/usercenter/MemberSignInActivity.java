/*
 * Shows the member daily sign-in page: a seven-column grid of sign-in days, a rolling total-points
 * counter, the signed-day count, and a sign-in area whose enable/disable views follow the shared
 * MemberPointSign state. onCreate either hands one specific package name off to a web container
 * page, or builds the views, renders whatever MemberPointSign already holds and then fetches fresh
 * status from the server. A tap on the sign-in area sends the sign-in request only after that
 * fetch has succeeded and while no request is outstanding. Success chains up to three reward
 * dialogs and ends in a flying "+points" animation that re-renders the page and posts
 * ModifyMemberSuccessEvent.
 */
package com.pelnelix.ventures.usercenter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.bean.MemberInfo;
import com.pelnelix.ventures.usercenter.server.bean.MemberPointSign;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.view.adapter.SignInAdapter;
import com.quavovik.mobile.rollingtextviewtm.RollingTextView;
import com.quavovik.mobile.rollingtextviewtm.strategy.Direction;
import com.quavovik.mobile.rollingtextviewtm.strategy.Strategy;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员签到
 */

public class MemberSignInActivity extends UCBaseActivity {

    private SignInAdapter signInAdapter;
    private RollingTextView sumPoint;
    private TextView daySignIn;
    /**
     * Set true only when requestMemberNewInfo gets code 200 with a data object, so taps cannot
     * sign in against cached state before the server has answered.
     */
    private boolean isReturn = false;
    /**
     * True from the moment a sign-in request is dispatched until signInError clears it; success
     * leaves it true, so an activity instance sends at most one successful sign-in.
     */
    private boolean hasSend = false;
    private View signInView;
    /**
     * Running total shown by sumPoint: seeded from MemberInfo in init and raised by getTotalPoint
     * after a successful sign-in; refreshData always displays this field, not a value from the
     * sign-in response.
     */
    private int point;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_sign_up);
        // For this one package name the native page is skipped: the sign page URL, title and
        // hide-navigation flag go to TMWebContainerActivity as one JSON string under "param", and
        // this activity finishes, so init and both requests never run.
        if("com.pelnelix.ventures.hsxwzsqipcai".equals(getPackageName())){
            Intent intent = new Intent(mContext, TMWebContainerActivity.class);
            JsonObject object = new JsonObject();
            object.addProperty("urlStr",TMServerConfig.BASE_URL + "/application/personal/signPage/#/?isnewjs=1");
            object.addProperty("title",getString(R.string.tm_uc_sign_title));
            object.addProperty("tmHideNavgation",1);
            intent.putExtra("param",GsonUtil.gson.toJson(object));
            startActivity(intent);
            finish();
        }else{
            // Order matters: init creates the adapter, views and point that refreshData reads, and
            // refreshData first shows cached MemberPointSign data before the network response
            // replaces it.
            init();
            refreshData();
            requestMemberNewInfo();
        }

    }

    private void init() {
        setPageTitle(getString(R.string.tm_uc_sign_title));
        RecyclerView recyclerView = findViewById(R.id.sign_in_schedule_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        signInAdapter = new SignInAdapter(this);
        recyclerView.setAdapter(signInAdapter);
        sumPoint = findViewById(R.id.sum_sign_in_point);
        sumPoint.setAnimationDuration(1000);
        // The digit char order gives the CarryBitAnimation strategy the sequence it rolls through
        // when the text changes, animated over the 1000 ms set above.
        sumPoint.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_DOWN));
        sumPoint.addCharOrder("0123456789");
        sumPoint.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        // The global typeface is applied only when the font setting is "2"; otherwise the layout's
        // font stays.
        if (TMFontUtil.getInstance().getUseTypeface().equals("2")) {
            sumPoint.setTypeface(TMFontUtil.getInstance().getTypeFaceGlobal());
        }

        daySignIn = findViewById(R.id.day_of_sign_up);
        signInView = findViewById(R.id.center_rl);
        View pointRuleLl = findViewById(R.id.point_rule_ll);
        pointRuleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRuleDialog();
            }
        });
        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three must hold: the shared isTodayIsSign flag is true, fresh server data
                // has arrived, and no sign-in request is in flight.
                if (MemberPointSign.getMemberPointSign().isTodayIsSign() && isReturn && !hasSend) {
                    SignIn();
                }
            }
        });
        point = MemberInfo.getInstance().getPoint();
    }


    /**
     * 请求最新的会员签到信息
     */
    private void requestMemberNewInfo() {
        // Fetches sign-in status for the stored user's member code. Code 200 with a data object
        // stores it in MemberPointSign, sets isReturn and re-renders; any other code, an error or
        // a cancel shows a network toast and closes the page. A body without "code", or a 200
        // without "data", only hides the loading dialog, leaving cached data shown and isReturn
        // false.
        showLoadingDialog();
        TMLoginedUserAjaxModel tmloginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader());
        tmloginedUserAjaxModel.getMemberPointSign(TMSharedPUtil.getTMUser(this).getMember_code(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String message) {
                hideLoadingDialog();
                TMLog.d(TAG, "onNext: " + message);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(message, JsonObject.class);
                if (null != jsonObject && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        if (jsonObject.has("data")) {
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            MemberPointSign.getMemberPointSign().setMessage(data);
                            isReturn = true;
                            refreshData();
                        }
                    } else {
                        requestDataError();
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                requestDataError();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
                requestDataError();
            }
        });
    }

    private void requestDataError() {
        // The page cannot work without status data, so the failure path closes the activity after
        // the toast.
        showToast(getString(R.string.common_network_exception));
        finish();
    }

    private void refreshData() {
        MemberPointSign memberPointSign = MemberPointSign.getMemberPointSign();
        // The adapter receives the day index two before today, e.g. todayNum 5 gives position 3,
        // and todayNum 1 gives -1.
        int scrollPosition = memberPointSign.getTodayNum() - 2;
        signInAdapter.refreshData(memberPointSign.getList(), scrollPosition);
        //积累总分
        sumPoint.setText(String.valueOf(point));
        //签到天数
        daySignIn.setText(String.format(getString(R.string.tm_uc_sign_days), memberPointSign.getSignNum()));
        // Only one of the two sign-in views is visible at a time, chosen by the shared
        // isTodayIsSign flag; refreshData runs again after the animation, so the views follow
        // whatever signIn() leaves in that flag.
        if (memberPointSign.isTodayIsSign()) {
            findViewById(R.id.sign_in_enable).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_in_disable).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sign_in_enable).setVisibility(View.GONE);
            findViewById(R.id.sign_in_disable).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 签到请求
     */
    private void SignIn() {
        // Posts the member code as a JSON body; only a parsed response with code 200 leads to
        // SignInSuccess, while any other code, a missing code, an error or a cancel leads to
        // signInError.
        showLoadingDialog();
        TMLoginedUserAjaxModel tmloginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this, new TMEncryptBean().getEncryptHeader());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("member_code", TMSharedPUtil.getTMUser(this).getMember_code());
        tmloginedUserAjaxModel.memberPointSign(jsonObject.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String message) {
                hideLoadingDialog();
                TMLog.d(TAG, "onNext: " + message);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(message, JsonObject.class);
                if (null != jsonObject && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (code == 200) {
                        SignInSuccess();
                    } else {
                        signInError();
                    }
                } else {
                    signInError();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                signInError();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
                signInError();
            }
        });

        // Set right after dispatch so further taps fail the !hasSend check; only signInError
        // resets it.
        hasSend = true;
    }

    private void signInError() {
        showToast(getString(R.string.tm_uc_sign_fail));
        hasSend = false;
    }


    /**
     * 展示签到规则Dialog
     */
    private void showRuleDialog() {
        final Dialog dialog = new Dialog(this, R.style.RewardDialog);
        View dialogView = View.inflate(this, R.layout.view_point_rule_dialog, null);
        dialog.setContentView(dialogView);
        TextView content = dialogView.findViewById(R.id.rule_content);
        // Rule text from the fetched sign-in data is rendered as HTML, so tags in it become
        // formatting.
        content.setText(Html.fromHtml(MemberPointSign.getMemberPointSign().getRuleContent()));
        View colseIv = dialogView.findViewById(R.id.close_iv);
        colseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 签到成功
     */
    private void SignInSuccess() {
        MemberPointSign memberPointSign = MemberPointSign.getMemberPointSign();
        // signIn() updates the shared sign-in state first; then, e.g., point 100 with
        // getTotalPoint 15 becomes 115, which the counter shows once the animation ends.
        memberPointSign.signIn();
        point += MemberPointSign.getMemberPointSign().getTotalPoint();
        // Dismissing this base-points dialog starts the chain: cycle-reward dialog if its points
        // are above 0, then extra-reward dialog if above 0, then the animation; a step with 0
        // points is skipped straight to the next.
        showRewardDialog(DIALOG_CHECK_PICTURE, memberPointSign.getBasePoint(), getString(R.string.tm_uc_sign_success), dialogInterface -> showRewardCycleDialog());
    }

    private void showRewardCycleDialog() {
        int cyclePoint = MemberPointSign.getMemberPointSign().getCyclePoint();
        if (cyclePoint > 0) {
            // The cycle message uses getDayString of the signed-day count rather than the raw
            // number.
            showRewardDialog(DIALOG_GIFT_PICTURE, cyclePoint, String.format(getString(R.string.tm_uc_sign_days_dialog), getDayString(MemberPointSign.getMemberPointSign().getSignNum())), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showRewardExtraDialog();
                }
            });
        } else {
            showRewardExtraDialog();
        }
    }

    private void showRewardExtraDialog() {
        int extraPoint = MemberPointSign.getMemberPointSign().getExtraPoint();
        if (extraPoint > 0) {
            showRewardDialog(DIALOG_GIFT_PICTURE, extraPoint, String.format(getString(R.string.tm_uc_sign_days_dialog2), MemberPointSign.getMemberPointSign().getSignNum()), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showAnimation();
                }
            });
        } else {
            showAnimation();
        }
    }

    /**
     * 展示积分增加动画，动画执行完毕执行刷新
     */
    private void showAnimation() {
        //积分动画
        final TextView rewardTv = findViewById(R.id.reward_tv_play);
        rewardTv.setVisibility(View.VISIBLE);
        // The label shows the combined points gained, e.g. "+15".
        rewardTv.setText("+" + MemberPointSign.getMemberPointSign().getTotalPoint());
        //获取起始位置坐标
        final int[] startLocation = new int[2];
        rewardTv.getLocationOnScreen(startLocation);
        //获取结束位置坐标
        int[] endLocation = new int[2];
        sumPoint.getLocationOnScreen(endLocation);

        //构造属性动画
        final float[] currentPosition = new float[2];
        // A control point at the counter's x and the label's y makes the quadratic curve leave the
        // label horizontally and bend toward the counter.
        final int[] controlLocation = {endLocation[0], startLocation[1]};
        Path path = new Path();
        path.moveTo(startLocation[0], startLocation[1]);
        path.quadTo(controlLocation[0], controlLocation[1], endLocation[0], endLocation[1]);
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        // The animated value is distance along the curve, 0 to its length, moving linearly over
        // 500 ms; each update uses getPosTan to turn that distance into the x and y given to the
        // label.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                pathMeasure.getPosTan(value, currentPosition, null);
                rewardTv.setX(currentPosition[0]);
                rewardTv.setY(currentPosition[1]);
            }
        });
        valueAnimator.start();
        // The listener is attached after start(), which still works because the animation ends
        // later on the main thread and then fires onAnimationEnd.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the flying label, redraws the counter with the new point total and the
                // sign-in views, then posts ModifyMemberSuccessEvent through EventBus.
                rewardTv.setVisibility(View.GONE);
                refreshData();
                EventBus.getDefault().post(new ModifyMemberSuccessEvent());

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Maps a signed-day count of 1 to 7 to its string resource; any other value, such as 0 or 8,
     * falls back to the day-1 string.
     */
    private String getDayString(int value) {
        String dayString = getString(R.string.tm_uc_sign_days_1);
        switch (value) {
            case 1:
                dayString = getString(R.string.tm_uc_sign_days_1);
                break;
            case 2:
                dayString = getString(R.string.tm_uc_sign_days_2);
                break;
            case 3:
                dayString = getString(R.string.tm_uc_sign_days_3);
                break;
            case 4:
                dayString = getString(R.string.tm_uc_sign_days_4);
                break;
            case 5:
                dayString = getString(R.string.tm_uc_sign_days_5);
                break;
            case 6:
                dayString = getString(R.string.tm_uc_sign_days_6);
                break;
            case 7:
                dayString = getString(R.string.tm_uc_sign_days_7);
                break;
        }
        return dayString;
    }
}
