/*
 * Wraps a plain Dialog laid out full width at the bottom of the screen. Each of the three options
 * dismisses it and then calls the matching listener method, while cancel only dismisses. The
 * constructor builds everything, so show can be called again on the same instance.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelbelio.news.mobile.live_xm.R;

/**
 * The bottom menu of a graphic live post: take a photo or video, pick a picture, pick a video, or
 * cancel.
 */
public class SelectPhotoBottom {

    private final Dialog dialog;
    private OnSelectedListener listener;

    public SelectPhotoBottom(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.live_xm_select_photo_bottom, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the menu, overriding the dialog's default window
            // size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The numbers only link each row to a branch in choose.
        view.findViewById(R.id.select_take_photo).setOnClickListener(v -> choose(0));
        view.findViewById(R.id.select_pick_photo).setOnClickListener(v -> choose(1));
        view.findViewById(R.id.select_pick_video).setOnClickListener(v -> choose(2));
        view.findViewById(R.id.select_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    private void choose(int which) {
        // The dialog closes before the listener runs, even when no listener is set.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        if (which == 0) {
            listener.onTakePhoto();
        } else if (which == 1) {
            listener.onPickPhoto();
        } else {
            listener.onPickVideo();
        }
    }

    public void setOnSelectListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSelectedListener {
        void onTakePhoto();

        void onPickPhoto();

        void onPickVideo();
    }
}
