/*
 * Hosts the special-topic web page in a NewsSpecialWebContainerFragment and reports page-visit and
 * article-duration statistics around it. createWebContainerFragment stores the article passed in
 * the bundle, which getArticleDetail (called from onCreate) reads to request the full article, so
 * that article must be in the bundle before onCreate fetches. A successful response replaces
 * articleDetail and sends a begin event. onCreate and finish report a visit with the page's simple
 * class name, and onDestroy sends the matching end event.
 */
package com.pelnelix.ventures.tm_news.view.jsmodule;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;

public class NewsSpecialWebContainerActivity extends TMWebContainerActivity {


    /**
     * Whole seconds since the epoch; finish subtracts them, e.g. enter 100 and exit 145 gives a
     * reported duration of 45.
     */
    protected int pageEnterTime = 0;
    protected int pageExitTime = 0;
    protected NewArticleListBean articleDetail;

    @Override
    protected Fragment createWebContainerFragment(Bundle bundle) {
        // This bundle copy is only a starting value; a successful getArticleDetail response
        // overwrites it with the server's version.
        articleDetail = (NewArticleListBean) bundle.getSerializable("articleListBean");
        return NewsSpecialWebContainerFragment.newInstance(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer division drops the milliseconds before the cast, so durations are counted in
        // whole seconds.
        pageEnterTime = (int) (System.currentTimeMillis() / 1000L);
        String pageId = NewsSpecialWebContainerActivity.class.getSimpleName();
        String pageName = NewsSpecialWebContainerActivity.class.getSimpleName();
        // The entry report passes duration 0 and flag "0", while finish passes the elapsed seconds
        // and flag "1" with otherwise identical arguments.
        NewsStatisticsUtils.getInstance().reportPageInfoVisit(pageId, pageName, "1",
                0, 1, 0, "0", "", "");
        getArticleDetail();
    }


    /**
     * 页面退出
     */
    @Override
    public void finish() {
        pageExitTime = (int) (System.currentTimeMillis() / 1000L);
        String pageId = NewsSpecialWebContainerActivity.class.getSimpleName();
        String pageName = NewsSpecialWebContainerActivity.class.getSimpleName();
        NewsStatisticsUtils.getInstance().reportPageInfoVisit(pageId, pageName, "1",
                pageExitTime - pageEnterTime, 1, 0, "1", "", "");
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The end event is skipped when no article was obtained or its mode is 1.
        if (articleDetail != null && articleDetail.getArticleMode() != 1)
            NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, 1.0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
    }

    private void getArticleDetail() {
        // The response arrives on the callback; only a code of 200 with a data field changes
        // articleDetail.
        NewsModelImpl.getInstance(this).getArticleOne(TMSharedPUtil.getTMToken(this), articleDetail.getArticleId(), 0, "yes", 0, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // A null parse or a reply without "code" is ignored, leaving the bundle copy in
                // place.
                JsonObject object = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (object == null || !object.has("code")) {
                    return;
                }
                if (200 == object.get("code").getAsInt() && object.has("data")) {
                    // The data element is serialized back to a string and parsed as
                    // NewArticleListBean. The begin event uses 0.0 where onDestroy's end event
                    // uses 1.0.
                    String data = GsonUtil.gson.toJson(object.get("data"));
                    articleDetail = GsonUtil.gson.fromJson(data, NewArticleListBean.class);
                    NewsStatisticsUtils.getInstance().reportZJPageDurationEvent(articleDetail, 0.0, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
                }
            }

            // Cancellation and errors are ignored, so no begin event is sent, though onDestroy may
            // still send an end event for the bundle copy.
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }


}
