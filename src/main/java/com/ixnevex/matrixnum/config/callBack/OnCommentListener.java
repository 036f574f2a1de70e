package com.ixnevex.matrixnum.config.callBack;

/** Handed to the list binders by their screen. */
public interface OnCommentListener {
}
