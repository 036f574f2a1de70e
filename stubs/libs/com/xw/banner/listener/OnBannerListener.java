/* Stand-in for the in-house banner module com.xw.banner (not served): page tap callback. */
package com.xw.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
