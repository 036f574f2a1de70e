/*
 * Shows up to three publish buttons (article, atlas, video), chosen by a config bit value. A tap
 * asks the server for the creator's info. Status 2 opens an error screen; any other status opens
 * the matching publish screen with a PublishBean carrying the article mode. Every navigation path
 * ends with finish(), so this screen never stays on the back stack. checkSubscribeStatus is a
 * second gate: it reads the subscribe list and opens a different error screen with an isDelete
 * flag.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.SubscribeListBean;
import com.pelnelix.ventures.tm_news.bean.v3.creator.CreatorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.creator.PublishBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tools.GsonUtil;

import java.util.List;

public class ApplyCreatorSuccessActivity extends NewsBaseActivity {
    private static final String TAG = "ApplyCreatorSuccessActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_creator_success);
        initView();
    }

    /**
     * All three buttons start hidden and get their click handlers first, so only the buttons
     * enabled by the config below become visible and clickable.
     */
    private void initView() {
        TextView tvPublishArticle = findViewById(R.id.tv_publish_article);
        TextView tvPublishAtlas = findViewById(R.id.tv_publish_atlas);
        TextView tvPublishVideo = findViewById(R.id.tv_publish_video);

        tvPublishArticle.setVisibility(View.GONE);
        tvPublishAtlas.setVisibility(View.GONE);
        tvPublishVideo.setVisibility(View.GONE);

        // Mode numbers are 1 article, 2 video and 3 atlas, the same numbers ArticleManageActivity
        // maps to its tabs.
        tvPublishArticle.setOnClickListener(v -> {
            getCreatorInfo(1,PublishArticleActivity.class);
        });
        tvPublishVideo.setOnClickListener(v -> {
            getCreatorInfo(2,PublishVideoActivity.class);

        });
        tvPublishAtlas.setOnClickListener(v -> {
            getCreatorInfo(3,PublishAtlasActivity.class);

        });

        // The config value is written as binary digits, and that digit string is then parsed as a
        // decimal number whose bits 1, 2 and 4 pick the buttons. Example: config 5 gives "101",
        // parsed as 101 (binary 1100101), so & 1 and & 4 are nonzero and article and video show,
        // while & 2 is 0 and atlas stays hidden.
        String creatorPublishBit = Integer.toBinaryString(ConfigUtil.getInstance().getTopLevelConfig().getCreatorPublishBit());
        if ((Integer.parseInt(creatorPublishBit) & 1) > 0) {
            tvPublishArticle.setVisibility(View.VISIBLE);
        }

        if ((Integer.parseInt(creatorPublishBit) & 2) > 0) {
            tvPublishAtlas.setVisibility(View.VISIBLE);
        }
        if ((Integer.parseInt(creatorPublishBit) & 4) > 0) {
            tvPublishVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishing is allowed only when the first subscribe entry is neither open (is_open 1) nor
     * deleted (delete_time above 0); otherwise the error screen opens.
     */
    private void checkSubscribeStatus(int articleMode, Class<?> aClass) {
        showLoadingDialog();
        NewsModelImpl.getInstance(currentActivity).getMySubscribeList(TMSharedPUtil.getTMToken(currentActivity), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                hideLoadingDialog();
                TMLog.i(TAG, s);
                // An empty body or "[]" hides the dialog and returns, so the user stays here with
                // no message.
                if (TextUtils.isEmpty(s) || s.equals("[]")) {
                    return;
                }
                JsonObject json = GsonUtil.gson.fromJson(s, JsonObject.class);
                List<SubscribeListBean> subscribeListBeanList = null;
                if (json.has("data") && json.get("data").isJsonArray()) {
                    subscribeListBeanList = com.pelnelix.ventures.tm_news.util.GsonUtil.gson.fromJson(json.get("data"), new TypeToken<List<SubscribeListBean>>() {
                    }.getType());
                }
                // A missing data array or an empty list is treated like a deleted account, so the
                // error screen gets isDelete true.
                if (subscribeListBeanList == null || subscribeListBeanList.isEmpty()) {
                    jumpToSubscribeStatusError(true);
                    return;
                }
                SubscribeListBean subscribeListBean = subscribeListBeanList.get(0);
                // Only the first entry is checked. isDelete is true only for a positive
                // delete_time; for example, is_open 1 with delete_time 0 sends false.
                if (subscribeListBean.getIs_open() == 1 || subscribeListBean.getDelete_time() > 0) {
                    jumpToSubscribeStatusError(subscribeListBean.getDelete_time() > 0);
                    return;
                }
                doPublish(articleMode, aClass);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.tm_news_network_error_pls));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Gate used by all three buttons: creator status 2 blocks publishing, and any other status
     * goes on to doPublish with the chosen mode and target screen.
     */
    private void getCreatorInfo(int articleMode,Class<?> aClass) {
        showLoadingDialog();
        NewsModelImpl.getInstance(currentActivity).getCreatorInfo(TMSharedPUtil.getTMToken(currentActivity), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                hideLoadingDialog();
                TMLog.i(TAG, s);
                // "[ ]" with a space also counts as an empty reply.
                if (TextUtils.isEmpty(s) || s.equals("[]") || "[ ]".equals(s)) {
                    return;
                }
                JsonObject json = com.pelnelix.ventures.tm_news.util.GsonUtil.gson.fromJson(s, JsonObject.class);
                // If data is not a JSON object, nothing further happens; the loading dialog is
                // already hidden and the user stays here.
                if (json.has("data") && json.get("data").isJsonObject()) {
                    JsonObject data = json.getAsJsonObject("data").getAsJsonObject();
                    CreatorInfoBean creatorInfoBean = com.pelnelix.ventures.tm_news.util.GsonUtil.gson.fromJson(data, CreatorInfoBean.class);
                    if(creatorInfoBean == null){
                        return;
                    }

                    if(creatorInfoBean.getStatus()==2){
                        jumpToCreatorStatusError();
                    }else {
                        doPublish(articleMode, aClass);
                    }

                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.tm_news_network_error_pls));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                // Cancel also hides the dialog so it does not stay on screen.
                hideLoadingDialog();

            }
        });
    }

    /**
     * The error screen receives isDelete; finish() keeps this screen from being reached again with
     * Back.
     */
    private void jumpToSubscribeStatusError(boolean isDelete) {
        Intent intent = new Intent(currentActivity, CreatorAccountErrorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDelete", isDelete);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
    /**
     * Unlike the subscribe error, no flag is passed; the bundle stays empty.
     */
    private void jumpToCreatorStatusError() {
        Intent intent = new Intent(currentActivity, CreatorAccountErrorV2Activity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * All extras this screen was started with are passed on, plus a PublishBean under
     * "publishBean" holding articleMode. A fresh Bundle is used when there were none, so
     * putParcelable always has a target.
     */
    private void doPublish(int articleMode, Class<?> aClass) {
        Intent intent = new Intent(this, aClass);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        PublishBean publishBean = new PublishBean();
        publishBean.setArticleMode(articleMode);
        extras.putParcelable("publishBean", publishBean);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

}
