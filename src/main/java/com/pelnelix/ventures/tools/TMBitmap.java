/*
 * Scales bitmaps for title bars. scaleBitmap stretches a picture to an exact pixel size, and
 * getTitleBarBitmap fits a picture to the screen width and cuts a strip as high as the bar from
 * it.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap sizing helpers for backgrounds.
 */
public class TMBitmap {

    /** The bitmap scaled (with filtering) to exactly width x height pixels. */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        // A null source or a size that is not positive returns the source unchanged rather than
        // failing.
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * A strip of the picture for a bar of the given height that spans the screen width: the
     * picture is scaled to the screen width keeping its aspect ratio, then a slice of `height`
     * pixels is cut from its bottom (fromBottom, for a bar that continues a header picture) or
     * its top. A picture shorter than the bar is stretched to the bar.
     */
    public static Bitmap getTitleBarBitmap(Context context, Bitmap source, int height, boolean fromBottom) {
        if (source == null || height <= 0) {
            return source;
        }
        int screenWidth = TMAndroid.getDisplayMetrics(context).widthPixels;
        // The height is kept in proportion and is at least 1 pixel: a 720x360 picture on a screen
        // 1080 pixels wide gives round(360*1080/720) = 540.
        int scaledHeight = Math.max(1, Math.round((float) source.getHeight() * screenWidth / source.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, screenWidth, scaledHeight, true);
        // Equal heights also take this branch, and the rescale then keeps the size.
        if (scaledHeight <= height) {
            return Bitmap.createScaledBitmap(scaled, screenWidth, height, true);
        }
        // Continuing the example with a 150-pixel bar, fromBottom gives top = 540 - 150 = 390, so
        // rows 390 to 539 are kept; otherwise rows 0 to 149 are kept.
        int top = fromBottom ? scaledHeight - height : 0;
        return Bitmap.createBitmap(scaled, 0, top, screenWidth, height);
    }
}
