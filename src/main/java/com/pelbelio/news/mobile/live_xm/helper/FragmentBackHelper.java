/*
 * Offers the back key to a fragment's direct children, starting from the last in the child
 * manager's list. It stops at the first visible, user-visible TMFragment whose onBackPress returns
 * true.
 */
package com.pelbelio.news.mobile.live_xm.helper;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.base.TMFragment;

import java.util.List;

/**
 * Hands the back key down to a fragment's visible child pages (TMFragment.onBackPress); true when
 * one of them handled it.
 */
public class FragmentBackHelper {

    public static boolean handleBackPress(Fragment fragment) {
        // A fragment that is not added has no usable child manager, so the key is reported as not
        // handled.
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment child = children.get(i);
            if (child instanceof TMFragment && child.isVisible() && child.getUserVisibleHint()
                    && ((TMFragment) child).onBackPress()) {
                return true;
            }
        }
        return false;
    }
}
