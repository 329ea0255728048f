/*
 * Looks up the platform status bar height and returns it in dp.
 */
package com.zentatix.utils;

import android.content.Context;

public class ScreenUtils {
    /** 状态栏（刘海）高度，单位 dp */
    public static int getLiuHaiHeight(Context context) {
        // getIdentifier returns 0 when the platform dimension does not exist, and the method then
        // returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? Utility.px2dip(context, context.getResources().getDimensionPixelSize(id)) : 0;
    }
}
