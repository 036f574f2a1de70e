/*
 * Resolves a plate id for a news section, fetches its categories, stores them as JSON and embeds a
 * NewsSubMainFragment that reads them back. onActivityCreated takes the id from the "plate_id"
 * argument, else from a "json_parameter" JSON argument, else from the bottom config's plateId3,
 * and then calls loadDatas. The request runs on an IO thread, its result is handled on the main
 * thread, and its subscription is cleared in onDestroyView.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceConfigResp;
import com.pelnelix.ventures.tools.TMSharedP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewsSubMainSingleFragment extends TMFragment {

    private Context context;
    private Disposables disposables = new Disposables();
    private String parameter;
    /**
     * Stays 0 unless json_parameter supplies a buildType; it is sent with the category request.
     */
    private int buildType;

    private int plateId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_sub_main_single_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity serves as the context for module setup, config lookups and the
        // request.
        this.context = getActivity();

        //初始化模块
        NewsUtils.initModule(context);

        Bundle arguments = getArguments();

        if (arguments != null) {
            plateId = arguments.getInt("plate_id");
            parameter = arguments.getString("json_parameter");
        }

        BottomConfig bottomConfig = ServerConfig.getBottomConfig(context);

        // A positive plate_id wins; when plate_id is 0, a non-empty parameter is tried next.
        if (plateId > 0) {
            loadDatas();
        } else if (!TextUtils.isEmpty(parameter)) {
            try {
                Gson gson = new Gson();
                ServiceConfigResp resp = gson.fromJson(parameter, ServiceConfigResp.class);
                if (resp != null) {
                    // A null or non-numeric plantId or buildType throws, which is logged, and no
                    // load happens.
                    plateId = Integer.parseInt(resp.plantId);
                    if (resp.buildType != null)
                        buildType = Integer.parseInt(resp.buildType);
                    loadDatas();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bottomConfig != null && !TextUtils.isEmpty(bottomConfig.plateId3)) {
            try {
                plateId = Integer.parseInt(bottomConfig.plateId3);
                loadDatas();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadDatas() {
        Disposable subscribe = Api.getInstance().service.getCategoryByPlateId(ServerConfig.getUserId(context), plateId, buildType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryResp -> {
                    // The list must be non-empty. It is written under "news_sub_"+plateId before
                    // the child is created, because the child reads it in initData and gets only
                    // plate_id as an argument.
                    if (categoryResp != null && !categoryResp.categoryList.isEmpty()) {

                        NewsSubMainFragment newsSubMainFragment = new NewsSubMainFragment();

                        Bundle bundle = new Bundle();
                        String json = new Gson().toJson(categoryResp.categoryList);
                        TMSharedP.putString(getContext(), "news_sub", "news_sub_" + plateId, json);

                        bundle.putInt("plate_id", plateId);
                        newsSubMainFragment.setArguments(bundle);

                        // replace swaps out any child from an earlier load.
                        getChildFragmentManager().beginTransaction().replace(R.id.fragment_sub_main, newsSubMainFragment).commit();
                    }
                }, error -> {
                    error.printStackTrace();
                });
        // Kept so that onDestroyView can clear it, stopping the callback from touching a destroyed
        // view.
        disposables.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }




}
