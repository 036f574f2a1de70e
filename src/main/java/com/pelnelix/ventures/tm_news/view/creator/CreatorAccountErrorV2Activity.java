/*
 * Shows an account-error title and a fixed message that the creator cannot publish, on the plain
 * reading layout; no extras are read.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;

/**
 * 创作者账号异常（最简形式）。
 */
public class CreatorAccountErrorV2Activity extends NewsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reading_plain);
        setPageTitle("账号异常");
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText("创作者账号异常，暂不能发布");
    }
}
