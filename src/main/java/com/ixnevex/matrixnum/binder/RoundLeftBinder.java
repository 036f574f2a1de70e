package com.ixnevex.matrixnum.binder;

/** A content row of the media lists, bound as {@link MatrixItemBinder} does. */
public class RoundLeftBinder extends MatrixItemBinder {
}
