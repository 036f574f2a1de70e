package com.pelnelix.ventures.base;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.StatusbarColorUtils;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.widget.TMLoadingDialogV2;

/**
 * Base of the app's screens. After the subclass has built its views (onPostCreate) it applies the
 * theme through initTheme(), which subclasses extend; it offers a modal loading dialog and the
 * "plaster" (grey) display of the whole screen.
 */
public class TMActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Whether this screen is greyed out as a whole (set with setPlaster); pages that grey single
     * channels keep the screen grey while this is set.
     */
    public boolean currentStatePlaster = false;

    private TMLoadingDialogV2 loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initTheme();
    }

    /**
     * Applies the theme: the status bar takes the theme colour and icons matching the configured
     * status bar text colour, unless the screen draws its content under the status bar itself.
     */
    protected void initTheme() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decor = getWindow().getDecorView();
        if ((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            return;
        }
        getWindow().setStatusBarColor(TMColorUtil.getInstance().getThemeColor());
        StatusbarColorUtils.setStatusBarDarkIcon(this,
                "#000000".equalsIgnoreCase(TMSharedPUtil.getTMStatusBarTextColor(this)));
    }

    /** Re-applies the theme, e.g. after a day/night switch. */
    public void onThemeChanged() {
        initTheme();
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoadingDialog() {
        showLoadingDialog(null, true);
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(null, cancelable);
    }

    /** Shows (or updates, when already showing) the loading dialog. */
    public void showLoadingDialog(String message, boolean cancelable) {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new TMLoadingDialogV2(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Greys the whole screen out (plaster = true) or restores its colours, and keeps the state in
     * currentStatePlaster.
     */
    public void setPlaster(boolean plaster) {
        currentStatePlaster = plaster;
        applySaturation(this, plaster ? 0 : 1);
    }

    /**
     * Draws the activity's window with the given colour saturation: 0 shows it in greys, 1 in
     * full colour. Usable by any host, e.g. on a TMAppPlasterEvent.
     */
    public static void applySaturation(Activity activity, float saturation) {
        View decor = activity.getWindow().getDecorView();
        if (saturation >= 1) {
            decor.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(Math.max(0, saturation));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        decor.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
