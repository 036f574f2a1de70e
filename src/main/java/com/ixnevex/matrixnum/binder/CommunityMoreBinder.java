/*
 * Binds rows exactly as CommunityBinder does; the comment listener given to the constructor is
 * only stored for subclasses.
 */
package com.ixnevex.matrixnum.binder;

import com.ixnevex.matrixnum.config.callBack.OnCommentListener;

/** A community post row, bound as {@link CommunityBinder} does. */
public class CommunityMoreBinder extends CommunityBinder {

    protected final OnCommentListener listener;

    public CommunityMoreBinder(OnCommentListener listener) {
        this.listener = listener;
    }
}
