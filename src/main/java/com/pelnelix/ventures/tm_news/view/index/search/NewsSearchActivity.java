/*
 * Runs a keyword search and shows three result sections: subscriptions, audio/video items and
 * articles. onCreate wires the search button and gives each section a RecyclerView with its own
 * adapter. search sends one request for the first page of results, and showResults refills all
 * three sections from the answer. A failed request is shown the same as an empty result. The
 * articles list is owned here and shared with its adapter, so it is changed in place and followed
 * by a refresh.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsSearchListAVAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsSearchListAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsSearchListSubscribeAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.inf.SearchFCAVOperationListener;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * News search: the keyword goes to the index-and-search request; the subscriptions, the audio /
 * video items and the articles it finds show in the search result lists, or "暂无内容" when there
 * are none.
 */
public class NewsSearchActivity extends NewsBaseActivity {

    private EditText etSearch;
    private TextView tvEmpty;
    /**
     * This same instance is given to articleAdapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<NewArticleListBean> articles = new ArrayList<>();
    private NewsSearchListAdapter articleAdapter;
    private NewsSearchListSubscribeAdapter subscribeAdapter;
    private NewsSearchListAVAdapter avAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        etSearch = findViewById(R.id.et_search);
        tvEmpty = findViewById(R.id.tv_search_empty);
        // The keyword is trimmed, so input that is only spaces counts as empty.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));

        subscribeAdapter = new NewsSearchListSubscribeAdapter(this);
        // Each adapter starts with an empty list so it has data before the first search.
        subscribeAdapter.setData(new ArrayList<>());
        list(R.id.rv_search_subscribe).setAdapter(subscribeAdapter);
        avAdapter = new NewsSearchListAVAdapter(this, new SearchFCAVOperationListener() {
            @Override
            public void clickItem(JsonObject item) {
                ActivityUtil.getInstance().goNativeArticle(NewsSearchActivity.this, item);
            }

            @Override
            public void noLikeItem(JsonObject item) {
                // Not-interested removes the item only from the shown list; the server is not
                // told.
                avAdapter.getData().remove(item);
                avAdapter.notifyDataSetChanged();
            }
        });
        avAdapter.setData(new ArrayList<>());
        list(R.id.rv_search_av).setAdapter(avAdapter);
        articleAdapter = new NewsSearchListAdapter(this, articles, new ColumnParamsBean());
        articleAdapter.setArticleOperationListener(new ArticleOperationListener() {
            @Override
            public void articleOperation(int operationType, NewArticleListBean newsArticleBean) {
                // Only operation type 1 opens the article; all other types are ignored.
                if (operationType == 1) {
                    ActivityUtil.getInstance().goNativeArticle(NewsSearchActivity.this, newsArticleBean);
                }
            }

            @Override
            public void articleOperation(int operationType, NewArticleListBean newsArticleBean, JsonObject param) {
                // The extra parameter is dropped, so both overloads behave the same.
                articleOperation(operationType, newsArticleBean);
            }
        });
        list(R.id.rv_search_article).setAdapter(articleAdapter);
    }

    /**
     * Nested scrolling is turned off so the lists scroll together with their parent instead of on
     * their own.
     */
    private RecyclerView list(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    private void search(String keyword) {
        // An empty keyword sends nothing and shows the search hint as a toast instead.
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.tm_news_search_hint));
            return;
        }
        // The keyword is stored on the two adapters before the request is sent.
        articleAdapter.setkey(keyword);
        subscribeAdapter.setKeyWords(keyword);
        JsonObject params = new JsonObject();
        params.addProperty("keyword", keyword);
        params.addProperty("index", 1);
        // Only the first page of 20 is requested; this screen has no paging.
        params.addProperty("page_size", 20);
        NewsModelImpl.getInstance(this).getIndexAndSearchV3(TMSharedPUtil.getTMToken(this), params, new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                // A non-200 answer is passed as null, which clears every section and shows the
                // empty text.
                showResults(code == 200 ? data : null);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                showResults(null);
            }
        });
    }

    private void showResults(JsonObject data) {
        List<SubscribeChildBean> subscribes = new ArrayList<>();
        List<JsonObject> avs = new ArrayList<>();
        // Old articles are removed first so results of an earlier search never mix in.
        articles.clear();
        if (data != null) {
            // Each section is optional in the answer, and a missing one stays empty.
            if (data.has("subscribe_list")) {
                subscribes = GsonUtil.gson.fromJson(data.get("subscribe_list"), new TypeToken<List<SubscribeChildBean>>() {
                }.getType());
            }
            if (data.has("av_list")) {
                for (JsonElement e : data.getAsJsonArray("av_list")) {
                    avs.add(e.getAsJsonObject());
                }
            }
            if (data.has("list")) {
                articles.addAll(GsonUtil.gson.fromJson(data.get("list"), new TypeToken<List<NewArticleListBean>>() {
                }.getType()));
            }
        }
        subscribeAdapter.setData(subscribes);
        avAdapter.setData(avs);
        articleAdapter.notifyDataSetChanged();
        // The empty text shows only when all three sections are empty. For example, an answer with
        // two av_list items and nothing else hides it.
        tvEmpty.setVisibility(subscribes.isEmpty() && avs.isEmpty() && articles.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
