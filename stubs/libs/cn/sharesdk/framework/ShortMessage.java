/* Stand-in for ShareSDK (not served): the ShortMessage platform, imported by the app as
   cn.sharesdk.framework.ShortMessage. NAME is what getName() returns. */
package cn.sharesdk.framework;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
