/* Stand-in for the ingxin emoticon library's xlh sticker set (not served): its resolver. */
package cn.ingxin.emoticions.xlh;

import cn.ingxin.emoticons.emoticons.ResolverFactory;
import cn.ingxin.emoticons.emoticons.utils.Utils;

public final class XlhResolverFactory {

    private XlhResolverFactory() {
    }

    public static ResolverFactory create() {
        return Utils.resolverOf(XlhEmoticonUtils.getEmoticonList());
    }
}
