/* Stand-in for SuperTextView (com.coorchice.library, not served): a TextView that draws a solid
 * and/or stroked (rounded) rectangle behind its text. In XML the res-auto attributes stv_solid,
 * stv_stroke_color (colours) and stv_corner, stv_stroke_width (dimensions) are read by name. */
package com.coorchice.library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperTextView extends TextView {

    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static final Pattern DIMENSION = Pattern.compile("(-?[0-9.]+)\\s*(px|dip|dp|sp|pt|in|mm)?");

    private float mCorner;
    private int mSolid = Color.TRANSPARENT;
    private float mStrokeWidth;
    private int mStrokeColor = Color.BLACK;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        mCorner = readDimension(attrs, "stv_corner", mCorner);
        mSolid = readColor(attrs, "stv_solid", mSolid);
        mStrokeWidth = readDimension(attrs, "stv_stroke_width", mStrokeWidth);
        mStrokeColor = readColor(attrs, "stv_stroke_color", mStrokeColor);
    }

    private int readColor(AttributeSet attrs, String name, int defValue) {
        try {
            int resId = attrs.getAttributeResourceValue(NS, name, 0);
            if (resId != 0) {
                return getContext().getColor(resId);
            }
            String value = attrs.getAttributeValue(NS, name);
            return value == null ? defValue : Color.parseColor(value.trim());
        } catch (IllegalArgumentException | Resources.NotFoundException e) {
            return defValue;
        }
    }

    private float readDimension(AttributeSet attrs, String name, float defValue) {
        try {
            int resId = attrs.getAttributeResourceValue(NS, name, 0);
            if (resId != 0) {
                return getResources().getDimension(resId);
            }
        } catch (Resources.NotFoundException e) {
            return defValue;
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value == null) {
            return defValue;
        }
        Matcher matcher = DIMENSION.matcher(value.trim());
        if (!matcher.matches()) {
            return defValue;
        }
        float number = Float.parseFloat(matcher.group(1));
        String unit = matcher.group(2);
        int type = TypedValue.COMPLEX_UNIT_PX;
        if ("dip".equals(unit) || "dp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_DIP;
        } else if ("sp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_SP;
        } else if ("pt".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_PT;
        } else if ("in".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_IN;
        } else if ("mm".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_MM;
        }
        return TypedValue.applyDimension(type, number, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            float half = mStrokeWidth / 2;
            mRect.set(half, half, width - half, height - half);
            float corner = Math.min(mCorner, Math.min(width, height) / 2f);
            if (Color.alpha(mSolid) != 0) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mSolid);
                canvas.drawRoundRect(mRect, corner, corner, mPaint);
            }
            if (mStrokeWidth > 0 && Color.alpha(mStrokeColor) != 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mStrokeWidth);
                mPaint.setColor(mStrokeColor);
                canvas.drawRoundRect(mRect, corner, corner, mPaint);
            }
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    public float getCorner() {
        return mCorner;
    }

    public SuperTextView setCorner(float corner) {
        mCorner = corner;
        invalidate();
        return this;
    }

    public int getSolid() {
        return mSolid;
    }

    public SuperTextView setSolid(int color) {
        mSolid = color;
        invalidate();
        return this;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public SuperTextView setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public SuperTextView setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
        return this;
    }
}
