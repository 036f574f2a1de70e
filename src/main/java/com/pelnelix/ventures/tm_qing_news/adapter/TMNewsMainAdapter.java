/*
 * Turns each channel in the list into a page fragment: getItem builds a bundle from the channel
 * and instantiates the class named by its fragmentName, and getPageTitle gives the channel's
 * plateName for the tab. The list is held as given, not copied, so changes to it reach the pager
 * only after notifyDataSetChanged.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.List;

/**
 * Pages of a channel pager: each channel's fragment is made by its class name (fragmentName)
 * with the channel's plate_id, title and the channel itself as json_parameter.
 */
public class TMNewsMainAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<PCategory.Category> categoryList;
    /** Which host the pages are in ("main" for the home tab, "" for a sub-channel pager). */
    private final String from;

    public TMNewsMainAdapter(Context context, FragmentManager fm, List<PCategory.Category> categoryList) {
        this(context, fm, categoryList, "");
    }

    public TMNewsMainAdapter(Context context, FragmentManager fm, List<PCategory.Category> categoryList, String from) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, pages learn that they are shown through
        // setUserVisibleHint calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.categoryList = categoryList;
        this.from = from;
    }

    public List<PCategory.Category> getCategoryList() {
        return categoryList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PCategory.Category category = categoryList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("plate_id", category.plateId);
        bundle.putString("title", category.plateName);
        bundle.putString("type_name", category.typeName);
        bundle.putString("from", from);
        bundle.putInt("position", position);
        // The whole channel goes in as JSON, so the page can read fields that have no bundle key
        // of their own.
        bundle.putString("json_parameter", new Gson().toJson(category));
        // fragmentName must name a Fragment class with a public no-argument constructor;
        // Fragment.instantiate throws otherwise.
        return Fragment.instantiate(context, category.fragmentName, bundle);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager asks for no page or title from it.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryList.get(position).plateName;
    }
}
