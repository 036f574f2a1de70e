/*
 * Draws a white bar, centred horizontally, that widens from nothing to the full view width while
 * fading from opaque to transparent. Once handleLoading starts it, the cycle repeats every 800 ms.
 * The animator writes fraction and invalidates, and onDraw derives the bar's width and alpha from
 * that value.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频加载中：从中间向两边展开的细线，循环播放
 */
public class LoadingLine extends View {
    private final Paint paint = new Paint();
    private float fraction;
    private ValueAnimator animator;

    {
        paint.setColor(Color.WHITE);
    }

    public LoadingLine(Context context) {
        super(context);
    }

    public LoadingLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void handleLoading() {
        // Any earlier animator is cancelled, so a second call does not leave two animators driving
        // redraws.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless repeat stops on detach and is not restarted on reattach; handleLoading must
        // be called again.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 400 and fraction 0.25 give half 50, so the bar spans 150 to 250 with
        // alpha 191.
        float half = getWidth() * fraction / 2;
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
    }
}
