/*
 * Wraps a confirm/cancel AlertDialog for deleting a comment, built once in the constructor and
 * shown on demand. Confirm reports true and cancel reports false to the single listener. Closing
 * it with back or an outside touch reports nothing.
 */
package com.pelnelix.ventures.tm_news.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.pelnelix.ventures.tm_news.R;

/**
 * 删除评论前的确认框
 */
public class DeleteCommentDialog {
    private final AlertDialog dialog;

    public DeleteCommentDialog(Context context, OnConfirmListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.tm_news_reading_delete_confirm)
                .setPositiveButton(R.string.tm_news_reading_confirm, (d, w) -> listener.onConfirm(true))
                .setNegativeButton(R.string.tm_news_reading_cancel, (d, w) -> listener.onConfirm(false))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm(boolean isConfirm);
    }
}
