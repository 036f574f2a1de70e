/*
 * Title bar that builds every slot in its constructor from styled attributes, reading them all
 * before the TypedArray is recycled. Each side creates all its candidate views and shows only the
 * one its type selects. The others stay in the tree as GONE, so getters never return a view that
 * was not built, apart from the custom views. Left views are added first, then the right
 * container, then the centre, so the centre draws on top. onMeasure fixes the height to the
 * configured bar height unless the parent gives an exact one.
 */
package com.pelnelix.ventures.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMDensity;

/**
 * The app's title bar: a back button (or text / custom view) on the left, the title (or a custom
 * view) in the middle, and a text, image button or custom view on the right. It paints itself with
 * the configured title bar picture or theme colour and the title text colour unless the layout
 * gives colours. The back button (and a left text) calls the activity's onBackPressed. Custom
 * views are inflated from layouts named in XML and returned by the get*CustomView getters.
 *
 * XML (app namespace): tmTitleBarColor, tmTitleBarHeight (default 48dp);
 * tmLeftType none|imageButton|textView|customView (default imageButton), tmLeftImageResource,
 * tmLeftText, tmLeftCustomView (layout); tmCenterType none|textView|customView (default
 * textView), tmCenterText, tmCenterTextColor, tmCenterTextSize, tmCenterCustomView (layout);
 * tmRightType none|textView|imageButton|customView (default textView), tmRightText,
 * tmRightTextColor, tmRightImageResource, tmRightCustomView (layout); tmShowBottomLine,
 * tmBottomLineColor. A side with a custom view layout shows that view unless its type says
 * otherwise.
 */
public class TMTitleBar extends RelativeLayout {

    /**
     * Compared with the tmLeftType value; any other value hides every left view.
     */
    private static final int LEFT_IMAGE_BUTTON = 1;
    private static final int LEFT_TEXT_VIEW = 2;
    private static final int LEFT_CUSTOM_VIEW = 3;

    /**
     * Compared with the tmCenterType value; any other value hides both centre views.
     */
    private static final int CENTER_TEXT_VIEW = 1;
    private static final int CENTER_CUSTOM_VIEW = 2;

    /**
     * Compared with the tmRightType value; any other value hides every view in the right
     * container.
     */
    private static final int RIGHT_TEXT_VIEW = 1;
    private static final int RIGHT_IMAGE_BUTTON = 2;
    private static final int RIGHT_CUSTOM_VIEW = 3;

    /**
     * Used only when the parent does not give an exact height; see onMeasure.
     */
    private final int barHeight;
    private ImageButton leftImageButton;
    private View leftCustomView;
    private TextView centerTextView;
    private View centerCustomView;
    private TextView rightTextView;
    private ImageButton rightImageButton;
    private View rightCustomView;
    /**
     * Kept so callers can reuse the right text's colour through its getter.
     */
    private int rightTextColor;

    public TMTitleBar(Context context) {
        this(context, null);
    }

