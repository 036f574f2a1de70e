/*
 * Constructors read three optional layout attributes and turn them into a typeface, a colour and
 * an sp size taken from the TMFontUtil singleton. init then applies that singleton's font-padding
 * setting and, for the "bo" language, extra line spacing. setTextSize is overridden, so every sp
 * or px size passes through one place where the Tibetan reduction is applied, whether it comes
 * from code or from the size styles. The fill and stroke helpers share shape(), which converts or
 * replaces the background once and records this in shapeMutated.
 */
package com.pelnelix.ventures.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMColorStyle;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.style.TMTextSizeStyle;

/**
 * TextView whose typeface, colour and size follow the app's type scale (TMFontUtil). In XML the
 * attributes tmFontStyle, tmTextColorStyle and tmTextSizeStyle pick a style; without them the
 * layout's own colour and size stay. Tibetan ("bo") text gets extra line spacing. setSolid and
 * setStrokeColor fill and outline its background shape (e.g. for button-like labels).
 */
public class TMTextView extends AppCompatTextView {

    /**
     * Becomes true once the background is a drawable this view owns, either mutated from the
     * layout's shape or created by shape(). Later fill and stroke calls then skip mutate.
     */
    private boolean shapeMutated;

    public TMTextView(Context context) {
        // A view created from code has no attributes, so no colour or size style is applied until
        // the public setters are called.
        super(context);
        init(context);
    }

