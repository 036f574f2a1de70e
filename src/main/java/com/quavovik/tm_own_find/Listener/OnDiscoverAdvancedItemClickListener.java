/*
 * Callback through which a discover row hands its clicked item and its outer list position to the
 * screen that owns the list.
 */
package com.quavovik.tm_own_find.Listener;

import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

/**
 * Click on one item of a discover component. parentPosition is the position of the component in
 * the page's outer list.
 */
public interface OnDiscoverAdvancedItemClickListener {

    void onItemClick(AdvancedStyleData.DataBean item, int parentPosition);
}
