/* Stand-in for ShareSDK (not served): cn.sharesdk.framework.PlatformActionListener, the share
   result callback the app passes to its share helpers. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
