/* Stand-in for the ingxin emoticon library's xlh sticker set (not served). Each code is shown
 * as an emoji, since the library's images do not ship. */
package cn.ingxin.emoticions.xlh;

import cn.ingxin.emoticons.emoticons.Emoticon;

import java.util.ArrayList;

public final class XlhEmoticonUtils {

    static final String[][] TABLE = {
            {"[笑哈哈]", "\uD83D\uDE06"}, {"[好喜欢]", "\uD83E\uDD70"}, {"[泪流满面]", "\uD83D\uDE39"},
            {"[好爱哦]", "\uD83D\uDC95"}, {"[顶]", "\uD83D\uDC46"}, {"[赞啊]", "\uD83C\uDF89"},
            {"[得意地笑]", "\uD83D\uDE1D"}, {"[加油啊]", "\uD83D\uDCAA"}, {"[求关注]", "\uD83D\uDE4F"},
            {"[羞嗒嗒]", "\u263A\uFE0F"}, {"[偷乐]", "\uD83D\uDE0A"}, {"[震惊]", "\uD83D\uDE31"},
            {"[哇哦]", "\uD83E\uDD29"}, {"[无聊]", "\uD83D\uDE11"}, {"[打哈气]", "\uD83E\uDD71"},
            {"[崩溃]", "\uD83D\uDE16"}, {"[没反应]", "\uD83D\uDE36"}, {"[拍手]", "\uD83D\uDE4C"},
            {"[挤眼]", "\uD83D\uDE09"}, {"[飞个吻]", "\uD83D\uDE1A"}, {"[围观]", "\uD83D\uDC40"},
    };

    private XlhEmoticonUtils() {
    }

    public static ArrayList<Emoticon> getEmoticonList() {
        ArrayList<Emoticon> list = new ArrayList<>();
        for (String[] row : TABLE) {
            list.add(new Emoticon(row[0], row[1]));
        }
        return list;
    }
}
