/* Stand-in for GSYVideoPlayer's GSYVideoType (not served): the render type; this stand-in renders on a TextureView only. */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int TEXTURE = 0;

    private static int sRenderType = TEXTURE;

    public static int getRenderType() {
        return sRenderType;
    }

    public static void setRenderType(int renderType) {
        // Any value is kept; the library also defines surface and GL render types.
        sRenderType = renderType;
    }
}
