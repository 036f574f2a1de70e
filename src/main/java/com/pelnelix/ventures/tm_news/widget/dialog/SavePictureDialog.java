/*
 * A single-item menu offering to save a picture. With only one row, a tap always reports flag 1.
 * The cancel button has no listener and just closes the dialog, so the listener never learns of a
 * cancel.
 */
package com.pelnelix.ventures.tm_news.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.pelnelix.ventures.tm_news.R;

/**
 * 长按图集图片时的菜单："保存图片" 回调 1
 */
public class SavePictureDialog {
    private final AlertDialog dialog;

    public SavePictureDialog(Context context, OnSelectListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.tm_news_reading_save_picture)}, (d, which) -> listener.onSelect(1))
                .setNegativeButton(R.string.tm_news_reading_cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnSelectListener {
        void onSelect(int flag);
    }
}
