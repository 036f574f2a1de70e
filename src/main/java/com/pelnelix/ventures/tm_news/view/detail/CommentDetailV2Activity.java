/*
 * Shows an article's header (title, publish time, author, read count) above a comment list
 * fragment, with a bottom bar for praising, collecting, commenting and sharing. The article bean
 * comes from the launching intent: initData draws it, asks the server whether it is already
 * starred, and attaches the comment list, passing it the same extras. Praise and collect each send
 * a request chosen by the bean's current flag. On a 200 reply they change that shared bean in
 * place and call showArticleDetail to redraw counts and icons. A login event fetches the whole
 * article again and replaces the bean.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseViewModelActivity;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.databinding.ActivityNewsCommentDetailV2Binding;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.model.CommentDetailV2ViewModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.PointUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.comment.CommentListFragment;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.widget.toast.TMToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailV2Activity extends NewsBaseViewModelActivity<CommentDetailV2ViewModel> {
    private static final String TAG = "CommentDetailV2Activity";

    private ActivityNewsCommentDetailV2Binding binding;
    private NewsModelImpl newsModel;
    /**
     * Shared state for every handler: server replies change its counts and its isPraise and isLike
     * flags in place, and showArticleNum reads them back when redrawing.
     */
    private NewArticleListBean articleDetail;
    private int articleId;
    /**
     * A value of 1 sends "yes" to getArticleOne; any other value sends an empty string.
     */
    private int articleMode;
    private CommentListFragment commentListFragment;
    /**
     * Set only by checkIsStar from the server's star_id, and it stays -1 when that reply is empty.
     */
    private int starId = -1;//小于等于0未收藏
    /**
     * Defaults to 1 when the intent has no article_source extra, and is passed unchanged to
     * getArticleOne.
     */
    private int articleSource = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_comment_detail_v2);
        setContentView(binding.getRoot());
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed activity no longer receives login
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 登录之后回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCallback(ModifyMemberSuccessEvent event) {
        // Reloads the article with the newly stored token; a successful reply replaces
        // articleDetail entirely and redraws it.
        getArticleDetail();
    }

    private void initView() {
        // The bottom bar on this screen shows praise and collect counts but no comment count.
        binding.icBottomComment.tvCommentNum.setVisibility(View.GONE);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras there is no article to show, so the screen closes at once.
        if (extras == null) {
            finish();
            return;
        }
        newsModel = NewsModelImpl.getInstance(this);
        // Missing extras fall back to 0 for both id and mode.
        articleId = getIntent().getIntExtra("article_id", 0);
        articleMode = getIntent().getIntExtra("article_mode", 0);
        articleSource = getIntent().getIntExtra("article_source", 1);
        articleDetail = (NewArticleListBean) extras.getSerializable("articleDetail");
        // With no bean, nothing is drawn, no star check runs and no comment list is attached.
        if (articleDetail != null) {
            showArticleDetail();
            checkIsStar();

            commentListFragment = new CommentListFragment();
            // The fragment gets the same extras bundle, with the bean added a second time under
            // the key articleListBean.
            extras.putSerializable("articleListBean", articleDetail);
            commentListFragment.setArguments(extras);
            // Committed synchronously so the fragment is attached before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_comment_list, commentListFragment).commitNowAllowingStateLoss();
        }
    }

    private void showArticleDetail(){
        if (articleDetail == null)return;
        binding.tvArticleTitle.setText(articleDetail.getTitle());
        binding.tvArticlePublishTime.setText(StringUtil.getTimeFormat(articleDetail.getPublishTime()));
        binding.tvArticleAuthor.setText(articleDetail.getAuthor());
        binding.tvArticleViewNum.setText(String.valueOf(articleDetail.getReadNum()));

        // Every call redraws counts and icons from the bean, and the click listeners below are
        // simply reassigned each time.
        showArticleNum();
        //点赞
        binding.icBottomComment.tvPraiseNum.setOnClickListener(v -> {
            doPraise();
        });
        //收藏
        binding.icBottomComment.tvLikeNum.setOnClickListener(v -> {
            doLike();
        });
        //显示输入框
        binding.icBottomComment.tvComment.setOnClickListener(v -> {
            // Null when the activity started without a bean and the article was only loaded later
            // by the login refetch; the tap then does nothing.
            if (commentListFragment != null){
                commentListFragment.showCommentInputDialog();
            }
        });
        //分享
        binding.icBottomComment.tvShare.setOnClickListener(v -> {
            ShareUtil.getInstance(currentActivity).share(currentActivity, articleDetail);
        });
    }

    private void showArticleNum(){
        // Zero or negative counts show a label instead of a number. For example, praiseNum 0 shows
        // tm_news_list_like, while 12 shows NumberUtil's formatting of 12.
        if (articleDetail.getPraiseNum() <= 0) {
            binding.icBottomComment.tvPraiseNum.setText(getString(R.string.tm_news_list_like));
        } else {
            binding.icBottomComment.tvPraiseNum.setText(NumberUtil.formatNumber(articleDetail.getPraiseNum()));
        }

        if (articleDetail.getLikeNum() <= 0) {
            binding.icBottomComment.tvLikeNum.setText(getString(R.string.tm_news_list_fav));
        } else {
            binding.icBottomComment.tvLikeNum.setText(NumberUtil.formatNumber(articleDetail.getLikeNum()));
        }

        // Only an isPraise of exactly 1 draws the praised icon; any other value draws the
        // unpraised one.
        Drawable liked = articleDetail.getIsPraise() == 1 ?
                getResources().getDrawable(R.drawable.ic_news_detail_praised) :
                getResources().getDrawable(R.drawable.ic_news_detail_not_praised);
        binding.icBottomComment.tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(null, liked, null, null);

        Drawable collected = articleDetail.isLike() ?
                getResources().getDrawable(R.drawable.ic_news_detail_collected) :
                getResources().getDrawable(R.drawable.ic_news_detail_not_collected);
        binding.icBottomComment.tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, collected, null, null);
    }

    private void getArticleDetail() {
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), articleId, articleSource, articleMode == 1 ? "yes" : "", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject object = GsonUtil.gson.fromJson(response, JsonObject.class);
                // A reply that cannot be parsed, or has no code, is treated as a network failure
                // and closes the screen.
                if (object == null || !object.has("code")) {
                    showToast(getString(R.string.tm_news_network_error));
                    finish();
                } else {
                    int code = object.get("code").getAsInt();
                    if (200 == code) { //请求成功
                        // A success reply with no data leaves the current bean and screen
                        // unchanged.
                        if (!object.has("data")) return;
                        articleDetail = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(object.get("data")), NewArticleListBean.class);
                        showArticleDetail();
                    } else if (code == 500) {
                        showToast(object.get("msg").getAsString());
                        finish();
                    } else {
                        showToast(object.get("msg").getAsString());
                        finish();
                    }
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    /**
     * 点赞
     */
    private void doPraise() {
        // isLogin comes from the base class; when it returns false the tap has no effect here.
        if (!isLogin()) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        // Uses the bean's own article id, whereas checkIsStar and doLike use the articleId taken
        // from the intent.
        jsonObject.addProperty("article_id", articleDetail.getArticleId());
        // Zero means not yet praised, so a praise request is sent; any other value sends a cancel.
        if (articleDetail.getIsPraise() == 0) {
            newsModel.praiseArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_network_error));
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_cancel_request));
                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject object = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (object == null || !object.has("code")) {
                        showToast(getString(R.string.tm_news_network_error));
                    } else {
                        int code = object.get("code").getAsInt();
                        if (200 == code) {
                            // When points are awarded, the points toast replaces the normal
                            // success toast; the count and icon are updated in both cases.
                            int pointCount = PointUtil.getPoint(object);
                            // For example, praiseNum 9 becomes 10 and isPraise becomes 1, so the
                            // redraw shows "10" with the praised icon.
                            articleDetail.setPraiseNum(articleDetail.getPraiseNum() + 1);
                            articleDetail.setIsPraise(1);
                            showArticleDetail();
                            if (pointCount > 0) {
                                PointUtil.showToast(currentActivity, 3, pointCount);
                            } else {
                                TMToast.show(getString(R.string.tm_news_list_like_success));
                            }
                        } else if (501 == code) {
                            showToast(getString(R.string.tm_news_token_expired));
                        } else {
                            showToast(object.get("msg").getAsString());
                        }
                    }
                }
            });
        } else {
            newsModel.cancelPraiseArticle(TMSharedPUtil.getTMToken(currentActivity), jsonObject, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_network_error));
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    showToast(getString(R.string.tm_news_cancel_request));
                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject object = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (object == null || !object.has("code")) {
                        showToast(getString(R.string.tm_news_network_error));
                    } else {
                        int code = object.get("code").getAsInt();
                        if (200 == code) {
                            // For example, praiseNum 1 becomes 0, so the redraw shows the like
                            // label rather than "0".
                            articleDetail.setPraiseNum(articleDetail.getPraiseNum() - 1);
                            articleDetail.setIsPraise(0);
                            showArticleDetail();
                            showToast(getString(R.string.tm_news_list_un_like_success));
                        } else if (501 == code) {
                            showToast(getString(R.string.tm_news_token_expired));
                        } else {
                            showToast(object.get("msg").getAsString());
                        }
                    }
                }
            });
        }
    }

    /**
     * 收藏
     */
    private void checkIsStar() {
        // Queried with the intent's articleId converted to a string.
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(currentActivity), String.valueOf(articleId), new RxNewsBaseCallBack<JsonObject>(currentActivity) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "checkIsStar: " + GsonUtil.gson.toJson(response));
                // An empty object or JSON null means not starred, so starId stays -1 and isLike
                // keeps the value the bean arrived with.
                if (GsonUtil.gson.toJson(response).equals("{}") || response.isJsonNull()) {
                    return;
                }
                starId = response.get("star_id").getAsInt();
                // Only a positive star_id marks the bean as collected; zero or negative leaves
                // isLike untouched.
                if (starId > 0) {
                    articleDetail.setLike(true);
                    showArticleDetail();
                }
            }
        });
    }

    private void doLike() {
        // There is nothing to toggle without a bean.
        if (articleDetail == null) return;
        JsonObject likeObject = new JsonObject();
        // The current isLike decides between cancel and collect; each success handler flips
        // isLike, redraws and posts StarLocalEvent.
        if (articleDetail.isLike()) {
            // A cancel sends only the article id.
            likeObject.addProperty("article_id", articleId);
            newsModel.cancelCollectArticle(TMSharedPUtil.getTMToken(currentActivity), likeObject, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                @Override
                protected void OnNext(Object tag, int code, String message, JsonObject response) {
                    // Any non-200 code toasts the server message and leaves isLike unchanged.
                    if (code != 200) {
                        showToast(message);
                        return;
                    }
                    articleDetail.setLike(false);
                    showArticleDetail();
                    StarLocalEvent event = new StarLocalEvent();
                    event.setStar(false);
                    // The event carries articleId as its star id, not the star_id returned by
                    // checkIsStar.
                    event.setStarId(articleId);
                    EventBus.getDefault().post(event);

                    showToast(getString(R.string.tm_news_detail_cancel_fav_success));
                }
            });
        } else {
            // A collect sends a summary of the article. The intro falls back to an empty string
            // when there is no other title, the tag is always empty, pic is the first thumbnail
            // and type is fixed at 2.
            likeObject.addProperty("title", articleDetail.getTitle());
            likeObject.addProperty("app_id", NewsUrlConfig.APP_ID);
            likeObject.addProperty("article_id", articleId);
            likeObject.addProperty("intro", TextUtils.isEmpty(articleDetail.getOtherTitle()) ? "" : articleDetail.getOtherTitle());
            likeObject.addProperty("tag", "");
            likeObject.addProperty("extend", StringUtil.getExtendStr(articleDetail));
            likeObject.addProperty("pic", articleDetail.getThumbnailUrl(0));
            likeObject.addProperty("type", 2);

            newsModel.collectArticle(TMSharedPUtil.getTMToken(currentActivity), likeObject, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                @Override
                protected void OnNext(Object tag, int code, String message, JsonObject response) {
                    if (code != 200) {
                        showToast(message);
                        return;
                    }
                    articleDetail.setLike(true);
                    showArticleDetail();
                    // When the reply carries a positive number of points, the points toast
                    // replaces the plain success toast.
                    int point = PointUtil.getPoint(response);
                    if (point > 0) {
                        PointUtil.showToast(currentActivity, 4, point);
                    } else {
                        showToast(getString(R.string.tm_news_detail_fav_success));
                    }
                    // Posted after the toast, mirroring the cancel branch but with star set to
                    // true.
                    StarLocalEvent event = new StarLocalEvent();
                    event.setStar(true);
                    event.setStarId(articleId);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
