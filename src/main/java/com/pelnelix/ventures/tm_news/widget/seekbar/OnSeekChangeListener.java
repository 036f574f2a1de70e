/*
 * Callbacks from IndicatorSeekBar: onSeeking fires only for user drags, and the two touch calls
 * bracket a drag.
 */
package com.pelnelix.ventures.tm_news.widget.seekbar;

/**
 * 进度条拖动回调
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
