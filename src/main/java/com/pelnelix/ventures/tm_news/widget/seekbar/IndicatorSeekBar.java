/*
 * Shows a float progress from 0 to max on a standard SeekBar with a fixed integer scale of 1000
 * steps. setProgress clamps the value and converts it to steps. User drags convert steps back to a
 * float and report it in SeekParams, while touch start and stop pass through unchanged. Instances
 * come only from with(context) followed by build().
 */
package com.pelnelix.ventures.tm_news.widget.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * 浮点进度的进度条（内部为 SeekBar，按千分之一刻度换算），由 Builder 创建。
 */
public class IndicatorSeekBar extends FrameLayout {
    /**
     * The inner SeekBar's resolution; with max 100, one step is 0.1.
     */
    private static final int STEPS = 1000;
    private final SeekBar seekBar;
    private float max = 100f;
    private float progress;
    private OnSeekChangeListener listener;

    private IndicatorSeekBar(Builder builder) {
        super(builder.context);
        seekBar = new SeekBar(builder.context);
        seekBar.setMax(STEPS);
        seekBar.setThumbTintList(ColorStateList.valueOf(builder.thumbColor));
        seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(builder.trackBackgroundColor));
        seekBar.setProgressTintList(ColorStateList.valueOf(builder.trackProgressColor));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        max = builder.max;
        // max is assigned before the initial setProgress because clamping and conversion both
        // depend on it.
        setProgress(builder.progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // Programmatic changes, including setProgress, are not reported and leave the
                // stored float untouched here.
                if (fromUser) {
                    // Uses float division: with max 50 and step 333, progress becomes 16.65. The
                    // stored value is replaced by the step value, so a drag discards precision
                    // finer than one step.
                    progress = max * p / STEPS;
                    if (listener != null) {
                        listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, true));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        // Reclamps the stored progress to the new max and moves the thumb. Progress 80 with a new
        // max of 50 becomes 50, and the bar fills completely.
        setProgress(progress);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Negative values become 0 and values above max become max. With max 0 or less, no upper
        // clamp applies and the thumb sits at 0. For example, max 200 and progress 50 gives step
        // 250.
        this.progress = Math.max(0, max > 0 ? Math.min(progress, max) : progress);
        // The cast truncates: progress 33.35 of max 100 is 333.5 steps, shown as 333.
        seekBar.setProgress(max > 0 ? (int) (this.progress * STEPS / max) : 0);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Context context;
        private int thumbColor;
        private int thumbSize;
        private int trackBackgroundColor;
        private int trackProgressColor;
        private int showIndicatorType;
        private float max = 100f;
        private float progress;

        /**
         * Package-private, so builders come only from with(context).
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public Builder thumbSize(int dp) {
            thumbSize = dp;
            return this;
        }

        public Builder trackBackgroundColor(int color) {
            trackBackgroundColor = color;
            return this;
        }

        public Builder trackProgressColor(int color) {
            trackProgressColor = color;
            return this;
        }

        public Builder showIndicatorType(int type) {
            showIndicatorType = type;
            return this;
        }

        public Builder max(float max) {
            this.max = max;
            return this;
        }

        public Builder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public IndicatorSeekBar build() {
            return new IndicatorSeekBar(this);
        }
    }
}
