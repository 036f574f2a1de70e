/*
 * Holds the shared state and helpers of the article detail screens, which subclasses fill and call
 * from their own layouts. Subclasses set articleId and articleDetail, call initView after their
 * layout is set so the loading view is found, and use showLoading and hideLoading around requests.
 * The subscribe check, the author block, the float window and the recommend list each make one
 * NewsModel request and write their answer back into this state or the given views. The login
 * state is sampled in onCreate and onPause.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.FloatWindowBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.widget.DragRelativeLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the article screens (text/video, gallery, audio, audio album): the article's id, mode and
 * subscribe flag, its loaded detail and author, the loading view (ll_loading), the author block
 * with its follow button, the article's float window (rl_drag_view) and the recommend list.
 * isLogin holds the login state when the screen was created or last left, so onResume can tell a
 * login change.
 */
public abstract class BaseArticleDetailActivity extends NewsBaseActivity {
    /**
     * This id goes into every article request, and getRecommendListV3 uses it to drop the current
     * article from its results.
     */
    protected int articleId;
    protected int articleMode;
    protected int isSubscribe;
    /**
     * getSubscribeInfo reads the author from this field and getRecommendListV3 reads the channel
     * from it; while it is null the channel sent is 0.
     */
    protected NewArticleListBean articleDetail;
    protected AuthorInfoBean authorInfoBean;
    protected boolean isLogin;
    protected boolean canPlayAudio;
    protected boolean isVideoPlayComplete;
    protected View llLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sampling without sending the user to log in gives a baseline that later checks compare
        // against.
        isLogin = checkLogin(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is re-sampled when the screen is left, so a login done on another screen differs
        // from this value on return.
        isLogin = checkLogin(false);
    }

    protected void initView() {
        // The lookup is done only once, so repeated initView calls keep the first view found; a
        // layout without ll_loading leaves it null.
        if (llLoading == null) {
            llLoading = findViewById(R.id.ll_loading);
        }
    }

    /**
     * This is an empty hook; each subclass fills in its own rendering.
     */
    protected void showArticleDetail() {
    }

    public int getArticleMode() {
        return articleMode;
    }

    protected boolean checkLogin(boolean goLogin) {
        // A non-empty stored token counts as logged in, whatever goLogin is.
        if (!TextUtils.isEmpty(TMSharedPUtil.getTMToken(this))) {
            return true;
        }
        // Without a token the result is false when goLogin is false; otherwise it is whatever
        // isLogin() returns.
        return goLogin && isLogin();
    }

    protected void showLoading() {
        // The null check lets screens without a loading view call this safely before or without
        // initView.
        if (llLoading != null) {
            llLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for the article's subscribe flag (is_subscribe of its detail, 0 when absent)
     * and hands it to checkArticleIsSubscribeCallback.
     */
    protected void checkArticleIsSubscribe() {
        NewsModelImpl.getInstance(this).getArticleOne(TMSharedPUtil.getTMToken(this), articleId, 0, "",
                new RxNewsBaseCallBack<JsonObject>(this) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                        // A missing answer or a missing is_subscribe field is taken as 0.
                        int subscribe = data != null && data.has("is_subscribe") ? data.get("is_subscribe").getAsInt() : 0;
                        checkArticleIsSubscribeCallback(subscribe);
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                        // A failed request still reaches the callback, with 0, so subclasses get
                        // an answer either way.
                        checkArticleIsSubscribeCallback(0);
                    }
                });
    }

    /**
     * By default this only stores the flag; overrides can also update their views.
     */
    protected void checkArticleIsSubscribeCallback(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    /**
     * Fills container with the article's author (or subscribe source): avatar, name, and a
     * follow button (type is the screen: 1 article, 2 gallery).
     */
    protected void getSubscribeInfo(LinearLayout container, int type) {
        // The author is rebuilt from the current articleDetail on every call, so this must run
        // after the detail has loaded.
        authorInfoBean = ArticleUtil.getAuthorInfo(articleDetail);
        createAuthorInfoView(container);
    }

    protected void createAuthorInfoView(LinearLayout container) {
        if (container == null) {
            return;
        }
        // Clearing first lets this method be called again, as the follow handler does, without
        // stacking author views.
        container.removeAllViews();
        // When there is no author, the whole container is hidden rather than left empty.
        if (authorInfoBean == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_article_author_info, container, false);
        ImageView ivHead = view.findViewById(R.id.iv_author_head);
        TextView tvName = view.findViewById(R.id.tv_author);
        TextView btnFollow = view.findViewById(R.id.btn_follow_subscribe);
        GlideApp.with(this).load(authorInfoBean.getUserHead()).placeholder(R.drawable.ic_news_icon_default).into(ivHead);
        tvName.setText(authorInfoBean.getUserName());
        btnFollow.setText(getString(authorInfoBean.isLike() ? R.string.tm_news_reading_followed : R.string.tm_news_reading_follow));
        btnFollow.setOnClickListener(v -> {
            // When isLogin() returns false, no follow request is sent.
            if (!isLogin()) {
                return;
            }
            NewsModelImpl.getInstance(this).followCreator(TMSharedPUtil.getTMToken(this), authorInfoBean.getMemberId(),
                    new RxNewsBaseCallBack<JsonObject>(this) {
                        @Override
                        protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                            // On 200 the follow state is flipped locally, not re-read from the
                            // server. For example, isLike false with followNum 10 becomes true
                            // with 11, and the block is rebuilt to show the followed text.
                            if (code == 200) {
                                boolean follow = !authorInfoBean.isLike();
                                authorInfoBean.setLike(follow);
                                authorInfoBean.setFollowNum(authorInfoBean.getFollowNum() + (follow ? 1 : -1));
                                createAuthorInfoView(container);
                            } else {
                                // On any other code, only the server's message is shown and the
                                // state stays unchanged.
                                showToast(msg);
                            }
                        }
                    });
        });
        container.addView(view);
    }

