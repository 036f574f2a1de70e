/*
 * A bottom dialog built on TMDialog that hands its listener exactly one result. Both buttons and
 * the cancel listener go through report, where the reported flag lets only the first result
 * through, and every path dismisses.
 */
package com.quavovik.tm_new_time.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.pelnelix.ventures.base.TMDialog;
import com.quavovik.tm_new_time.R;

/**
 * Bottom dialog offered on a long press of a picture: "save picture" reports 1, "cancel" (or
 * dismissing) reports 0 to the listener.
 */
public class SavePictureDialog extends TMDialog {

    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_SAVE = 1;

    public interface OnSavePictureListener {
        void onResult(int res);
    }

    private final OnSavePictureListener listener;
    private boolean reported;

    public SavePictureDialog(Context context, OnSavePictureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_picture);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show; bottom
            // gravity with full width and wrapped height pins the sheet to the screen's lower
            // edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_save_picture).setOnClickListener(v -> report(RESULT_SAVE));
        findViewById(R.id.tv_save_picture_cancel).setOnClickListener(v -> report(RESULT_CANCEL));
        // Back press and outside touches cancel; a plain dismiss does not call this listener, so a
        // button's own dismiss does not report again.
        setOnCancelListener(d -> report(RESULT_CANCEL));
    }

    private void report(int res) {
        // Keeps a second result out, e.g. from a quick double tap before the dismiss takes effect.
        if (!reported) {
            reported = true;
            if (listener != null) {
                listener.onResult(res);
            }
        }
        dismiss();
    }
}
