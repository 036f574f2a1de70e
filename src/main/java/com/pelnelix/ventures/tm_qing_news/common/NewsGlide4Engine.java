package com.pelnelix.ventures.tm_qing_news.common;

import com.ixnevex.matisse.engine.impl.GlideEngine;

/** The picture picker's image loader for news pages: Glide's. */
public class NewsGlide4Engine extends GlideEngine {
}
