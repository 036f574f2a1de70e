/* Stand-in for youth banner 1.4.x (not served): page tap callback. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
