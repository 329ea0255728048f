// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): the navigator shown by a MagicIndicator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);

    void notifyDataSetChanged();
}
