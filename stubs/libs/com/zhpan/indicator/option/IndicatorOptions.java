/* Stand-in for zhpan viewpagerindicator (not served, ships with BannerViewPager 3.x): the look
 * of a page indicator. Sizes are pixels; 0 means "use the default". */
package com.zhpan.indicator.option;

public class IndicatorOptions {

    public int indicatorStyle;
    public int slideMode;
    public int normalColor = 0x80FFFFFF;
    public int checkedColor = 0xFFFFFFFF;
    public int normalWidth;
    public int checkedWidth;
    public int height;
    public int gap;
    public int radius = -1;
}
