/* Stand-in for ShareSDK (not served): the QZone platform, imported by the app as
   cn.sharesdk.framework.QZone. NAME is what getName() returns. */
package cn.sharesdk.framework;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
