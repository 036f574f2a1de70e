/* Stand-in for MagicIndicator 1.x (not served): the indicator drawn over a CommonNavigator's titles. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called after each layout with the position of every title. */
    void onPositionDataProvide(List<PositionData> dataList);
}
