/* Stand-in for ShareSDK (not served): the ErrorPlatform platform, imported by the app as
   cn.sharesdk.framework.ErrorPlatform. NAME is what getName() returns. */
package cn.sharesdk.framework;

public class ErrorPlatform extends Platform {

    public static final String NAME = "ErrorPlatform";

    @Override
    public String getName() {
        return NAME;
    }
}
