/*
 * Shows a paged list of followed users or fans, chosen by the focusType argument. onViewCreated
 * wires the binding, a view model, an adapter over the shared focusFansBeans list and a
 * refresh/load-more listener, then requests the first page. loadData asks the view model for the
 * page in pageIndex, and every LiveData emission lands in getMessageListCallback. That callback
 * replaces or appends rows and moves pageIndex forward. refreshData rewinds pageIndex to 1 and
 * restores the list view before loading again.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.databinding.FragmentFocusFansBinding;
import com.pelnelix.ventures.usercenter.server.bean.FocusFansBean;
import com.pelnelix.ventures.usercenter.view.adapter.FocusFansAdapter;
import com.pelnelix.ventures.usercenter.viewModel.FocusFansViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusFansFragment extends TMFragment {

    private FragmentFocusFansBinding binding;

    private FocusFansViewModel viewModel;

    private FocusFansAdapter adapter;

    /**
     * The adapter holds this same list object, and the callback changes it in place, so it must
     * not be reassigned after the adapter is built.
     */
    private List<FocusFansBean> focusFansBeans;

    //每页数量
    private final int pageSize = 10;

    //页数（从1开始）
    private int pageIndex = 1;

    /**
     * A value of 1 means the follow list and is also the default when the argument is absent; any
     * other value is treated as fans for the empty-state text.
     */
    private int focusType = 1;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_focus_fans, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            focusType = getArguments().getInt("focusType", 1);
        }
        binding = DataBindingUtil.bind(view);

        // The factory's create builds a fresh instance, so each view creation gets its own view
        // model rather than one kept in the fragment's store.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())
                .create(FocusFansViewModel.class);

        focusFansBeans = new ArrayList<>();

        adapter = new FocusFansAdapter(requireActivity(), focusFansBeans, focusType);

        binding.rvMessage.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        binding.rvMessage.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        // Each list the view model posts, whether from a first load, a refresh or a load-more, is
        // handled by getMessageListCallback.
        viewModel.focusListLiveData.observeForever(focusFansBeans -> getMessageListCallback(focusFansBeans));


        if (focusType == 1) {
            binding.tvNoDataTips.setText(getString(R.string.tm_uc_focus_no_focus));
        } else {
            binding.tvNoDataTips.setText(getString(R.string.tm_uc_focus_no_fans));
        }

        // The dialog is hidden again in getMessageListCallback when the response arrives.
        showLoadingDialog();
        loadData();
    }


    private void getMessageListCallback(List<FocusFansBean> focusFansBeans) {

        // Both finish calls run on every response, since the same callback serves pull-to-refresh
        // and load-more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        hideLoadingDialog();
        // The empty view shows only when nothing has been loaded at all. An empty refresh while
        // old rows exist instead falls through and clears the list below.
        if (focusFansBeans.isEmpty() && this.focusFansBeans.isEmpty()) {
            showNoData();
            return;
        }

        // Page 1 means a first load or a refresh, so the old rows are replaced rather than
        // appended to.
        if (pageIndex == 1) {
            this.focusFansBeans.clear();
        }

        // A full page advances the cursor: 10 rows on page 1 make pageIndex 2 for the next
        // load-more. A short page, such as 7 rows, leaves pageIndex as is and marks the end of the
        // data.
        if (focusFansBeans.size() < pageSize) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageIndex++;
        }
        this.focusFansBeans.addAll(focusFansBeans);

        adapter.notifyDataSetChanged();

    }


    /**
     * Swaps the list for the empty view and turns off load-more, since there is nothing to page
     * through.
     */
    private void showNoData() {
        binding.llEmptyView.setVisibility(View.VISIBLE);
        binding.rvMessage.setVisibility(View.GONE);
        binding.refreshLayout.setEnableLoadMore(false);
    }


    private void refreshData() {
        // This clears the no-more-data state set by a short page, so load-more works again after a
        // refresh.
        binding.refreshLayout.resetNoMoreData();
        pageIndex = 1;
        binding.llEmptyView.setVisibility(View.GONE);
        binding.rvMessage.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData() {
        // Request parameters hold the list type, the 1-based page, the page size, get_all as 0,
        // and the member id of the user stored in shared preferences.
        Map<String, Object> map = new HashMap<>();
        map.put("focus_type", focusType);
        map.put("page", pageIndex);
        map.put("size", pageSize);
        map.put("get_all", 0);

        map.put("member_id", TMSharedPUtil.getTMUser(requireActivity()).getMember_id());

        viewModel.getFocusFansList(requireActivity(), map);
    }
}
