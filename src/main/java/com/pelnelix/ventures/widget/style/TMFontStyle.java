/*
 * TMTextView reads tmFontStyle as an ordinal and ignores values outside 0..2, so adding a constant
 * widens that range.
 */
package com.pelnelix.ventures.widget.style;

/**
 * Typeface weight of a text view, applied through TMFontUtil.setTextStyle. The XML attribute
 * tmFontStyle selects a constant by its ordinal (global=0, medium=1, bold=2), so the order of the
 * constants is part of the layout format.
 */
public enum TMFontStyle {
    GLOBAL,
    MEDIUM,
    BOLD
}
