/* Stand-in for DanmakuFlameMaster's BaseCacheStuffer (not served): measures and draws a danmaku's text; Proxy lets the app prepare and release per-danmaku resources. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public Proxy getProxy() {
        return mProxy;
    }

    /** Sets danmaku.paintWidth and paintHeight for paint (already sized and coloured for it). */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint);

    /** Draws danmaku with its top-left corner at (left, top); strokeWidth > 0 draws an outline first. */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, float strokeWidth);

    public void releaseResource(BaseDanmaku danmaku) {
        danmaku.obj = null;
        if (mProxy != null) {
            mProxy.releaseResource(danmaku);
        }
    }
}
