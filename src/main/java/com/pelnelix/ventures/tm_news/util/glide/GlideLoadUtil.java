/*
 * Loads a URL into an ImageView with Glide and shows the default news icon both while loading and
 * when loading fails.
 */
package com.pelnelix.ventures.tm_news.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_news.R;

/**
 * Loads card pictures through Glide, with the news placeholder while loading and on failure.
 */
public class GlideLoadUtil {

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, false);
    }

    /** circle: cropped to a circle (avatars). */
    public static void load(Context context, String url, ImageView imageView, boolean circle) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_news_icon_default).error(R.drawable.ic_news_icon_default);
        if (circle) {
            options = options.circleCrop();
        }
        // Glide ties the request to the context's lifecycle and to the view, so a later load into
        // the same view replaces this one.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
