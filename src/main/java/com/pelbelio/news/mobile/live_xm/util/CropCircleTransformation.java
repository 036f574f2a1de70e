package com.pelbelio.news.mobile.live_xm.util;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation cutting a picture to a circle (logos, avatars).
 */
public class CropCircleTransformation extends CircleCrop {
}