    public TMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        init(context);
    }

    public TMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        init(context);
    }

    private void init(Context context) {
        TMFontUtil.getInstance().init(context.getApplicationContext());
        setIncludeFontPadding(TMFontUtil.getInstance().isIncludeFontPadding());
        if ("bo".equals(TMConstant.CURRENT_LANGUAGE)) {
            // setFallbackLineSpacing exists only from API 28 (P), hence the check. With it off,
            // line height follows the primary font's metrics rather than those of fallback fonts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setFallbackLineSpacing(false);
            }
            // LANGUAGE_BO_SPACE is in dp. It is converted to px and added to every line, with the
            // multiplier left at 1.
            setLineSpacing(TMDensity.dipToPx(context, TMConstant.LANGUAGE_BO_SPACE), 1.0f);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Runs only for inflated views. When an attribute is absent it defaults to 0 (colour,
        // size) or -1 (font), and these values match no constant, so nothing is changed.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TMTextView);
        int textSizeStyle = array.getInt(R.styleable.TMTextView_tmTextSizeStyle, 0);
        int textColorStyle = array.getInt(R.styleable.TMTextView_tmTextColorStyle, 0);
        int fontStyle = array.getInt(R.styleable.TMTextView_tmFontStyle, -1);
        array.recycle();
        // The bounds check keeps an unknown ordinal from throwing ArrayIndexOutOfBoundsException.
        // For example, tmFontStyle 2 gives BOLD, while 5 is ignored.
        if (fontStyle >= 0 && fontStyle < TMFontStyle.values().length) {
            setFontStyle(context, TMFontStyle.values()[fontStyle]);
        }
        // Linear search by index. Index 0 never matches, so the layout's own textColor is kept.
        for (TMColorStyle style : TMColorStyle.values()) {
            if (style.getIndex() == textColorStyle) {
                setTextColorStyle(style);
            }
        }
        for (TMTextSizeStyle style : TMTextSizeStyle.values()) {
            if (style.getIndex() == textSizeStyle) {
                setTextSizeStyle(style);
            }
        }
    }

    public void setFontStyle(Context context, TMFontStyle fontStyle) {
        TMFontUtil.getInstance().setTextStyle(context, this, fontStyle);
    }

    public void setTextColorStyle(TMColorStyle style) {
        TMFontUtil f = TMFontUtil.getInstance();
        // style must not be null, because switching on a null enum throws NullPointerException.
        // Every colour except W is read from TMFontUtil at call time and is not cached here.
        switch (style) {
            case MAIN_TEXT: setTextColor(f.getMainTextTextColor()); break;
            case SECONDARY_TEXT: setTextColor(f.getSecondaryTextTextColor()); break;
            case AUXILIARY_TEXT: setTextColor(f.getAuxiliaryTextTextColor()); break;
            case TIPS_TEXT: setTextColor(f.getTipsTextColor()); break;
            case W: setTextColor(Color.WHITE); break;
            case N1: setTextColor(f.getColorN1()); break;
            case N2: setTextColor(f.getColorN2()); break;
            case N3: setTextColor(f.getColorN3()); break;
            case N4: setTextColor(f.getColorN4()); break;
            case N5: setTextColor(f.getColorN5()); break;
            case N6: setTextColor(f.getColorN6()); break;
            case B: setTextColor(f.getColorB()); break;
            case B1: setTextColor(f.getColorB1()); break;
            default: break;
        }
    }

    public void setTextSizeStyle(TMTextSizeStyle style) {
        TMFontUtil f = TMFontUtil.getInstance();
        int size;
        // The same lookup for sizes. The result is an int, later applied in sp.
        switch (style) {
            case IMPORTANT_TITLE: size = f.getImportantTitleTextSize(); break;
            case STANDARD_TITLE: size = f.getStandardTitleTextSize(); break;
            case MAIN_TEXT: size = f.getMainTextTextSize(); break;
            case SECONDARY_TEXT: size = f.getSecondaryTextTextSize(); break;
            case BODY_TEXT: size = f.getBodyTextTextSize(); break;
            case SECONDARY_BODY_TEXT: size = f.getSecondaryBodyTextTextSize(); break;
            case AUXILIARY_TEXT: size = f.getAuxiliaryTextTextSize(); break;
            case PARAPHRASE_TEXT: size = f.getParaphraseTextTextSize(); break;
            case TIPS_TEXT: size = f.getTipsTextTextSize(); break;
            case T9: size = f.getSizeT9(); break;
            case T8: size = f.getSizeT8(); break;
            case T7: size = f.getSizeT7(); break;
            case T6: size = f.getSizeT6(); break;
            case T5: size = f.getSizeT5(); break;
            case T4: size = f.getSizeT4(); break;
            case T3: size = f.getSizeT3(); break;
            case T2: size = f.getSizeT2(); break;
            case T1: size = f.getSizeT1(); break;
            default: size = 0; break;
        }
        // A size of 0 or less from TMFontUtil leaves the current text size unchanged.
        if (size > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** Fills the view's rounded background shape with color. */
    public void setSolid(int color) {
        shape().setColor(color);
    }

    /** Outlines the view's rounded background shape (1dp) with color. */
    public void setStrokeColor(int color) {
        // Math.max keeps the outline at least one pixel wide, even if the 1dp conversion yields 0.
        shape().setStroke(Math.max(1, TMDensity.dipToPx(getContext(), 1)), color);
    }

    /**
     * The background as a shape that can be filled and outlined: the layout's own shape
     * background when it has one, otherwise a new shape with 2dp corners.
     */
    private GradientDrawable shape() {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so changing the fill or stroke does
            // not recolour other views that use the same drawable resource. It runs only once,
            // guarded by shapeMutated.
            if (!shapeMutated) {
                background = background.mutate();
                setBackground(background);
                shapeMutated = true;
            }
            return (GradientDrawable) background;
        }
        // Any other background (none, a colour, a selector, a ripple) is replaced by a fresh
        // shape, so it is gone after the first fill or stroke call.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(TMDensity.dipToPx(getContext(), 2));
        setBackground(shape);
        shapeMutated = true;
        return shape;
    }

    /** Sizes are applied in sp; Tibetan with the scaled font is shown 2 sp smaller. */
    @Override
    public void setTextSize(int unit, float size) {
        // PX sizes are converted to sp so the Tibetan reduction applies to them too. dp, pt and
        // other units skip the reduction and are passed on unchanged. TextView.setTextSize(float)
        // also arrives here, with unit SP.
        if (unit == TypedValue.COMPLEX_UNIT_PX) {
            size = TMDensity.pxToSp(getContext(), size);
        } else if (unit != TypedValue.COMPLEX_UNIT_SP) {
            super.setTextSize(unit, size);
            return;
        }
        // For example, a size of 16 with isScaleBoTextSize true becomes 14 sp; with the flag off
        // it stays 16.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, TMFontUtil.getInstance().isScaleBoTextSize() ? size - 2 : size);
    }
}
