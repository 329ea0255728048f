// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): anchors of a badge rule.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public final class BadgeAnchor {
    /** X anchor: right edge of the inner title's text. */
    public static final int CONTENT_RIGHT = 6;
    /** Y anchor: top edge of the inner title's text. */
    public static final int CONTENT_TOP = 5;
}
