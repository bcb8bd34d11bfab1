// Stand-in for MagicIndicator (not served): a view drawn under the titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Where each title lies, in the navigator's coordinates; given after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
