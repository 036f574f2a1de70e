/* Stand-in for the maker's rolling text view library (not in the first commit):
   com.quavovik.mobile.rollingtextviewtm.RollingTextView, a TextView whose setText rolls from the
   shown number to the new one over the animation duration with the set interpolator (when both
   texts are whole numbers made of the added char orders and the strategy animates); any other
   text is set at once. */
package com.quavovik.mobile.rollingtextviewtm;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.quavovik.mobile.rollingtextviewtm.strategy.Strategy;

public class RollingTextView extends TextView {

    private boolean ready;
    private long animationDuration = 750;
    private Interpolator interpolator = new LinearInterpolator();
    private Strategy strategy = Strategy.NoAnimation();
    private final StringBuilder charOrders = new StringBuilder();
    private ValueAnimator animator;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ready = true;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setCharStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        charOrders.append(order);
    }

    public void addCharOrder(char[] order) {
        charOrders.append(order);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!ready) {
            super.setText(text, type);
            return;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        Long from = toNumber(getText());
        Long to = toNumber(text);
        if (!strategy.isAnimated() || from == null || to == null || from.equals(to)
                || animationDuration <= 0 || !isAttachedToWindow()) {
            super.setText(text, type);
            return;
        }
        final long start = from;
        final long end = to;
        final BufferType bufferType = type;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            long value = fraction >= 1f ? end : start + Math.round((end - start) * (double) fraction);
            RollingTextView.super.setText(String.valueOf(value), bufferType);
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private Long toNumber(CharSequence text) {
        if (text == null || text.length() == 0 || text.length() > 18) {
            return null;
        }
        String orders = charOrders.length() > 0 ? charOrders.toString() : "0123456789";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9' || orders.indexOf(c) < 0) {
                return null;
            }
        }
        return Long.parseLong(text.toString());
    }
}
