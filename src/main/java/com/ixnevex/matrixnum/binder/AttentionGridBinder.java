/*
 * Binds exactly like MatrixGroupBinder and only stores callback and gridType for subclasses; both
 * are final and fixed at construction.
 */
package com.ixnevex.matrixnum.binder;

import com.ixnevex.matrixnum.config.callBack.MatrixAttenCallback;

/** A grid of media accounts to follow, bound as {@link MatrixGroupBinder} does. */
public class AttentionGridBinder extends MatrixGroupBinder {

    protected final MatrixAttenCallback callback;
    protected final int gridType;

    public AttentionGridBinder(MatrixAttenCallback callback, int gridType) {
        this.callback = callback;
        this.gridType = gridType;
    }
}
