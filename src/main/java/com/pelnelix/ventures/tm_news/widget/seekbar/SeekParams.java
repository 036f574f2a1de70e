/*
 * A value object created per user drag event. progressFloat is already scaled to the bar's max,
 * and IndicatorSeekBar always creates it with fromUser true.
 */
package com.pelnelix.ventures.tm_news.widget.seekbar;

/**
 * 拖动中的进度
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, float progressFloat, boolean fromUser) {
        this.seekBar = seekBar;
        this.progressFloat = progressFloat;
        this.fromUser = fromUser;
    }
}
