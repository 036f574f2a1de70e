/* Stand-in for the maker's GSYVideoPlayer fork (not served): LockClickListener, onClick(View, boolean lock) as in the com.shuyu interface it extends. */
package com.quavovik.ventures.gsyvideoplayer.listener;

public interface LockClickListener extends com.shuyu.gsyvideoplayer.listener.LockClickListener {
}
