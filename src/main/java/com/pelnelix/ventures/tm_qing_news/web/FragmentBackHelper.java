/*
 * Offers a back press to a fragment's children, starting from the end of the list, and stops at
 * the first child that takes it.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.base.TMFragment;

import java.util.List;

/**
 * Hands a back press down to the visible child fragments (e.g. a web page going back).
 */
public class FragmentBackHelper {

    /** True when a visible child fragment consumed the back press. */
    public static boolean handleBackPress(Fragment fragment) {
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment child = children.get(i);
            // Hidden children are passed over, as are those whose user-visible hint is false, such
            // as off-screen ViewPager pages. An empty list returns false.
            if (child instanceof TMFragment && child.isVisible() && child.getUserVisibleHint()
                    && ((TMFragment) child).onBackPress()) {
                return true;
            }
        }
        return false;
    }
}
