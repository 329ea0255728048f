// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): badge anchor plus a pixel offset.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
    final int anchor, offset;

    public BadgeRule(int anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }
}
