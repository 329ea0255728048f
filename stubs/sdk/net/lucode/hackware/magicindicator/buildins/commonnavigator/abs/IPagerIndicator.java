// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): the indicator view of CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The selected title view is passed in here, whereas MagicIndicator passes the page position.
 */
public interface IPagerIndicator {
    /** Marks the given title view (a child of the title row) as selected. */
    void onPageSelected(View titleView);
}
