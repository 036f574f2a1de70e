package com.pelbelio.news.mobile.live_xm.view;

import com.ixnevex.matisse.engine.impl.GlideEngine;

/**
 * How the picker shows pictures: through Glide 4.
 */
public class Glide4Engine extends GlideEngine {
}
