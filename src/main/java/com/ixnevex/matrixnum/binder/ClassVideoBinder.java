/*
 * Adds nothing to MatrixPageItemBinder but a constructor, passing the page's callback and account
 * id straight through.
 */
package com.ixnevex.matrixnum.binder;

import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;

/** A content row of a media account's page, bound as {@link MatrixItemBinder} does. */
public class ClassVideoBinder extends MatrixPageItemBinder {

    public ClassVideoBinder(BinderViewCallBack viewCallBack, int matrixId) {
        super(viewCallBack, matrixId);
    }
}
