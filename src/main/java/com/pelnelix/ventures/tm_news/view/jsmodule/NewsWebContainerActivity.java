/*
 * Runs the shared web container screen, but with the news module's fragment built from the extras
 * bundle.
 */
package com.pelnelix.ventures.tm_news.view.jsmodule;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavovik.tm_new_time.container.TMWebContainerActivity;

/**
 * The news module's web container screen: the page of the extras (url, model_name, shareInfo, ...)
 * in a NewsWebContainerFragment, so the news JS functions and the share button work there.
 */
public class NewsWebContainerActivity extends TMWebContainerActivity {

    /**
     * The base container calls this to get its page fragment, and the bundle is passed on as
     * given.
     */
    @Override
    protected Fragment createWebContainerFragment(Bundle bundle) {
        return NewsWebContainerFragment.newInstance(bundle);
    }
}
