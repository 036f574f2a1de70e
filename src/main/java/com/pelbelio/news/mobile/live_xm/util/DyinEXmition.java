/*
 * Shows text in a TextView with emoticon images and a coloured tail. Builder collects resolver
 * factories and a colour string. displayEmoticon measures the view's font height, and
 * parserContent then asks each factory in turn to scan the text. handleScanRes and setSpan attach
 * EmoticonSpans sized to that height, and the last realLength characters get the foreground
 * colour.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.ingxin.emoticons.emoticons.ResolverFactory;
import cn.ingxin.emoticons.emoticons.pojo.SpanResult;
import cn.ingxin.emoticons.emoticons.utils.Utils;
import cn.ingxin.emoticons.emoticons.view.EmoticonSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DyinEXmition {

    private List<ResolverFactory> resolverFactories;
    /**
     * This is parsed with Color.parseColor on every call with non-empty content. If addColor was
     * never called it is null, and the parse throws.
     */
    private String textColor;

    public DyinEXmition(List<ResolverFactory> factories,String color) {
        this.resolverFactories = factories;
        textColor = color;
    }

    /**
     * length is the number of trailing characters to colour. It must lie between 0 and the content
     * length, or setSpan rejects the range.
     */
    public void displayEmoticon(TextView textView, String content,int length) {
        if (TextUtils.isEmpty(content)) {
            textView.setText(content);
            return;
        }
        //调整默认表情大小 有可能是表情图有可能是简单的文字
        int fontHeight = getFontHeight(textView);
        textView.setText(parserContent(textView.getContext(), content, fontHeight,length));
    }

    private CharSequence parserContent(Context context, String text,int padding,int realLength) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Iterator<ResolverFactory> mIterator = resolverFactories.iterator();
        while (mIterator.hasNext()) {
            ResolverFactory factory = mIterator.next();
            // Every factory scans the original text. Spans do not change the characters, so each
            // returned start and end index still fits the builder.
            List<SpanResult> spanResults = factory.scanSpan(context, text);
            handleScanRes(spanResults, builder,padding);
        }

        // 末尾 realLength 个字符使用指定颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
        // For example, the text "Alice: hi" has length 9, and a realLength of 2 colours offsets 7
        // to 9.
        builder.setSpan(foregroundColorSpan,text.length()-realLength,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void handleScanRes(List<SpanResult> spanResults, SpannableStringBuilder builder,int padding) {
        if (spanResults == null || spanResults.isEmpty()) {
            return;
        }
        for (SpanResult spanResult : spanResults) {
            Drawable emoticonDrawable = spanResult.emoticonDrawable;
            if (emoticonDrawable != null )
                setSpan(builder, emoticonDrawable, padding, spanResult.start, spanResult.end);
        }
    }

    private void setSpan(Spannable spannable, Drawable drawable, int padding, int start, int end) {
        if (drawable == null) return;

        int width;
        int height;
        // displayEmoticon always passes a non-negative font height, so emoticons come out square
        // at that size. A value of -1 instead selects the drawable's intrinsic dimensions.
        if (padding != -1) {
            width = height = padding;
        } else {
            width = drawable.getIntrinsicHeight();
            height = drawable.getIntrinsicWidth();
        }

        drawable.setBounds(0, 0, width, height);
        EmoticonSpan emoticonSpan = new EmoticonSpan(drawable);
        // INCLUSIVE_EXCLUSIVE lets text typed at the span's start join the span, while text typed
        // at its end does not.
        spannable.setSpan(emoticonSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // bottom minus top covers the full glyph box, rounded up. For example, a top of -30.2 and
        // a bottom of 7.9 give ceil(38.1) = 39.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * 使用建造者模式创建 DyinEXmition
     */
    public static final class Builder {
        /**
         * Factories are scanned in the order they were added, and each one goes through
         * Utils.checkNotNull before it is stored.
         */
        private final List<ResolverFactory> resolverFactories = new ArrayList<>();
        private String color;

        public Builder addResolverFactory(ResolverFactory factory) {
            resolverFactories.add(Utils.checkNotNull(factory, "factory == null"));
            return this;
        }

        public Builder addColor(String colorText){
            color = colorText;
            return this;
        }

        public DyinEXmition build() {
            // The builder's own list is handed over without a copy, so factories added to this
            // Builder after build() also reach the built instance.
            return new DyinEXmition(resolverFactories,color);
        }
    }
}
