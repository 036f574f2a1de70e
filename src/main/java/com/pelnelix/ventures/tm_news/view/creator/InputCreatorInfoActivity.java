package com.pelnelix.ventures.tm_news.view.creator;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;

/**
 * 填写创作者资料（最简形式）：显示选择的主体类型（extra subscribeType 1 机构、2 个人）与领域 typeId。
 */
public class InputCreatorInfoActivity extends NewsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_reading_plain);
        setPageTitle("填写资料");
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText((getIntent().getIntExtra("subscribeType", 1) == 2 ? "个人" : "机构") + " · " + getIntent().getIntExtra("typeId", 0));
    }
}
