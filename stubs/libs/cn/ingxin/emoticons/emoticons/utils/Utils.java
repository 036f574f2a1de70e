/* Stand-in for the ingxin emoticon library (not served): argument checks and the code scanner
 * shared by the resolver factories. */
package cn.ingxin.emoticons.emoticons.utils;

import cn.ingxin.emoticons.emoticons.Emoticon;
import cn.ingxin.emoticons.emoticons.ResolverFactory;
import cn.ingxin.emoticons.emoticons.pojo.SpanResult;
import cn.ingxin.emoticons.emoticons.view.EmoticonDrawable;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,16}\\]");

    private Utils() {
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** A resolver that finds the codes of the given emoticons and shows them as their emoji. */
    public static ResolverFactory resolverOf(List<Emoticon> emoticons) {
        final Map<String, Emoticon> table = new HashMap<>();
        for (Emoticon emoticon : emoticons) {
            table.put(emoticon.getCode(), emoticon);
        }
        return new ResolverFactory() {
            @Override
            public List<SpanResult> scanSpan(Context context, CharSequence text) {
                List<SpanResult> results = new ArrayList<>();
                if (text == null) {
                    return results;
                }
                Matcher matcher = CODE.matcher(text);
                while (matcher.find()) {
                    Emoticon emoticon = table.get(matcher.group());
                    if (emoticon != null) {
                        results.add(new SpanResult(matcher.start(), matcher.end(),
                                new EmoticonDrawable(emoticon.getText())));
                    }
                }
                return results;
            }
        };
    }
}
