/*
 * Keeps its own copy of the fragment list for a FragmentPagerAdapter. resetData swaps in new
 * fragments and moves firstId past every id already handed out.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments; resetData replaces them. */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final Context context;
    private long firstId;

    public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments.addAll(fragments);
    }

    public void resetData(List<Fragment> fragments) {
        // FragmentPagerAdapter finds kept fragments by getItemId, so fresh ids stop it from
        // reusing old ones. For example, three pages use ids 0 to 2, and after a reset the new
        // pages start at 3.
        firstId += this.fragments.size();
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return firstId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // Fragments no longer in the list return POSITION_NONE, so the pager removes them after
        // notifyDataSetChanged.
        return index >= 0 ? index : POSITION_NONE;
    }
}
