/*
 * Shows a photo-gallery article: it fetches the article detail by id, parses its content JSON into
 * a list of images for a swipeable pager with a page counter and per-image description, and fills
 * a bottom bar with collect, praise, comment and share actions. The startup order is fixed:
 * onCreate registers with EventBus, builds the model, reads the intent id, binds views, then a
 * subscription check leads to the detail fetch and the recommend fetch. The inherited
 * articleDetail, set by getArticleDetail, is read by almost every other method. Dragging past the
 * last image swaps the pager for a recommended-articles list, and back swaps it again. EventBus
 * events update follow state, collect count and hidden recommendations until onDestroy
 * unregisters.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.RecommendAdapterBlack;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.v3.GalleryBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.inf.RecommendOperationListener;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.PointUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.UtilHelper;
import com.pelnelix.ventures.tm_news.view.newslist.TagAggregationActivity;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tm_news.widget.comment.CommentDialogFragment;
import com.pelnelix.ventures.tm_news.widget.comment.InputCommentFragment;
import com.pelnelix.ventures.tm_news.widget.expandabletextview.v2.ExpandableTextViewV2;
import com.pelnelix.ventures.tm_news.widget.gallery.MyImageAdapter;
import com.pelnelix.ventures.tm_news.widget.gallery.PhotoViewPager;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.textview.TMTextView;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recommend adapter is built with this instance as its listener, so item taps arrive in
 * clickRecommendOne and option taps in clickOption.
 */
public class GalleryDetailActivity extends BaseArticleDetailActivity implements Serializable, RecommendOperationListener {
    private static final String TAG = "GalleryDetailActivity";

    private PhotoViewPager mViewPager;
    private NewsModelImpl newsModel;
    /**
     * Zero-based; the counter shows it plus one, so position 2 of 5 images reads "3/5".
     */
    private int currentPosition;//当前显示的图片是第几张
    /**
     * Set in onPageSelected when the selected index equals images.size() - 1, and forced true in
     * onPageScrolled when there is exactly one image.
     */
    private boolean isLastPage = false;//是否是最后一页，用于判断是否跳转推荐列表
    /**
     * Only true while the pager's scroll state equals 1, the ViewPager dragging state; settling
     * and idle both clear it.
     */
    private boolean isDragPage = false;//判断是否是拖动翻页
    /**
     * Also tells the back handlers which view is showing: after jumpToNext it is false, so back
     * returns to the gallery and sets it true again; a press while it is true or while the
     * gallery shows leaves the screen.
     */
    private boolean canJumpPage = false;//是否能跳转到推荐列表，true 可以跳转，false 不可跳转

    private ExpandableTextViewV2 tvImgDescription;//图片描述
    /**
     * Replaced on every detail load by the list parsed in initDetailGallery; never null after that
     * parse.
     */
    private List<GalleryBean> images = new ArrayList<>();//组图集合

    private RecommendAdapterBlack listAdapter;//推荐阅读适配器
    /**
     * The same list instance is handed to the adapter, so updates go through clear/addAll followed
     * by notifyDataSetChanged rather than a new list.
     */
    private List<NewArticleListBean> recommendArticleList = new ArrayList<>();//推荐阅读列表

    private RecyclerView rvArticleDetailRecommend;
    private TextView tvCommentNum;
    private TextView tvPageNum, tvOriginal;
    private LinearLayout llPublishTime;
    private LinearLayout llInfo, llArticleEditor;
    private LinearLayout llTitle;
    private LinearLayout llSubscribeInfo;
    private LinearLayout llBottomOp;
    private TMTextView tvArticleAuthor, tvArticleEditor;
    private TMTextView tvPublishTime;
    private TMTextView tvShrink;
    private TextView tvLikeNum;
    private TextView tvPraiseNum;

