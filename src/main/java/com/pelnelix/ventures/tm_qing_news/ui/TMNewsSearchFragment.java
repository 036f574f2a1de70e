/*
 * Runs a keyword search, optionally limited to one type, and lists the results page by page. load
 * asks for a page of 20, and the scroll listener asks for the next page when the last row is in
 * view. The loading, page and hasMore fields keep this to one request at a time and stop it after
 * a short page. Page 1 replaces the list; later pages append to it.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.InformationListAdapter;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Search results for a keyword (optionally of one type): the matching information items, a page
 * at a time as the list is scrolled to its end.
 */
public class TMNewsSearchFragment extends TMFragment {

    private static final String KEY = "key";
    private static final String TYPE = "type";
    private static final int PAGE_SIZE = 20;

    private final Disposables disposables = new Disposables();
    private final InformationListAdapter adapter = new InformationListAdapter();
    private TextView emptyView;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    /**
     * Searches with a null type.
     */
    public static TMNewsSearchFragment newInstance(String key) {
        return newInstance(key, null);
    }

    public static TMNewsSearchFragment newInstance(String key, String type) {
        TMNewsSearchFragment fragment = new TMNewsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_qing_news_fragment_page, container, false);
        // Paints the page layout, which the plate page also uses, opaque white.
        view.setBackgroundColor(0xFFFFFFFF);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.tv_page_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_page_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Acts on a downward scroll with the last row visible: with 40 rows, last visible
                // position 39 asks for page + 1.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(int toPage) {
        // Without arguments there is no keyword, so nothing is asked for.
        if (loading || (toPage > 1 && !hasMore) || getArguments() == null) {
            return;
        }
        loading = true;
        Disposable disposable = Api.getInstance().service
                .search(getArguments().getString(KEY), getArguments().getString(TYPE), toPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading = false;
                    // page moves only on success, so after an error the next scroll to the end
                    // asks for the same page again.
                    page = toPage;
                    // A full page of 20 means there may be more. 13 results or null data end the
                    // paging, and later scrolls are then ignored.
                    hasMore = result.data != null && result.data.size() >= PAGE_SIZE;
                    if (toPage == 1) {
                        adapter.setList(result.data);
                    } else {
                        adapter.addList(result.data);
                    }
                    // The empty text is set each time but shown only when the adapter has no rows.
                    showEmpty(getString(R.string.tm_qing_news_page_empty));
                }, e -> {
                    loading = false;
                    e.printStackTrace();
                    showEmpty(getString(R.string.tm_qing_news_page_error));
                });
        disposables.add(disposable);
    }

    private void showEmpty(String text) {
        if (emptyView == null) {
            return;
        }
        emptyView.setText(text);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Clears pending requests and resets loading, so the next view of this fragment, which
        // keeps the same adapter, can load page 1 again.
        disposables.clear();
        loading = false;
        super.onDestroyView();
    }
}
