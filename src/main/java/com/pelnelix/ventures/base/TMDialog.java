/*
 * Base dialog that keeps the creating context and a per-class log tag for subclasses.
 */
package com.pelnelix.ventures.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs. Keeps the context it was created with in `context` and a log tag
 * in `TAG` for subclasses.
 */
public class TMDialog extends Dialog {

    /** Log tag: the dialog's class name. */
    protected final String TAG = getClass().getSimpleName();

    protected Context context;

    public TMDialog(Context context) {
        // Theme 0 lets Dialog take the default dialog theme from the context.
        this(context, 0);
    }

    public TMDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}
