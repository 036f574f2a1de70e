/*
 * Animates the text's horizontal scroll offset from 0 to the measured text width with a linear
 * animator lasting rndDuration milliseconds, so the text slides out to the left. startScroll
 * always cancels the previous run first. The listener is told only when a run finishes by itself,
 * never when stopScroll cancels it. pauseScroll freezes a run where it is.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line title that scrolls its text from right to left once, in the duration given, and then
 * tells its listener.
 */
public class MarqueeTextView extends AppCompatTextView {

    /** Told when a scroll ended (state 0). */
    public interface OnScrollListener {
        /**
         * Only ever called with 0 here.
         */
        void onScroll(int scrollState);
    }

    /**
     * Milliseconds for one full run; a new value takes effect at the next startScroll.
     */
    private int rndDuration = 10000;
    private ValueAnimator animator;
    private OnScrollListener onScrollListener;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single line with horizontal scrolling keeps the text unwrapped, so scrollTo can move
        // past the visible width.
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** The width of the text in pixels, -1 when there is none. */
    public int calculateNeedScrollingLen() {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return -1;
        }
        // Measured with the view's current paint, so text-size changes made before the call are
        // reflected; the result is truncated to whole pixels.
        return (int) getPaint().measureText(text.toString());
    }

    /** Scrolls the whole text out to the left, from its start. */
    public void startScroll() {
        // false keeps the current offset until the first frame, which jumps back to 0.
        stopScroll(false);
        int distance = calculateNeedScrollingLen();
        // Empty text yields -1 and zero-width text 0; in both cases no animator is left running.
        if (distance <= 0) {
            return;
        }
        animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(rndDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per run is needed because the animator calls onAnimationEnd after
            // onAnimationCancel as well.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onScrollListener != null) {
                    onScrollListener.onScroll(0);
                }
            }
        });
        animator.start();
    }

    public void pauseScroll() {
        if (animator != null) {
            // Pausing keeps the position, but startScroll cancels and restarts from 0, so this
            // class has no resume.
            animator.pause();
        }
    }

    /** Stops the scroll; reset puts the text back at its start. */
    public void stopScroll(boolean reset) {
        if (animator != null) {
            animator.cancel();
            // Cleared so later pause or stop calls do nothing until a new scroll starts.
            animator = null;
        }
        if (reset) {
            scrollTo(0, 0);
        }
    }
}
