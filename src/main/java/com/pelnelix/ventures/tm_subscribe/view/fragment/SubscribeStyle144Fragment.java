/*
 * Shows a subscription screen in one of two modes, each with a news-list child fragment below: a
 * horizontal row of the user's followed columns, or a grid of recommended columns with a "change a
 * batch" action. onBindView asks the presenter for the followed list, or goes straight to
 * recommendations when no member is logged in. The presenter's callbacks
 * getMyFollowedSubscribeListSuccess and getChangeABatchSubscribeSuccess fill the lists and pick
 * the mode. Every mode choice replaces the child news fragment, passing subscribe_type_id -99 for
 * followed or -88 for recommended. EventBus events trigger reloads after follow or login changes,
 * and they end pull-to-refresh once the child news list has loaded.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.FragmentUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListV2Fragment;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeFollowedV2Adapter;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeRecommendV2Adapter;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle144Contract;
import com.pelnelix.ventures.tm_subscribe.event.LoadFollowedSubscribeNewsCompleteEvent;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tm_subscribe.presenter.SubscribeStyle144Presenter;
import com.pelnelix.ventures.tm_subscribe.view.AllSubscribeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeStyle144Fragment extends SubscribeStyleBaseFragment implements SubscribeStyle144Contract.View {

    private static final String TAG = SubscribeStyle144Fragment.class.getSimpleName();

    private SmartRefreshLayout srlRefresh;

    private SubscribeStyle144Presenter presenter;

    private LinearLayout llRecommendSubscribe;

    private RecyclerView rvFollowedSubscribe;
    private NewsListV2Fragment newsListV2Fragment;
    /**
     * Created once in initView and handed to the adapter, so it is only cleared and refilled in
     * place; assigning a new list would cut it off from what the row draws. It holds the parsed
     * followed columns plus a leading -1 entry and, past 30 columns, a trailing -99 entry.
     */
    private List<SubscribeChildBean> followedSubscribeList;
    private SubscribeFollowedV2Adapter subscribeFollowedAdapter;

    /**
     * Same in-place rule as the followed list: the recommend adapter keeps this instance, which is
     * refilled from the "data" array of each batch response.
     */
    private List<SubscribeChildBean> recommendSubscribeList;
    private SubscribeRecommendV2Adapter recommendSubscribeAdapter;
    /**
     * These count consecutive login (type 1) and logout (type 2) events so that only the first
     * event of a run reloads, and each kind resets the other. loginTimes starts at 1 when the view
     * binds while checkLogin(false) is true, so a later login event on its own is ignored.
     */
    private int loginTimes = 0;
    private int logoutTimes = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_subscribe_style_14_4;
    }

    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        super.onBindView(view, savedInstanceState);
        // The isRegistered check stops a rebound view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (checkLogin(false)) {
            loginTimes++;
        }
        // Order matters: the presenter must exist, and initView must have found the views and
        // built the lists, before getMyFollowedSubscribeList touches srlRefresh, the lists and the
        // presenter.
        initPresenter();
        initView(view);
        showLoadingView();
        getMyFollowedSubscribeList();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first and EventBus is unregistered after the view teardown, so
        // no MAIN-thread handler here runs against views that are gone.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onLoadRetry() {
        super.onLoadRetry();
        // A retry restarts the whole flow, including the member check, not just the request that
        // failed.
        getMyFollowedSubscribeList();
    }

    /**
     * 订阅或取消订阅成功后，应当动态刷新已订阅栏目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowedSubscribe(RefreshFollowStatusEvent refreshFollowStatusEvent) {
        // loginType 0 always reloads. Otherwise, trace: binding while logged in gives loginTimes
        // 1, so a login event makes it 2 and returns early. A logout then sets loginTimes 0 and
        // logoutTimes 1 and reloads. A second logout reaches 2 and is skipped.
        if (refreshFollowStatusEvent.getLoginType() != 0) {
            if (refreshFollowStatusEvent.getLoginType() == 1) {
                loginTimes += 1;
                logoutTimes = 0;
            } else if (refreshFollowStatusEvent.getLoginType() == 2) {
                loginTimes = 0;
                logoutTimes += 1;
            }
            if (loginTimes > 1 || logoutTimes > 1) {
                return;
            }
        }
        TMLog.i(TAG, "refreshFollowedSubscribe");
        getMyFollowedSubscribeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadFollowedSubscribeNewsComplete(LoadFollowedSubscribeNewsCompleteEvent loadFollowedSubscribeNewsCompleteEvent) {
        // When the followed list is not empty, pull-to-refresh is handed to the child news
        // fragment, so the spinner and loading state end only here, when this event arrives.
        stopRefresh();
        showLoadSuccessView();
    }

    private void initPresenter() {
        presenter = new SubscribeStyle144Presenter(mContext);
        presenter.attachView(this);
    }

    private void initView(View view) {
        srlRefresh = view.findViewById(R.id.srl_refresh);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With followed columns, only the news list is refreshed and the column row stays
                // as it is; with no child fragment yet, the spinner is finished at once so it
                // cannot hang. With no followed columns, the list is fetched again, which may
                // switch modes.
                if (!followedSubscribeList.isEmpty()) {
                    if (newsListV2Fragment != null) {
                        newsListV2Fragment.onRefreshData();
                    } else {
                        srlRefresh.finishRefresh();
                    }
                } else {
                    getMyFollowedSubscribeList();
                }
            }
        });

        llRecommendSubscribe = view.findViewById(R.id.ll_recommend_subscribe);
        rvFollowedSubscribe = view.findViewById(R.id.rv_followed_subscribe);

        ImageView ivChangeABatch = view.findViewById(R.id.iv_change_a_batch);
        TextView tvChangeABatch = view.findViewById(R.id.tv_change_a_batch);
        ImageView ivLookAll = view.findViewById(R.id.iv_look_all);
        TextView tvLookAll = view.findViewById(R.id.tv_look_all);

        ivChangeABatch.setColorFilter(TMNewsColorUtil.getInstance().getThemeColor());
        tvChangeABatch.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
        ivLookAll.setColorFilter(TMNewsColorUtil.getInstance().getThemeColor());
        tvLookAll.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());

        RecyclerView rvRecommendSubscribe = view.findViewById(R.id.rv_recommend_subscribe);
        LinearLayout llChangeABatch = view.findViewById(R.id.ll_change_a_batch);
        SuperTextView tvGoFollow = view.findViewById(R.id.tv_go_follow);
        tvGoFollow.setStrokeColor(TMNewsColorUtil.getInstance().getThemeColor());
        tvGoFollow.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
        tvGoFollow.setOnClickListener(v -> startActivity(new Intent(getActivity(), AllSubscribeActivity.class)));
        // Each tap requests a fresh recommendation batch; the reply lands in
        // getChangeABatchSubscribeSuccess.
        llChangeABatch.setOnClickListener(v -> presenter.getChangeABatchSubscribeList());

        //关注列表
        followedSubscribeList = new ArrayList<>();
        subscribeFollowedAdapter = new SubscribeFollowedV2Adapter(mContext, followedSubscribeList);
        rvFollowedSubscribe.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvFollowedSubscribe.setAdapter(subscribeFollowedAdapter);

        //推荐列表
        recommendSubscribeList = new ArrayList<>();
        recommendSubscribeAdapter = new SubscribeRecommendV2Adapter(mContext, recommendSubscribeList);
        rvRecommendSubscribe.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvRecommendSubscribe.setAdapter(recommendSubscribeAdapter);
    }

    private void getMyFollowedSubscribeList() {
        srlRefresh.setEnableRefresh(true);
        TMUser user = TMSharedPUtil.getTMUser(mContext);
        // A null user or member_id 0 counts as logged out: the followed request is skipped and the
        // recommend mode is shown directly. A logged-in member gets page 1 with size 1000, so the
        // full list comes in one request.
        if (user != null && user.getMember_id() != 0) {
            presenter.getMyFollowedSubscribeList(1, 1000);
        } else {
            rvFollowedSubscribe.setVisibility(View.GONE);
            llRecommendSubscribe.setVisibility(View.VISIBLE);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) rvFollowedSubscribe.getLayoutParams();
            // SCROLL_FLAG_SCROLL lets this header scroll away with the app bar as the news list
            // scrolls; both branches of the success callback set it the same way.
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            presenter.getChangeABatchSubscribeList();
            createNewsListFragment(-88, "-88");
        }
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void getMyFollowedSubscribeListSuccess(JsonObject jsonObject) {
        // 尝试解析返回的JSON数据
        if (jsonObject != null && jsonObject.get("list") != null) {
            // Followed columns come from the "list" array. A null response, a missing key or a
            // null parse leaves followedSubscribeList as it was.
            List<SubscribeChildBean> list = GsonUtil.gson.fromJson(jsonObject.get("list"), new TypeToken<List<SubscribeChildBean>>() {
            }.getType());
            if (list != null) {
                followedSubscribeList.clear();
                // Caps the row at 30 columns plus a trailing -99 entry labelled with the "more"
                // string. Example: 45 followed columns become 30 plus the -99 entry, and the -1
                // entry added below brings the row to 32 items; exactly 30 columns stay 30, then
                // become 31.
                if (list.size() > 30) {

                    // 最多展示30个版面，超过30个之后，最后一项显示 “更多订阅”
                    list = list.subList(0, 30);
                    SubscribeChildBean subscribeChildBean = new SubscribeChildBean();
                    subscribeChildBean.setSubscribeId(-99);
                    subscribeChildBean.setName(getString(R.string.tm_news_subscribe_btn_more));
                    list.add(subscribeChildBean);
                }
                followedSubscribeList.addAll(list);
            }
        }

        // 根据关注列表的情况来决定显示已关注栏目列表或是推荐订阅列表
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) rvFollowedSubscribe.getLayoutParams();
        // The size is checked before the -1 entry goes in, so an empty parse still counts as no
        // followed columns and falls through to the recommend mode.
        if (followedSubscribeList.size() > 0) {
            flBaseTMFragmentContent.setVisibility(View.VISIBLE);
            srlRefresh.setEnableRefresh(true);
            // 展示已关注栏目列表布局，推荐订阅列表栏目不展示
            rvFollowedSubscribe.setVisibility(View.VISIBLE);
            llRecommendSubscribe.setVisibility(View.GONE);

            // 最前面插入一项，subscribeId = -1
            SubscribeChildBean subscribeChildBean1 = new SubscribeChildBean();
            // A blank bean with subscribeId -1 is put at position 0 on each non-empty load; the
            // clear above keeps these entries from piling up across reloads of parsed data.
            subscribeChildBean1.setSubscribeId(-1);
            followedSubscribeList.add(0, subscribeChildBean1);

            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            // createNewsListFragment replaces any existing child, so every reload rebuilds the
            // news list from scratch.
            createNewsListFragment(-99, "-99");
        } else {
            // 展示推荐订阅布局，已关注栏目列表不展示
            rvFollowedSubscribe.setVisibility(View.GONE);
            llRecommendSubscribe.setVisibility(View.VISIBLE);

            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            // With no followed columns, recommendations are requested and the news list is built
            // with -88 instead of -99.
            presenter.getChangeABatchSubscribeList();
            createNewsListFragment(-88, "-88");
        }
        // 刷新关注列表
        subscribeFollowedAdapter.notifyDataSetChanged();
    }

    @Override
    public void getChangeABatchSubscribeSuccess(JsonObject jsonObject) {

        // The success view is shown before parsing, so the loading state ends even when "data" is
        // missing; in that case the grid keeps its previous batch.
        showLoadSuccessView();
        if (jsonObject != null && jsonObject.get("data") != null) {
            List<SubscribeChildBean> list = GsonUtil.gson.fromJson(jsonObject.get("data"), new TypeToken<List<SubscribeChildBean>>() {
            }.getType());
            if (list != null) {
                recommendSubscribeList.clear();
                recommendSubscribeList.addAll(list);
                // 刷新推荐订阅列表
                recommendSubscribeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 创建资讯列表
     */
    private void createNewsListFragment(int subscribeTypeId, String subscribeId) {
        // The old child is removed first so only one news fragment sits in fl_subscribe_news. The
        // commitNow calls apply at once, and because they allow state loss they still run after
        // state has been saved.
        if (newsListV2Fragment != null) {
            getChildFragmentManager().beginTransaction().remove(newsListV2Fragment).commitNowAllowingStateLoss();
        }

        // The child receives this fragment's arguments plus subscribe_type_id, subscribe_id and
        // article_source 2; the type id is passed as an int and the subscribe id carries the same
        // number as a string.
        Bundle bundle = new Bundle(getArguments());
        bundle.putInt("subscribe_type_id", subscribeTypeId);
        bundle.putString("subscribe_id", subscribeId);
        bundle.putInt("article_source", 2);
        newsListV2Fragment = (NewsListV2Fragment) FragmentUtil.createNewsListSubscribeFragment(bundle);

        getChildFragmentManager().beginTransaction().add(R.id.fl_subscribe_news, newsListV2Fragment).commitNowAllowingStateLoss();
    }

}
