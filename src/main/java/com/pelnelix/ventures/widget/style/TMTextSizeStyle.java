/*
 * Maps each text size name to the integer stored by tmTextSizeStyle. TMTextView matches that
 * integer against getIndex() and applies the size from TMFontUtil in sp, skipping it when that
 * size is zero or less. The indices run from 1 to 18 with no gaps.
 */
package com.pelnelix.ventures.widget.style;

/**
 * Text size scale of the design system. getIndex() is the value of the XML attribute
 * tmTextSizeStyle; the sizes themselves (in sp) come from TMFontUtil. Index 0 is no style, so a
 * view without the attribute keeps the size of its layout.
 */
public enum TMTextSizeStyle {
    IMPORTANT_TITLE(1),
    STANDARD_TITLE(2),
    MAIN_TEXT(3),
    SECONDARY_TEXT(4),
    BODY_TEXT(5),
    SECONDARY_BODY_TEXT(6),
    AUXILIARY_TEXT(7),
    PARAPHRASE_TEXT(8),
    TIPS_TEXT(9),
    T9(10),
    T8(11),
    T7(12),
    T6(13),
    T5(14),
    T4(15),
    T3(16),
    T2(17),
    T1(18);

    private final int index;

    TMTextSizeStyle(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
