/*
 * Serves pager fragments by index from the fragment list, while the page count and item ids come
 * from the category list, so both lists must line up index by index. getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged, including resetData's, makes the pager reload each
 * page.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private Context context;
    private List<VideoCategory> categories;

    public List<VideoCategory> getCategories() {
        return categories;
    }

    public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<VideoCategory> categories) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.categories = categories;
    }

    public void resetData(List<Fragment> fragmentList){
        if (this.fragmentList==null||fragmentList==null){
            return;
        }
        this.fragmentList.clear();
        this.fragmentList.addAll(fragmentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return categories==null?0:categories.size();
    }

    @Override
    public long getItemId(int position) {
        if (categories != null) {
            // plate_id is the id FragmentPagerAdapter tags fragments with, so a cached fragment is
            // matched to its category rather than its index.
            return categories.get(position).getPlate_id();
        }
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
