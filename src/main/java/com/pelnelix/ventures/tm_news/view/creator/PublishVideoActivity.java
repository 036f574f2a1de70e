/*
 * Shows a bare publish-video screen: the shared plain reading layout, the page title, and the
 * video mode's label as its only text.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;

/**
 * 发布视频（最简形式）：标题栏与发布的内容类型。
 */
public class PublishVideoActivity extends NewsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the other publish screens; only the title and the label
        // string differ.
        setContentView(R.layout.activity_news_reading_plain);
        setPageTitle("发布视频");
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.tm_news_article_mode_video));
    }
}
