/* Stand-in for the maker's GSYVideoPlayer fork (not served): StandardGSYVideoPlayer, the standard player UI of the fork
 * (the com.shuyu stand-in's code-built layout unless a subclass returns its own layout from getLayoutId()). */
package com.quavovik.ventures.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.quavovik.ventures.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
