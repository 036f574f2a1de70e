/* Stand-in for SmartRefreshLayout 1.x (not served): what a header or footer view tells its layout. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Asks only for getView and onStateChanged. SmartRefreshLayout's RefreshInternal also has
 * onMoving, onStartAnimator and onFinish callbacks.
 */
public interface RefreshInternal {

    /** The view the layout adds above (header) or below (footer) its content. */
    @NonNull
    View getView();

    /** Called by the layout each time its state changes, so the view can update its text. */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
