/*
 * Opens the page behind a block's "more". A url starting with http loads in an H5Fragment marked
 * external; any other url is taken as a fragment class name and built with json_parameter and
 * plate_id. If the page can't be built, the screen shows the module-missing toast and finishes.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.web.H5Fragment;

/**
 * "More" of a block that names its own page (extras title, url, plate_id as text): a web address
 * opens as a web page, else url is the class of the fragment to show, given plate_id and
 * json_parameter.
 */
public class TMNewsServiceMoreActivity extends TMActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_navigate);
        String title = getIntent().getStringExtra("title");
        setPageTitle(title == null ? "" : title);
        String url = getIntent().getStringExtra("url");
        String param = getIntent().getStringExtra("plate_id");
        // After a restore, the fragment added before comes back by itself. With no url, only the
        // title is shown.
        if (savedInstanceState != null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle args = new Bundle();
        Fragment page;
        try {
            if (url.startsWith("http")) {
                args.putString("load_url", url);
                args.putBoolean(H5Fragment.EXTERNAL, true);
                page = H5Fragment.newInstance(args);
            } else {
                args.putString("json_parameter", param);
                // plate_id text becomes an int: "12" gives 12, and empty or non-digit text gives
                // 0. A digit string too large for an int makes parseInt throw, which the catch
                // below handles.
                args.putInt("plate_id", !TextUtils.isEmpty(param) && TextUtils.isDigitsOnly(param) ? Integer.parseInt(param) : 0);
                page = Fragment.instantiate(this, url, args);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, getString(R.string.tm_qing_news_module_missing));
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.tm_qing_news_navigate_container, page).commit();
    }
}
