/*
 * Shows one category's subscriptions as a vertical list built in code, with no layout file.
 * onCreateView binds a bare RecyclerView to the shared list field. onViewCreated then requests the
 * category's entries with the member's token and the typeId argument. A reply with code 200 and a
 * "list" member refills that same list object and notifies the adapter, so the adapter and the
 * callback must keep sharing one list instance.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeRecommendAdapter;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscriptions of a category (argument typeId, 0 all), each with its follow button.
 */
public class SubscribeCategoryFragment extends TMFragment {

    /**
     * Handed to the adapter by reference; it is only cleared and refilled, never reassigned, so
     * the adapter always sees the current entries.
     */
    private final List<SubscribeChildBean> list = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new SubscribeRecommendAdapter(inflater.getContext(), list));
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to 0, the same id the hosting activity passes when it has no
        // typeId extra.
        int typeId = getArguments() == null ? 0 : getArguments().getInt("typeId");
        SubscribeModelImpl.getInstance(requireContext()).getSubscribeList(TMSharedPUtil.getTMToken(requireContext()), typeId,
                new RxNewsBaseCallBack<JsonObject>(requireContext()) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                        // Any other code, null data or a reply without "list" leaves the rows
                        // already shown untouched.
                        if (code == 200 && data != null && data.has("list")) {
                            list.clear();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // SubscribeChildBean objects rather than generic maps.
                            list.addAll(GsonUtil.gson.fromJson(data.get("list"), new TypeToken<List<SubscribeChildBean>>() {
                            }.getType()));
                            ((RecyclerView) view).getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }
}
