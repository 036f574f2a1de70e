/*
 * Static helpers for the matrix screens. toLogin gates actions on a signed-in user, toastShowLong
 * shows non-empty messages, and the rest size text or colour views. Colours come from strings
 * stored through TMSharedPUtil.
 */
package com.ixnevex.matrixnum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMApp;

/** Small view and user helpers of the matrix screens. */
public class UITools {

    /**
     * The signed-in user. When nobody is signed in, opens the login screen and returns null: the
     * caller then does nothing.
     */
    public static TMUser toLogin(Context context) {
        if (context == null) {
            return null;
        }
        // Returns the stored user when TMApp.isLogin(context, true) says someone is signed in;
        // otherwise it returns null.
        if (TMApp.isLogin(context, true)) {
            return TMSharedPUtil.getTMUser(context);
        }
        return null;
    }

    public static void toastShowLong(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** The list titles' line spacing: 3dp between lines. */
    public static void setTextSpance(TextView textView) {
        // 3dp turned into pixels; at density 2 that adds 6px between lines, and the multiplier 1.0
        // keeps the normal line height.
        float extra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                textView.getResources().getDisplayMetrics());
        textView.setLineSpacing(extra, 1.0f);
    }

    public static int getWindowWidth(Context context) {
        // The display width in pixels.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Gives a screen's own title bar (view) the app's theme colour. */
    public static void initTitleBar(Activity activity, View view) {
        if (view != null) {
            // The stored theme colour must be a string Color.parseColor accepts, such as
            // "#RRGGBB", or parseColor throws.
            view.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(activity)));
        }
    }

    /** Tints a title-bar icon in the app's title text colour. */
    public static void setImageColor(ImageView imageView) {
        // Needs the same kind of parseable colour string; the tint replaces any tint set before.
        imageView.setImageTintList(ColorStateList.valueOf(
                Color.parseColor(TMSharedPUtil.getTMTitleTextColor(imageView.getContext()))));
    }

    /** Colours a title in the app's title text colour. */
    public static void setTitleColor(TextView textView) {
        // The stored title text colour must also parse, or this throws.
        textView.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(textView.getContext())));
    }
}
