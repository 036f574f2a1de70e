/*
 * Glide transformation that centre-crops to the target size and paints the crop through a bitmap
 * shader as a rounded rectangle. For TOP or BOTTOM it then paints a plain band over the other side
 * so those corners come out square. The radius is converted from dp to pixels once at
 * construction. Equality, hash and disk-cache key all derive from that pixel radius and the corner
 * type, so instances with the same values share Glide cache entries.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image and rounds the corners of the chosen side (radius in
 * dp).
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private final float radius;
    private final CornerType cornerType;

    public RoundedCornersTransform(Context context, float radiusDp, CornerType cornerType) {
        // For example, 8 dp on a density-3 screen gives a 24 px radius, used unchanged for every
        // image this instance handles.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // After this crop the source is outWidth by outHeight, so the result bitmap and the
        // rounded rectangle both take the output size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters outside the source, and the rectangle drawn matches the source
        // exactly.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float w = source.getWidth();
        float h = source.getHeight();
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Square off the corners of the side that stays straight.
        if (cornerType == CornerType.TOP) {
            // The band is radius tall and uses the same shader, so it repaints the bottom corners
            // as square; with a radius larger than the height it covers the whole image.
            canvas.drawRect(0, h - radius, w, h, paint);
        } else if (cornerType == CornerType.BOTTOM) {
            // Mirror of the TOP case: a band radius tall along the top edge squares off the top
            // corners.
            canvas.drawRect(0, 0, w, radius, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the float pixel radius, so the same dp on screens of different density
        // is cached separately.
        messageDigest.update(("RoundedCornersTransform" + radius + cornerType).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts the subclasses, so a GlideRoundTransform equals a parent
        // instance with the same radius and ALL.
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ("RoundedCornersTransform" + radius + cornerType).hashCode();
    }
}
