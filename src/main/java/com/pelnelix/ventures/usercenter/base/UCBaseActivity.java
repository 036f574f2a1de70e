/*
 * Serves as the base of the user center screens. It stores the screen as mContext and the theme
 * colour before the parent's onCreate runs. It also offers a reward dialog and builders for
 * rounded input and button backgrounds. Sizes are given in dp and turned into pixels with
 * TMDensity, so the shapes keep their size on screens of any density.
 */
package com.pelnelix.ventures.usercenter.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.usercenter.R;

/**
 * Base of the user center's screens: the app's TMActivity with the screen as mContext and the
 * reward dialog the point screens show.
 */
public class UCBaseActivity extends TMActivity {

    /** Reward dialog picture: a check mark (a plain reward). */
    public static final int DIALOG_CHECK_PICTURE = 1;
    /** Reward dialog picture: a gift (a bonus reward). */
    public static final int DIALOG_GIFT_PICTURE = 2;

    /**
     * The runtime class's simple name, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    /** The app's theme colour, read when the screen is created. */
    protected int themeColor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so code the parent's onCreate reaches on this
        // screen can already read them.
        mContext = this;
        themeColor = TMColorUtil.getInstance().getThemeColor();
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows "+point" with the message and the picture of the type; onDismiss runs when it is
     * closed.
     */
    public void showRewardDialog(int type, int point, String message, DialogInterface.OnDismissListener onDismiss) {
        // Any type other than DIALOG_GIFT_PICTURE shows the check mark. The point is shown as
        // given, so 20 becomes "+20".
        Dialog dialog = new Dialog(this, R.style.RewardDialog);
        View view = View.inflate(this, R.layout.uc_reward_dialog, null);
        ((ImageView) view.findViewById(R.id.reward_iv)).setImageResource(type == DIALOG_GIFT_PICTURE
                ? R.drawable.uc_reward_gift : R.drawable.uc_reward_check);
        ((TextView) view.findViewById(R.id.reward_point_tv)).setText("+" + point);
        ((TextView) view.findViewById(R.id.reward_message_tv)).setText(message);
        // A tap anywhere on the content closes the dialog, and onDismiss then runs.
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        // onDismiss also runs when the dialog is closed in other ways, such as with the back key.
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    /** Background of an input box: white, rounded, with a thin border of color. */
    public Drawable createInputBg(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The fill is always opaque white; only the border takes color.
        drawable.setColor(0xFFFFFFFF);
        drawable.setCornerRadius(TMDensity.dipToPx(this, 4));
        // Kept at least one pixel, so the border still shows if 1dp converts to 0 pixels.
        drawable.setStroke(Math.max(1, TMDensity.dipToPx(this, 1)), color);
        return drawable;
    }

    /** Background of a button: filled with color, fully rounded ends. */
    public Drawable createInviteCodeButton(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A 22dp radius gives fully round ends to buttons up to 44dp tall.
        drawable.setCornerRadius(TMDensity.dipToPx(this, 22));
        return drawable;
    }

    /** The screens' main button in the theme colour. */
    public Drawable createCommonButton() {
        // Reads the theme colour at the time of the call, not the themeColor field stored in
        // onCreate.
        return createCommonButton(TMColorUtil.getInstance().getThemeColor());
    }

    /** The screens' main button at night, in the night theme colour. */
    public Drawable createNightCommonButton() {
        // The stored night colour string goes through Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot read.
        return createCommonButton(Color.parseColor(TMSharedPUtil.getTMNightThemeColor(this)));
    }

    /** Background of the screens' main button: filled with color, rounded corners. */
    public Drawable createCommonButton(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(TMDensity.dipToPx(this, 4));
        return drawable;
    }
}
