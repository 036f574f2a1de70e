/*
 * Rounds the corners of images that Glide loads, with a radius fixed in pixels at construction.
 * Equality, hash and disk cache key all come from that radius alone, so Glide reuses a cached
 * result only for a transform with the same radius.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.pelnelix.ventures.tools.TMDensity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by radiusDp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.pelnelix.ventures.usercenter.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // The converted radius is kept at least 1 pixel, so a conversion that gives 0 still yields
        // a valid corner radius.
        radius = Math.max(1, TMDensity.dipToPx(context, radiusDp));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are ID followed by the radius digits, so a radius of 16 gives a string
        // ending in "GlideRoundTransform16". This matches the identity that equals and hashCode
        // use.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
