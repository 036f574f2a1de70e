/* Stand-in for the in-house banner module com.xw.banner (not served): page animations for
 * Banner.setBannerAnimation. */
package com.xw.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {

    /** The plain ViewPager slide. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    private Transformer() {
    }

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
