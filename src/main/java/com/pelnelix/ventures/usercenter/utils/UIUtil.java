/*
 * Greys out dialogs shown over a screen that is in plaster mode, through one shared UIUtil
 * instance.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.pelnelix.ventures.base.TMActivity;

/**
 * UI helpers of the user center.
 */
public class UIUtil {

    private static final UIUtil INSTANCE = new UIUtil();

    private UIUtil() {
    }

    public static UIUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A dialog over a screen in "plaster" (mourning grey) mode is drawn grey as well.
     */
    public void handleAppPlaster(Context context, Dialog dialog) {
        // Nothing happens unless the context is a TMActivity with currentStatePlaster set and the
        // dialog already has a window.
        if (!(context instanceof TMActivity) || !((TMActivity) context).currentStatePlaster
                || dialog == null || dialog.getWindow() == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to grey. Drawing the decor view through a hardware layer
        // with this paint filters the whole dialog, child views included.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        dialog.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
