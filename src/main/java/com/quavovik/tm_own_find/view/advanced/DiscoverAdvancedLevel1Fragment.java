/*
 * Shows a one-level discover page as a vertical list of components. The layout arrives either in
 * the fragment's arguments when the view is created or later through onLayoutInfoNext. Both paths
 * go to showLayout, which records the page id and hands the parsed components to
 * DiscoverAdvancedAdapter. The adapter reports item clicks back to onItemClick, which either
 * expands a capped grid or opens the item's target.
 */
package com.quavovik.tm_own_find.view.advanced;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedAdapter;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.config.TMUCConstant;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.FindUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-level discover page: the components of the layout ("advanced_style_data" argument, the
 * raw answer {"data":{"id","type","param"}}) listed one under the other. A "more" cell shows its
 * grid in full; other items open their target through FindUtil.jump.
 */
public class DiscoverAdvancedLevel1Fragment extends DiscoverAdvancedBaseFragment
        implements OnDiscoverAdvancedItemClickListener {

    public static final String ARG_ADVANCED_STYLE_DATA = "advanced_style_data";

    /**
     * Null until onViewCreated, so showLayout ignores any layout delivered before the list exists.
     */
    private DiscoverAdvancedAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_advanced_level1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvDiscover = view.findViewById(R.id.rv_discover_level1);
        rvDiscover.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new DiscoverAdvancedAdapter(requireContext(), this);
        rvDiscover.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument is shown without any network request; a missing argument leaves the
            // list empty.
            showLayout(bundle.getString(ARG_ADVANCED_STYLE_DATA, ""));
        }
    }

    @Override
    protected void onLayoutInfoNext(Object call, String string) {
        // super runs first so the base records the id and removes any error child before the list
        // is replaced.
        super.onLayoutInfoNext(call, string);
        showLayout(string);
    }

    private void showLayout(String answer) {
        if (adapter == null || TextUtils.isEmpty(answer)) {
            return;
        }
        // Malformed JSON, or a data value that is not an object, throws here; on the network path
        // deliverLayoutInfo turns that into onLayoutInfoError.
        JsonObject data = new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
        if (data == null) {
            return;
        }
        if (data.has("id") && !data.get("id").isJsonNull()) {
            setPageID(data.get("id").getAsString());
        }
        adapter.setData(parseComponents(data));
    }

    /** The components held, as a JSON string, in data.param. */
    static List<AdvancedStyleData> parseComponents(JsonObject data) {
        if (data == null || !data.has("param") || data.get("param").isJsonNull()) {
            return new ArrayList<>();
        }
        // param holds the array as a string: "[{...},{...}]" yields two components, and an empty
        // string makes Gson return null, which becomes an empty list.
        List<AdvancedStyleData> list = new Gson().fromJson(data.get("param").getAsString(),
                new TypeToken<List<AdvancedStyleData>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void onItemClick(AdvancedStyleData.DataBean item, int parentPosition) {
        // component_id "more" marks the extra cell of a capped grid, and parentPosition tells the
        // adapter which component to expand. The jump result is ignored, so an item with nothing
        // to open does nothing.
        if (TMUCConstant.MORE.equals(item.getComponent_id())) {
            adapter.showAll(parentPosition);
        } else {
            FindUtil.jump(getContext(), item);
        }
    }
}
