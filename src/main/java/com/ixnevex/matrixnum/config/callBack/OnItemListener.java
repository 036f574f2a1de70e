/*
 * One-method tap callback taking the tapped item's position; can be a lambda.
 */
package com.ixnevex.matrixnum.config.callBack;

/** A tap on the list item at position. */
public interface OnItemListener {
    void onItemClick(int position);
}
