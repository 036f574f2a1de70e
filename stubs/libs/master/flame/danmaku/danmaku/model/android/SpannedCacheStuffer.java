/* Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (not served): lays danmaku text out with a StaticLayout, so spans such as emoticon ImageSpans are drawn. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    private static class Drawing {
        final StaticLayout layout;
        final TextPaint paint;
        final int fillColor;

        Drawing(StaticLayout layout, TextPaint paint) {
            this.layout = layout;
            this.paint = paint;
            this.fillColor = paint.getColor();
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        TextPaint own = new TextPaint(paint);
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, own));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), own, Math.max(width, 1))
                .setIncludePad(false)
                .build();
        danmaku.obj = new Drawing(layout, own);
        danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, float strokeWidth) {
        if (!(danmaku.obj instanceof Drawing)) {
            return;
        }
        Drawing drawing = (Drawing) danmaku.obj;
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        if (strokeWidth > 0 && danmaku.textShadowColor != 0) {
            drawing.paint.setStyle(Paint.Style.STROKE);
            drawing.paint.setStrokeWidth(strokeWidth);
            drawing.paint.setColor(danmaku.textShadowColor);
            drawing.layout.draw(canvas);
            drawing.paint.setStyle(Paint.Style.FILL);
            drawing.paint.setColor(drawing.fillColor);
        }
        drawing.layout.draw(canvas);
        canvas.restore();
    }
}
