/*
 * Gives each visible TMFragment of the activity a turn at the back key and reports whether one of
 * them used it.
 */
package com.ixnevex.matrixnum.ui.web;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelix.ventures.base.TMFragment;

/** Offers the back key to an activity's shown pages first (e.g. a web page going back). */
public class FragmentBackHelper {

    /** True when one of the activity's visible pages handled the back key. */
    public static boolean handleBackPress(FragmentActivity activity) {
        // Fragments are asked in the manager's order; the first one that returns true stops the
        // loop, and hidden fragments are skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TMFragment && fragment.isVisible() && ((TMFragment) fragment).onBackPress()) {
                return true;
            }
        }
        // False tells the caller that no page took the key, so the activity's usual back handling
        // should run.
        return false;
    }
}
