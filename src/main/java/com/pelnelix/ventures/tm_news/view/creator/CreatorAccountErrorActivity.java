/*
 * Shows an account-error title and one line of text on the plain reading layout, choosing the
 * deleted or closed message by the isDelete extra.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;

/**
 * 订阅号状态异常（最简形式）：extra isDelete 为 true 时订阅号已删除，否则已关闭。
 */
public class CreatorAccountErrorActivity extends NewsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reading_plain);
        setPageTitle("账号异常");
        TextView tvContent = findViewById(R.id.tv_content);
        // A missing isDelete extra reads as false, which shows the closed message.
        tvContent.setText(getIntent().getBooleanExtra("isDelete", false) ? "订阅号已被删除" : "订阅号已关闭");
    }
}
