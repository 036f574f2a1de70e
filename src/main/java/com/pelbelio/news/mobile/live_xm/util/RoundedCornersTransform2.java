/*
 * Adds nothing to RoundedCornersTransform, and as a subclass it compares equal to a parent
 * instance with the same radius and corner type.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

/**
 * Same as RoundedCornersTransform (radius in dp, the corners named by the type).
 */
public class RoundedCornersTransform2 extends RoundedCornersTransform {

    public RoundedCornersTransform2(Context context, float radiusDp, CornerType cornerType) {
        super(context, radiusDp, cornerType);
    }
}
