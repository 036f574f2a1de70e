/*
 * Builds an H5Fragment variant whose arguments hold only the URL and the external flag, so no
 * recommend flag or plate_id is passed.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.os.Bundle;

/** The TV / radio page: shown as an outside page, with the user's parameters only. */
public class TVH5Fragment extends H5Fragment {

    public static TVH5Fragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);
        bundle.putBoolean(EXTERNAL, true);
        TVH5Fragment fragment = new TVH5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
