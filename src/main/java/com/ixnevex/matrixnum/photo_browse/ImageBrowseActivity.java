/*
 * Full-screen image viewer. ImageBrowseIntent puts the url list and the start index in the intent;
 * onCreate reads them and backs a ViewPager with an adapter that builds one ImageView per page. A
 * page-change listener, plus one direct call at the start, keeps the "n/total" label in step with
 * the current page.
 */
package com.ixnevex.matrixnum.photo_browse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;

/** Full-screen images (extra urls), one a page, from extra index; shows "n/total"; a tap closes. */
public class ImageBrowseActivity extends TMActivity {

    private ArrayList<String> urls;
    private TextView indexView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_image_browse);
        urls = getIntent().getStringArrayListExtra(ImageBrowseIntent.EXTRA_URLS);
        // A missing extra becomes an empty list, so the adapter and the label code can rely on
        // urls being non-null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        indexView = findViewById(R.id.image_browse_index);
        ViewPager pager = findViewById(R.id.image_browse_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // test is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                GlideUtils.nornalImage(container.getContext(), urls.get(position), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed here, so only the pages it keeps stay
                // attached.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the start index into range: 5 with three urls gives 2, -3 gives 0, and with no
        // urls min gives -1, which max lifts to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(ImageBrowseIntent.EXTRA_INDEX, 0), urls.size() - 1));
        pager.setCurrentItem(index, false);
        // When the start page is 0 the pager is already there and fires no onPageSelected, so the
        // label is set directly.
        showIndex(index);
    }

    private void showIndex(int position) {
        indexView.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }
}
