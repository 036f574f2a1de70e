/*
 * Builds the menu in code on every call to show: a vertical white LinearLayout with one text row
 * per entry of REASONS, inside a focusable PopupWindow dropped below the anchor. Tapping a row
 * dismisses the popup and passes that row's exact text and the given item to the listener, so a
 * listener can compare the text with HIDE to tell hiding from a report.
 */
package com.pelbelio.news.mobile.live_xm.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Menu under a comment's close button: hide the comment, or report it for one of the listed
 * reasons. The chosen text goes to the listener with the item.
 */
public class ReportPop {

    /** "Hide this comment" (the listener only hides it for this user). */
    public static final String HIDE = "不想看到此评论";
    /**
     * The rows appear in this order, with HIDE first.
     */
    private static final String[] REASONS = {HIDE, "垃圾广告", "色情低俗", "人身攻击", "违法信息"};

    public interface OnReportListener<T> {
        void onReport(String reportContent, T item);
    }

    public static <T> void show(View anchor, OnReportListener<T> listener, T item) {
        Context context = anchor.getContext();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // 12dp converted to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        // focusable true lets the popup take touches and key events, so back closes it.
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (String reason : REASONS) {
            TextView row = new TextView(context);
            row.setText(reason);
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The right padding is twice the others, so the text keeps more space from the popup's
            // right edge.
            row.setPadding(pad, pad, pad * 2, pad);
            row.setOnClickListener(v -> {
                // Dismissed before the listener runs, so the menu is gone even if the listener
                // throws or opens something else.
                popup.dismiss();
                if (listener != null) {
                    listener.onReport(reason, item);
                }
            });
            menu.addView(row);
        }
        // A background drawable together with outside-touchable lets a tap outside the menu
        // dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
