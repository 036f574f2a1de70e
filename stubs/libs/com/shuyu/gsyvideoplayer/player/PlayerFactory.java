/* Stand-in for GSYVideoPlayer's PlayerFactory (not served): holds the engine class chosen by the app (SystemPlayerManager by default). */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        if (sPlayManager != null) {
            try {
                return sPlayManager.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to the platform engine; the library's default engine is IjkPlayerManager.
        return new SystemPlayerManager();
    }
}
