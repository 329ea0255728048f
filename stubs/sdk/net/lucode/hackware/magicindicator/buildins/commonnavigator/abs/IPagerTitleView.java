// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): a title view of CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * This has no onLeave or onEnter scroll callbacks, unlike MagicIndicator's interface.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
