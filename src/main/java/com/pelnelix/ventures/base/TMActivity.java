/*
 * Applies the status-bar theme once the subclass's onCreate has built its views, and gives every
 * screen a shared loading dialog, a toast shortcut, title-bar helpers and a greyscale mode.
 * onPostCreate and onThemeChanged both call initTheme, so a subclass that overrides initTheme must
 * call super to keep the status bar themed. The title helpers search the content view depth-first
 * for the first TMTitleBar on every call. The loading dialog is created lazily, kept for the
 * activity's life and dismissed in onDestroy. Greyscale works through a hardware layer on the
 * decor view whose paint carries a saturation filter.
 */
package com.pelnelix.ventures.base;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.StatusbarColorUtils;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.TMLoadingDialogV2;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.pelnelix.ventures.widget.toast.TMToast;

/**
 * Base of the app's screens. After the subclass has built its views (onPostCreate) it applies the
 * theme through initTheme(), which subclasses extend; it offers a modal loading dialog, toasts,
 * helpers for the screen's TMTitleBar and the "plaster" (grey) display of the whole screen.
 */
public class TMActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Whether this screen is greyed out as a whole (set with setPlaster); pages that grey single
     * channels keep the screen grey while this is set.
     */
    public boolean currentStatePlaster = false;

    /**
     * Created on the first showLoadingDialog call and reused afterwards, so repeated calls update
     * one dialog instead of stacking several.
     */
    private TMLoadingDialogV2 loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate, so setContentView and any system UI flags the
        // subclass set are already in place when initTheme inspects the decor view.
        initTheme();
    }

    /**
     * Applies the theme: the status bar takes the theme colour and icons matching the configured
     * status bar text colour, unless the screen draws its content under the status bar itself.
     */
    protected void initTheme() {
        // setStatusBarColor exists only from Lollipop on; older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decor = getWindow().getDecorView();
        // A screen that lays out under the status bar keeps its own look, so its status bar gets
        // neither the theme colour nor different icons.
        if ((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            return;
        }
        getWindow().setStatusBarColor(TMColorUtil.getInstance().getThemeColor());
        // Icons turn dark only when the configured text colour is exactly black, compared
        // case-insensitively; the default "#FFFFFF" or any other colour gives light icons.
        StatusbarColorUtils.setStatusBarDarkIcon(this,
                "#000000".equalsIgnoreCase(TMSharedPUtil.getTMStatusBarTextColor(this)));
    }

    /** Re-applies the theme, e.g. after a day/night switch. */
    public void onThemeChanged() {
        initTheme();
    }

    /**
     * Empty, so subclasses can pass this as a click listener and override it only when they need
     * it.
     */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String message) {
        TMToast.show(message);
    }

    /** Shows title in the screen's title bar (its first TMTitleBar). */
    public void setPageTitle(String title) {
        // When the layout has no TMTitleBar, the activity's own title takes the text instead.
        TMTitleBar titleBar = findTitleBar(findViewById(android.R.id.content));
        if (titleBar != null) {
            titleBar.getCenterTextView().setText(title);
        } else {
            setTitle(title);
        }
    }

    /**
     * Makes the right-hand button of the screen's title bar (its first TMTitleBar) visible and
     * runs listener on a tap; without an icon from the layout it shows a close cross.
     */
    public void setRightClick(View.OnClickListener listener) {
        // Without a title bar there is nothing to show, so the listener is dropped silently.
        TMTitleBar titleBar = findTitleBar(findViewById(android.R.id.content));
        if (titleBar == null) {
            return;
        }
        ImageButton button = titleBar.getRightImageButton();
        // A drawable set from the layout is kept; only an empty button gets the cross, in the
        // title bar's right text colour, sized by TMDensity.dipToPx for 16 with a stroke from
        // TMDensity.dipToPx for 2.
        if (button.getDrawable() == null) {
            button.setImageDrawable(new CloseDrawable(TMDensity.dipToPx(this, 16),
                    TMDensity.dipToPx(this, 2), titleBar.getRightTextColor()));
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    /**
     * Searches depth-first with children in order, so it returns the first bar met in layout
     * order; it returns null for a null view or when no TMTitleBar exists.
     */
    private static TMTitleBar findTitleBar(View view) {
        if (view instanceof TMTitleBar) {
            return (TMTitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TMTitleBar found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void showLoadingDialog() {
        // The overloads default to no message and a cancelable dialog.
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
        // A window can't be shown for a finishing or destroyed activity, so late calls from
        // callbacks are ignored; isDestroyed exists only from API 17.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new TMLoadingDialogV2(this);
        }
        // Cancelable and message are reapplied on every call, so calling again while the dialog is
        // showing changes the visible dialog in place.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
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
        // true gives saturation 0 (all greys); false gives 1, which removes the layer entirely.
        applySaturation(this, plaster ? 0 : 1);
    }

    /**
     * Draws the activity's window with the given colour saturation: 0 shows it in greys, 1 in
     * full colour. Usable by any host, e.g. on a TMAppPlasterEvent.
     */
    public static void applySaturation(Activity activity, float saturation) {
        View decor = activity.getWindow().getDecorView();
        // Full colour needs no filter, and dropping the layer also drops its paint and the
        // off-screen buffer; values above 1 are treated the same.
        if (saturation >= 1) {
            decor.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Negative values are clamped to 0; 0.5 would halve the colour saturation.
        matrix.setSaturation(Math.max(0, saturation));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The layer's paint is applied when the whole window is composited, so every child view is
        // filtered without being touched.
        decor.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super so its window does not outlive the activity.
        hideLoadingDialog();
        super.onDestroy();
    }

    /** An "×" of the given size and stroke in color. */
    private static final class CloseDrawable extends Drawable {

        /**
         * Round caps and anti-aliasing keep the stroke ends soft.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        CloseDrawable(int size, int stroke, int color) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Insetting by the full stroke width keeps the round caps, which reach half a stroke
            // past each end, inside the bounds. With 48×48 bounds and a stroke of 6, the lines run
            // from (6,6) to (42,42) and from (42,6) to (6,42).
            float inset = paint.getStrokeWidth();
            canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
            canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The same size is reported for width and height, so the button measures the cross as
            // a square.
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go to the paint, so tinting or fading the button affects the
            // strokes.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the strokes are painted and everything else stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
