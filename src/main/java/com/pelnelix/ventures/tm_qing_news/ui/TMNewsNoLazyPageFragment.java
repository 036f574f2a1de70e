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
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The page of one plate ("plate_id" argument): its information items, loaded as soon as the page
 * is made (not lazily), a page at a time as the list is scrolled to its end. A re-tap of the tab
 * reloads from the first page.
 */
public class TMNewsNoLazyPageFragment extends TMFragment {

    private static final int PAGE_SIZE = 20;

    private final Disposables disposables = new Disposables();
    private final InformationListAdapter adapter = new InformationListAdapter();
    private TextView emptyView;
    private int plateId;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsUtils.initModule(getContext());
        if (getArguments() != null) {
            plateId = getArguments().getInt("plate_id", 0);
        }
        emptyView = view.findViewById(R.id.tv_page_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_page_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    @Override
    public void doubleClickRefresh() {
        load(1);
    }

    private void load(int toPage) {
        if (loading || (toPage > 1 && !hasMore)) {
            return;
        }
        loading = true;
        Disposable disposable = Api.getInstance().service.getInformationList(plateId, toPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading = false;
                    if (result.code != 200) {
                        showEmpty(result.message);
                        return;
                    }
                    page = toPage;
                    hasMore = result.data != null && result.data.size() >= PAGE_SIZE;
                    if (toPage == 1) {
                        adapter.setList(result.data);
                    } else {
                        adapter.addList(result.data);
                    }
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
        disposables.clear();
        super.onDestroyView();
    }
}
