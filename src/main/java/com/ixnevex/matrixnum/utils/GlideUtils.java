/*
 * Loads list images with Glide in three shapes: plain center crop, circle, and rounded corners.
 * All three first resolve a relative path against the server with full, and each shows a
 * placeholder while loading and on error.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.config.ServerConfig;

/** Image loading of the matrix lists; a relative path is taken on the server. */
public class GlideUtils {

    /**
     * Strings beginning with "http" (so https too), null and empty are returned unchanged. For
     * example "/img/a.png" becomes VERSION_URL + "img/a.png".
     */
    private static String full(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return ServerConfig.VERSION_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Center crop fills the view and cuts off what does not fit.
     */
    public static void nornalImage(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(full(url))
                .apply(new RequestOptions().placeholder(R.drawable.matrix_image_placeholder)
                        .error(R.drawable.matrix_image_placeholder).centerCrop())
                .into(imageView);
    }

    /**
     * Circle crop with the logo placeholder, used for round pictures.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(full(url))
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.matrix_logo_placeholder)
                        .error(R.drawable.matrix_logo_placeholder))
                .into(imageView);
    }

    /** Rounded corners of 6px. */
    public static void loadCornerImage(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image;
        // the radius is 6 pixels, not dp.
        Glide.with(context).load(full(url))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(6))
                        .placeholder(R.drawable.matrix_image_placeholder).error(R.drawable.matrix_image_placeholder))
                .into(imageView);
    }
}
