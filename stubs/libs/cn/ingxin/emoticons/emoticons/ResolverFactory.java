/* Stand-in for the ingxin emoticon library (not served): finds emoticon codes in a text. */
package cn.ingxin.emoticons.emoticons;

import android.content.Context;

import cn.ingxin.emoticons.emoticons.pojo.SpanResult;

import java.util.List;

public interface ResolverFactory {

    /** One result per emoticon code found, with its range and the drawable to show. */
    List<SpanResult> scanSpan(Context context, CharSequence text);
}
