/*
 * newInstance stores the arguments that onViewCreated reads back. The first load comes from
 * loadLazyData, which triggers a refresh. Refresh and load more both go through load, which asks
 * for the current page; each answer updates the list and the host's counts. finish then closes the
 * header or the footer, whichever matches the page asked for.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupShortResult;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The contents of a class (cls_type 1) or topic (2) in one order (sort 1 all, 2 newest, 3 most
 * viewed), paged with pull to refresh and pull up for more. Each answer also tells the hosting
 * ShortClassActivity the class's follower count (or topic's participants) and the follow state.
 */
public class GroupTopicShortListFragment extends LazyFragment {

    /**
     * Cleared in onDestroyView, so answers that arrive after the view is gone are dropped instead
     * of touching released views.
     */
    private final Disposables disposables = new Disposables();
    private RefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private final Items items = new Items();
    private int clsType;
    private int sort;
    private int id;
    /**
     * The next page to ask for. A refresh sets it back to 1, and a non-empty answer moves it one
     * past the page received.
     */
    private int page = 1;

    public static GroupTopicShortListFragment newInstance(int clsType, int sort, int id) {
        GroupTopicShortListFragment fragment = new GroupTopicShortListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cls_type", clsType);
        bundle.putInt("sort", sort);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_matrix, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments all three fields stay 0, and requests go out with cls_type, id and
        // sort set to 0.
        if (bundle != null) {
            clsType = bundle.getInt("cls_type");
            sort = bundle.getInt("sort");
            id = bundle.getInt("id");
        }
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new MultiTypeAdapter(items);
        BinderUtils.matrixBinderMedia(adapter);
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(view.getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(view.getContext()));
        // Pages after the first load only when the user pulls the footer, never automatically at
        // the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(layout -> load());
    }

    @Override
    protected void loadLazyData() {
        // autoRefresh shows the header and runs the refresh listener, so the first page loads with
        // page reset to 1.
        refreshLayout.autoRefresh();
    }

    private void load() {
        // Keeps the page this request asked for, since a refresh may reset page while the request
        // is in flight; every later decision uses asked.
        final int asked = page;
        disposables.add(Api.getInstance().service.getGroupShortList(clsType, id, sort, asked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    GroupShortResult.GroupShort data = result.groupShort;
                    if (data == null) {
                        finish(asked, false);
                        return;
                    }
                    if (getActivity() instanceof ShortClassActivity) {
                        ShortClassActivity host = (ShortClassActivity) getActivity();
                        if (clsType == 2) {
                            host.showTopic(data.takeNum);
                        } else {
                            host.showGroup(data.followNum);
                        }
                        host.follow(data.isFollow);
                    }
                    // A first page replaces the list, so a refresh doesn't append to the old rows.
                    if (asked == 1) {
                        items.clear();
                    }
                    items.addAll(data.list);
                    adapter.notifyDataSetChanged();
                    // An empty page after the first means the end: the footer switches to
                    // no-more-data and page stays where it is.
                    if (data.list.isEmpty() && asked > 1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    if (!data.list.isEmpty()) {
                        // For example, if page 2 returns rows, page becomes 3. An empty first page
                        // leaves page at 1 and still ends the refresh as a success.
                        page = asked + 1;
                    }
                    finish(asked, true);
                }, throwable -> {
                    throwable.printStackTrace();
                    // On error page is left unchanged, so the next pull asks for the same page
                    // again.
                    finish(asked, false);
                }));
    }

    private void finish(int asked, boolean success) {
        // Page 1 always came from the refresh header; any later page came from the footer.
        if (asked == 1) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
