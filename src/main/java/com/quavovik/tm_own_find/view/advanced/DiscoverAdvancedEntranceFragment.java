/*
 * Shows a discover page whose layout comes from a server response, choosing between a Level1 and a
 * Level2 child fragment and falling back to an error child. onViewCreated registers for refresh
 * events, adopts any restored child as the current one, and reads pageID from the JSON in the
 * androidParam or param argument. Lazy loading, double-click refresh, pull-to-refresh and refresh
 * events all request layout info for that pageID. A good response goes to the current child when
 * its page ID matches data.id, or otherwise builds a new child. The error path pads the screen and
 * enables pull-to-refresh so the user can retry.
 */
package com.quavovik.tm_own_find.view.advanced;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.log.TMLog;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.config.TMUCConstant;
import com.quavovik.tm_own_find.event.RefreshDiscoverAdvancedLayoutEvent;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.FindUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverAdvancedEntranceFragment extends DiscoverAdvancedBaseFragment {

    private final static String TAG = "DiscoverAdvancedEntranceFragment";
    private SmartRefreshLayout srlDiscoverParent;
    private LinearLayout llDiscover;

    /**
     * The Level1 or Level2 child that is showing a layout, or null. onLayoutInfoNext compares its
     * page ID with the response to decide between forwarding the response and replacing the child.
     */
    private Fragment currentFragment;
    /**
     * Stays empty unless onViewCreated finds a pageID in the arguments; an empty value is still
     * passed to every layout request.
     */
    private String pageID = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_advanced_entrance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroyView, so events arrive only while a view
        // exists. EventBus throws if the same object is registered twice without unregistering.
        EventBus.getDefault().register(this);

        initView(view);
        // A page restored with a recreated screen is the current one, so a reload updates it.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof DiscoverAdvancedLevel1Fragment || child instanceof DiscoverAdvancedLevel2Fragment) {
                currentFragment = child;
            }
        }

        Bundle bundle = getArguments();
        // androidParam takes priority over param, and pageID stays empty if both are missing or
        // empty. For example, an androidParam of {"pageID":"p1"} gives a pageID of p1.
        String param = "";
        if (bundle != null) {
            param = bundle.getString("androidParam", "");
            if (TextUtils.isEmpty(param)) {
                param = bundle.getString("param", "");
            }
            if (!TextUtils.isEmpty(param)) {
                // Text that is not JSON makes Gson throw here, and nothing in this method catches
                // it.
                JsonObject jsonObject = new Gson().fromJson(param, JsonObject.class);
                if (null != jsonObject) {
                    if (jsonObject.has("pageID")) {
                        pageID = jsonObject.get("pageID").getAsString();
                    }
                }
            }
        }

    }


    @Override
    protected void loadLazyData() {
        // Lazy loading and double-click refresh both come through here, so they request the same
        // stored pageID.
        getAdvancedLayoutInfo(pageID);
    }

    @Override
    public void doubleClickRefresh() {
        super.doubleClickRefresh();
        loadLazyData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDiscoverAdvancedLayout(RefreshDiscoverAdvancedLayoutEvent event) {
        // Runs on the main thread, as the annotation requests, so it may touch views. Each posted
        // event starts a fresh request for the same pageID.
        getAdvancedLayoutInfo(pageID);
    }

    private void initView(View view) {
        srlDiscoverParent = view.findViewById(R.id.srl_discover_parent);
        llDiscover = view.findViewById(R.id.ll_discover);

        if(TMUCConstant.IS_ENABLE_NEW_UI) {
            llDiscover.setBackgroundResource(R.drawable.new_ui_bg_discover);
        }

        // Pull-to-refresh starts disabled. onLayoutInfoError turns it on for a retry, and the next
        // successful response turns it off again.
        srlDiscoverParent.setEnableLoadMore(false);
        srlDiscoverParent.setEnableRefresh(false);
        srlDiscoverParent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAdvancedLayoutInfo(pageID);
            }
        });
    }

    @Override
    protected void onLayoutInfoNext(Object call, String string) {
        super.onLayoutInfoNext(call, string);

        // Stops any refresh animation and removes any status-bar padding an earlier error added.
        // This happens before the response is checked, so it also runs when the response is then
        // rejected.
        srlDiscoverParent.finishLoadMore();
        srlDiscoverParent.finishRefresh();
        srlDiscoverParent.setEnableRefresh(false);
        srlDiscoverParent.setPadding(0, 0, 0, 0);

        // An empty body or an empty JSON array counts as a failed load. The exception leaves this
        // method before any child fragment is changed.
        if (string.equals("[]") || string.equals("[ ]") || TextUtils.isEmpty(string)) {
            throw new RuntimeException("load failed");
        }
        TMLog.i(TAG, "getAdvancedLayoutInfo = " + string);

        JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
        if (null != jsonObject) {
            // A response with no data, or with a null data, is ignored: no child changes and
            // nothing is thrown.
            if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
                JsonObject dataObj = jsonObject.getAsJsonObject("data");

                if (null == dataObj || !dataObj.has("param") || dataObj.get("param").isJsonNull()) {
                    throw new RuntimeException(getString(R.string.tm_find_loading_failed));
                }

                String param = dataObj.get("param").getAsString();
                // The param value is itself JSON text holding an array of style blocks. The parsed
                // list is used only to reject an empty layout, while children receive the whole
                // raw response.
                List<AdvancedStyleData> advancedStyleDataList = new Gson().fromJson(param, new TypeToken<List<AdvancedStyleData>>() {
                }.getType());
                if (advancedStyleDataList == null || advancedStyleDataList.isEmpty()) {
                    throw new RuntimeException(getString(R.string.tm_find_loading_failed));
                }

                // If data.id matches the current child's page ID, the response is forwarded so
                // that child updates in place; a different id removes the old child and builds a
                // new one.
                String pageId = dataObj.get("id").getAsString();
                if (currentFragment != null) {
                    if (pageId.equals(((DiscoverAdvancedBaseFragment) currentFragment).getPageID())) {
                        ((DiscoverAdvancedBaseFragment) currentFragment).onLayoutInfoNext(call, string);
                        return;
                    } else {
                        // A Level2 child has destroyFragments called before it is removed; a
                        // Level1 child is removed directly.
                        if (currentFragment instanceof DiscoverAdvancedLevel2Fragment) {
                            ((DiscoverAdvancedLevel2Fragment) currentFragment).destroyFragments();
                        }
                        // commitAllowingStateLoss lets the removal run even after state has been
                        // saved, accepting that it may be lost on restore.
                        getChildFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                        currentFragment = null;
                    }
                }
                createLayout(string, dataObj);
            }
        }

    }

    /**
     * Stores the whole raw response under advanced_style_data in this fragment's own argument
     * bundle, creating a bundle if there is none. It then adds a child chosen by data.type into
     * the fl_discover_advanced container.
     */
    private void createLayout(String result, JsonObject dataBean) {

        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("advanced_style_data", result);

        // data.type picks the child: 1 gives Level1, 2 gives Level2, and any other value, such as
        // 3, fails both checks and reaches the throw.
        if (dataBean.get("type").getAsInt() == 1) {
            currentFragment = new DiscoverAdvancedLevel1Fragment();
            currentFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fl_discover_advanced, currentFragment).commitAllowingStateLoss();
        } else if (dataBean.get("type").getAsInt() == 2) {
            currentFragment = new DiscoverAdvancedLevel2Fragment();
            currentFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fl_discover_advanced, currentFragment).commitAllowingStateLoss();
        } else {
            throw new RuntimeException(getString(R.string.tm_find_loading_failed));
        }
    }

    @Override
    protected void onLayoutInfoError(Object call, Throwable t) {
        super.onLayoutInfoError(call, t);
        // Pads the refresh layout by the status-bar height so the error content starts below the
        // status bar; onLayoutInfoNext resets this padding to 0.
        int statusBarHeight = FindUtil.getStatusHeight(requireActivity());
        srlDiscoverParent.setPadding(0, statusBarHeight, 0, 0);
        srlDiscoverParent.finishLoadMore();
        srlDiscoverParent.finishRefresh();
        srlDiscoverParent.setEnableRefresh(true);
        // The error child gets this fragment's own arguments and goes into the same container as
        // the layout children, but it is not stored in currentFragment.
        DiscoverAdvancedErrorFragment errorFragment = new DiscoverAdvancedErrorFragment();
        errorFragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().add(R.id.fl_discover_advanced, errorFragment).commitAllowingStateLoss();
    }
}
