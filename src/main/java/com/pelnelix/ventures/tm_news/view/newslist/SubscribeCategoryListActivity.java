/*
 * Hosts SubscribeCategoryFragment in a plain container. The title extra becomes the page title, or
 * the built-in all-subscriptions string when it is null or empty. The typeId extra (default 0) is
 * passed on as the fragment's argument.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_news.R;

/**
 * The subscriptions of a category (extras title, typeId; no typeId: all), to follow.
 */
public class SubscribeCategoryListActivity extends TMActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_news_activity_fragment_host);
        String title = getIntent().getStringExtra("title");
        setPageTitle(TextUtils.isEmpty(title) ? getString(R.string.tm_news_subscribe_all) : title);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            SubscribeCategoryFragment fragment = new SubscribeCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("typeId", getIntent().getIntExtra("typeId", 0));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_news_host, fragment).commit();
        }
    }
}
