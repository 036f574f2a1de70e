/* Stand-in for GSYVideoPlayer's GSYVideoShotListener (not served): receives the current video frame, or null when none can be taken. */
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
