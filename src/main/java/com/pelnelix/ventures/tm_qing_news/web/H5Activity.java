package com.pelnelix.ventures.tm_qing_news.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.quavovik.tm_new_time.container.TMWebContainerFragment;

/**
 * A news web page (article, theme, recommended or external page) under a title bar. Extras: url,
 * title, description and thumbnail (for sharing), infoID, and whether it may be collected.
 */
public class H5Activity extends TMActivity {

    public static final String TYPE_NEWS = "news";
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_EXTERNAL = "external";

    public static void startH5(Context context, String title, String url, String desc, String image, int infoId) {
        start(context, TYPE_NEWS, title, url, desc, image, infoId, true);
    }

    public static void startRecommendH5(Context context, String title, String url, String desc, String image, int infoId) {
        start(context, TYPE_RECOMMEND, title, url, desc, image, infoId, true);
    }

    public static void startExternalH5(Context context, String title, String url, String desc, String image, int infoId, boolean collect) {
        start(context, TYPE_EXTERNAL, title, url, desc, image, infoId, collect);
    }

    private static void start(Context context, String type, String title, String url, String desc, String image,
                              int infoId, boolean collect) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("h5_type", type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("description", desc);
        intent.putExtra("thumbnail", image);
        intent.putExtra("infoID", infoId);
        intent.putExtra("collect", collect);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the web page brings its own title bar
        setContentView(R.layout.tm_qing_news_activity_h5);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("type", 2);
            args.putString("title", getIntent().getStringExtra("title"));
            args.putString("url", getIntent().getStringExtra("url"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tm_qing_news_h5_container, TMWebContainerFragment.newInstance(args))
                    .commit();
        }
    }
}
