/*
 * Shows a paged list of recommended items in a pull-to-refresh list and keeps each author's follow
 * state in step with follow taps. The root view is built once and reused when the fragment's view
 * is recreated, so needBuild decides whether onViewCreated wires the refresh layout and adapter or
 * returns early. Pulling down resets mPage to 1 and loads, pulling up loads the next page, and
 * each successful non-empty page advances mPage. Two EventBus events arrive on the main thread:
 * one triggers a refresh, and the other asks the server to toggle a follow, then flips that state
 * in the event and in every matching row.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GrasslandRecommendAttentionBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.FollowUtils;
import com.ixnevex.matrixnum.utils.UITools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaClassFragmentForGrasslandRecommend extends LazyFragment {
    private RefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private MultiTypeAdapter adapter;
    private Disposables disposables = new Disposables();
    private View rootView;

    /**
     * True when onCreateView had to inflate a new root view; read in onViewCreated and
     * loadLazyData.
     */
    private boolean needBuild;
    private String code;
    /**
     * Next page to request; 1 means the next result replaces the list.
     */
    private int mPage = 1;
    private String plateType = null;

    public static Fragment newInstance(String code, String plateType) {
        MediaClassFragmentForGrasslandRecommend fragment = new MediaClassFragmentForGrasslandRecommend();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("plate_type", plateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadLazyData() {
        // Loads only on a fresh view, or when the adapter exists but holds nothing. A reused view
        // with items, or no adapter yet, keeps what it has. autoRefresh fires the refresh
        // listener, which resets to page 1.
        if (!needBuild && (adapter == null || adapter.getItemCount() > 0)) {
            return;
        }

        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a second onCreateView returns the same view with its
        // adapter and items.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_layout_matrix, container, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString("code");
            plateType = bundle.getString("plate_type");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is needed because onViewCreated runs again each time the view is recreated,
        // and onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!needBuild) {
            return;
        }

        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recycler_view);


        initRefreshAndLoad(view.getContext());
        initRecyclerView();
    }

    private void loadData() {
        Disposable disposable = Api.getInstance().service
                .contentListForGrasslandRecommend(ServerConfig.getUserId(getActivity()), "selected", mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentBean -> {
                    // An empty or missing page ends the request. On page 1 the refresh just stops
                    // and the old rows stay; on later pages the footer shows there is no more
                    // data. mPage is not advanced.
                    if (contentBean.contentBean == null || contentBean.contentBean.contentLists.isEmpty()) {
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        return;
                    }
                    // Items is the list given to the adapter in initRecyclerView, so changing it
                    // changes what is shown.
                    Items items = (Items) adapter.getItems();
                    if (mPage == 1) {
                        items.clear();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    for (Matrixlist matrix : contentBean.contentBean.contentLists) {
                        // indexOf returns the first equal element, so the first item of every
                        // page, not only page 1, gets the round_big_169 style.
                        if (contentBean.contentBean.contentLists.indexOf(matrix) == 0) {
                            matrix.templateConf.style = "round_big_169";
                        }
                        items.add(matrix);
                    }

                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    // Advanced only after a page with items, so a failed or empty load asks for
                    // the same page next time.
                    mPage++;

                }, throwable -> {
                    // Passing false marks the refresh or load-more as failed; mPage is left
                    // unchanged for a retry.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80.f);
        // Load-more happens only when the user pulls up, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });
    }


    private void initRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        BinderUtils.matrixBinderMediaForGrasslandRecommend(adapter);
        mRecycler.setAdapter(adapter);
    }

    /**
     * Any EventRefresh reloads from page 1; it is ignored before the view is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefresh eventRefresh) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attention(GrasslandRecommendAttentionBean event) {
        // A null result from UITools.toLogin is treated as not logged in: a toast asks the user to
        // log in and no request is sent.
        if (UITools.toLogin(getContext()) == null) {
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current follow value goes to the server, and only after success is it flipped: once
        // on the event, and on each row with the same matrix_id by its own value. Example: with
        // event follow 0 and row follow 0, success sets both to 1.
        FollowUtils.matrixFollowState(event.getMatrix_id(), ServerConfig.getUserId(getContext()), event.getFollow(),
                new FollowUtils.FollowMatrixCallBack() {
                    @Override
                    public void onSucc(String message) {
                        if (event.getFollow() == 0) {
                            event.setFollow(1);
                        } else {
                            event.setFollow(0);
                        }
                        for (int i = 0; i < adapter.getItems().size(); i++) {
                            if (adapter.getItems().get(i) instanceof Matrixlist) {
                                Matrixlist matrixlist = (Matrixlist) adapter.getItems().get(i);
                                if (matrixlist.matrix_id == event.getMatrix_id()) {
                                    Log.e("----attention--->", "当前关注状态：" + matrixlist.follow);
                                    if (matrixlist.follow == 1) {
                                        Log.e("----attention--->", "置为0");
                                        matrixlist.follow = 0;
                                    } else {
                                        Log.e("----attention--->", "置为1");
                                        matrixlist.follow = 1;
                                    }
                                }
                            } else {
                                Log.e("----attention--->", "不是Matrixlist");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        Log.e("----attention--->", "onFail");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated; subscriptions held in disposables are
        // cleared so no callback reaches a destroyed view.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroyView();
    }

}
