/*
 * Like the other page rows, it passes the callback and account id to MatrixPageItemBinder, and it
 * also keeps navigateState, which is fixed when the binder is created.
 */
package com.ixnevex.matrixnum.binder;

import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;

/** A question (Q&A) row of a media account's page, bound as {@link MatrixItemBinder} does. */
public class QaListBinder extends MatrixPageItemBinder {

    protected final int navigateState;

    public QaListBinder(BinderViewCallBack viewCallBack, int matrixId, int navigateState) {
        super(viewCallBack, matrixId);
        this.navigateState = navigateState;
    }
}
