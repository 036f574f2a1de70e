/* Stand-in for ShareSDK (not served): the WeChat platform, imported by the app as
   cn.sharesdk.framework.WeChat. NAME is what getName() returns. */
package cn.sharesdk.framework;

public class WeChat extends Platform {

    public static final String NAME = "WeChat";

    @Override
    public String getName() {
        return NAME;
    }
}
