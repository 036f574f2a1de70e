/*
 * Builds the app's dialogs from a stored Context: bottom-anchored menu dialogs, a confirm/cancel
 * alert, and a camera capture request. The menu path is createListDialog, which fills a Dialog
 * with a LinearLayout from createListView and then applies setBottomOut; each row reports its
 * position to a DialogItemClickListener and cancels the dialog. The alert path funnels every
 * overload into the six-argument createAlertDialog, which shows the dialog before returning it.
 * Static helpers convert dp to pixels and read the screen width for these layouts.
 */
package com.pelbelio.news.mobile.base.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbelio.news.mobile.base.entity.LiveType;
import com.pelbelio.news.mobile.live_xm.R;

import java.io.File;
import java.util.List;

public class DialogUtil {
    /**
     * Context for every view, string and dialog built here; take_photo uses the Activity passed to
     * it instead.
     */
    public Context mContext;

    public DialogUtil(Context context){
        this.mContext = context;
    }

    public Dialog createListDialog(DialogItemClickListener listener, String... strings) {
        Dialog dialog = new Dialog(mContext, R.style.higgess_news_base_dialog);
        // Resolves to the title-less createListView, so the menu has no header row.
        dialog.setContentView(this.createListView(dialog, listener, strings));
        this.setBottomOut(dialog);
        return dialog;
    }

    public Dialog createListDialog(DialogItemClickListener listener, List<LiveType> strings) {
        Dialog dialog = new Dialog(mContext, R.style.higgess_news_base_dialog);
        dialog.setContentView(this.createListView(dialog, listener, strings));
        this.setBottomOut(dialog);
        return dialog;
    }

