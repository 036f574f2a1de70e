/* Stand-in for zhpan viewpagerindicator (not served, ships with BannerViewPager 3.x): what a
 * banner needs from its page indicator. */
package com.zhpan.indicator.base;

import com.zhpan.indicator.option.IndicatorOptions;

public interface IIndicator {

    void setIndicatorOptions(IndicatorOptions options);

    void setPageSize(int pageSize);

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
