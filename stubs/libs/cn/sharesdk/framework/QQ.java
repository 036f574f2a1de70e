/* Stand-in for ShareSDK (not served): the QQ platform, imported by the app as
   cn.sharesdk.framework.QQ. NAME is what getName() returns. */
package cn.sharesdk.framework;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
