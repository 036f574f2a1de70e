/*
 * Loading dialog that builds its views in code: a vertical, centred panel holding an indeterminate
 * spinner and a message TextView. The window is transparent so only the panel's rounded background
 * shows, with a light dim behind. The message may be set at any time. Before onCreate it is only
 * stored, and onCreate applies it once the TextView exists. After that, setMessage updates the
 * view directly.
 */
package com.pelnelix.ventures.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.base.TMDialog;
import com.pelnelix.ventures.tools.TMDensity;

/**
 * Modal "loading" indicator: a spinner on a dark rounded panel with an optional message. Back
 * cancels it unless setCancelable(false); touches outside do not.
 */
public class TMLoadingDialogV2 extends TMDialog {

    /**
     * Null until onCreate runs, which is why applyMessage checks it.
     */
    private TextView messageView;
    /**
     * The last message given; kept so a message set before the dialog is shown is still applied in
     * onCreate.
     */
    private CharSequence message;

    public TMLoadingDialogV2(Context context) {
        super(context);
        // Only outside touches are blocked here; cancelable is left at the dialog's default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the platform requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        int pad = TMDensity.dipToPx(ctx, 20);

        LinearLayout panel = new LinearLayout(ctx);
        panel.setId(R.id.tm_loading_dialog_panel);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(TMDensity.dipToPx(ctx, 100));
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC, about 80% opaque.
        bg.setColor(0xCC000000);
        // With padding 20dp and minimum width 100dp, a short or missing message still gives a
        // panel of at least 100dp wide.
        bg.setCornerRadius(TMDensity.dipToPx(ctx, 8));
        panel.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(ctx);
        progressBar.setIndeterminate(true);
        int size = TMDensity.dipToPx(ctx, 36);
        // Fixed 36dp square, so the spinner keeps the same size whatever the message length.
        panel.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        messageView = new TextView(ctx);
        messageView.setId(R.id.tm_loading_dialog_message);
        messageView.setTextColor(Color.WHITE);
        // Size in sp, so it follows the user's font scale.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10dp gap separates the message from the spinner; it only takes effect while the
        // message is visible.
        lp.topMargin = TMDensity.dipToPx(ctx, 10);
        panel.addView(messageView, lp);
        setContentView(panel);

        Window window = getWindow();
        if (window != null) {
            // Makes the window itself invisible, so only the panel's own rounded background is
            // drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The content behind is dimmed by 20%.
            window.setDimAmount(0.2f);
        }
        // Applies a message stored by setMessage before the dialog was created.
        applyMessage();
    }

    /** Text under the spinner; null or "" shows the spinner alone. */
    public void setMessage(CharSequence message) {
        this.message = message;
        applyMessage();
    }

    /**
     * Does nothing until onCreate has built the view; the stored message is applied then.
     */
    private void applyMessage() {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}
