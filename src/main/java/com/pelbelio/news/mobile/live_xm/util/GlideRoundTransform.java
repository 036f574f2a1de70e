/*
 * A RoundedCornersTransform fixed to CornerType.ALL, whose int radius is in dp and is converted to
 * pixels by the parent.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

/**
 * Glide transformation: the picture centre-cropped with all corners rounded by radiusDp.
 */
public class GlideRoundTransform extends RoundedCornersTransform {

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context, radiusDp, CornerType.ALL);
    }
}
