/*
 * Builds a dialog that holds a single centred ProgressBar.
 */
package com.ixnevex.matrixnum.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** A small modal spinner shown while a request of the matrix screens runs. */
public class MDProgressDialog extends Dialog {

    public MDProgressDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        // 24dp of padding in pixels, for example 72 at density 3.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(context));
        setContentView(box);
        // The back key cannot close it, so the code that shows it must call dismiss.
        setCancelable(false);
    }
}
