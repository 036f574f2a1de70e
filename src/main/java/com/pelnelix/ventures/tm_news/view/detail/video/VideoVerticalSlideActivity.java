/*
 * Hosts a single VideoVerticalSlideFragment, which receives the launching intent's extras as its
 * arguments. The activity closes at once when no extras arrive, and the back image also finishes
 * it.
 */
package com.pelnelix.ventures.tm_news.view.detail.video;

import android.os.Bundle;
import android.widget.ImageView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;

public class VideoVerticalSlideActivity extends NewsBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_vertical_slide);

        ImageView backImg = findViewById(R.id.image_back);
        backImg.setOnClickListener(v -> finish());

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        VideoVerticalSlideFragment fm = new VideoVerticalSlideFragment();
        fm.setArguments(bundle);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier instance, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fm).commitAllowingStateLoss();
        }

    }
}
