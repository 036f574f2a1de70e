/*
 * Base fragment with no-op hooks for the tab host (re-tap refresh, becoming current, back key), a
 * one-time lazy load, theme re-application, toasts and a loading dialog. The lazy load has three
 * entry points: onResume, setUserVisibleHint and onHiddenChanged. All three go through
 * tryLazyLoad, whose flag lets only the first qualifying call load until the view is destroyed.
 * onDestroyView hides and drops the dialog and clears that flag, so a recreated view loads again.
 */
package com.pelnelix.ventures.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.tools.TMApp;
import com.pelnelix.ventures.widget.TMLoadingDialogV2;
import com.pelnelix.ventures.widget.toast.TMToast;

/**
 * Base of the app's fragments, including the tab pages of the bottom-tab host. The host calls
 * doubleClickRefresh() when the current tab is tapped again and switchToCurrent() when a tab
 * becomes the current one; pages override them to refresh or resume.
 *
 * Lazy loading: loadLazyData() runs once per view, the first time the page is resumed while
 * visible to the user (current pager page, not hidden by its host).
 */
public class TMFragment extends Fragment implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Built on the hosting activity on first use and dropped in onDestroyView.
     */
    private TMLoadingDialogV2 loadingDialog;
    private boolean lazyLoaded;

    /** The tab of this page was tapped while it is current. */
    public void doubleClickRefresh() {
    }

    /** This page's tab has become the current tab. */
    public void switchToCurrent() {
    }

    /** Loads the page's data the first time it is shown; see the class comment. */
    protected void loadLazyData() {
    }

    /**
     * Back key offered to the page first (via its host); true when the page handled it, e.g. by
     * closing something of its own.
     */
    public boolean onBackPress() {
        return false;
    }

    /** Whether a user is signed in; if not and goLogin, opens the login screen. */
    public boolean checkLogin(boolean goLogin) {
        return TMApp.isLogin(getActivity(), goLogin);
    }

    public void showToast(String message) {
        TMToast.show(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may change the hint before the fragment is resumed; the isResumed check then
        // leaves the load to onResume.
        if (isVisibleToUser && isResumed()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a page that isn't resumed yet likewise waits for onResume.
        if (!hidden && isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        // Four conditions must hold: no load yet for this view, a view for the page to fill, the
        // pager marking the page visible, and the host not hiding it. The flag is set before the
        // call, so a re-entrant call from loadLazyData does nothing.
        if (!lazyLoaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            loadLazyData();
        }
    }

    /** Applies the theme to the page's views; called by onThemeChanged(). */
    protected void initTheme() {
    }

    /** Re-applies the theme, e.g. after a day/night switch. */
    public void onThemeChanged() {
        initTheme();
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /** Shows a modal loading dialog over the hosting activity. */
    public void showLoadingDialog(boolean cancelable) {
        // A detached fragment or a finishing activity has no window for the dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new TMLoadingDialogV2(getActivity());
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        loadingDialog = null;
        // A recreated view must be able to load its data again.
        lazyLoaded = false;
        super.onDestroyView();
    }
}
