/* Stand-in for ShareSDK (not served): the Weibo platform, imported by the app as
   cn.sharesdk.framework.Weibo. NAME is what getName() returns. */
package cn.sharesdk.framework;

public class Weibo extends Platform {

    public static final String NAME = "Weibo";

    @Override
    public String getName() {
        return NAME;
    }
}
