/*
 * An InputFilter that removes characters judged to be emoji from text entering a text field.
 * filter walks the incoming range one UTF-16 unit at a time and keeps the units that getIsEmoji
 * accepts. getIsEmoji treats a unit as allowed only when it falls in one of its whitelist ranges,
 * and everything else counts as emoji. The kept text is returned as plain text, or as a
 * SpannableString with spans copied when the source is spanned.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class EmojiFilter implements InputFilter {    //StringBuffer 是字符串变量

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // A replacement is always returned, even when nothing was removed, so Android always
        // inserts the filtered text for the edited range.
        StringBuffer buffer = new StringBuffer();
        for (int i = start; i < end; i++) {
            // For example, 'A' (0x41) lies in 0x40 to 0xA8 and is kept. No surrogate value (0xD800
            // to 0xDFFF) lies in any allowed range, so every character outside the Basic
            // Multilingual Plane is dropped, not only emoji.
            char codePoint = source.charAt(i);
            // A flagged high surrogate also drops the low half after it, so a surrogate pair is
            // removed whole.
            if (!getIsEmoji(codePoint)) {   //如果不是Emoji表情；则调用append（）方法，拼凑非Emoji表情的字符串
                buffer.append(codePoint);
            } else if (Character.isHighSurrogate(codePoint)) {
                //否则是Emoji表情的高位代理，连同其低位一起跳过
                i++;
            }
        }
        // For spanned input, spans from the source are copied onto the new SpannableString,
        // starting at its offset 0.
        if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(buffer);
            TextUtils.copySpansFrom((Spanned) source, start, start + buffer.length(), null, sp, 0);
            return sp;

        } else {
            // Plain input gets the StringBuffer back, which is itself a CharSequence.
            return buffer;
        }
    }

    /**
     * 判断字符串中的内容是否是Emoji表情
     *
     * @param codePoint
     * @return
     */
    public boolean getIsEmoji(char codePoint) {
        //codePoint 落在下列范围内时返回false，否则返回true
        if ((codePoint == 0x0000 ||
                codePoint == 0x0009 ||  //水平制表
                codePoint == 0x000A || //换行符
                codePoint == 0x000D ||//回车键
                (codePoint >= 0x0020 && codePoint <= 0x0029) || //space ! " # $ % & ' ( )
                (codePoint >= 0x002A && codePoint <= 0x003F) || // * + , - . / 数字 : ; < = > ?
                (codePoint >= 0x0040 && codePoint <= 0x00A8) ||  // @ 拉丁字母，半角标点符号
                (codePoint >= 0x00AF && codePoint <= 0x203B) ||
                (codePoint >= 0x203D && codePoint <= 0x2048) ||
                (codePoint >= 0x2050 && codePoint <= 0x20E2) ||
                (codePoint >= 0x20E4 && codePoint <= 0x2100) ||
                (codePoint >= 0x21AF && codePoint <= 0x2300) ||
                (codePoint >= 0x23FF && codePoint <= 0x24C1) ||
                (codePoint >= 0x24C3 && codePoint <= 0x2500) ||
                (codePoint >= 0x2800 && codePoint <= 0x2933) ||
                (codePoint >= 0x2936 && codePoint <= 0x2AFF) ||
                (codePoint >= 0x2C00 && codePoint <= 0x3029) ||
                (codePoint >= 0x3031 && codePoint <= 0x303C) ||
                (codePoint >= 0x303E && codePoint <= 0x3296) ||
                (codePoint >= 0x32A0 && codePoint <= 0xD7FF) ||
                (codePoint >= 0xE000 && codePoint <= 0xFE0E) ||
                (codePoint >= 0xFE10 && codePoint <= 0xFFFD) ||
                (codePoint >= 0x10000 && codePoint <= 0x10FFFF)))
            return false;
        else
            return true;
    }
}
