package com.pelnelix.ventures.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.widget.TMLoadingDialogV2;

/**
 * Base of the app's fragments, including the tab pages of the bottom-tab host. The host calls
 * doubleClickRefresh() when the current tab is tapped again and switchToCurrent() when a tab
 * becomes the current one; pages override them to refresh or resume.
 */
public class TMFragment extends Fragment implements View.OnClickListener {

    private TMLoadingDialogV2 loadingDialog;

    /** The tab of this page was tapped while it is current. */
    public void doubleClickRefresh() {
    }

    /** This page's tab has become the current tab. */
    public void switchToCurrent() {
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
        super.onDestroyView();
    }
}
