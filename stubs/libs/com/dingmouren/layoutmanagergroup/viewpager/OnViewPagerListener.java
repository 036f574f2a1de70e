/* Stand-in for LayoutManagerGroup (com.dingmouren.layoutmanagergroup, not served): page callbacks of
 * ViewPagerLayoutManager. */
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position has left the screen; isNext is true when scrolling forward. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on the page at position; isBottom is true for the last item. */
    void onPageSelected(int position, boolean isBottom);
}
