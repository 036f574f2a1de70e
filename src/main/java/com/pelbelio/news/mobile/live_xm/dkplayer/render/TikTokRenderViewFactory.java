/*
 * Gives the player a new TextureRenderView each time it asks for one. create() returns a fresh
 * factory on every call, so no instance is shared.
 */
package com.pelbelio.news.mobile.live_xm.dkplayer.render;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Renders the short-video feed's videos on a TextureView (DKPlayer's own render view).
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
