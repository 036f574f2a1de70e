/*
 * An EditText that takes its typeface, text color, text size and gravity from the custom tm* XML
 * attributes or from the public style setters. Each style resolves to a concrete value through the
 * shared TMFontUtil singleton. The constructors that receive an AttributeSet read those attributes
 * after the superclass has applied the standard ones, then set font padding. Every size change
 * passes through the overridden setTextSize, which stores the size in sp and subtracts 2 when
 * TMFontUtil reports scaled text.
 */
package com.pelnelix.ventures.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMColorStyle;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.style.TMTextSizeStyle;

/**
 * Every constructor ends by calling setIncludeFontPadding(Context), and the two with attributes
 * call loadAttributes first, so XML styles are applied before padding is set.
 */
public class TMEditText extends AppCompatEditText {

    public TMEditText(Context context) {
        super(context);
        setIncludeFontPadding(context);


    }

    public TMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        setIncludeFontPadding(context);



    }

    public TMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        setIncludeFontPadding(context);



    }

    /**
     * Initializes the singleton with the application context, then turns font padding off only
     * when getUseTypeface() equals "2". Because equals is called on the literal, a null typeface
     * setting turns padding on instead of throwing.
     */
    private void setIncludeFontPadding(Context context) {
        TMFontUtil.getInstance().init(context.getApplicationContext());
        setIncludeFontPadding(!"2".equals(TMFontUtil.getInstance().getUseTypeface()));

    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TMEditText);
        int textSizeStyle = array.getInt(R.styleable.TMEditText_tmTextSizeStyle, 0);
        int textColorStyle = array.getInt(R.styleable.TMEditText_tmTextColorStyle, 0);
        // The default of -1 matches no enum ordinal, since ordinals start at 0, so leaving
        // tmFontStyle unset leaves the inflated typeface untouched.
        int fontStyle = array.getInt(R.styleable.TMEditText_tmFontStyle, -1);
        // 16 is Gravity.CENTER_VERTICAL. Because setGravity runs after the super constructor, this
        // default replaces any android:gravity given in XML.
        int textGravity = array.getInt(R.styleable.TMEditText_tmTextGravity, 16);

        setTMFontStyle(context, fontStyle);
        setTMTextColor(textColorStyle);
        setTMTextSize(textSizeStyle);
        setGravity(textGravity);
        // Recycling comes after every read, because the TypedArray must not be used once it is
        // returned.
        array.recycle();

    }

    /**
     * Uses the same index mapping as the XML attribute, so a style with no matching branch keeps
     * the current size.
     */
    public void setTextSizeStyle(TMTextSizeStyle textSizeStyle) {
        setTMTextSize(textSizeStyle.getIndex());
    }


    public void setTextColorStyle(TMColorStyle textColorStyle) {
        setTMTextColor(textColorStyle.getIndex());
    }

    /**
     * Passes the ordinal, not getIndex(), because setTMFontStyle compares against ordinals.
     */
    public void setFontStyle(Context context, TMFontStyle fontStyle) {
        setTMFontStyle(context, fontStyle.ordinal());

    }


    /**
     * A value that matches none of the three ordinals leaves the typeface unchanged.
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
     * An index with no matching branch leaves the color as it was. W is fixed white, while every
     * other branch reads its color from TMFontUtil.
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
     * textSize starts at 0, so it stays 0 when no branch matches, which triggers the fallback
     * below.
     */
    private void setTMTextSize(int textSizeStyle) {
        int textSize = 0;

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

        }

        // This covers both an unmatched style and a getter that returns 0: the current pixel size
        // is converted back to sp and reapplied. For example, 42px at a 3x scale gives 14sp.
        if (textSize == 0) {
            textSize = TMDensity.pxToSp(getContext(), getTextSize());
        }
        // The scaled-down adjustment is applied by setTextSize(int, float).
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    }

    // Always applies the size in sp, converting from px and reducing it by 2 when scaled text is enabled.
    @Override
    public void setTextSize(int unit, float size) {
        // Pixel sizes are converted first, so that every unit ends up stored in sp.
        if (unit == TypedValue.COMPLEX_UNIT_PX) {
            size = TMDensity.pxToSp(getContext(), size);
        }
        // Any other unit's number is taken as sp unchanged. For example,
        // setTextSize(COMPLEX_UNIT_DIP, 16) gives 16sp, or 14sp when isScaleBoTextSize() is true.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, TMFontUtil.getInstance().isScaleBoTextSize() ? size - 2 : size);
    }
}
