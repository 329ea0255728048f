/*
 * Small View helpers. Two lock a view against repeat taps for a fixed time, and one sets its pivot
 * as a fraction of its laid-out size.
 */
package com.zentatix.utils;

import android.view.View;

public class ViewUtil {
    /*** 防止控件重复点击 */
    public static void doubleClick(final View mViewBtn) {
        // Clears both the clickable and enabled flags, then restores them after 200 ms through the
        // view's message queue.
        if (mViewBtn == null) {
            return;
        }
        mViewBtn.setClickable(false);
        mViewBtn.setEnabled(false);
        mViewBtn.postDelayed(() -> {
            if (mViewBtn != null) {
                mViewBtn.setClickable(true);
                mViewBtn.setEnabled(true);
            }
        }, 200);
    }

    /**
     * Same lockout with a 1000 ms delay.
     */
    public static void doubleClick2(final View mViewBtn) {
        if (mViewBtn == null) {
            return;
        }
        mViewBtn.setClickable(false);
        mViewBtn.setEnabled(false);
        mViewBtn.postDelayed(() -> {
            if (mViewBtn != null) {
                mViewBtn.setClickable(true);
                mViewBtn.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Posting defers the work until the view is laid out, so its width and height are known.
     * Ratios 0.5 and 0.5 on a 200 by 100 view give a pivot of 100, 50.
     */
    public static void setViewPivotRatio(final View v, final float pvX, final float pvY) {
        if (v == null) {
            return;
        }
        v.post(new Runnable() {
            @Override
            public void run() {
                v.setPivotX(v.getWidth() * pvX);
                v.setPivotY(v.getHeight() * pvY);
            }
        });
    }
}
