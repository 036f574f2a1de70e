/*
 * Builds a one-button popup in code on each call to show, and saves the picture when the button is
 * tapped. The shared instance holds no state.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;

/** The long-press menu of a picture on a news page: save it to the gallery. */
public class PopupWindowUtils {

    private static final PopupWindowUtils INSTANCE = new PopupWindowUtils();

    public static PopupWindowUtils getInstance() {
        return INSTANCE;
    }

    /** Shows the menu over view for the picture at imageUrl; a saved picture is told to handler. */
    public void show(View view, String imageUrl, Handler handler) {
        TextView save = new TextView(view.getContext());
        save.setText(R.string.tm_qing_news_save_image);
        save.setBackgroundColor(0xFFFFFFFF);
        save.setTextColor(0xFF222222);
        int padding = UIUtils.dip2px(view.getContext(), 16);
        save.setPadding(padding, padding, padding, padding);
        // -2 is WRAP_CONTENT for both width and height; focusable lets the popup take key input
        // such as back.
        PopupWindow popup = new PopupWindow(save, -2, -2, true);
        save.setOnClickListener(v -> {
            // The popup closes before the save starts, so its button cannot be tapped again during
            // that save.
            popup.dismiss();
            UIUtils.saveBitMape(view.getContext(), imageUrl, isSuccess -> {
                if (isSuccess) {
                    // Only a successful save is reported; a failure sends nothing.
                    handler.sendEmptyMessage(H5Fragment.SUCCESS_GET_CONTACT);
                }
            });
        });
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
