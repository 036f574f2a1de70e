/*
 * Shows one subscription's news: the page title comes from the subscribeName extra, and a news
 * list fragment is built from a bundle that carries the subscribeId extra as a string.
 */
package com.pelnelix.ventures.tm_subscribe.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.FragmentUtil;

/**
 * A subscription's home page (extras subscribeId, subscribeName): its name over its news list.
 */
public class SubscribeHomePageActivity extends TMActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_news_activity_fragment_host);
        setPageTitle(getIntent().getStringExtra("subscribeName"));
        // A missing extra gives id 0, which is passed on as the string "0".
        int subscribeId = getIntent().getIntExtra("subscribeId", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("subscribe_type_id", 0);
        bundle.putString("subscribe_id", String.valueOf(subscribeId));
        bundle.putInt("article_source", 2);
        // After recreation, the fragment manager restores the fragment already added to
        // fl_news_host, so adding only on a fresh start keeps one list instead of two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_news_host, FragmentUtil.createNewsListSubscribeFragment(bundle)).commit();
        }
    }
}
