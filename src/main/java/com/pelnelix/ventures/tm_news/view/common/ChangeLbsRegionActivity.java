/*
 * Reads the column's remarks from the intent, parses their area_scope JSON into regions and lists
 * the region names in a ListView added to the host layout. Tapping a row posts that region to the
 * shared LbsLocationLiveData, where observers pick it up, and then closes the page.
 */
package com.pelnelix.ventures.tm_news.view.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.LbsLocationBean;
import com.pelnelix.ventures.tm_news.liveData.LbsLocationLiveData;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The region list of the local news (extra "remarks": the column's remarks, whose area_scope
 * lists the regions as JSON): a chosen region becomes the local news region and the list reloads.
 */
public class ChangeLbsRegionActivity extends TMActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_news_activity_fragment_host);
        setPageTitle(getString(R.string.tm_news_lbs_change_region));
        RemarksBean remarks = (RemarksBean) getIntent().getSerializableExtra("remarks");
        List<LbsLocationBean> regions = new ArrayList<>();
        // With no remarks or an empty area_scope the list stays empty, and the page shows only its
        // title.
        if (remarks != null && !TextUtils.isEmpty(remarks.getAreaScope())) {
            regions = GsonUtil.gson.fromJson(remarks.getAreaScope(), new TypeToken<List<LbsLocationBean>>() {
            }.getType());
        }
        List<String> names = new ArrayList<>();
        for (LbsLocationBean region : regions) {
            names.add(region.getLocationName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A lambda may only capture an effectively final variable, and regions is reassigned
        // above, so the click listener uses this copy.
        List<LbsLocationBean> finalRegions = regions;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Row position equals the region index because names were filled in the same order.
            // setValue must run on the main thread, and click listeners run there.
            LbsLocationLiveData.getInstance().setValue(finalRegions.get(position));
            finish();
        });
        ((FrameLayout) findViewById(R.id.fl_news_host)).addView(listView);
    }
}
