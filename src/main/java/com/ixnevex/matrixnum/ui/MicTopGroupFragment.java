/*
 * Shows a paged list of community posts for one class or topic, chosen by the cls_type and id
 * arguments that newInstance stores. onViewCreated reads the arguments, puts a MultiTypeAdapter
 * over the shared items list and sets up pull-to-refresh and pull-up-for-more, both of which call
 * load(). Nothing loads until loadLazyData starts an automatic refresh. load() keeps page as the
 * next page to ask for: a refresh resets it to 1, and each reply that has posts moves it on.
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
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.config.callBack.OnCommentListener;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** The community posts ("微图文") of a class (cls_type 1) or topic (2), paged. */
public class MicTopGroupFragment extends LazyFragment implements OnCommentListener {

    private final Disposables disposables = new Disposables();
    private RefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private final Items items = new Items();
    /**
     * Both stay 0 if the fragment was made without arguments.
     */
    private int clsType;
    private int id;
    /**
     * Next page to request; starts at 1 and only advances after a reply that had posts.
     */
    private int page = 1;

    public static MicTopGroupFragment newInstance(int clsType, int id) {
        MicTopGroupFragment fragment = new MicTopGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cls_type", clsType);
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
        if (bundle != null) {
            clsType = bundle.getInt("cls_type");
            id = bundle.getInt("id");
        }
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new MultiTypeAdapter(items);
        BinderUtils.registerCommunityBinder(adapter, this);
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(view.getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(view.getContext()));
        // More posts load only on an explicit pull up, never just by reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(layout -> load());
    }

    @Override
    protected void loadLazyData() {
        // Needs refreshLayout from onViewCreated; the automatic refresh fires the refresh
        // listener, which resets page to 1 and loads.
        refreshLayout.autoRefresh();
    }

    private void load() {
        // The requested page is captured so the reply is handled for the page it answered, even if
        // page changes meanwhile.
        final int asked = page;
        disposables.add(Api.getInstance().service.getGroupMicList(clsType, id, asked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (asked == 1) {
                        items.clear();
                    }
                    for (MicInfos mic : result.list) {
                        items.add(mic);
                    }
                    adapter.notifyDataSetChanged();
                    // Example: after pages 1 and 2 have loaded, page is 3; an empty reply for page
                    // 3 marks no more data and page stays 3. An empty first page only ends the
                    // refresh.
                    if (result.list.isEmpty() && asked > 1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    if (!result.list.isEmpty()) {
                        page = asked + 1;
                    }
                    if (asked == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }, throwable -> {
                    // On failure page is not moved, so the next pull asks for the same page again.
                    throwable.printStackTrace();
                    if (asked == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Clears the requests held in disposables when the view goes, because their handlers touch
        // this view's adapter and refresh layout.
        disposables.clear();
        super.onDestroyView();
    }
}
