/*
 * Opens every item of one plate on a screen of its own. The title and plate_id come from the
 * intent extras. The plate_id goes into the arguments of a TMNewsNoLazyPageFragment placed in the
 * navigate container.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;

/** "More" of a titled block: all items of its plate (extras title, plate_id) on their own screen. */
public class TMNewsListMoreActivity extends TMActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_navigate);
        String title = getIntent().getStringExtra("title");
        setPageTitle(title == null ? "" : title);
        // After the screen is recreated, the fragment manager restores the page by itself. Adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // A missing plate_id becomes 0.
            args.putInt("plate_id", getIntent().getIntExtra("plate_id", 0));
            TMNewsNoLazyPageFragment page = new TMNewsNoLazyPageFragment();
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.tm_qing_news_navigate_container, page).commit();
        }
    }
}
