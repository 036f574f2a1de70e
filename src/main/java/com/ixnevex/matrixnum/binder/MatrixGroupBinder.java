/*
 * Gives TextRowBinder a text and a picture URL built from one block, and copes with a null title
 * or a null account list.
 */
package com.ixnevex.matrixnum.binder;

import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.MatrixInfo;

/** A block of media accounts: its title and the accounts' names, the first logo as picture. */
public class MatrixGroupBinder extends TextRowBinder<MatixDataBean> {

    @Override
    protected String text(MatixDataBean item) {
        StringBuilder sb = new StringBuilder(item.title == null ? "" : item.title);
        if (item.matrixInfos != null) {
            for (MatrixInfo info : item.matrixInfos) {
                // A newline goes before each name unless nothing comes before it. Title "Hot" with
                // accounts A and B gives "Hot\nA\nB", and a null title gives "A\nB".
                sb.append(sb.length() == 0 ? "" : "\n").append(info.matrix_name);
            }
        }
        return sb.toString();
    }

    @Override
    protected String images(MatixDataBean item) {
        return item.matrixInfos == null || item.matrixInfos.isEmpty() ? null : item.matrixInfos.get(0).matrix_logo;
    }
}
