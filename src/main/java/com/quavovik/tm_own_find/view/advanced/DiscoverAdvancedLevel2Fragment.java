/*
 * Builds a tabbed page from a layout answer, which arrives from the fragment arguments when the
 * view is created or later through onLayoutInfoNext. showLayout parses the answer, groups its
 * components and hands each group to a new DiscoverAdvancedLevel1Fragment child, wrapped in a
 * rebuilt answer that tabAnswer makes. Each rebuild first tears down the earlier children and tab
 * views through destroyFragments. Tab clicks go to selectTab, which shows one child, hides the
 * rest and restyles the tab TextViews. The fragments and tabViews lists stay index-aligned, and
 * currentTab outlives rebuilds so the same tab is picked again when it still exists.
 */
package com.quavovik.tm_own_find.view.advanced;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level discover page: the layout's components split into tabs. A component with
 * show_header starts a new tab titled header_text; the components up to the next such one belong
 * to it (those before the first header form an untitled first tab). Each tab is a
 * DiscoverAdvancedLevel1Fragment child holding its share of the components; the tab strip hides
 * when there is only one tab.
 */
public class DiscoverAdvancedLevel2Fragment extends DiscoverAdvancedBaseFragment {

    /**
     * Row that receives the tab TextViews from createTab; destroyFragments empties it.
     */
    private LinearLayout llTabs;
    /**
     * Scroll container around the tab row; showLayout hides it when there are fewer than two tabs.
     */
    private View hsvTabs;
    /**
     * Child fragments in tab order; index i here matches tab i in tabViews and the click listener
     * that createTab gave tab i.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Index of the selected tab; showLayout keeps it across rebuilds and clamps it to the new tab
     * count.
     */
    private int currentTab;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_advanced_level2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llTabs = view.findViewById(R.id.ll_discover_level2_tabs);
        hsvTabs = view.findViewById(R.id.hsv_discover_level2_tabs);
        // The answer is passed under Level1's argument key; an absent key gives an empty string,
        // which showLayout ignores.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showLayout(bundle.getString(DiscoverAdvancedLevel1Fragment.ARG_ADVANCED_STYLE_DATA, ""));
        }
    }

    @Override
    protected void onLayoutInfoNext(Object call, String string) {
        // The base class handles the fresh answer first, then the tabs are rebuilt from the same
        // text.
        super.onLayoutInfoNext(call, string);
        showLayout(string);
    }

    /** Removes the tab fragments and tabs; the entrance calls this before dropping the page. */
    public void destroyFragments() {
        // The child fragment manager is used only while attached; when detached, the lists and
        // views are still cleared below.
        if (isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            // Also removes child fragments not tracked in fragments, such as ones the manager held
            // before this instance filled the list, so no stray child stays in the container.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (!fragments.contains(fragment)) {
                    transaction.remove(fragment);
                }
            }
            // Allowing state loss lets this run after the state was saved, where a plain commit
            // would throw.
            transaction.commitAllowingStateLoss();
        }
        fragments.clear();
        tabViews.clear();
        if (llTabs != null) {
            llTabs.removeAllViews();
        }
    }

    /**
     * answer is raw JSON text whose data object holds an optional id and the components that
     * DiscoverAdvancedLevel1Fragment.parseComponents reads.
     */
    private void showLayout(String answer) {
        // Returns before the view exists or when there is no text, so nothing is parsed without a
        // tab row to fill.
        if (llTabs == null || TextUtils.isEmpty(answer)) {
            return;
        }
        JsonObject data = new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data");
        if (data == null) {
            return;
        }
        // A missing or JSON null id keeps the page id already set.
        String pageId = data.has("id") && !data.get("id").isJsonNull() ? data.get("id").getAsString() : getPageID();
        setPageID(pageId);

        List<String> titles = new ArrayList<>();
        List<List<AdvancedStyleData>> groups = new ArrayList<>();
        for (AdvancedStyleData component : DiscoverAdvancedLevel1Fragment.parseComponents(data)) {
            // Example: components A, B(header "X"), C, D(header "Y") give titles "", "X", "Y" and
            // groups [A], [B, C], [D]. The isEmpty check opens the first group for leading
            // headerless components; when the first component has a header, there is no untitled
            // tab.
            if (component.isShow_header() || groups.isEmpty()) {
                titles.add(component.isShow_header() && component.getHeader_text() != null ? component.getHeader_text() : "");
                groups.add(new ArrayList<>());
            }
            groups.get(groups.size() - 1).add(component);
        }

        // Old children and tabs go before the new ones are added, so repeated answers do not stack
        // fragments in the container.
        destroyFragments();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < groups.size(); i++) {
            Fragment fragment = new DiscoverAdvancedLevel1Fragment();
            Bundle args = new Bundle();
            args.putString(DiscoverAdvancedLevel1Fragment.ARG_ADVANCED_STYLE_DATA, tabAnswer(pageId, groups.get(i)));
            fragment.setArguments(args);
            fragments.add(fragment);
            // Every tab's fragment goes into the same container; selectTab then hides all but one.
            transaction.add(R.id.fl_discover_level2, fragment);
            llTabs.addView(createTab(titles.get(i), i));
        }
        transaction.commitAllowingStateLoss();
        hsvTabs.setVisibility(groups.size() > 1 ? View.VISIBLE : View.GONE);
        // Clamps the kept tab to the new count: currentTab 3 with two groups selects 1. With no
        // groups it passes 0, which selectTab rejects because fragments is empty.
        selectTab(Math.min(currentTab, Math.max(groups.size() - 1, 0)));
    }

    /** The answer shape Level1 reads, holding one tab's components. */
    private static String tabAnswer(String pageId, List<AdvancedStyleData> components) {
        // param holds the components serialized as one JSON string, not as a nested array, and the
        // whole is wrapped in code and data like the answer showLayout receives.
        Gson gson = new Gson();
        JsonObject data = new JsonObject();
        data.addProperty("id", pageId);
        data.addProperty("type", 1);
        data.addProperty("param", gson.toJson(components));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data);
        return answer.toString();
    }

    private TextView createTab(String title, int index) {
        TextView tab = new TextView(requireContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = CommonUtil.dip2px(requireContext(), 12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // index is captured per tab, so each click selects the fragment at the same position in
        // fragments.
        tab.setOnClickListener(v -> selectTab(index));
        tabViews.add(tab);
        return tab;
    }

    private void selectTab(int index) {
        // An out-of-range index, including any index while there are no fragments, changes nothing
        // and leaves currentTab as it was.
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        currentTab = index;
        // Hiding rather than removing keeps every tab's fragment alive while another tab shows.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
        // Only the selected tab is bold, in the selected color and in the selected view state; all
        // others are reset.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(getResources().getColor(selected ? R.color.find_color_tab_selected : R.color.find_color_3D3D59));
        }
    }
}
