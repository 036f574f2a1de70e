/*
 * Asks whether to abandon publishing, using a fixed message and fixed buttons. The positive button
 * reports true and the negative button reports false. Closing the dialog any other way calls no
 * listener, so the caller gets no result at all.
 */
package com.pelnelix.ventures.tm_news.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A tip before leaving the publish page: true leaves it.
 */
public class ExitPublishTipsDialog {

    public interface OnResultListener {
        void onResult(boolean result);
    }

    private final AlertDialog dialog;

    public ExitPublishTipsDialog(Context context, OnResultListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("确定放弃发布吗？")
                .setPositiveButton("放弃", (d, which) -> listener.onResult(true))
                .setNegativeButton("继续编辑", (d, which) -> listener.onResult(false))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
