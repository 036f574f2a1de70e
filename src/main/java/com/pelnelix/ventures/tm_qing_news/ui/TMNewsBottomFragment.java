/*
 * Shows one news page inside frameLayout_bottom and picks its plate id from one of three sources
 * in order: the "plate_id" argument, then the plantId in the "json_parameter" JSON, then the
 * plateId of the stored bottom config. onViewCreated settles on an id and calls gotoNext. gotoNext
 * puts the id into the arguments of a new TMNewsNoLazyPageFragment.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceConfigResp;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class TMNewsBottomFragment extends TMFragment {

    private String parameter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_qing_news_bottom_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() instanceof TitleChange){
            ((TitleChange) getActivity()).hideTitle();
        }

        NewsUtils.initModule(getContext());
        // This default holds only when there are no arguments. With arguments, Bundle.getInt
        // returns 0 if "plate_id" is absent, which lets the later branches run.
        int type = 339;
        Bundle args = this.getArguments();
        if (args != null) {
            type = args.getInt("plate_id");
            parameter = args.getString("json_parameter");
        }
        // The config is read up front but is used only when both the argument id and the JSON
        // parameter are missing.
        BottomConfig config = ServerConfig.getBottomConfig(view.getContext());


        // A positive argument id wins outright. For example, plate_id=0 with a JSON parameter
        // whose plantId is "12" reaches the Gson branch and calls gotoNext(12).
        if (type > 0) {
            gotoNext(type);
        } else if (!TextUtils.isEmpty(parameter)) {
            try {
                // Parse errors and a non-numeric plantId are both caught here, and no page is
                // added when that happens.
                ServiceConfigResp resp = new Gson().fromJson(parameter, ServiceConfigResp.class);
                if (resp != null) {
                    gotoNext(Integer.parseInt(resp.plantId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (config != null && !TextUtils.isEmpty(config.plateId)) {
            try {
                gotoNext(Integer.parseInt(config.plateId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoNext(int type) {
        // The child fragment manager restores its children after the fragment is recreated. Adding
        // another page at that point would stack a second one in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout_bottom) != null) {
            return;
        }
        TMNewsNoLazyPageFragment mNewsPageFragment = new TMNewsNoLazyPageFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("plate_id", type);
        mNewsPageFragment.setArguments(bundle);
        // A child fragment is added to frameLayout_bottom only when none is there yet.
        getChildFragmentManager().beginTransaction()
                .add(R.id.frameLayout_bottom, mNewsPageFragment)
                .commit();
    }
}
