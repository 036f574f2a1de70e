/*
 * Binds rows exactly as CommunityBinder does; the comment listener given to the constructor is
 * only stored for subclasses.
 */
package com.ixnevex.matrixnum.binder;

import com.ixnevex.matrixnum.config.callBack.OnCommentListener;

/** A community post row, bound as {@link CommunityBinder} does. */
public class Community2Binder extends CommunityBinder {

    protected final OnCommentListener listener;

    public Community2Binder(OnCommentListener listener) {
        this.listener = listener;
    }
}
