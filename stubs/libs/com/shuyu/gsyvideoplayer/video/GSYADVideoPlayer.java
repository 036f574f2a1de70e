/* Stand-in for GSYVideoPlayer's GSYADVideoPlayer (not served): a standard player that plays through GSYVideoADManager, so an ad can run while the main player (GSYVideoManager) waits. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

public class GSYADVideoPlayer extends StandardGSYVideoPlayer {

    public GSYADVideoPlayer(Context context) {
        super(context);
    }

    public GSYADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GSYVideoBaseManager getGSYVideoManager() {
        GSYVideoADManager manager = GSYVideoADManager.instance();
        manager.initContext(getContext());
        return manager;
    }

    @Override
    protected int getFullId() {
        return GSYVideoADManager.FULLSCREEN_ID;
    }
}
