// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): lets a MagicIndicator follow a ViewPager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /** Page changes after this call select the matching title; the current page is not applied. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Only selection is forwarded here; MagicIndicator's bind also forwards scroll offsets and
        // scroll state.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
