/*
 * Loads one information item by id and shows its small thumbnails in a swipeable pager, with an
 * n/total counter and the intro text. The pager's adapter and the request callback share the
 * photos list: the callback fills it, notifies the adapter and sets the counter to the first
 * photo, and swiping updates the counter through showIndex. The title comes from the intent extra,
 * or from the item when that extra is empty.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A photo set (information type 2): its pictures to swipe through, with "n/total" and the intro.
 * Extras: information_id, information_type, information_title.
 */
public class TMNewsPhotosActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    private final List<String> photos = new ArrayList<>();
    private TextView indexView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_photos);
        String title = getIntent().getStringExtra("information_title");
        setPageTitle(title == null ? "" : title);
        indexView = findViewById(R.id.tv_photo_index);
        TextView introView = findViewById(R.id.tv_photo_intro);
        ViewPager pager = findViewById(R.id.vp_photos);
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is a bare ImageView that is also the key object ViewPager keeps. That
                // is why this check compares with ==, and why destroyItem removes that same view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide draws the host's default horizontal image until the picture loads;
                // Glide.with(image) ties the load to that view.
                Glide.with(image).load(photos.get(position)).placeholder(HostDrawable.getHorizantalDefaultImg()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int informationId = getIntent().getIntExtra("information_id", 0);
        disposables.add(Api.getInstance().service.getInformation(informationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Information info = result.data;
                    // A non-200 code or missing data shows the server message and leaves the pager
                    // empty.
                    if (result.code != 200 || info == null) {
                        showToast(result.message);
                        return;
                    }
                    // title is the extra read above; the item's own title replaces it only when
                    // the extra was null or empty.
                    if (TextUtils.isEmpty(title)) {
                        setPageTitle(info.informationTitle);
                    }
                    introView.setText(info.intro);
                    // The list is cleared before filling so a second result doesn't double the
                    // pages. With no small_thumbs the pager stays empty and the counter blank.
                    photos.clear();
                    if (info.small_thumbs != null) {
                        photos.addAll(info.small_thumbs);
                    }
                    // The pager reads getCount from photos, so it must be notified after the list
                    // changes.
                    adapter.notifyDataSetChanged();
                    showIndex(0);
                }, e -> {
                    e.printStackTrace();
                    showToast(getString(R.string.tm_qing_news_page_error));
                }));
    }

    private void showIndex(int position) {
        // Turns the zero-based position into a one-based count: position 2 of 5 photos shows 3/5,
        // and no photos shows nothing.
        indexView.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    @Override
    protected void onDestroy() {
        // Clears the request's subscription as the screen ends, before super.
        disposables.clear();
        super.onDestroy();
    }
}