    /**
     * initPresenter must run before initData because the loads use newsModel, and initBundleData
     * must run before it because the loads use articleId; initView comes first so the network
     * callbacks find bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        EventBus.getDefault().register(this);
        initPresenter();
        initBundleData();
        initView();
        initData();
    }

    /**
     * Resets any earlier ImmersionBar settings before applying light status-bar text, so stale
     * flags from the base theme do not carry over.
     */
    @Override
    protected void initTheme() {
        ImmersionBar.with(this)
                .reset();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Compares the stored isLogin flag with a fresh checkLogin(false); when they differ the detail
     * is fetched again with false, so no second page-begin statistics event is reported.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLogin != checkLogin(false)) {
            getArticleDetail(false);
        }
    }

    /**
     * Binds the views, wires the bottom-bar actions and applies the status bar style, then calls
     * the base initView last so the base sees the fields already set here.
     */
    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.view_pager_photo);
        findViewById(R.id.gallery_back_iv).setOnClickListener(this);
        tvPageNum = findViewById(R.id.tv_page_num);
        tvOriginal = findViewById(R.id.tv_original);
        TMTextView mTvNewsTitle = findViewById(R.id.tv_news_title);
        tvImgDescription = findViewById(R.id.tv_img_description);
        llArticleEditor = findViewById(R.id.ll_article_editor);
        tvArticleEditor = findViewById(R.id.tv_article_editor);
        tvArticleAuthor = findViewById(R.id.tv_article_author);
        tvPublishTime = findViewById(R.id.tv_publish_time);
        llPublishTime = findViewById(R.id.ll_publish_time);
        llInfo = findViewById(R.id.ll_info);
        llTitle = findViewById(R.id.ll_title);
        tvShrink = findViewById(R.id.tv_shrink);
        rvArticleDetailRecommend = findViewById(R.id.rv_article_detail_recommend);
        // The recommend list starts hidden behind the pager; jumpToNext makes it visible.
        rvArticleDetailRecommend.setLayoutManager(new LinearLayoutManager(currentActivity, RecyclerView.VERTICAL, false));
        listAdapter = new RecommendAdapterBlack(recommendArticleList, this);
        rvArticleDetailRecommend.setHasFixedSize(true);
        rvArticleDetailRecommend.setNestedScrollingEnabled(false);
        rvArticleDetailRecommend.setAdapter(listAdapter);

        llSubscribeInfo = findViewById(R.id.ll_subscribe_info);
        LinearLayout llShare = findViewById(R.id.ll_share);
        TextView tvComment = findViewById(R.id.tv_comment);
        tvLikeNum = findViewById(R.id.tv_like_num);
        //点赞
        tvPraiseNum = findViewById(R.id.tv_praise_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        tvLikeNum = findViewById(R.id.tv_like_num);
        tvPraiseNum = findViewById(R.id.tv_praise_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);

        llBottomOp = findViewById(R.id.ll_bottom_op);
        // INVISIBLE keeps the bar's space in the layout while counts are unknown; showArticleNum
        // sets it VISIBLE once a detail has loaded.
        llBottomOp.setVisibility(View.INVISIBLE);

        LinearLayout layout = findViewById(R.id.title_bar_ll);
        // Initial top padding is status-bar height plus 12dp, e.g. 24px + 36px = 60px on a 3x
        // screen; showArticleDetail recomputes it once author info is known.
        layout.setPadding(0, getStatusBarHeight() + TMDensity.dipToPx(currentActivity, 12), 0, 0);
        // Opens the comment input with an ADD_COMMENT type, a gallery-detail origin and the
        // current article passed as a serializable argument.
        tvComment.setOnClickListener(v -> {
            InputCommentFragment fragment = new InputCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "ADD_COMMENT");
            bundle.putString("fromType", "FROM_GALLERY_DETAIL");
            bundle.putSerializable("articleListBean", articleDetail);
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), null);
        });
        // The comment list only opens once the detail has loaded; showNow adds the dialog
        // synchronously under this class's simple name as its tag.
        tvCommentNum.setOnClickListener(v -> {
            if (articleDetail != null) {
                CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("articleListBean", articleDetail);
                bundle.putInt("articleId", articleId);
                commentDialogFragment.setArguments(bundle);
                commentDialogFragment.showNow(getSupportFragmentManager(), GalleryDetailActivity.class.getSimpleName());
            }
        });
        tvPraiseNum.setOnClickListener(v -> doPraise());
        tvLikeNum.setOnClickListener(v -> doLike());
        // Sharing hands the current articleDetail to ShareUtil as it stands when the bar is
        // tapped.
        llShare.setOnClickListener(v -> ShareUtil.getInstance(currentActivity).share(currentActivity, articleDetail));
        //状态栏使用浅色字体
        ImmersionBar.with((Activity) currentActivity)
                .reset();
        ImmersionBar.with((Activity) currentActivity)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
        super.initView();
    }

    /**
     * Matches the event by either subscribe id or member id, so a follow change from another
     * screen also reaches this author bar. The count moves by one in the event's direction: 10
     * followers and isFollow true gives 11, false gives 9. The author view is then rebuilt from
     * the updated bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowedSubscribe(RefreshFollowStatusEvent followStatusEvent) {
        if (authorInfoBean != null && (authorInfoBean.getSubscribeId() == followStatusEvent.getSubscribeId() || authorInfoBean.getMemberId() == followStatusEvent.getMemberId())) {
            authorInfoBean.setLike(followStatusEvent.isFollow());
            authorInfoBean.setFollowNum(followStatusEvent.isFollow() ? authorInfoBean.getFollowNum() + 1 : authorInfoBean.getFollowNum() - 1);
            createAuthorInfoView(llSubscribeInfo);
        }
    }

    /**
     * Reads the article id from the "id" extra; when that is absent (-1) it falls back to a
     * "paramStr" JSON extra whose articleId string is parsed with Integer.parseInt, which throws
     * on non-numeric text. With neither present articleId stays -1.
     */
    private void initBundleData() {
        Intent intent = getIntent();
        articleId = intent.getIntExtra("id", -1);
        // -1 marks an unknown subscription state, which initData resolves with a server check.
        isSubscribe = intent.getIntExtra("isSubscribe", -1);

        if (articleId == -1) {
            String jsonStr = intent.getStringExtra("paramStr");
            Log.e("fhp", "获取到的Json传参${jsonStr}");
            if (!TextUtils.isEmpty(jsonStr)) {
                PBean pBean = GsonUtil.gson.fromJson(jsonStr, PBean.class);
                articleId = Integer.parseInt(pBean.getArticleId());
            }
        }
    }

    /**
     * Both branches end in checkArticleIsSubscribeCallback: an unknown state (-1) is asked of the
     * server first, a known state is used directly.
     */
    private void initData() {
        if (isSubscribe == -1) {
            checkArticleIsSubscribe();
        } else {
            checkArticleIsSubscribeCallback(isSubscribe);
        }
    }

    /**
     * The detail and recommend requests are started independently here, so either callback may run
     * first; the recommend callback only touches the list and canJumpPage.
     */
    @Override
    protected void checkArticleIsSubscribeCallback(int articleSubscribe) {
        super.checkArticleIsSubscribeCallback(articleSubscribe);
        getArticleDetail(true);
        getRecommendListV3();
    }

    /**
     * Ignores events before the detail has loaded and events for other articles; a star maps to
     * operate 1, an unstar to operate 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarLocalEvent(StarLocalEvent event) {
        if (articleDetail == null || event.getStarId() != articleId) {
            return;
        }
        int operate = event.isStar() ? 1 : 2;
        changeStarNum(operate, event.getStarId());
    }

    /**
     * Adjusts the cached count by one and redraws the collect button. The count is clamped at
     * zero: likeNum 0 with operate 2 gives -1, which is stored as 0 and shown as the plain collect
     * label instead of a number.
     */
    private void changeStarNum(int operate, int articleId) {
        int likeNum = articleDetail.getLikeNum();
        if (operate == 1) {
            articleDetail.setLike(true);
            likeNum = likeNum + 1;
        } else {
            articleDetail.setLike(false);
            likeNum = likeNum - 1;
        }
        if (likeNum <= 0) {
            tvLikeNum.setText(getString(R.string.tm_news_detail_fav));
            likeNum = 0;
        } else {
            tvLikeNum.setText(NumberUtil.formatNumber(likeNum));
        }
        articleDetail.setLikeNum(likeNum);
        Drawable drawable;
        if (articleDetail.isLike()) {
            drawable = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_collected);
        } else {
            drawable = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_collected_white);
        }

        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Does nothing before login or before the detail exists. The button is disabled and a loading
     * dialog shown until the callback runs, then the request depends on isLike: a collected
     * article sends only article_id to cancel, otherwise a body with title, app id, intro, extend
     * string, first thumbnail and type 2 is sent to collect. A non-200 code shows the server
     * message and leaves the state unchanged.
     */
    private void doLike() {
        synchronized (this) {
            if (!isLogin()) {
                return;
            }
            if (articleDetail == null) {
                return;
            }
            showLoadingDialog(false);
            tvLikeNum.setEnabled(false);
            JsonObject body = new JsonObject();
            // The branch is chosen from the cached isLike flag, so the local state must match the
            // server for the right endpoint to be hit.
            if (articleDetail.isLike()) {
                body.addProperty("article_id", articleId);
                newsModel.cancelCollectArticle(TMSharedPUtil.getTMToken(currentActivity), body, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject result) {
                        // Re-enabling comes before the code check so a failed request still frees
                        // the button.
                        hideLoadingDialog();
                        tvLikeNum.setEnabled(true);
                        if (code != 200) {
                            showToast(msg);
                            return;
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_news_detail_not_collected_white);
                        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        articleDetail.setLike(false);
                        // A count of 1 drops to 0 and shows the collect label rather than "0";
                        // unlike changeStarNum the stored value is not clamped here.
                        int likeNum = articleDetail.getLikeNum() - 1;
                        articleDetail.setLikeNum(likeNum);
                        if (likeNum <= 0) {
                            tvLikeNum.setText(getString(R.string.tm_news_detail_fav));
                        } else {
                            tvLikeNum.setText(NumberUtil.formatNumber(likeNum));
                        }
                        showToast(getString(R.string.tm_news_detail_cancel_fav_success));
                        //埋点上报
                        NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                    }
                });

            } else {
                body.addProperty("title", articleDetail.getTitle());
                body.addProperty("app_id", NewsUrlConfig.APP_ID);
                body.addProperty("article_id", articleId);
                // An empty other-title is sent as "" so the intro property is always a string.
                body.addProperty("intro", TextUtils.isEmpty(articleDetail.getOtherTitle()) ? "" : articleDetail.getOtherTitle());
                body.addProperty("tag", "");
                body.addProperty("extend", StringUtil.getExtendStr(articleDetail));
                body.addProperty("pic", articleDetail.getThumbnailUrl(0));
                body.addProperty("type", 2);
                newsModel.collectArticle(TMSharedPUtil.getTMToken(currentActivity), body, new RxNewsBaseCallBack<JsonObject>(currentActivity) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject result) {
                        hideLoadingDialog();
                        tvLikeNum.setEnabled(true);
                        if (code != 200) {
                            showToast(msg);
                            return;
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_news_detail_collected);
                        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        articleDetail.setLike(true);
                        int likeNum = articleDetail.getLikeNum() + 1;
                        articleDetail.setLikeNum(likeNum);
                        tvLikeNum.setText(NumberUtil.formatNumber(articleDetail.getLikeNum()));
                        // A positive point value from the response shows the points toast with
                        // kind 4; otherwise the plain collect-success toast appears.
                        int point = PointUtil.getPoint(result);
                        if (point > 0) {
                            PointUtil.showToast(currentActivity, 4, point);
                        } else {
                            showToast(getString(R.string.tm_news_detail_fav_success));
                        }
                        //埋点上报
                        NewsStatisticsUtils.getInstance().reportCollectEvent(articleDetail);
                    }
                });
            }
        }
    }

    /**
     * Praise is optimistic: the flag and count flip and the bar redraws before the request is
     * sent, and the callbacks only show toasts, they do not revert the local state. A fast
     * repeated tap or a logged-out user is ignored first.
     */
    private void doPraise() {
        if (UtilHelper.isFastClick()) {
            return;
        }
        if (!isLogin()) {
            return;
        }
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("article_id", articleId);
        // isPraise 0 means not praised yet, so this branch praises; any other value cancels.
        if (articleDetail.getIsPraise() == 0) {
            articleDetail.setIsPraise(1);
            articleDetail.setPraiseNum(articleDetail.getPraiseNum() + 1);
            showArticleNum();
            newsModel.praiseArticle(TMSharedPUtil.getTMToken(currentActivity), paramJson, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    TMToast.show(getString(R.string.tm_news_network_error));
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    TMToast.show(getString(R.string.tm_news_cancel_request));
                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject rootJsonObj = GsonUtil.gson.fromJson(response, JsonObject.class);
                    // The body is parsed by hand: code 200 is success, 501 shows the token-expired
                    // message, other codes show the server's msg, and a body without a code falls
                    // back to the network-error toast.
                    if (rootJsonObj != null && rootJsonObj.has("code")) {
                        int code = rootJsonObj.get("code").getAsInt();
                        if (200 == code) {
                            // Praise style 1 shows the article's own praise text before the
                            // success string, or the success string alone when that text is empty;
                            // other styles prefer a points toast with kind 3 when the response
                            // carries points.
                            if (articleDetail.getPraiseStyle() == 1) {
                                TMToast.show(
                                        TextUtils.isEmpty(articleDetail.getPraiseText()) ? getString(R.string.tm_news_list_like_success) : articleDetail.getPraiseText() + getString(R.string.tm_news_list_like_success));
                            } else {
                                int point = PointUtil.getPoint(rootJsonObj);
                                if (point > 0) {
                                    PointUtil.showToast(currentActivity, 3, point);
                                } else {
                                    TMToast.show(getString(R.string.tm_news_list_like_success));
                                }
                            }
                            //埋点上报
                            NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                        } else if (501 == code) {
                            TMToast.show(getString(R.string.tm_news_token_expired));
                        } else {
                            TMToast.show(rootJsonObj.get("msg").getAsString());
                        }
                    } else {
                        TMToast.show(getString(R.string.tm_news_network_error));
                    }
                }
            });
        } else {
            articleDetail.setIsPraise(0);
            articleDetail.setPraiseNum(articleDetail.getPraiseNum() - 1);
            showArticleNum();
            newsModel.cancelPraiseArticle(TMSharedPUtil.getTMToken(currentActivity), paramJson, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    TMToast.show(getString(R.string.tm_news_network_error));
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    TMToast.show(getString(R.string.tm_news_cancel_request));
                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject rootJsonObj = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (rootJsonObj != null && rootJsonObj.has("code")) {
                        int code = rootJsonObj.get("code").getAsInt();
                        if (200 == code) {
                            // Style 1 articles get no toast on a successful cancel; other styles
                            // show the un-like message.
                            if (articleDetail.getPraiseStyle() != 1) {
                                showToast(getString(R.string.tm_news_list_un_like_success));
                            }
                            //埋点上报
                            NewsStatisticsUtils.getInstance().reportPraiseEvent(articleDetail);
                        } else if (501 == code) {
                            TMToast.show(getString(R.string.tm_news_token_expired));
                        } else {
                            TMToast.show(rootJsonObj.get("msg").getAsString());
                        }
                    } else {
                        TMToast.show(getString(R.string.tm_news_network_error));
                    }
                }
            });
        }
    }

    /**
     * 获取推荐列表
     */
    private void getRecommendListV3() {
        // Fills the shared list in place and arms the jump to it only when the result is
        // non-empty; an empty result, an error or a cancel keeps the previous list and flag.
        super.getRecommendListV3(newsModel, new GetRecommend() {
            @Override
            public void onSuccess(List<NewArticleListBean> recommendList) {
                if (!recommendList.isEmpty()) {
                    recommendArticleList.clear();
                    recommendArticleList.addAll(recommendList);
                    canJumpPage = true;
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * addPageViews decides whether a page-begin statistics event is sent, true on first load and
     * false on the onResume reload. articleMode 1 sends "yes" as the extra flag, any other mode
     * sends "".
     */
    private void getArticleDetail(boolean addPageViews) {
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), articleId, isSubscribe, articleMode == 1 ? "yes" : ""
                , new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                        // A 200 without a data element does nothing; any other code, a body
                        // without a code, or a network error shows a toast and finishes the
                        // screen, while a cancel is ignored.
                        if (jsonObject != null && jsonObject.has("code")) {
                            int code = jsonObject.get("code").getAsInt();
                            if (200 == code) {
                                if (jsonObject.has("data")) {
                                    Log.i("getArticleOne", "getArticleOne: " + GsonUtil.gson.toJson(response));
                                    // The data element is serialized back to a string and parsed
                                    // again as NewArticleListBean, replacing any earlier detail.
                                    articleDetail = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(jsonObject.get("data")), NewArticleListBean.class);
                                    if (addPageViews) {
                                        //埋点上报
                                        NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, 0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                                    }
                                    // showArticleDetail fills counts and the author bar first,
                                    // initDetailGallery then parses the images from the new
                                    // detail, and the history record comes last.
                                    showArticleDetail();
                                    initDetailGallery();
                                    addHistory();
                                }
                            } else if (code == 500) {
                                TMToast.show(jsonObject.get("msg").getAsString());
                                finish();
                            } else {
                                TMToast.show(jsonObject.get("msg").getAsString());
                                finish();
                            }
                        } else {
                            TMToast.show(getString(R.string.tm_news_network_error));
                            finish();
                        }
                    }

                    @Override
                    public void onCancel(Object tag, Throwable cause) {

                    }

                    @Override
                    public void onError(Object tag, Throwable cause) {
                        TMToast.show(getString(R.string.tm_news_network_error));
                        finish();
                    }
                });
    }




    /**
     * After the base fill, the title bar drops its extra 12dp top padding when author info exists,
     * so the author bar sits directly under the status bar; the subscribe info block is loaded
     * with 2, then the counts are drawn.
     */
    @Override
    protected void showArticleDetail() {
        super.showArticleDetail();
        LinearLayout layout = findViewById(R.id.title_bar_ll);
        //判断是否可以添加关注view
        if (ArticleUtil.getAuthorInfo(articleDetail) != null) {
            layout.setPadding(0, getStatusBarHeight(), 0, 0);
        } else {
            layout.setPadding(0, getStatusBarHeight() + TMDensity.dipToPx(currentActivity, 12), 0, 0);
        }
        //添加订阅信息
        getSubscribeInfo(llSubscribeInfo, 2);
        showArticleNum();
    }

    /**
     * Each count falls back to a text label at zero or below. For praise, style 1 shows the
     * article's praise text, or two spaces when that is empty; other styles show the fixed praise
     * label. isCanPraise equal to 1 hides the praise button. Icons come from isLike and from
     * isPraise combined with praise style. The bottom bar becomes visible only here, after these
     * values are set.
     */
    private void showArticleNum() {
        if (articleDetail.getLikeNum() <= 0) {
            tvLikeNum.setText(getString(R.string.tm_news_detail_fav));
        } else {
            tvLikeNum.setText(NumberUtil.formatNumber(articleDetail.getLikeNum()));
        }

        if (articleDetail.getPraiseNum() <= 0) {
            tvPraiseNum.setText(articleDetail.getPraiseStyle() == 1 ? TextUtils.isEmpty(articleDetail.getPraiseText()) ? "  " : articleDetail.getPraiseText() : "点赞");
        } else {
            tvPraiseNum.setText(NumberUtil.formatNumber(articleDetail.getPraiseNum()));
        }
        if (articleDetail.getIsCanPraise() == 1) {
            tvPraiseNum.setVisibility(View.GONE);
        } else {
            tvPraiseNum.setVisibility(View.VISIBLE);
        }
        if (articleDetail.getCommentNum() <= 0) {
            tvCommentNum.setText("评论");
        } else {
            tvCommentNum.setText(NumberUtil.formatNumber(articleDetail.getCommentNum()));
        }

        Drawable drawable_like;
        if (articleDetail.isLike()) {
            drawable_like = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_collected);
        } else {
            drawable_like = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_collected_white);
        }
        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable_like, null, null);

        Drawable drawable_praise;
        // Four praise icons: not praised or praised, each in a candle variant for style 1 and a
        // default variant otherwise.
        if (articleDetail.getIsPraise() == 0) {
            if (articleDetail.getPraiseStyle() == 1) {
                drawable_praise = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_praised_white_candle);
            } else {
                drawable_praise = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_not_praised_white);
            }
        } else {
            if (articleDetail.getPraiseStyle() == 1) {
                drawable_praise = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_praised_candle);
            } else {
                drawable_praise = currentActivity.getResources().getDrawable(R.drawable.ic_news_detail_praised);
            }
        }
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable_praise, null, null);
        llBottomOp.setVisibility(View.VISIBLE);
    }

    /**
     * The content string is parsed as a JSON array of GalleryBean; a null parse becomes an empty
     * list so size() and the counter still work. A new adapter is set on each load and the pager
     * is moved to the first image without animation.
     */
    private void initDetailGallery() {

        images = GsonUtil.gson.fromJson(articleDetail.getContentStr(), new TypeToken<List<GalleryBean>>() {
        }.getType());
        if (null == images) {
            images = new ArrayList<>();
        }

        MyImageAdapter adapter = new MyImageAdapter(images, this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0, false); //跳转到指定页面
        // The counter is built from currentPosition, so with 4 images and position 0 it reads
        // "1/4"; an empty list reads "1/0".
        tvPageNum.setText((currentPosition + 1) + "/" + images.size());
        if (images.size() > 0) {
            setImageDescription(images.get(0));
        }

        // An embedded recommend list in the detail also arms the jump, independent of the separate
        // recommend request.
        List<NewArticleListBean> recommendArticleList = articleDetail.getRecommendList();
        if (null != recommendArticleList && !recommendArticleList.isEmpty()) {
            canJumpPage = true;
        }
        // Tracks the selected page for the counter and description, records whether the user is
        // dragging, and opens the recommend list on an overscroll of the last page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (images == null) {
                    return;
                }
                // The bean is read before the null check below, so the description only updates
                // for non-null entries while the counter updates for every selected page.
                GalleryBean imageBean = images.get(position);
                currentPosition = position;
                tvPageNum.setText((currentPosition + 1) + "/" + images.size());
                if (images.get(currentPosition) != null) {
                    //设置描述
                    setImageDescription(imageBean);
                }
                // With 5 images, selecting position 4 sets the flag; selecting 3 clears it.
                isLastPage = position == images.size() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //是否正在拖拽
                isDragPage = state == 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With a single image no other page can be selected, so onPageSelected would never
                // set the flag by swiping; it is forced here.
                if (images != null && images.size() == 1) {
                    isLastPage = true;
                }
                // Zero offset pixels while dragging on the last page means the pager cannot move
                // further, i.e. the user is pulling past the end. canJumpPage is cleared before
                // jumping so repeated scroll callbacks during the same drag open the list only
                // once.
                if (isLastPage && isDragPage && (positionOffsetPixels) == 0 && canJumpPage) {
                    //跳转到下一页
                    canJumpPage = false;
                    jumpToNext();
                }
            }
        });
        // The base showArticleDetail runs again here, after the pager and listener are in place.
        super.showArticleDetail();
    }

    /**
     * Fills the credits block and the expandable description for one image. isOriginal 2 shows the
     * original badge; showDetail 2 shows the credits, where the author/source line and the editor
     * line are each built only from non-empty fields, separated by tabs, and hidden when nothing
     * was added. The listeners are replaced on each call because they capture this image's bean.
     */
    private void setImageDescription(GalleryBean galleryBean) {
        tvOriginal.setVisibility(articleDetail.getIsOriginal() == 2 ? View.VISIBLE : View.GONE);
        if (articleDetail.getShowDetail() == 2) {
            llArticleEditor.setVisibility(View.VISIBLE);
            StringBuilder authorAndSource = new StringBuilder();
            if (!TextUtils.isEmpty(articleDetail.getAuthor())) {
                authorAndSource.append(getString(R.string.tm_news_list_author)).append("：").append(articleDetail.getAuthor()).append("\t\t");
            }
            if (!TextUtils.isEmpty(articleDetail.getSource())) {
                authorAndSource.append(getString(R.string.tm_news_list_source)).append("：").append(articleDetail.getSource());
            }
            if (authorAndSource.length() > 0) {
                tvArticleAuthor.setVisibility(View.VISIBLE);
                tvArticleAuthor.setText(authorAndSource.toString());
            } else {
                tvArticleAuthor.setVisibility(View.GONE);
            }

            StringBuilder editor = new StringBuilder();
            if (articleDetail.getShowDetail() == 2) {
                if (!TextUtils.isEmpty(articleDetail.getReporter())) {
                    editor.append(getString(R.string.tm_news_list_reporter)).append("：").append(articleDetail.getReporter()).append("\t\t");
                }
                if (!TextUtils.isEmpty(articleDetail.getCourier())) {
                    editor.append(getString(R.string.tm_news_list_courier)).append("：").append(articleDetail.getCourier()).append("\t\t");
                }
                if (!TextUtils.isEmpty(articleDetail.getIntern())) {
                    editor.append(getString(R.string.tm_news_list_intern)).append("：").append(articleDetail.getIntern()).append("\t\t");
                }
                if (!TextUtils.isEmpty(articleDetail.getEditor())) {
                    editor.append(getString(R.string.tm_news_list_editor)).append("：").append(articleDetail.getEditor()).append("\t\t");
                }
                if (!TextUtils.isEmpty(articleDetail.getDutyEditor())) {
                    editor.append(getString(R.string.tm_news_list_duty_editor)).append("：").append(articleDetail.getDutyEditor()).append("\t\t");
                }
                if (!TextUtils.isEmpty(articleDetail.getAuditEditor())) {
                    editor.append(getString(R.string.tm_news_list_audit_editor)).append("：").append(articleDetail.getAuditEditor()).append("\t\t");
                }
                if (!TextUtils.isEmpty(articleDetail.getDutyPerson())) {
                    editor.append(getString(R.string.tm_news_list_duty_person)).append("：").append(articleDetail.getDutyPerson());
                }
            }
            if (editor.length() > 0) {
                tvArticleEditor.setVisibility(View.VISIBLE);
                tvArticleEditor.setText(editor.toString());
            } else {
                tvArticleEditor.setVisibility(View.GONE);
            }
        } else {
            llArticleEditor.setVisibility(View.GONE);
        }

        tvPublishTime.setText(StringUtil.getTimeStr(currentActivity, articleDetail.getPublishTime()));
        tvImgDescription.setHighlightColor(0);
        tvImgDescription.setMovementMethod(ExpandableTextViewV2.LinkTouchMovementMethod.getInstance());
        // When the text lays out in fewer than 2 lines and no extra lines are listed, there is
        // nothing to collapse, so the shrink label is hidden.
        tvImgDescription.setLineCountListener((textLineCount, lineListCount) -> {
            if (lineListCount == 0 && textLineCount < 2) {
                tvShrink.setVisibility(View.GONE);
            }
        });
        tvImgDescription.setExpandListener(new ExpandableTextViewV2.OnExpandListener() {
            @Override
            public void onExpand(@NonNull ExpandableTextViewV2 view) {
                tvShrink.setVisibility(View.VISIBLE);
                llPublishTime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShrink(@NonNull ExpandableTextViewV2 view) {
                tvShrink.setVisibility(View.GONE);
                llPublishTime.setVisibility(View.GONE);
            }
        });
        // Tapping the info area toggles the description: expand state 0 shows the shrink label and
        // publish time and re-lays out with 1; any other state hides them and passes 0. The width
        // is the screen width minus 32dp, e.g. 1080px - 96px = 984px on a 3x screen.
        llInfo.setOnClickListener(v -> {
            if (tvImgDescription.getExpandState() == 0) {
                tvShrink.setVisibility(View.VISIBLE);
                llPublishTime.setVisibility(View.VISIBLE);
                tvImgDescription.updateForRecyclerView(getTitleSpannableStringBuilder(articleDetail, galleryBean), ScreenUtil.getScreenWidth(currentActivity) - TMDensity.dipToPx(currentActivity, 32), 1);
            } else {
                tvShrink.setVisibility(View.GONE);
                llPublishTime.setVisibility(View.GONE);
                tvImgDescription.updateForRecyclerView(getTitleSpannableStringBuilder(articleDetail, galleryBean), ScreenUtil.getScreenWidth(currentActivity) - TMDensity.dipToPx(currentActivity, 32), 0);
            }
        });
        tvImgDescription.setOnClickListener(v -> {
            // A collapsed description shorter than 2 lines has nothing to expand, so a tap only
            // toggles the shrink label and publish-time row without a new layout.
            if (tvImgDescription.getExpandState() == 0 && tvImgDescription.getLineCount() < 2) {
                tvShrink.setVisibility(tvShrink.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                llPublishTime.setVisibility(llPublishTime.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            } else {
                if (tvImgDescription.getExpandState() == 0) {
                    tvShrink.setVisibility(View.VISIBLE);
                    llPublishTime.setVisibility(View.VISIBLE);
                    tvImgDescription.updateForRecyclerView(getTitleSpannableStringBuilder(articleDetail, galleryBean), ScreenUtil.getScreenWidth(currentActivity) - TMDensity.dipToPx(currentActivity, 32), 1);
                } else {
                    tvShrink.setVisibility(View.GONE);
                    llPublishTime.setVisibility(View.GONE);
                    tvImgDescription.updateForRecyclerView(getTitleSpannableStringBuilder(articleDetail, galleryBean), ScreenUtil.getScreenWidth(currentActivity) - TMDensity.dipToPx(currentActivity, 32), 0);
                }
            }
        });
        // The initial layout uses the same width as the toggles but no state argument.
        tvImgDescription.updateForRecyclerView(getTitleSpannableStringBuilder(articleDetail, galleryBean), ScreenUtil.getScreenWidth(currentActivity) - TMDensity.dipToPx(currentActivity, 32));
    }

    /**
     * Builds the title, then a tab and a description chosen from the image's own text, then the
     * article description, then the article's other title, whichever is first non-empty. Each
     * label is appended as bold, white, underline-free " #label" text that opens
     * TagAggregationActivity with the label as "currentTag". Example: title "A", empty image text,
     * description "B", labels ["x"] gives "A\tB #x".
     */
    private SpannableStringBuilder getTitleSpannableStringBuilder(NewArticleListBean articleListBean, GalleryBean galleryBean) {
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        titleBuilder.append(articleListBean.getTitle());
        String description = galleryBean.getImg_describe();
        if (TextUtils.isEmpty(description)) {
            description = articleDetail.getDescription();
        }
        if (TextUtils.isEmpty(description)) {
            description = articleDetail.getOtherTitle();
        }
        if (!TextUtils.isEmpty(description)) {
            titleBuilder.append("\t").append(description);
        }
        for (String label : articleListBean.getLabelList()) {
            // A final copy is needed because the click handler captures the label after the loop
            // moves on.
            final String tag = label;
            String tagStr = " #" + tag;
            SpannableString tagSpan = new SpannableString(tagStr);
            tagSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, tagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(currentActivity, TagAggregationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("currentTag", tag);
                    intent.putExtras(bundle);
                    currentActivity.startActivity(intent);
                }
            }, 0, tagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tagStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleBuilder.append(tagSpan);
        }
        // Original articles (isOriginal 2) get five tab characters inserted before the title.
        if (articleListBean.getIsOriginal() == 2) {
            SpannableString imageSpan = new SpannableString("\t\t\t\t\t");
            titleBuilder.insert(0, imageSpan);
        }
        return titleBuilder;
    }

    /**
     * Records the article in the user's history with title, other title, extend string and first
     * thumbnail; success, cancel and error are all ignored.
     */
    private void addHistory() {
        newsModel.addHistory(TMSharedPUtil.getTMToken(currentActivity), articleDetail.getTitle(), articleId, articleDetail.getOtherTitle(),
                StringUtil.getExtendStr(articleDetail), articleDetail.getThumbnailUrl(0), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {

                    }

                    @Override
                    public void onCancel(Object tag, Throwable cause) {

                    }

                    @Override
                    public void onError(Object tag, Throwable cause) {

                    }
                });
    }


    /**
     * 跳转到下一页。显示推荐列表
     */
    private void jumpToNext() {
        // The pager and title block are hidden rather than removed, so the back handlers can
        // restore them with their state intact.
        mViewPager.setVisibility(View.GONE);
        llTitle.setVisibility(View.GONE);
        rvArticleDetailRecommend.setVisibility(View.VISIBLE);
        if (recommendArticleList == null) {
            recommendArticleList = new ArrayList<>();
        }
        // A non-empty embedded list from the detail replaces whatever the recommend request put
        // into the shared list; otherwise the fetched list is kept.
        List<NewArticleListBean> embeddedList = articleDetail.getRecommendList();
        if (embeddedList != null && !embeddedList.isEmpty()) {
            recommendArticleList.clear();
            recommendArticleList.addAll(embeddedList);
        }
        // The adapter is refreshed only when there is something to show.
        if (!recommendArticleList.isEmpty()) {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void initPresenter() {
        // Uses the model's shared instance from getInstance rather than creating a new model per
        // screen.
        newsModel = NewsModelImpl.getInstance(this);
    }

    /**
     * The back icon follows the same rule as onBackPressed: finish while canJumpPage is true or the
     * gallery shows, otherwise go back from the recommend list to the gallery.
     */
    @Override
    public void onClick(View v) {
        // The base click handling runs first; only the gallery back icon is handled here.
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.gallery_back_iv) {
            if (canJumpPage || mViewPager.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                rvArticleDetailRecommend.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                canJumpPage = true;
            }
        }
    }

    /**
     * While the recommend list shows (canJumpPage false) the first back press restores the gallery
     * and re-arms the jump instead of finishing; the next press finishes.
     */
    @Override
    public void onBackPressed() {
        if (canJumpPage || mViewPager.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            // Re-applies the original badge from isOriginal, as setImageDescription does, before
            // the gallery is shown again.
            if (articleDetail != null) {
                tvOriginal.setVisibility(articleDetail.getIsOriginal() == 2 ? View.VISIBLE : View.GONE);
            }
            rvArticleDetailRecommend.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.VISIBLE);
            canJumpPage = true;
        }
    }

    /**
     * Reports the page-end statistics event that pairs with the page-begin event sent on the first
     * detail load, then unregisters the EventBus subscription made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //埋点上报
        NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, 0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clickRecommendOne(NewArticleListBean bean) {
        // Opens the tapped recommendation through ActivityUtil's native-article route.
        ActivityUtil.getInstance().goNativeArticle(currentActivity, bean);
    }

    @Override
    public void clickOption(NewArticleListBean articleListBean) {
        // The shield dialog is given channel id -1, which is the only channel hideArticle acts on,
        // so its result comes back here.
        ShieldDialogNotice.newInstance(articleListBean.getArticleId(), -1).show(this);
    }

    /**
     * Acts only on events with channel id -1. It shows a confirmation, stores the article id as
     * hidden, releases all playing videos, and rebuilds the shared list keeping only articles
     * whose id, as a string, is not contained in the stored hidden value, so earlier hidden ids
     * are dropped too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent unLikeEvent) {
        if (-1 == unLikeEvent.getChannelId()) {
            TMToast.show(getString(R.string.tm_news_detail_mark_success));
            SPUtil.putHideArticle(currentActivity, unLikeEvent.getArticleId());
            GSYVideoManager.releaseAllVideos();
            // A new list is built first and copied back, so the adapter's list instance stays the
            // same while it is filtered.
            List<NewArticleListBean> temp = new ArrayList<>();
            for (int i = 0; i < recommendArticleList.size(); i++) {
                if (!SPUtil.getHideArticle(currentActivity).contains("" + recommendArticleList.get(i).getArticleId())) {
                    temp.add(recommendArticleList.get(i));
                }
            }
            recommendArticleList.clear();
            recommendArticleList.addAll(temp);
            listAdapter.notifyDataSetChanged();
            Log.i("TAG", "hideArticle: " + unLikeEvent.getArticleId() + ":" + unLikeEvent.getReason());
        }
    }
}
