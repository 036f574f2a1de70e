/*
 * Wraps one overlay view added through WindowManager and kept in a static slot. Builder collects
 * the view, size and position, and build() closes any earlier window before storing the new one.
 * show() adds the view and dismiss() removes it, with the shown flag keeping add and remove
 * paired. The static close methods dismiss the stored window and clear the slot, so get() returns
 * null afterwards.
 */
package com.pelbelio.news.mobile.live_xm.player.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.animation.TimeInterpolator;

/**
 * The one floating (picture-in-picture) player window of the app, over other screens. with()
 * builds it, get() answers it while it exists, closeFloatWindow()/quitFloatWindow() remove it.
 */
public class FloatWindow {

    /**
     * The single instance; null before the first build() and after closeFloatWindow.
     */
    private static FloatWindow sFloatWindow;

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params;
    /**
     * Tracks whether the view is attached, so show() never adds it twice and dismiss() never
     * removes a view that was not added.
     */
    private boolean shown;

    private FloatWindow(Builder builder) {
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        params = new WindowManager.LayoutParams();
        // From Android 8.0 (API 26) windows over other apps must use TYPE_APPLICATION_OVERLAY;
        // older versions take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable: keys and the soft keyboard stay with the window below, and touches
        // outside the overlay pass through to it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Anchors x and y at the top-left, so they are offsets from the screen's top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;
    }

    public static FloatWindow get() {
        return sFloatWindow;
    }

    public static Builder with(Context context) {
        // Uses the application context, so the window does not hold on to the activity that built
        // it.
        return new Builder(context.getApplicationContext());
    }

    public void show() {
        // A null view makes show() do nothing.
        if (!shown && view != null) {
            try {
                // shown becomes true only if addView returns, so after a failure a later show()
                // can try again.
                windowManager.addView(view, params);
                shown = true;
            } catch (RuntimeException e) {
                // No overlay permission: the window stays hidden.
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }

    /** Removes the floating window, if any. */
    public static void closeFloatWindow() {
        if (sFloatWindow != null) {
            sFloatWindow.dismiss();
            // Cleared after dismissing, so get() returns null until the next build().
            sFloatWindow = null;
        }
    }

    /** Leaves floating playback (the full player takes over). */
    public static void quitFloatWindow() {
        closeFloatWindow();
    }

    /** Sizes and positions are fractions of the screen when the type argument is 0 (width) / 1 (height). */
    public static class Builder {
        private final Context context;
        private View view;
        /**
         * WRAP_CONTENT until setWidth or setHeight is called, so the window takes the view's own
         * size.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * 0 unless set, which places the window in the top-left corner.
         */
        private int x;
        private int y;
        private final DisplayMetrics metrics;

        Builder(Context context) {
            this.context = context;
            metrics = context.getResources().getDisplayMetrics();
        }

        private int size(int screenType, float ratio) {
            // Multiplies, then casts, which truncates toward zero: on a 1080-pixel-wide screen,
            // type 0 with ratio 0.5 gives 540 and with 0.333 gives 359. Any type other than 0 uses
            // the height.
            return (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            width = size(screenType, ratio);
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            height = size(screenType, ratio);
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            x = size(screenType, ratio);
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            y = size(screenType, ratio);
            return this;
        }

        /** Edge-snapping is not offered by this window; the value is accepted. */
        public Builder setMoveType(int moveType) {
            return this;
        }

        public Builder setFilter(boolean filter) {
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        /** Makes this the app's floating window, replacing an earlier one. */
        public void build() {
            // Closing first detaches any earlier view before the static slot is overwritten, so no
            // window is left attached without a reference. The new window appears only when show()
            // is called on it.
            closeFloatWindow();
            sFloatWindow = new FloatWindow(this);
        }
    }
}
