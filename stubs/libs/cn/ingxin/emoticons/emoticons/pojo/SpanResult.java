/* Stand-in for the ingxin emoticon library (not served): one emoticon code found in a text. */
package cn.ingxin.emoticons.emoticons.pojo;

import android.graphics.drawable.Drawable;

public class SpanResult {

    public final int start;
    public final int end;
    public final Drawable emoticonDrawable;

    public SpanResult(int start, int end, Drawable emoticonDrawable) {
        this.start = start;
        this.end = end;
        this.emoticonDrawable = emoticonDrawable;
    }
}
