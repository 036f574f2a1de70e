/*
 * Binding is inherited unchanged; this layer only holds the callback and account id, both final
 * and set once, for its row subclasses.
 */
package com.ixnevex.matrixnum.binder;

import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;

/** A content row of one media account's page (matrixId), reporting to that page's callback. */
public class MatrixPageItemBinder extends MatrixItemBinder {

    protected final BinderViewCallBack viewCallBack;
    protected final int matrixId;

    public MatrixPageItemBinder(BinderViewCallBack viewCallBack, int matrixId) {
        this.viewCallBack = viewCallBack;
        this.matrixId = matrixId;
    }
}
