/*
 * Static helpers shared by the live and video screens. They size title bars to the status-bar
 * height plus a dp offset and paint them from TMColorUtil's bitmap-or-color setting, convert dp to
 * px, and show or hide the soft keyboard. They also read the stored TMUser, build SpannableStrings
 * with icon and colour spans, blur bitmaps through RenderScript and shorten large counts. The
 * title-bar helpers call getStatusBarHeight and then dip2px, so both feed every computed bar
 * height. The class keeps no state; user data and colours are read from TMSharedPUtil and
 * TMColorUtil on each call.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.AudioImageSpan;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

public class CommonUtils {

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static float getStatusBarHeight(Context context) {
        // Stays 0 when the platform dimen cannot be found or the lookup throws, so callers then
        // size bars by their dp offset alone.
        float barIndex = 0;
        try {
            // The dimen is looked up by name in the "android" package, and an id of 0 means it was
            // not found.
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                barIndex = context.getResources().getDimension(
                        resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barIndex;
    }

    /**
     * Makes the status bar translucent, then sets the view's height to status bar plus 48 dp so
     * its content sits below the status bar. For example, a 72 px status bar at density 3 gives 72
     * + 144 = 216 px. A null view returns before the status bar is touched.
     */
    public static void initTitleBar(Activity activity, View view1) {
        if(view1 == null)return;
        TMStatusBarUtil.translucentStatusBar(activity,true);
        // The cast truncates the float status-bar height before the rounded dp value is added.
        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(),48);

        // The view must already have layout params, because the new height is written into them.
        ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
        layoutParams.height = height;
        view1.setLayoutParams(layoutParams);

        // Background type 1 uses the theme bitmap as a BitmapDrawable, and any other value uses
        // the plain title-bar colour.
        if(TMColorUtil.getInstance().getTitleBarBgType()==1){
            Bitmap bitmap = TMColorUtil.getInstance().getTitleBarBgBitmap();
            view1.setBackground(new BitmapDrawable(activity.getResources(),bitmap));
        }else{
            view1.setBackgroundColor(TMColorUtil.getInstance().getTitleBarColor());
        }
    }

    /**
     * Works like initTitleBar with a 4 dp offset instead of 48 dp, and without the null check on
     * the view.
     */
    public static void initIndicatorTop(Activity activity, View view1) {
        TMStatusBarUtil.translucentStatusBar(activity,true);

        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(),4);
        ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
        layoutParams.height = height;
        view1.setLayoutParams(layoutParams);
        if(TMColorUtil.getInstance().getTitleBarBgType()==1){
            Bitmap bitmap = TMColorUtil.getInstance().getTitleBarBgBitmap();
            view1.setBackground(new BitmapDrawable(activity.getResources(),bitmap));
        }else{
            view1.setBackgroundColor(TMColorUtil.getInstance().getTitleBarColor());
        }
    }


    /**
     * Sets the translucent status bar and the status-bar-plus-48-dp height, but leaves the view's
     * background as it is.
     */
    public static void initTitleBarBitMap(Activity activity, View view1, Bitmap bitmap) {
        TMStatusBarUtil.translucentStatusBar(activity,true);
        int height = (int) getStatusBarHeight(activity) + dip2px(activity.getApplicationContext(),48);
        ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
        layoutParams.height = height;
        view1.setLayoutParams(layoutParams);
    }

    //dip转px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5, cast to 5, and 10 dp gives 15.5, cast to 15.
        return (int) (dpValue * scale + 0.5f);
    }


    public static void showSoftInput(Activity context, View view) {
        //调用显示软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both keyboard helpers do nothing when the input method service is unavailable.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager im_input_method = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im_input_method != null) {
            // The view's window token identifies which window's keyboard to close, so the view
            // must be attached for this to take effect.
            im_input_method.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Returns the stored user when one exists with a non-zero member id. Otherwise it starts the
     * login screen through an implicit intent action, formed from the package name plus
     * ".usercenter.login", and shows a toast if no activity handles it. In both of those cases it
     * returns null, so callers must treat null as not logged in and stop.
     */
    public static TMUser toLogin(Context context) {
        TMUser member_id = TMSharedPUtil.getTMUser(context);
        if (member_id == null || member_id.getMember_id() == 0) {
            try {
                context.startActivity(new Intent
                        (context.getPackageName() + ".usercenter.login"));
            } catch (Exception e) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            return member_id;
        }
        return null;
    }

    /**
     * Prefers the nickname, falls back to the member name when the nickname is empty, and returns
     * an empty string for a null user.
     */
    public static String getUserName(TMUser user) {
        if (user == null) {
            return "";
        } else if (!TextUtils.isEmpty(user.getMember_nickname())) {
            return user.getMember_nickname();
        } else {
            return user.getMember_name();
        }
    }

    /**
     * 得到用户手机号码
     *
     * @return
     */
    public static String getUserMobile(Context mContext) {
        // Returns an empty string when no user is stored; a stored user's mobile value is passed
        // through unchanged.
        TMUser member_id = TMSharedPUtil.getTMUser(mContext);
        if (member_id != null) {
            return member_id.getMobile();
        } else {
            return "";
        }
    }

    /**
     * 得到唯一标识码
     */
    public static String getUniqueCode(Context context) {


        // When the setting is null or empty, the code falls back to Build.SERIAL, the model and
        // the device name joined together.
        String serial = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String code = TextUtils.isEmpty(serial) ? Build.SERIAL + Build.MODEL + Build.DEVICE : serial;
        return code;
    }

    public static int getWindowWidth(Context fragmentActivity) {
        WindowManager windowManager = (WindowManager) fragmentActivity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width comes from the default display's metrics in pixels.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static void setTitleColor(TextView textView) {

        try {
            // The stored title text colour string goes through Color.parseColor. A missing or
            // malformed value throws, is caught, and leaves the view's colour unchanged.
            String tmTitleTextColor = TMSharedPUtil.getTMTitleTextColor(textView.getContext().getApplicationContext());
            textView.setTextColor(Color.parseColor(tmTitleTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageColor(ImageView imageView) {

        try {
            String tmTitleTextColor = TMSharedPUtil.getTMTitleTextColor(imageView.getContext().getApplicationContext());
            imageView.setColorFilter(Color.parseColor(tmTitleTextColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDrawableLeftColor(TextView textView) {
        try {
            String tmTitleTextColor = TMSharedPUtil.getTMTitleTextColor(textView.getContext().getApplicationContext());
            // The text and the back icon share this one parsed colour, so both follow the theme
            // together.
            int color = Color.parseColor(tmTitleTextColor);
            textView.setTextColor(color);
            Drawable drawableLeft = ContextCompat.getDrawable(textView.getContext(), R.mipmap.videoa01_back_icon);
            drawableLeft.setTint(color);
            // Bounds must be set by hand, because setCompoundDrawables draws the drawable at
            // whatever bounds it already has.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            textView.setCompoundDrawables(drawableLeft, null, null, null);
            textView.setCompoundDrawablePadding(dip2px(textView.getContext(), 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SpannableString getSpannableString(Context context, String oldString, String replaceString) {
        // Appends the formatted topic string resource to oldString and colours only the appended
        // part. For example, if oldString has length 5 and the result has length 12, the span
        // covers 5 to 12.
        String string = oldString + String.format(context.getResources().getString(R.string.video_short_topic_string), replaceString);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0580B8")), oldString.length(), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getMediaType(Context context, String title, int mediaType) {
        // The six leading spaces reserve room for the icon. The image span covers the first four,
        // so two spaces remain before the title. Media type 1 and 2 pick specific icons, and any
        // other value picks the default file icon.
        SpannableString spannableString = new SpannableString("      " + title);
        Drawable drawable = null;
        if (mediaType == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_white_times);
        } else if (mediaType == 2) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_audio_white_icon);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_white_icon);
        }
        // The icon is drawn at a fixed 20 by 20 px, whatever the screen density.
        drawable.setBounds(0, 0, 20, 20);
        AudioImageSpan imgSpan = new AudioImageSpan(drawable);
        spannableString.setSpan(imgSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same layout as getMediaType, but with the gray icon set drawn at 30 by 30 px.
     */
    public static SpannableString getMediaListType(Context context, String title, int mediaType) {
        SpannableString spannableString = new SpannableString("      " + title);
        Drawable drawable = null;
        if (mediaType == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_gray_times);
        } else if (mediaType == 2) {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_audio_gray_icon);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.live_xm_file_gray_icon);
        }
        drawable.setBounds(0, 0, 30, 30);
        AudioImageSpan imgSpan = new AudioImageSpan(drawable);
        spannableString.setSpan(imgSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //对图片进行模糊处理
    public static Bitmap rsBlur(Context context, Bitmap source, int radius) {
        // Blurs source in place: the result is copied back into source, which is also returned, so
        // the caller's bitmap changes. ScriptIntrinsicBlur accepts radius values above 0 and up to
        // 25. The U8_4 element matches 4-byte-per-pixel bitmaps such as ARGB_8888.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, source);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(source);
        // The RenderScript context is destroyed only after the result has been copied out, because
        // the allocations belong to it.
        rs.destroy();
        return source;
    }

    // 数字大于9999时转换成以万为单位显示
    public static String getPointNumber(int number) {
        // Counts above 9999 become ten-thousands with two decimals plus 万: 12345 gives 1.2345 and
        // then "1.23万", while 9999 stays "9999". String.format uses the default locale, so the
        // decimal separator follows it.
        if (number > 9999) {
            float b = (float) number / 10000;
            String yryu = String.format("%.2f", b) + "万";
            return yryu;
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * 检查是否配置了高德地图的apikey
     *
     * @param context
     * @return
     */
    public static boolean isAmapApiKeyConfigured(Context context) {
        // True only when the manifest meta-data holds the amap apikey entry; any non-null string
        // counts, including an empty one. Missing meta-data or a failed package lookup gives
        // false.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String value = appInfo.metaData.getString("com.amap.api.v2.apikey");
                return value != null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
