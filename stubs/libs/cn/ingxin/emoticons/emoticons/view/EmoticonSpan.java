/* Stand-in for the ingxin emoticon library (not served): shows a Drawable in place of the text
 * it spans, centred on the text line. */
package cn.ingxin.emoticons.emoticons.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class EmoticonSpan extends ReplacementSpan {

    private final Drawable mDrawable;

    public EmoticonSpan(Drawable drawable) {
        mDrawable = drawable;
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, Math.max(drawable.getIntrinsicWidth(), 0),
                    Math.max(drawable.getIntrinsicHeight(), 0));
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = mDrawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int center = (pfm.ascent + pfm.descent) / 2;
            fm.ascent = Math.min(pfm.ascent, center - bounds.height() / 2);
            fm.descent = Math.max(pfm.descent, center + bounds.height() - bounds.height() / 2);
            fm.top = Math.min(pfm.top, fm.ascent);
            fm.bottom = Math.max(pfm.bottom, fm.descent);
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        int transY = y + (pfm.ascent + pfm.descent) / 2 - mDrawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
