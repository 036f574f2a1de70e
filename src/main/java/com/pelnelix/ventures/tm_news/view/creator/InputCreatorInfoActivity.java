/*
 * Opens with a loading dialog and fetches the creator info at once; the page shows no input of its
 * own. On a usable reply it passes every extra it was started with, plus applyCondition, to the
 * next page and closes. On a bad reply or a network error it shows a toast and closes, and on
 * cancel it closes with no message.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.creator.CreatorInfoBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

/**
 * 申请创作者的一步：向服务端取申请条件（getCreatorInfo 的 applyCondition），带着它与选择的主体类型
 * （extra subscribeType 1 机构、2 个人）、领域 typeId 打开 ApplyCreatorAuthActivity。申请的结果直接交回
 * ChooseCreatorTypeActivity（FLAG_ACTIVITY_FORWARD_RESULT），本页随即关闭。
 */
public class InputCreatorInfoActivity extends NewsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reading_plain);
        showLoadingDialog();
        NewsModelImpl.getInstance(this).getCreatorInfo(TMSharedPUtil.getTMToken(this), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                hideLoadingDialog();
                CreatorInfoBean creatorInfoBean = null;
                // An empty body or the literal "[]" counts as no data and is not parsed, since an
                // array cannot become a JsonObject.
                if (!TextUtils.isEmpty(s) && !s.equals("[]")) {
                    JsonObject json = GsonUtil.gson.fromJson(s, JsonObject.class);
                    // data must be a JSON object; if it is missing, null or an array,
                    // creatorInfoBean stays null and the error path runs.
                    if (json.has("data") && json.get("data").isJsonObject()) {
                        creatorInfoBean = GsonUtil.gson.fromJson(json.get("data"), CreatorInfoBean.class);
                    }
                }
                if (creatorInfoBean == null || creatorInfoBean.getApplyCondition() == null) {
                    showToast(getString(R.string.tm_news_network_error_pls));
                    finish();
                    return;
                }
                Intent intent = new Intent(currentActivity, ApplyCreatorAuthActivity.class);
                // putExtras(Intent) copies all of this page's extras, so subscribeType and typeId
                // reach the next page unchanged.
                intent.putExtras(getIntent());
                intent.putExtra("applyCondition", creatorInfoBean.getApplyCondition());
                // With FORWARD_RESULT, the result the next page sets goes to the activity that
                // started this one, so this page can finish right away without waiting for it.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.tm_news_network_error_pls));
                finish();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
                finish();
            }
        });
    }
}
