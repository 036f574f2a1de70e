/*
 * Privacy consent dialog built in code: a white rounded card with a bold centred title, the
 * message, a hairline, then two equal buttons split by a divider. Title and message are fixed at
 * construction; the listener may be set at any time before a tap. Each button first dismisses the
 * dialog and then calls the matching listener method. With no listener, a tap only closes it. The
 * window is 300dp wide and as tall as its content.
 */
package com.pelnelix.ventures.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.base.TMDialog;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMDensity;

/**
 * Asks the user to allow the collection of personal data for a feature: a title, the message,
 * and "not allow" / "allow" buttons reported to OnPrivacyComplianceListener. It can only be closed
 * through the buttons.
 */
public class TMPrivacyComplianceDialog extends TMDialog {

    public interface OnPrivacyComplianceListener {
        void notAllow();

        void allow();
    }

    /**
     * Fixed at construction; onCreate puts them into the views, so they cannot change after
     * creation.
     */
    private final String title;
    private final String message;
    /**
     * Read at tap time, so it may be set after the dialog is shown; null leaves taps doing nothing
     * but dismissing.
     */
    private OnPrivacyComplianceListener listener;

    public TMPrivacyComplianceDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
        // With both flags false, Back and outside touches do nothing, so the only way out is a
        // button, and each button reports its choice.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnPrivacyComplianceListener(OnPrivacyComplianceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the platform requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        int pad = TMDensity.dipToPx(ctx, 20);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(TMDensity.dipToPx(ctx, 10));
        root.setBackground(bg);

        TextView titleView = new TextView(ctx);
        titleView.setId(R.id.tm_privacy_dialog_title);
        titleView.setText(title);
        titleView.setTextColor(0xFF262626);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Fake bold makes the title bold without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView);

        TextView messageView = new TextView(ctx);
        messageView.setId(R.id.tm_privacy_dialog_message);
        messageView.setText(message);
        messageView.setTextColor(0xFF595959);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Adds 3dp to each line's height while keeping the normal line multiplier of 1.
        messageView.setLineSpacing(TMDensity.dipToPx(ctx, 3), 1f);
        // Only half the padding on top, since the title above already has 20dp of padding.
        messageView.setPadding(pad, pad / 2, pad, pad);
        root.addView(messageView);

        View line = new View(ctx);
        line.setBackgroundColor(0xFFE5E6EB);
        // Height is 1 raw pixel, not 1dp, so it stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = TMDensity.dipToPx(ctx, 48);
        TextView notAllow = button(ctx, R.id.tm_privacy_dialog_not_allow, R.string.tm_core_privacy_not_allow, 0xFF8C8C8C);
        notAllow.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener may show another
            // dialog or leave the screen without this one still on top.
            dismiss();
            if (listener != null) {
                listener.notAllow();
            }
        });
        // Width 0 with weight 1 on both buttons makes them split the row equally after the 1px
        // divider; at 600px row width each gets about 299px.
        buttons.addView(notAllow, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        View divider = new View(ctx);
        divider.setBackgroundColor(0xFFE5E6EB);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, buttonHeight));
        TextView allow = button(ctx, R.id.tm_privacy_dialog_allow, R.string.tm_core_privacy_allow,
                TMColorUtil.getInstance().getThemeColor());
        allow.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.allow();
            }
        });
        buttons.addView(allow, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // A fixed 300dp width; the window keeps it whatever the content width, while the
            // height follows the content.
            lp.width = TMDensity.dipToPx(ctx, 300);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Builds a centred 16sp text button with the given id, string resource and colour; the caller
     * attaches the click action.
     */
    private static TextView button(Context ctx, int id, int textRes, int color) {
        TextView tv = new TextView(ctx);
        tv.setId(id);
        tv.setText(textRes);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
