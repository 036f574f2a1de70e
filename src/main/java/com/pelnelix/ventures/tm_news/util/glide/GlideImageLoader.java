/*
 * Lets the banner widget load each slide by turning its path object into a string and handing it
 * to GlideLoadUtil.load.
 */
package com.pelnelix.ventures.tm_news.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * The banner's image loader: each slide's picture through GlideLoadUtil.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideLoadUtil.load(context, String.valueOf(path), imageView);
    }
}
