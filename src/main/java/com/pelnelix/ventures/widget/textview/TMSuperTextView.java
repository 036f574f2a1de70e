/*
 * A SuperTextView that applies the tm* typeface, color and size styles from XML or from the public
 * setters, resolving each through the TMFontUtil singleton. The attribute constructors read these
 * styles after the superclass constructor, then configure font padding. When the current language
 * is "bo", that same step also adds extra line spacing. Size changes funnel through the overridden
 * setTextSize, which normalizes to sp and subtracts 2 when TMFontUtil reports scaled text.
 */
package com.pelnelix.ventures.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.coorchice.library.SuperTextView;
import com.pelnelix.ventures.R;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMColorStyle;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.style.TMTextSizeStyle;

/**
 * All four constructors finish with setIncludeFontPadding(Context), and the three with attributes
 * run loadAttributes just before it.
 */
public class TMSuperTextView extends SuperTextView {

    public TMSuperTextView(Context context) {
        super(context);
        setIncludeFontPadding(context);
    }

    public TMSuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        setIncludeFontPadding(context);
    }

    public TMSuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        setIncludeFontPadding(context);
    }

    public TMSuperTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
        setIncludeFontPadding(context);
    }

    /**
     * Initializes the singleton with the application context and takes the padding flag directly
     * from isIncludeFontPadding(). The language check then adjusts spacing only for "bo".
     */
    private void setIncludeFontPadding(Context context) {
        TMFontUtil.getInstance().init(context.getApplicationContext());
        setIncludeFontPadding(TMFontUtil.getInstance().isIncludeFontPadding());
        if (TMConstant.CURRENT_LANGUAGE.equals("bo")) {
            int curApiVersion = Build.VERSION.SDK_INT;
            // setFallbackLineSpacing exists only from API 28, so older devices skip it and receive
            // just the extra spacing.
            if (curApiVersion >= 28) {
                setFallbackLineSpacing(false);
            }
            // LANGUAGE_BO_SPACE is converted from dp to px and added to each line. The 1.0f
            // multiplier keeps the font's own line height unscaled.
            setLineSpacing(TMDensity.dipToPx(context, TMConstant.LANGUAGE_BO_SPACE), 1.0f);
        }
    }

    /**
     * Unlike the EditText variant, no gravity attribute is read, so android:gravity from XML is
     * left as set.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TMSuperTextView);
        int textSizeStyle = array.getInt(R.styleable.TMSuperTextView_tmTextSizeStyle, 0);
        int textColorStyle = array.getInt(R.styleable.TMSuperTextView_tmTextColorStyle, 0);
        // The default of -1 equals no ordinal, so an unset tmFontStyle applies no typeface.
        int fontStyle = array.getInt(R.styleable.TMSuperTextView_tmFontStyle, -1);
        setTMFontStyle(context, fontStyle);
        setTMTextColor(textColorStyle);
        setTMTextSize(textSizeStyle);
        // The TypedArray is recycled only after all three reads and must not be touched
        // afterwards.
        array.recycle();
    }

    public void setTextSizeStyle(TMTextSizeStyle styles) {
        setTMTextSize(styles.getIndex());
    }

    public void setTextColorStyle(TMColorStyle textColorStyle) {
        setTMTextColor(textColorStyle.getIndex());
    }

    /**
     * Passes the ordinal because setTMFontStyle matches on ordinals, while the color and size
     * setters use getIndex().
     */
    public void setFontStyle(Context context, TMFontStyle fontStyle) {
        setTMFontStyle(context, fontStyle.ordinal());
    }

    /**
     * Only GLOBAL, MEDIUM and BOLD are mapped. Any other value leaves the current typeface in
     * place.
     */
    private void setTMFontStyle(Context context, int fontStyle) {
        if (fontStyle == TMFontStyle.GLOBAL.ordinal()) {
            TMFontUtil.getInstance().setTextStyle(context, this, TMFontStyle.GLOBAL);
        } else if (fontStyle == TMFontStyle.MEDIUM.ordinal()) {
            TMFontUtil.getInstance().setTextStyle(context, this, TMFontStyle.MEDIUM);
        } else if (fontStyle == TMFontStyle.BOLD.ordinal()) {
            TMFontUtil.getInstance().setTextStyle(context, this, TMFontStyle.BOLD);
        }
    }

    /**
     * Unmatched indices change nothing. W sets fixed white, while the other branches read their
     * colors from TMFontUtil.
     */
    private void setTMTextColor(int colorStyle) {
        if (colorStyle == TMColorStyle.MAIN_TEXT.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getMainTextTextColor());
        } else if (colorStyle == TMColorStyle.SECONDARY_TEXT.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getSecondaryTextTextColor());
        } else if (colorStyle == TMColorStyle.AUXILIARY_TEXT.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getAuxiliaryTextTextColor());
        } else if (colorStyle == TMColorStyle.TIPS_TEXT.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getTipsTextColor());
        } else if (colorStyle == TMColorStyle.W.getIndex()) {
            setTextColor(Color.WHITE);
        } else if (colorStyle == TMColorStyle.N1.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorN1());
        } else if (colorStyle == TMColorStyle.N2.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorN2());
        } else if (colorStyle == TMColorStyle.N3.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorN3());
        } else if (colorStyle == TMColorStyle.N4.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorN4());
        } else if (colorStyle == TMColorStyle.N5.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorN5());
        } else if (colorStyle == TMColorStyle.N6.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorN6());
        } else if (colorStyle == TMColorStyle.B.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorB());
        } else if (colorStyle == TMColorStyle.B1.getIndex()) {
            setTextColor(TMFontUtil.getInstance().getColorB1());
        }
    }

    /**
     * textSize is assigned on every branch, so the else branch supplies 0 for unknown indices.
     */
    private void setTMTextSize(int textSizeStyle) {
        int textSize;
        if (textSizeStyle == TMTextSizeStyle.IMPORTANT_TITLE.getIndex()) {
            textSize = TMFontUtil.getInstance().getImportantTitleTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.STANDARD_TITLE.getIndex()) {
            textSize = TMFontUtil.getInstance().getStandardTitleTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.MAIN_TEXT.getIndex()) {
            textSize = TMFontUtil.getInstance().getMainTextTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.SECONDARY_TEXT.getIndex()) {
            textSize = TMFontUtil.getInstance().getSecondaryTextTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.BODY_TEXT.getIndex()) {
            textSize = TMFontUtil.getInstance().getBodyTextTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.SECONDARY_BODY_TEXT.getIndex()) {
            textSize = TMFontUtil.getInstance().getSecondaryBodyTextTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.AUXILIARY_TEXT.getIndex()) {
            textSize = TMFontUtil.getInstance().getAuxiliaryTextTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.PARAPHRASE_TEXT.getIndex()) {
            textSize = TMFontUtil.getInstance().getParaphraseTextTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.TIPS_TEXT.getIndex()) {
            textSize = TMFontUtil.getInstance().getTipsTextTextSize();
        } else if (textSizeStyle == TMTextSizeStyle.T9.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT9();
        } else if (textSizeStyle == TMTextSizeStyle.T8.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT8();
        } else if (textSizeStyle == TMTextSizeStyle.T7.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT7();
        } else if (textSizeStyle == TMTextSizeStyle.T6.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT6();
        } else if (textSizeStyle == TMTextSizeStyle.T5.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT5();
        } else if (textSizeStyle == TMTextSizeStyle.T4.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT4();
        } else if (textSizeStyle == TMTextSizeStyle.T3.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT3();
        } else if (textSizeStyle == TMTextSizeStyle.T2.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT2();
        } else if (textSizeStyle == TMTextSizeStyle.T1.getIndex()) {
            textSize = TMFontUtil.getInstance().getSizeT1();
        } else {
            textSize = 0;
        }
        // A size of 0, from an unknown style or a getter returning 0, falls back to the current
        // size converted from px to sp. For example, 28px at a 2x scale gives 14sp, which is then
        // passed back through setTextSize.
        if (textSize == 0) {
            textSize = TMDensity.pxToSp(getContext(), getTextSize());
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    // Always applies the size in sp, converting from px and reducing it by 2 when scaled text is enabled.
    @Override
    public void setTextSize(int unit, float size) {
        // Converting pixel input first means the superclass always receives sp.
        if (unit == TypedValue.COMPLEX_UNIT_PX) {
            size = TMDensity.pxToSp(getContext(), size);
        }
        // Other units such as dip are treated as sp without conversion. With scaling on,
        // setTextSize(COMPLEX_UNIT_SP, 14) stores 12sp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, TMFontUtil.getInstance().isScaleBoTextSize() ? size - 2 : size);
    }
}
