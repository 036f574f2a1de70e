/*
 * Hosts AudioListFragment under a fixed title and hands it the launching intent's extras as its
 * arguments. Whatever keys the caller set reach the fragment under the same names.
 */
package com.pelnelix.ventures.tm_news.view.newslist.audio;

import android.os.Bundle;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;

/**
 * 某一天的音频合集节目：AudioListFragment 列出合集 articleId 在 publishTime（extras）那天的节目。
 */
public class AudioListActivity extends NewsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reading_plain);
        setPageTitle("节目列表");
        AudioListFragment fragment = new AudioListFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
