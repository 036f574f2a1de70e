/* Stand-in for ShareSDK (not served): the WechatMoments platform, imported by the app as
   cn.sharesdk.framework.WechatMoments. NAME is what getName() returns. */
package cn.sharesdk.framework;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
