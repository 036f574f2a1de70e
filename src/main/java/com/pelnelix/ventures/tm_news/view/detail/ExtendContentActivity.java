/*
 * Shows an article's extended content as a web page inside a NewsWebContainerFragment. The article
 * id and subscribe flag come from the intent extras. The URL is built from them and passed to the
 * fragment as a JSON param string.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsWebContainerFragment;

public class ExtendContentActivity extends NewsBaseActivity {

    private int articleId;
    private int isSubscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_content);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // Both values default to 0 when absent.
        this.articleId = extras.getInt("articleId", 0);
        this.isSubscribe = extras.getInt("isSubscribe", 0);

        LinearLayout llContentView = findViewById(R.id.ll_content_view);
        // Tapping the outer layout closes the screen.
        llContentView.setOnClickListener(v -> {
            finish();
        });

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            loadH5Fragment();
        }
    }

    private void loadH5Fragment() {
        Bundle bundle = new Bundle();
        JsonObject jsonObject = new JsonObject();
        // An isSubscribe of 1 gives type 2; 0 or any other value gives type 1.
        int type = isSubscribe == 1 ? 2 : 1;
        String url = StringUtil.getArticleUrl(currentActivity, articleId, 4, type);
        jsonObject.addProperty("urlStr", url);
        // The same URL is stored under both urlStr and url.
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("tmHideNavgation", 1);
        bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
        bundle.putBoolean("isShowTopLoading", false);
        NewsWebContainerFragment fragment = (NewsWebContainerFragment) NewsWebContainerFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.ll_h5_content, fragment).commitNow();
    }
}
