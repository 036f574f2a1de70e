/* Stand-in for SmartRefreshLayout 1.x (not served): a view shown below the content while loading more. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Switches the footer to (or from) its "no more data" look; returns true when handled. */
    boolean setNoMoreData(boolean noMoreData);
}
