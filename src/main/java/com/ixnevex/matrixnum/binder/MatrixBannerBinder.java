package com.ixnevex.matrixnum.binder;

/** A block of media accounts, bound as {@link MatrixGroupBinder} does. */
public class MatrixBannerBinder extends MatrixGroupBinder {
}
