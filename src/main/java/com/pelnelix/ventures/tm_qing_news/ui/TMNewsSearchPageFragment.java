/*
 * Builds a tab bar and pager for search results, with one tab per SearchItems entry from the
 * arguments. Each tab is titled by its title and searches the same key in its type. The pager's
 * adapter makes a TMNewsSearchFragment per tab, and the MagicIndicator navigator draws the tab
 * titles and an underline in the server's theme color. Tapping a title moves the pager, and
 * ViewPagerHelper.bind makes paging move the indicator.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.SearchItems;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;

/**
 * Search results in tabs, one per configured search type, each a TMNewsSearchFragment.
 */
public class TMNewsSearchPageFragment extends TMFragment {

    private static final String ITEMS = "items";
    private static final String KEY = "key";

    public static TMNewsSearchPageFragment newInstance(ArrayList<SearchItems> items, String key) {
        TMNewsSearchPageFragment fragment = new TMNewsSearchPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ITEMS, items);
        bundle.putString(KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_search_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or items give an empty list, so both adapters report zero tabs instead
        // of failing; key may still be null.
        ArrayList<SearchItems> items = getArguments() == null ? null : getArguments().getParcelableArrayList(ITEMS);
        String key = getArguments() == null ? null : getArguments().getString(KEY);
        if (items == null) {
            items = new ArrayList<>();
        }
        // A final copy is needed because items is reassigned above, and the anonymous adapters
        // below can capture only final or effectively final locals.
        final ArrayList<SearchItems> tabs = items;
        ViewPager pager = view.findViewById(R.id.search_view_pager);
        MagicIndicator indicator = view.findViewById(R.id.magic_indicator);
        // FragmentStatePagerAdapter removes the fragments of pages far from the current one,
        // keeping only their saved state, and calls getItem again to make them anew. newInstance
        // gives each one the key and its tab's type as arguments.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return TMNewsSearchFragment.newInstance(key, tabs.get(position).type);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        int themeColor = ServerConfig.getThemeColor(view.getContext());
        CommonNavigator navigator = new CommonNavigator(getContext());
        // With five tabs or fewer the titles share the bar's width; with more, each keeps its own
        // width and the bar scrolls.
        navigator.setAdjustMode(tabs.size() <= 5);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(tabs.get(index).title);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // Unselected titles are a fixed grey and the selected one takes the theme color
                // read above; the title fades between the two while paging.
                title.setNormalColor(Color.rgb(0x5a, 0x5a, 0x5a));
                title.setSelectedColor(themeColor);
                // index is the tab's position, the same as its pager page, so a tap selects that
                // page.
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title's text rather than
                // the whole tab.
                line.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                line.setColors(themeColor);
                return line;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
    }
}
