/* Stand-in for the ingxin emoticon library (not served): the default face set. Each code is
 * shown as an emoji, since the library's images do not ship. */
package cn.ingxin.emoticons.def;

import cn.ingxin.emoticons.emoticons.Emoticon;

import java.util.ArrayList;

public final class DefEmoticonUtils {

    static final String[][] TABLE = {
            {"[微笑]", "\uD83D\uDE42"}, {"[嘻嘻]", "\uD83D\uDE01"}, {"[哈哈]", "\uD83D\uDE04"},
            {"[爱你]", "\uD83D\uDE0D"}, {"[害羞]", "\uD83D\uDE33"}, {"[偷笑]", "\uD83E\uDD2D"},
            {"[思考]", "\uD83E\uDD14"}, {"[疑问]", "\uD83D\uDE15"}, {"[吃惊]", "\uD83D\uDE32"},
            {"[泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[怒]", "\uD83D\uDE20"},
            {"[酷]", "\uD83D\uDE0E"}, {"[困]", "\uD83D\uDE2A"}, {"[睡]", "\uD83D\uDE34"},
            {"[汗]", "\uD83D\uDE13"}, {"[晕]", "\uD83D\uDE35"}, {"[衰]", "\uD83D\uDE1E"},
            {"[鄙视]", "\uD83D\uDE12"}, {"[吐]", "\uD83E\uDD2E"}, {"[亲亲]", "\uD83D\uDE18"},
            {"[坏笑]", "\uD83D\uDE0F"}, {"[抓狂]", "\uD83D\uDE2B"}, {"[拜拜]", "\uD83D\uDC4B"},
            {"[赞]", "\uD83D\uDC4D"}, {"[鼓掌]", "\uD83D\uDC4F"}, {"[握手]", "\uD83E\uDD1D"},
            {"[OK]", "\uD83D\uDC4C"}, {"[心]", "\u2764\uFE0F"}, {"[伤心]", "\uD83D\uDC94"},
            {"[鲜花]", "\uD83C\uDF39"}, {"[蛋糕]", "\uD83C\uDF82"}, {"[礼物]", "\uD83C\uDF81"},
    };

    private DefEmoticonUtils() {
    }

    public static ArrayList<Emoticon> getEmoticonList() {
        ArrayList<Emoticon> list = new ArrayList<>();
        for (String[] row : TABLE) {
            list.add(new Emoticon(row[0], row[1]));
        }
        return list;
    }
}
