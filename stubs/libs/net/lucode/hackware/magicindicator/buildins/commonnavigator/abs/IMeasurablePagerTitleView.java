/* Stand-in for MagicIndicator 1.x (not served): a title that knows where its content (e.g. its
 * text) sits; values are in the coordinates of the title's parent, like getLeft(). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
