/*
 * Search screen: the user types, presses Enter, or taps a history or hot-search entry, and each
 * path leads to searchOrBack. searchOrBack swaps the result fragment in search_group and records
 * the keyword. onCreate wires the views and starts loads for history, two hot-search lists and the
 * search config. The search config decides which result fragment type is used. Most subscriptions
 * go into disposables, which onDestroy clears along with the in-search flag set in onCreate.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.HotSearchAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.HotSearchRVAdapter2;
import com.pelnelix.ventures.tm_qing_news.adapter.SearchTxtAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.SearchRecorder;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.SearchItems;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TMNewsSearchActivity extends TMActivity {
    private EditText searchEt;
    private SearchTxtAdapter adapter;
    /**
     * Holds the last keyword actually searched, so repeating it is ignored. It is reset to null
     * when the box is cleared, so the same keyword can run again.
     */
    private String lastKeyword;
    /**
     * Text passed in the "content" extra. When present, the search starts right away on open.
     */
    private String voiceData;
    private NestedScrollView search_history_layout;
    private Disposables disposables = new Disposables();
    /**
     * Filled by loadSearchConfig. While it is empty, searches use TMNewsSearchFragment; once it
     * has items, they go to TMNewsSearchPageFragment together with the keyword.
     */
    private ArrayList<SearchItems> searchItemsList = new ArrayList<>();
    private RecyclerView hotRecycler;
    private HotSearchAdapter hotSearchAdapter;
    private TextView tvHot;
    private ImageView ivDelete;
    private RecyclerView rvHotSearch;
    /**
     * 热搜数据
     */
    private LinearLayout llHotSearch;
    /**
     * 是否显示：热搜数据
     */
    private boolean isShowHotSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_search);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title_manager);
        TextView search = findViewById(R.id.search_cancel);
        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty text, which removes the
                // results and shows the history again.
                searchEt.setText("");
            }
        });
        CommonUtils.setImageColor(back);
        CommonUtils.setTitleColor(title);
        CommonUtils.setTitleColor(search);

        back.setOnClickListener(this);
        search.setOnClickListener(this);
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        search_history_layout = findViewById(R.id.search_history_layout);
        tvHot = findViewById(R.id.tv_hot_title);
        hotRecycler = findViewById(R.id.recycler_hot);
        hotRecycler.setLayoutManager(new LinearLayoutManager(this));
        hotRecycler.setNestedScrollingEnabled(false);
        hotSearchAdapter = new HotSearchAdapter();
        hotRecycler.setAdapter(hotSearchAdapter);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        int color = ServerConfig.getThemeColor(this);
        findViewById(R.id.tag).setBackgroundColor(color);
        findViewById(R.id.tagForHotSearch).setBackgroundColor(color);
        // initSearch must run before the "content" handling below, because that handling calls
        // setText on searchEt and relies on the text watcher being attached.
        initSearch();
        loadSearchConfig();
        loadHotSearch();
        // History loads on the io thread. The adapter exists only once this emits and initRecycle
        // runs, which is why onClick and searchOrBack check adapter for null.
        Disposable disposable = SearchRecorder.getInstance().loadRecord(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::initRecycle,
                        Throwable::printStackTrace
                );
        disposables.add(disposable);
        GSEventManager.getInstance(this).setInSearch(true);

        rvHotSearch = findViewById(R.id.rvHotSearch);
        llHotSearch = findViewById(R.id.llHotSearch);
        // rvHotSearch and llHotSearch are looked up just above because searchOrBack changes their
        // visibility. Calling it before those lookups would hit null views.
        voiceData = getIntent().getStringExtra("content");
        if(!TextUtils.isEmpty(voiceData)){
            searchEt.setText(voiceData);
            searchOrBack(voiceData);
        }

        Api.getInstance().service.getHotSearch2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotSearchBeanTResult -> {
                    // The hot list is shown only when isCaoyuan is true and the list is non-empty.
                    // Otherwise both views keep their layout visibility and isShowHotSearch stays
                    // false.
                    if(HostDrawable.isCaoyuan() && hotSearchBeanTResult.data.getList() != null &&
                            hotSearchBeanTResult.data.getList().size()>0){
                        rvHotSearch.setVisibility(View.VISIBLE);
                        llHotSearch.setVisibility(View.VISIBLE);
                        isShowHotSearch = true;

                        HotSearchRVAdapter2 hotSearchAdapter2 = new HotSearchRVAdapter2(this, null);
                        hotSearchAdapter2.setOnItemClickListener(data -> {
                            searchEt.setText(data);
                            searchOrBack(data);
                            return null;
                        });
                        rvHotSearch.setAdapter(hotSearchAdapter2);
                        hotSearchAdapter2.setNewInstance(hotSearchBeanTResult.data.getList());
                    }
                }, it -> {
                    it.printStackTrace();
                });
    }

    private void loadHotSearch() {
        Disposable disposable = Api.getInstance().service.getHotSearch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotListResult -> {
                            // A null or empty list leaves the hot title and the list in their
                            // layout state.
                            if (hotListResult.data != null && !hotListResult.data.isEmpty()) {
                                hotSearchAdapter.addList(hotListResult.data);
                                tvHot.setVisibility(View.VISIBLE);
                                hotRecycler.setVisibility(View.VISIBLE);
                            }
                        },
                        Throwable::printStackTrace
                );
        disposables.add(disposable);
    }

    private void loadSearchConfig() {
        Disposable disposable = Api.getInstance().service.getSearchConfig(ServerConfig.getHeader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tResult -> {
                            // The clear-then-addAll replaces the contents of the same list object.
                            // Any search that runs before this response arrives uses
                            // TMNewsSearchFragment.
                            searchItemsList.clear();
                            searchItemsList.addAll(tResult.data);
                        },
                        Throwable::printStackTrace
                );
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops pending responses from touching views of a destroyed activity.
        disposables.clear();
        GSEventManager.getInstance(this).setInSearch(false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back || id == R.id.search_cancel) {
            finish();
        } else if (id == R.id.clear_history_btn) {
            SearchRecorder.getInstance().clear(this);
            if (adapter != null) {
                adapter.setDatas(null);
            }
        }
    }

    /**
     * Handles every search trigger. A non-empty key replaces any result fragment with a new one
     * and saves the key to history. A null or empty key only removes the results and refreshes the
     * history list. For example, after "news" is searched, pressing Enter again on "news" returns
     * early. Clearing the box then passes null, which differs from "news", so the results are
     * removed and lastKeyword resets.
     */
    private void searchOrBack(String key) {
        if (!TextUtils.isEmpty(key)) {
            rvHotSearch.setVisibility(View.GONE);
            llHotSearch.setVisibility(View.GONE);
        }

        // An early return also skips the history save, the event and the statistics, so a repeated
        // Enter is not counted twice.
        if (lastKeyword != null && TextUtils.equals(key, lastKeyword)) {
            LogUtils.i("search", "search same keyword");
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        String tag;
        // The tag follows the type that will be added, so the next call can find it by that name.
        if (searchItemsList.size() > 0) {
            tag = TMNewsSearchPageFragment.class.getName();
        } else {
            tag = TMNewsSearchFragment.class.getName();
        }
        // A fragment of either type may be shown, whatever the current searchItemsList size, so
        // both tags are looked up and removed.
        Fragment fragment = manager.findFragmentByTag(TMNewsSearchPageFragment.class.getName());
        if (fragment != null) {
            transaction.remove(fragment);
        }
        fragment = manager.findFragmentByTag(TMNewsSearchFragment.class.getName());
        if (fragment != null) {
            transaction.remove(fragment);
        }
        if (!TextUtils.isEmpty(key)) {
            // The key is added to the in-memory cache first and then saved, so the history shown
            // after clearing the box includes it.
            SearchRecorder.getInstance().add2Cache(key);
            SearchRecorder.getInstance().save(this);
            lastKeyword = key;
            if (searchItemsList.size() > 0) {
                fragment = TMNewsSearchPageFragment.newInstance(searchItemsList, key);
            } else {
                fragment = TMNewsSearchFragment.newInstance(key);
            }
            // The fragment is added under its tag, which the lookups above need in order to remove
            // it on the next search.
            transaction.add(R.id.search_group, fragment, tag);
        } else {
            lastKeyword = null;
            if (adapter != null) {
                adapter.setDatas(SearchRecorder.getInstance().getCache());
            }
        }
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, for
        // example from a response or key event that arrives late. The change may then not survive
        // a restore.
        transaction.commitAllowingStateLoss();
        // The history is hidden on every call that reaches this point, including the empty-key
        // case. afterTextChanged shows it again only after calling this method.
        search_history_layout.setVisibility(View.GONE);
        GSEventManager.getInstance(this).searchEvent(key);
        StatisticsManager.searchInfo(ServerConfig.getUserMobile(this), key);
    }

    private void initSearch() {
        //搜索事件
        //搜索输入框
        searchEt = (EditText) findViewById(R.id.search_et);
        searchEt.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter triggers a search, so one press searches once and not on
            // both the down and the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String key = searchEt.getText().toString();
                searchOrBack(key);
                return true;
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    searchOrBack(null);
                    // This must follow searchOrBack(null), because that call hides the history
                    // layout.
                    search_history_layout.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.INVISIBLE);

                    if (isShowHotSearch) {
                        rvHotSearch.setVisibility(View.VISIBLE);
                        llHotSearch.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }


    /**
     * Runs on the main thread with the loaded history. Tapping an entry fills the box, where the
     * watcher only reveals the delete icon for non-empty text, and then searches for it.
     */
    private void initRecycle(List<String> list) {
        RecyclerView recyclerView = findViewById(R.id.search_history_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchTxtAdapter();
        adapter.setDatas(list);
        adapter.setOnItemClickListener((holder, text, position) -> {
            searchEt.setText(text);
            searchOrBack(text);
        });
        recyclerView.setAdapter(adapter);
    }

}
