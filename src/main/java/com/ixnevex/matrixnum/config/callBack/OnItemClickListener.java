/*
 * Reports taps by position only; TagItemAdapter calls it from its holders.
 */
package com.ixnevex.matrixnum.config.callBack;

/** A tap on the item at position. */
public interface OnItemClickListener {
    void onItemListener(int position);
}
