/*
 * Shows a live stream's comments in a pull-to-refresh list that fetches pages from the comment
 * API. onViewCreated takes the root view as the refresh layout and adds its header and footer.
 * loadLazyData then reads the live id, builds the list and adapter, wires the refresh and
 * load-more gestures, and starts an automatic refresh. Every fetch goes through getList, which
 * replaces or appends rows, advances the page, and reports the total to the host activity.
 * Subscriptions are collected in one Disposables and cleared on detach.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.adapter.LiveCommentAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.LiveCommentRes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends LazyFragment {
    /**
     * The inflated layout's root view itself, cast in onViewCreated, so the layout must have this
     * type as its root.
     */
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Disposables disposables = new Disposables();
    /**
     * Next page to request; reset to 1 before every full reload and advanced after each response
     * whose total is positive.
     */
    private int mPage = 1;
    /**
     * Read from the "liveId" argument; Bundle.getInt gives 0 when the key is missing.
     */
    private int mLiveId;
    private LiveCommentAdapter mAdapter;
    /**
     * The same list instance the adapter renders, so getList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<LiveCommentRes.Comment> mListData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.live_fragment_comment, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRefreshLayout = (SmartRefreshLayout) view;
        mRecyclerView = view.findViewById(R.id.cd_recycle_view);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list is reloaded from page 1 and replaces the
        // old rows.
        if (!hidden) {
            mPage = 1;
            getList(false);
        }
    }

    @Override
    protected void loadLazyData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLiveId = bundle.getInt("liveId");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListData = new ArrayList<>();
        // getList needs mListData and mAdapter, so it works only after this setup has run.
        mAdapter = new LiveCommentAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnLoadMoreListener(it -> {
            getList(true);
        });
        mRefreshLayout.setOnRefreshListener(it -> {
            mPage = 1;
            getList(false);
        });

        // Fires the refresh listener above, so the first load always starts at page 1 in replace
        // mode.
        mRefreshLayout.autoRefresh();

    }

    private void getList(boolean loadMore) {
        TMUser user = TMSharedPUtil.getTMUser(getContext());
        // The user id stays null when no user is stored or the member id is 0.
        Integer userId = null;
        if (user != null && user.getMember_id() != 0) {
            userId = user.getMember_id();
        }

        Disposable disposable = Api.getInstance().service.getCommentList(mLiveId, mPage, 999,
                userId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // A refresh clears the old rows before adding the new ones; a load-more keeps
                    // them and appends.
                    if (!loadMore) {
                        mListData.clear();
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    // For example, page 1 with total 12 moves mPage to 2, so the next load-more
                    // asks for page 2. A total of 0 leaves the page unchanged.
                    if (it.total > 0) {
                        mPage++;
                    }
                    mListData.addAll(it.commentList);
                    mAdapter.notifyDataSetChanged();

                    // Only a host activity that implements LivePlayCallback is told the comment
                    // count.
                    if (getActivity() instanceof LivePlayCallback){
                        ((LivePlayCallback)getActivity()).showCommentNum(it.total);
                    }

                }, e -> {
                    e.printStackTrace();
                    // Passing false ends the matching animation as failed; the current rows and
                    // page stay unchanged.
                    if (!loadMore) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onDetach() {
        // Clearing here drops any response that arrives after the fragment has left its activity.
        disposables.clear();
        super.onDetach();
    }

    public void refresh(){
        mRefreshLayout.autoRefresh();
    }


}