    /**
     * Shows the article's float window (rl_drag_view of the layout) when it has a name; a tap that
     * is not a drag opens its url in the web container.
     */
    protected void showFloatWindow(FloatWindowBean floatWindowBean) {
        DragRelativeLayout rlDragView = findViewById(R.id.rl_drag_view);
        // The window stays as the layout left it when the layout has no rl_drag_view, there is no
        // bean, or the bean has no float_name.
        if (rlDragView == null || floatWindowBean == null || TextUtils.isEmpty(floatWindowBean.getFloat_name())) {
            return;
        }
        TextView tvDragContent = findViewById(R.id.tv_drag_content);
        ImageView ivDragContent = findViewById(R.id.iv_drag_content);
        // The name text is visible only when float_name_hide is 1; any other value hides it.
        tvDragContent.setVisibility(floatWindowBean.getFloat_name_hide() == 1 ? View.VISIBLE : View.GONE);
        tvDragContent.setText(floatWindowBean.getFloat_name());
        // The image loads only when a float_img is given; otherwise iv_drag_content keeps whatever
        // the layout set.
        if (!TextUtils.isEmpty(floatWindowBean.getFloat_img())) {
            GlideApp.with(this).load(floatWindowBean.getFloat_img()).placeholder(R.drawable.ic_news_icon_default).into(ivDragContent);
        }
        rlDragView.setVisibility(View.VISIBLE);
        rlDragView.setOnClickListener(v -> {
            // A touch that ended a drag is not treated as a tap.
            if (rlDragView.isDrag()) {
                return;
            }
            String url = floatWindowBean.getFloat_url();
            // The web container is started through an implicit action built from the app's package
            // name, not through a class reference.
            Intent intent = new Intent(getPackageName() + ".web.container");
            intent.putExtra("type", 2);
            // Absolute http or https urls pass through unchanged; anything else is put after
            // TMServerConfig.BASE_URL, so "/a.html" becomes BASE_URL + "/a.html".
            intent.putExtra("url", url.startsWith("http://") || url.startsWith("https://") ? url : TMServerConfig.BASE_URL + url);
            startActivity(intent);
        });
    }

    /**
     * Loads articles of the same channel as recommendations (the article itself left out).
     */
    protected void getRecommendListV3(NewsModel newsModel, GetRecommend getRecommend) {
        JsonObject params = new JsonObject();
        params.addProperty("type_id", articleDetail != null ? articleDetail.getTypeId() : 0);
        params.addProperty("index", 1);
        // The first page holds 6 items. Since the current article is filtered out afterwards, the
        // caller gets 5 or 6 recommendations.
        params.addProperty("page_size", 6);
        newsModel.getTypeArticleListV3(TMSharedPUtil.getTMToken(this), params, new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                // A non-200 code, no data, or no list field is reported as an error, and onSuccess
                // is not called.
                if (code != 200 || data == null || !data.has("list")) {
                    getRecommend.onError();
                    return;
                }
                List<NewArticleListBean> list = GsonUtil.gson.fromJson(data.get("list"), new TypeToken<List<NewArticleListBean>>() {
                }.getType());
                List<NewArticleListBean> result = new ArrayList<>();
                for (NewArticleListBean bean : list) {
                    // This keeps every item whose id differs from articleId and preserves the
                    // server's order.
                    if (bean.getArticleId() != articleId) {
                        result.add(bean);
                    }
                }
                getRecommend.onSuccess(result);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                getRecommend.onError();
            }

            // A cancelled request goes to onCancel instead of onError, so callers can tell the two
            // apart.
            @Override
            public void onCancel(Object tag, Throwable e) {
                getRecommend.onCancel();
            }
        });
    }

    /**
     * For one request, the listener gets onSuccess with the filtered list, onError on a bad answer
     * or failed request, or onCancel when the request is cancelled.
     */
    public interface GetRecommend {
        void onSuccess(List<NewArticleListBean> listBeans);

        void onError();

        void onCancel();
    }
}
