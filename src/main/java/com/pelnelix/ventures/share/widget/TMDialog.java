/*
 * A thin Dialog subclass; the one-argument constructor passes theme 0, and Dialog then falls back
 * to the context's default dialog theme.
 */
package com.pelnelix.ventures.share.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the share module's dialogs: a plain dialog on the theme its subclass passes.
 */
public class TMDialog extends Dialog {

    public TMDialog(Context context) {
        this(context, 0);
    }

    public TMDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
