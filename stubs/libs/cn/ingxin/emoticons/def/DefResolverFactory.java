/* Stand-in for the ingxin emoticon library (not served): resolver for the default face set. */
package cn.ingxin.emoticons.def;

import cn.ingxin.emoticons.emoticons.ResolverFactory;
import cn.ingxin.emoticons.emoticons.utils.Utils;

public final class DefResolverFactory {

    private DefResolverFactory() {
    }

    public static ResolverFactory create() {
        return Utils.resolverOf(DefEmoticonUtils.getEmoticonList());
    }
}
