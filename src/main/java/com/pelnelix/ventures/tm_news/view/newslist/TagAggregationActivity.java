/*
 * Opens a tag's page, titled with the tag after a "#". A NewsListV2Fragment receives the same
 * currentTag value as its argument and fetches that tag's articles.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.os.Bundle;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;

/**
 * 标签聚合页：标题为标签，内容为带该标签（extra currentTag）的文章列表（NewsListV2Fragment 按 currentTag 取文）。
 */
public class TagAggregationActivity extends NewsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reading_plain);
        String tag = getIntent().getStringExtra("currentTag");
        setPageTitle("#" + tag);
        NewsListV2Fragment fragment = new NewsListV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentTag", tag);
        fragment.setArguments(bundle);
        // replace rather than add, so on recreation the restored fragment in fl_content is swapped
        // out instead of a second list being stacked over it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
