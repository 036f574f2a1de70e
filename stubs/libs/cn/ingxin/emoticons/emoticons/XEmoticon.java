/* Stand-in for the ingxin emoticon library (not served): turns emoticon codes in a text into
 * EmoticonSpans using the resolver factories, and edits emoticons in an EditText. */
package cn.ingxin.emoticons.emoticons;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.ingxin.emoticons.emoticons.pojo.SpanResult;
import cn.ingxin.emoticons.emoticons.utils.Utils;
import cn.ingxin.emoticons.emoticons.view.EmoticonSpan;

import java.util.ArrayList;
import java.util.List;

public class XEmoticon {

    private final List<ResolverFactory> mFactories;

    XEmoticon(List<ResolverFactory> factories) {
        mFactories = factories;
    }

    /** Sets content on textView with its emoticon codes shown as emoticons of the text's size. */
    public void displayEmoticon(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setText(content);
            return;
        }
        textView.setText(parserContent(textView.getContext(), content, fontHeight(textView.getTextSize())));
    }

    /** text with each emoticon code replaced by a size x size emoticon span. */
    public CharSequence parserContent(Context context, String text, int size) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (ResolverFactory factory : mFactories) {
            List<SpanResult> results = factory.scanSpan(context, text);
            if (results == null) {
                continue;
            }
            for (SpanResult result : results) {
                Drawable drawable = result.emoticonDrawable;
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    builder.setSpan(new EmoticonSpan(drawable), result.start, result.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /** Replaces the selection of editText with the emoticon's code, shown as the emoticon. */
    public void insert2View(EditText editText, Emoticon emoticon) {
        if (emoticon == null || emoticon.getCode() == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        CharSequence code = parserContent(editText.getContext(), emoticon.getCode(),
                fontHeight(editText.getTextSize()));
        editable.replace(Math.min(start, end), Math.max(start, end), code);
    }

    /** Acts like the delete key: removes the selection, the emoticon or the character before the cursor. */
    public static void deleteEvent(EditText editText) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) {
            return;
        }
        for (EmoticonSpan span : editable.getSpans(start - 1, start, EmoticonSpan.class)) {
            if (editable.getSpanEnd(span) == start) {
                editable.delete(editable.getSpanStart(span), start);
                return;
            }
        }
        int length = Character.charCount(Character.codePointBefore(editable, start));
        editable.delete(start - length, start);
    }

    private static int fontHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    public static final class Builder {

        private final List<ResolverFactory> mFactories = new ArrayList<>();

        public Builder addResolverFactory(ResolverFactory factory) {
            mFactories.add(Utils.checkNotNull(factory, "factory == null"));
            return this;
        }

        public XEmoticon build() {
            return new XEmoticon(new ArrayList<>(mFactories));
        }
    }
}
