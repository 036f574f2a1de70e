/*
 * Warns that content is unsaved before the user leaves. Its sense is the reverse of
 * ExitPublishTipsDialog: the positive button here means stay and reports true, while the negative
 * button means leave and reports false. Closing it without a button reports nothing.
 */
package com.pelnelix.ventures.tm_news.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A tip before leaving a page with unsaved data: true stays, false leaves.
 */
public class SaveDataTipsDialog {

    public interface OnResultListener {
        void onResult(boolean result);
    }

    private final AlertDialog dialog;

    public SaveDataTipsDialog(Context context, OnResultListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("内容尚未保存，确定离开吗？")
                .setPositiveButton("留下", (d, which) -> listener.onResult(true))
                .setNegativeButton("离开", (d, which) -> listener.onResult(false))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
