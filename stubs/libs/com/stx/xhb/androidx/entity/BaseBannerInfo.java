/* Stand-in for XBanner androidx (com.stx.xhb.androidx, not served): a banner item's image and title. */
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {

    /** The image to show: a URL string, a resource id or anything the banner's image loader takes. */
    Object getXBannerUrl();

    String getXBannerTitle();
}
