/*
 * Glide transformation that returns a blurred copy at the source's full size. It shrinks the
 * picture by SAMPLING and averages each small pixel with its neighbours up to RADIUS away in both
 * directions. It then scales the small result back up with filtering into a pooled bitmap. Every
 * instance is equal to every other and they share one disk-cache key, so cached blurred results
 * are reused across instances.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: a blurred copy of the image (scaled down, box-blurred, drawn back at full
 * size).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "live_xm.BlurTransformation";
    /**
     * Downscale factor, so a 400x300 image is blurred at 100x75, which cuts the work by 16 and
     * makes the blur four times wider on the full-size image.
     */
    private static final int SAMPLING = 4;
    /**
     * Half-width of the box in small-bitmap pixels, so each output pixel averages a 13x13 window
     * of 169 samples.
     */
    private static final int RADIUS = 6;

    /**
     * The context is ignored.
     */
    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The max(1) keeps an image narrower or shorter than SAMPLING from producing a zero-size
        // bitmap, which createScaledBitmap would reject.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    // Coordinates are clamped to the edge, so border pixels repeat and n is always
                    // 169; near a corner the corner pixel is counted many times.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int c = pixels[yy * w + xx];
                        // The unsigned shift keeps alpha positive, and each channel sum is at most
                        // 169 × 255, far inside an int.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        // The result always has the source's size; outWidth and outHeight are not used by this
        // transformation.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true), 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
