/* Stand-in for ShareSDK (not served): cn.sharesdk.framework.Platform. The app only reads the
   platform name, to tell which target a share went to. */
package cn.sharesdk.framework;

public abstract class Platform {

    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }
}
