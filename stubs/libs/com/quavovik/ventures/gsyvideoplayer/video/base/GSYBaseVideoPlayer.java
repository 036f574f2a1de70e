/* Stand-in for the maker's GSYVideoPlayer fork (not served): GSYBaseVideoPlayer. The fork's players reuse the com.shuyu
 * stand-in player (MediaPlayer on a TextureView, same layout ids, same fullscreen handling); startWindowFullscreen returns
 * this package's type. Subclasses need a (Context, Boolean) constructor for the fullscreen copy. */
package com.quavovik.ventures.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class GSYBaseVideoPlayer extends StandardGSYVideoPlayer {

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The copy is made from getClass(), so it is always of this package's type.
        return (GSYBaseVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
    }
}
