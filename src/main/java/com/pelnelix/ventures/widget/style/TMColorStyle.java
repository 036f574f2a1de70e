/*
 * Maps each text colour name to the integer stored by the layout attribute. TMTextView matches
 * that integer against getIndex(), and setTextColorStyle then picks the colour; W is plain white
 * rather than a TMFontUtil colour.
 */
package com.pelnelix.ventures.widget.style;

/**
 * Text colour scale of the design system. getIndex() is the value of the XML attribute
 * tmTextColorStyle; the colours themselves come from TMFontUtil. Index 0 is no style, so a view
 * without the attribute keeps the colour of its layout.
 */
public enum TMColorStyle {
    MAIN_TEXT(1),
    SECONDARY_TEXT(2),
    AUXILIARY_TEXT(3),
    TIPS_TEXT(4),
    W(5),
    N1(6),
    N2(7),
    N3(8),
    N4(9),
    N5(10),
    N6(11),
    B(12),
    B1(13);

    private final int index;

    TMColorStyle(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
