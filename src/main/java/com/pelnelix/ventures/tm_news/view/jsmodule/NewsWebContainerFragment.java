/*
 * General news web container fragment. initView reads share info, url and model name from the
 * arguments and wires the right-hand button to build a NewArticleListBean for ShareUtil. When the
 * share info carries an article id, initView also logs a read and fetches the article so its
 * duration statistics can start, and onDestroy ends them. SearchEvent posts are handled on the
 * main thread and forwarded to NewsWebContainerFunction, which runs the page's search script in
 * the WebView.
 */
package com.pelnelix.ventures.tm_news.view.jsmodule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.ShareInfoBean;
import com.pelnelix.ventures.tm_news.event.SearchEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.quavovik.tm_new_time.container.TMWebContainerFragment;
import com.quavovik.tm_new_time.container.TMWebContainerFunction;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsWebContainerFragment extends TMWebContainerFragment {

    private TMTitleBar titleBar;

    /**
     * Null when the arguments lack "shareInfo"; then the share button does nothing on click and no
     * read log is sent.
     */
    private ShareInfoBean shareInfoBean;

    /**
     * The "" defaults hold only without arguments; Bundle.getString returns null for a missing
     * key, so both may become null.
     */
    private String url = "";
    private String modelName = "";
    private NewArticleListBean articleDetail;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new NewsWebContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected TMWebContainerFunction createWebContainerFunction() {
        return new NewsWebContainerFunction(getContext(), this, isBottomNavigation);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_web_container;
    }

    @Override
    public void initView(View view) {

        isEnableCache = true;
        cacheMode = WebSettings.LOAD_DEFAULT;
        // Read before super.initView(view) so isShowTopLoading and the cache settings are already
        // set when base setup runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            shareInfoBean = (ShareInfoBean) arguments.getSerializable("shareInfo");
            url = arguments.getString("url");
            modelName = arguments.getString("model_name");
            // A missing key leaves the loading bar shown (default true).
            isShowTopLoading = arguments.getBoolean("isShowTopLoading", true);
        }

        super.initView(view);

        titleBar = (TMTitleBar) view.findViewById(R.id.title_bar);

        ivWebContainerRight = (ImageView) viewWebContainerRight.findViewById(R.id.iv_share_button);
        ivWebContainerRight.setColorFilter(titleBar.getRightTextColor());
        ivWebContainerRight.setImageResource(R.drawable.ic_news_detail_share);

        //显示分享
        viewWebContainerRight.setVisibility(View.VISIBLE);

        //隐藏分享
        if (shareInfoBean != null) {
            // isShare of 1 hides the button; INVISIBLE keeps its layout space, unlike GONE.
            if (shareInfoBean.getIsShare() == 1) {
                viewWebContainerRight.setVisibility(View.INVISIBLE);
            }
        }

        // The shared item is built fresh on each click: mode 5, the page's model name as title and
        // its url as share link, plus details from shareInfoBean.
        viewWebContainerRight.setOnClickListener(view1 -> {
            NewArticleListBean newArticleListBean = new NewArticleListBean();
            newArticleListBean.setArticleMode(5);
            newArticleListBean.setTitle(modelName);
            newArticleListBean.setShareUrl(url);

            if (shareInfoBean != null) {
                if (!TextUtils.isEmpty(shareInfoBean.getOtherTitle())) {
                    newArticleListBean.setDescription(shareInfoBean.getOtherTitle());
                }

                String thumb = shareInfoBean.getThumbnail();
                // GIF thumbnails are left out, e.g. "pic.gif" is skipped while "pic.png" is kept;
                // the test is case-sensitive, so "pic.GIF" passes.
                if (!TextUtils.isEmpty(thumb) && (!thumb.endsWith(".gif"))) {
                    newArticleListBean.setThumbnail(shareInfoBean.getThumbnail());
                }

                newArticleListBean.setShareImg(shareInfoBean.getLogo());
                newArticleListBean.setPublishTime(shareInfoBean.getPublishTime());
                newArticleListBean.setArticleId(shareInfoBean.getArticleId());
                newArticleListBean.setIsSubscribe(1);

                // Sharing happens only inside this block, so a null shareInfoBean makes the click
                // a no-op.
                ShareUtil.getInstance(getContext()).share(getContext(), newArticleListBean);
            }
        });

        // An article id of 0 is treated as no article, so no read log or duration tracking starts.
        if (shareInfoBean != null && shareInfoBean.getArticleId() != 0) {
            addReadLog(context, shareInfoBean.getArticleId());
        }


    }

    /**
     * Runs on the main thread because it ends in a WebView call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(SearchEvent searchEvent) {
        String key = searchEvent.getKey();
        searchPolitics(key);
    }

    /**
     * 搜索
     */
    public void searchPolitics(String key) {
        // The cast holds because createWebContainerFunction returns a NewsWebContainerFunction;
        // the null check skips searches before the bridge exists.
        if (tmWebContainerFunction != null)
            ((NewsWebContainerFunction) tmWebContainerFunction).searchPolitics(wvWebContainer, key);
    }

    @Override
    protected void createShareButtonCallback() {
        super.createShareButtonCallback();
        if (titleBar != null) {
            ivWebContainerRight.setColorFilter(titleBar.getRightTextColor());
        }
    }

    /**
     * Sends two independent requests, a read log and an article fetch; neither waits for the
     * other.
     */
    private void addReadLog(Context context, int articleId) {
        NewsModelImpl model = NewsModelImpl.getInstance(context);
        model.addReadLog(articleId, 1, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The read-log response is only logged; failures are ignored.
                TMLog.i(TAG, response);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });

        model.getArticleOne(TMSharedPUtil.getTMToken(context), articleId, 0, "yes", 0, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // Same handling as the activity: only a 200 code with data replaces articleDetail
                // and starts the duration event with 0.0.
                JsonObject object = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (object == null || !object.has("code")) {
                    return;
                }
                if (200 == object.get("code").getAsInt() && object.has("data")) {
                    String data = GsonUtil.gson.toJson(object.get("data"));
                    articleDetail = GsonUtil.gson.fromJson(data, NewArticleListBean.class);
                    NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, 0.0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The end event (1.0) is sent only if the fetch succeeded and the article's mode is not 1.
        if (articleDetail != null && articleDetail.getArticleMode() != 1)
            NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, 1.0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
    }

    /**
     * Delegates to the bridge, which exists only after the base class has created it.
     */
    public double getPageScrollPercent() {
        return tmWebContainerFunction.getPageScrollPercent();
    }
}
