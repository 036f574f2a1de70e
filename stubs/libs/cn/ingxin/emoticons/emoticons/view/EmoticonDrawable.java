/* Stand-in for the ingxin emoticon library (not served): draws an emoticon's emoji text scaled
 * into its bounds, in place of the library's image assets. */
package cn.ingxin.emoticons.emoticons.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class EmoticonDrawable extends Drawable {

    private static final int INTRINSIC_SIZE = 48;

    private final String mText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EmoticonDrawable(String text) {
        mText = text;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || mText == null) {
            return;
        }
        mPaint.setTextSize(bounds.height() * 0.8f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mText, bounds.exactCenterX(), baseline, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return INTRINSIC_SIZE;
    }

    @Override
    public int getIntrinsicHeight() {
        return INTRINSIC_SIZE;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