    public TMTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TMTitleBar, defStyleAttr, 0);
        // Default colour for every text and the default back arrow when the layout gives no colour
        // of its own.
        int textColor = TMColorUtil.getInstance().getTitleBarTextColor();
        barHeight = a.getDimensionPixelSize(R.styleable.TMTitleBar_tmTitleBarHeight, TMDensity.dipToPx(context, 48));

        // Precedence: tmTitleBarColor first, then a background the superclass already applied from
        // android:background, and only without either the theme picture or colour.
        if (a.hasValue(R.styleable.TMTitleBar_tmTitleBarColor)) {
            setBackgroundColor(a.getColor(R.styleable.TMTitleBar_tmTitleBarColor, 0));
        } else if (getBackground() == null) {
            applyThemeBackground();
        }

        int padding = TMDensity.dipToPx(context, 12);

        // Left
        int leftLayout = a.getResourceId(R.styleable.TMTitleBar_tmLeftCustomView, 0);
        // When no type is given, the default depends on whether a custom layout was named: custom
        // view if it was, image button otherwise.
        int leftType = a.getInt(R.styleable.TMTitleBar_tmLeftType, leftLayout != 0 ? LEFT_CUSTOM_VIEW : LEFT_IMAGE_BUTTON);
        leftImageButton = new ImageButton(context);
        leftImageButton.setId(R.id.tm_title_bar_left_image_button);
        leftImageButton.setBackground(null);
        leftImageButton.setPadding(padding, 0, padding, 0);
        Drawable leftIcon = a.getDrawable(R.styleable.TMTitleBar_tmLeftImageResource);
        // Without tmLeftImageResource, the default chevron is drawn in the title text colour.
        leftImageButton.setImageDrawable(leftIcon != null ? leftIcon : new BackArrowDrawable(context, textColor));
        // Shared by the left button and left text; the activity is looked up at tap time, and when
        // none is found the tap does nothing.
        OnClickListener back = v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        };
        leftImageButton.setOnClickListener(back);
        leftImageButton.setVisibility(leftType == LEFT_IMAGE_BUTTON ? VISIBLE : GONE);
        addView(leftImageButton, sideParams(ALIGN_PARENT_START));

        // This text view is not stored in a field, so no getter returns it; it can only be reached
        // through the view tree.
        TextView leftTextView = newText(context, a.getString(R.styleable.TMTitleBar_tmLeftText), textColor, 15, padding);
        leftTextView.setOnClickListener(back);
        leftTextView.setVisibility(leftType == LEFT_TEXT_VIEW ? VISIBLE : GONE);
        addView(leftTextView, sideParams(ALIGN_PARENT_START));

        if (leftLayout != 0) {
            // Inflated with this as parent so its layout attributes are parsed, but added with
            // sideParams, which replace the width and height from its own layout file.
            leftCustomView = LayoutInflater.from(context).inflate(leftLayout, this, false);
            leftCustomView.setVisibility(leftType == LEFT_CUSTOM_VIEW ? VISIBLE : GONE);
            addView(leftCustomView, sideParams(ALIGN_PARENT_START));
        }

        // Right: [text][image button][custom view] from the end edge
        int rightLayout = a.getResourceId(R.styleable.TMTitleBar_tmRightCustomView, 0);
        // Same default rule as the left side: a named custom layout makes the custom view the
        // default type.
        int rightType = a.getInt(R.styleable.TMTitleBar_tmRightType, rightLayout != 0 ? RIGHT_CUSTOM_VIEW : RIGHT_TEXT_VIEW);
        LinearLayout rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        // One container aligned to the end edge holds all right-hand views in a row, so whichever
        // one is visible sits at the end.
        addView(rightContainer, sideParams(ALIGN_PARENT_END));

        // tmRightTextColor falls back to the title text colour.
        rightTextColor = a.getColor(R.styleable.TMTitleBar_tmRightTextColor, textColor);
        rightTextView = newText(context, a.getString(R.styleable.TMTitleBar_tmRightText), rightTextColor, 15, padding);
        rightTextView.setId(R.id.tm_title_bar_right_text_view);
        rightTextView.setVisibility(rightType == RIGHT_TEXT_VIEW ? VISIBLE : GONE);
        rightContainer.addView(rightTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        rightImageButton = new ImageButton(context);
        rightImageButton.setId(R.id.tm_title_bar_right_image_button);
        rightImageButton.setBackground(null);
        rightImageButton.setPadding(padding, 0, padding, 0);
        Drawable rightIcon = a.getDrawable(R.styleable.TMTitleBar_tmRightImageResource);
        // Without tmRightImageResource the button has no image, though it is still shown when the
        // type selects it.
        if (rightIcon != null) {
            rightImageButton.setImageDrawable(rightIcon);
        }
        rightImageButton.setVisibility(rightType == RIGHT_IMAGE_BUTTON ? VISIBLE : GONE);
        rightContainer.addView(rightImageButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if (rightLayout != 0) {
            rightCustomView = LayoutInflater.from(context).inflate(rightLayout, rightContainer, false);
            rightCustomView.setVisibility(rightType == RIGHT_CUSTOM_VIEW ? VISIBLE : GONE);
            // Added without new params, so the custom view keeps the LinearLayout params inflated
            // from its own layout file, unlike the left and centre custom views.
            rightContainer.addView(rightCustomView);
        }

        // Center
        int centerLayout = a.getResourceId(R.styleable.TMTitleBar_tmCenterCustomView, 0);
        int centerType = a.getInt(R.styleable.TMTitleBar_tmCenterType, centerLayout != 0 ? CENTER_CUSTOM_VIEW : CENTER_TEXT_VIEW);
        centerTextView = newText(context, a.getString(R.styleable.TMTitleBar_tmCenterText),
                a.getColor(R.styleable.TMTitleBar_tmCenterTextColor, textColor), 18, 0);
        centerTextView.setId(R.id.tm_title_bar_center_text_view);
        // tmCenterTextSize is read as a pixel dimension and applied in pixels, replacing the 18sp
        // default.
        if (a.hasValue(R.styleable.TMTitleBar_tmCenterTextSize)) {
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimensionPixelSize(R.styleable.TMTitleBar_tmCenterTextSize, 0));
        }
        centerTextView.getPaint().setFakeBoldText(true);
        // Caps the title at three fifths of the screen width; on a 1080px screen that is 648px.
        // The title is centred in the whole bar rather than between the side views.
        centerTextView.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        centerTextView.setVisibility(centerType == CENTER_TEXT_VIEW ? VISIBLE : GONE);
        addView(centerTextView, centerParams());

        if (centerLayout != 0) {
            centerCustomView = LayoutInflater.from(context).inflate(centerLayout, this, false);
            centerCustomView.setVisibility(centerType == CENTER_CUSTOM_VIEW ? VISIBLE : GONE);
            addView(centerCustomView, centerParams());
        }

        if (a.getBoolean(R.styleable.TMTitleBar_tmShowBottomLine, false)) {
            View bottomLine = new View(context);
            bottomLine.setBackgroundColor(a.getColor(R.styleable.TMTitleBar_tmBottomLineColor, 0xFFE5E6EB));
            // At least one pixel high, even where 0.5dp rounds down to zero.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, TMDensity.dipToPx(context, 0.5f)));
            // Pinned to the bottom edge and drawn over anything laid out beneath it there.
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(bottomLine, lp);
        }
        // Recycled only after the last attribute read; reading from it afterwards is not allowed.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content or an unspecified height, the bar is forced to barHeight plus its
        // vertical padding. For example, 48dp at density 3 is 144px, and with 30px of top padding
        // the bar becomes 174px. An exact height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Paints the bar with the configured title bar picture, or the theme colour without one. */
    private void applyThemeBackground() {
        // The picture is used only when the configured type is the bitmap type and a bitmap is
        // available; otherwise the theme colour is used.
        Bitmap bitmap = TMColorUtil.getInstance().getTitleBarBgType() == TMColorUtil.TITLE_BAR_BG_BITMAP
                ? TMColorUtil.getInstance().getTitleBarBgBitmap() : null;
        if (bitmap != null) {
            // Never called here with null, so this and setBackgroundBitmap cannot call each other
            // in a loop.
            setBackgroundBitmap(bitmap);
        } else {
            setBackgroundColor(TMColorUtil.getInstance().getTitleBarColor());
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        // Null resets the bar to the theme background instead of clearing it.
        if (bitmap == null) {
            applyThemeBackground();
        } else {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    /** The left custom view inflated from tmLeftCustomView, or null without one. */
    public View getLeftCustomView() {
        return leftCustomView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /** The center custom view inflated from tmCenterCustomView, or null without one. */
    public View getCenterCustomView() {
        return centerCustomView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    /** The right custom view inflated from tmRightCustomView, or null without one. */
    public View getRightCustomView() {
        return rightCustomView;
    }

    /** Colour of the right-hand text, also used to tint right-hand icons. */
    public int getRightTextColor() {
        return rightTextColor;
    }

    /**
     * Text views are single-line with an end ellipsis, so long text is cut with "…" rather than
     * wrapping the bar; null text leaves the view empty.
     */
    private TextView newText(Context context, String text, int color, int sizeSp, int padding) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setPadding(padding, 0, padding, 0);
        if (text != null) {
            tv.setText(text);
        }
        return tv;
    }

    private static LayoutParams sideParams(int alignRule) {
        // Full bar height, so the whole height of a side slot takes taps; the content is centred
        // vertically.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(alignRule);
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    private static LayoutParams centerParams() {
        // Wraps its content and is centred in the whole bar, independent of the side views.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        return lp;
    }

    /**
     * Walks through ContextWrapper base contexts until it finds an Activity. It returns null when
     * the chain ends at a context that is neither a wrapper nor an Activity.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A "<" chevron in the title text colour, the default back icon. */
    private static final class BackArrowDrawable extends Drawable {

        /**
         * Only strokes are drawn: round caps and joins soften the chevron's ends and tip.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Reused across draws and reset each time, so draw allocates nothing.
         */
        private final Path path = new Path();
        /**
         * 20dp, reported as both intrinsic dimensions, so the button sizes the icon at 20dp
         * square.
         */
        private final int size;

        BackArrowDrawable(Context context, int color) {
            size = TMDensity.dipToPx(context, 20);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(TMDensity.dipToPx(context, 2));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // The chevron is scaled to the bounds. In a 40px square at the origin it runs from
            // (26,6) to the tip at (12,20) and back to (26,34).
            android.graphics.Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            path.reset();
            path.moveTo(b.left + w * 0.65f, b.top + h * 0.15f);
            path.lineTo(b.left + w * 0.3f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.65f, b.top + h * 0.85f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        /**
         * Translucent because only the stroke is painted and the rest of the bounds stays
         * transparent.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