    /**
     * Starts the camera for an image written to outputImagepath; the result returns to the
     * activity's onActivityResult under request code 10000.
     */
    public void take_photo(Activity activity, File outputImagepath) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (hasSdcard()) {
            // Before API 24 a plain file URI is passed; from 24 on, a MediaStore row is inserted
            // with the file's absolute path as its data column, and the content URI it returns
            // becomes the output target. If external storage is not mounted, no output extra is
            // set at all.
            if (currentapiVersion < 24) {
                Uri imageUri = Uri.fromFile(outputImagepath);
                intent.putExtra("output", imageUri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("_data", outputImagepath.getAbsolutePath());
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra("output", uri);
            }
        }
        activity.startActivityForResult(intent, 10000);
    }

    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    private void setBottomOut(Dialog dialog){
        Window window = dialog.getWindow();
        // Stretches the dialog to the full screen width at the bottom-left corner with zero
        // offset, so it sits flush against the bottom edge and enters with the slide_dialog
        // animation; an outside tap or Back closes it.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.slide_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth(dialog.getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }

    private LinearLayout createListView(final Dialog dialog, final DialogItemClickListener listener, String... menuItems) {
        return createListView(dialog, listener, null, menuItems);
    }

    private LinearLayout createListView(final Dialog dialog, final DialogItemClickListener listener, String title, String... menuItems) {
        // index counts only menu rows, never the title, so the first item is position 0.
        int index = 0;
        Context context = mContext;
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setBackgroundColor(Color.WHITE);
        llRoot.setOrientation(LinearLayout.VERTICAL);

        int textColor = Color.parseColor("#767778");
        int normalWhiteClickBg = R.drawable.higgess_news_base_normal_white_click_bg;
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dialog_text_padding);
        int lineColor = ContextCompat.getColor(context, R.color.higgess_news_base_default_line_color);

        // The title row is clickable but has no listener, so it never reports an index.
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setClickable(true);
            tvTitle.setBackgroundResource(normalWhiteClickBg);
            tvTitle.setTextColor(textColor);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(padding, padding, padding, padding);

            tvTitle.setText(title);
            llRoot.addView(tvTitle);

            View line = new View(context);
            line.setBackgroundColor(lineColor);
            llRoot.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        for (String string : menuItems) {
            TextView tvItem = new TextView(context);
            // The position is kept as an Integer tag and read back on click; for items "A", "B",
            // "C" the tags are 0, 1, 2, and tapping "B" calls itemClicked(1) and then cancels the
            // dialog.
            tvItem.setTag(index++);
            tvItem.setClickable(true);
            tvItem.setBackgroundResource(normalWhiteClickBg);
            tvItem.setTextColor(textColor);
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setPadding(padding, padding, padding, padding);

            tvItem.setText(string);
            tvItem.setOnClickListener(v -> {
                listener.itemClicked((Integer) v.getTag());
                dialog.cancel();
            });
            llRoot.addView(tvItem);

            View line = new View(context);
            line.setBackgroundColor(lineColor);
            // A one-pixel full-width divider follows every row, including the last.
            llRoot.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        return llRoot;
    }

    /**
     * Same layout as the string version but with blue text, no title, and each label taken from
     * LiveType.getName(); indexes follow list order.
     */
    private LinearLayout createListView(final Dialog dialog, final DialogItemClickListener listener, List<LiveType> menuItems) {
        int index = 0;
        Context context = mContext;
        LinearLayout llRoot = new LinearLayout(context);
        llRoot.setBackgroundColor(Color.WHITE);
        llRoot.setOrientation(LinearLayout.VERTICAL);

        int textColor = ContextCompat.getColor(context, R.color.higgess_news_base_app_blue_color);
        int normalWhiteClickBg = R.drawable.higgess_news_base_normal_white_click_bg;
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dialog_text_padding);
        int lineColor = ContextCompat.getColor(context, R.color.higgess_news_base_default_line_color);

        for (LiveType string : menuItems) {
            TextView tvItem = new TextView(context);
            tvItem.setTag(index++);
            tvItem.setClickable(true);
            tvItem.setBackgroundResource(normalWhiteClickBg);
            tvItem.setTextColor(textColor);
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setPadding(padding, padding, padding, padding);

            tvItem.setText(string.getName());
            tvItem.setOnClickListener(v -> {
                listener.itemClicked((Integer) v.getTag());
                dialog.cancel();
            });
            llRoot.addView(tvItem);

            View line = new View(context);
            line.setBackgroundColor(lineColor);
            llRoot.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        return llRoot;
    }

    /**
     * Receives the zero-based position of the tapped row.
     */
    public interface DialogItemClickListener {
        void itemClicked(int index);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public Dialog createAlertDialog(String message) {
        // With no listeners the dialog gets only the OK button, which closes it without a
        // callback.
        return createAlertDialog(message, null, null);
    }

    public Dialog createAlertDialog(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return createAlertDialog(mContext.getString(R.string.higgess_news_base_alert), message, mContext.getString(R.string.higgess_news_base_confirm), mContext.getString(R.string.higgess_news_base_cancel), okListener, cancelListener);
    }

    public Dialog createAlertDialog(String title, String message, String okTxt, String cancelTxt, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.Alert_Dialog);
        // An empty or null title falls back to the default alert string.
        alertDialogBuilder.setTitle(TextUtils.isEmpty(title) ? mContext.getString(R.string.higgess_news_base_alert) : title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(okTxt, okListener);
        // The cancel button is added only when a listener is given, so a null cancelListener
        // leaves a single-button dialog.
        if (null != cancelListener) {
            alertDialogBuilder.setNegativeButton(cancelTxt, cancelListener);
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Outside taps are ignored, unlike the bottom menu dialogs.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // The fixed 300 dp width is written to the window after show().
        lp.width = dip2px(mContext, 300); // 宽度
        alertDialog.getWindow().setAttributes(lp);
        // The returned dialog is already showing, so callers need not call show().
        return alertDialog;
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 300 dp at density 2.625 gives 787.5, plus
        // 0.5 is 788 px.
        return (int) (dipValue * scale + 0.5f);
    }

}
