/*
 * Sets the launcher icon badge count in two ways: it sends a broadcast that carries the count, the
 * package and the launch activity class, and it calls a launcher content provider with the same
 * data. Launchers that support neither way ignore the update.
 */
package com.zentatix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentatix.lcwxlhphone.common.AppConstant;

/**
 * 桌面角标：通用广播（三星、LG、索尼等）与华为桌面接口，不支持的桌面忽略
 */
public class BadgeUtil {
    public static void setBadgeCount(Context context, int count) {
        if (context == null) return;
        String pkg = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // Uses an empty class name when the package has no launch intent.
        String cls = launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : "";
        // Clamps negative counts to 0.
        count = Math.max(count, 0);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", pkg);
        intent.putExtra("badge_count_class_name", cls);
        // Sent unconditionally; when no receiver listens, the broadcast has no effect.
        context.sendBroadcast(intent);
        // The provider call throws where that launcher provider is absent; the exception is
        // swallowed, so the broadcast alone remains.
        try {
            Bundle extra = new Bundle();
            extra.putString("package", pkg);
            extra.putString("class", cls);
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception ignored) {
        }
    }

    /** 清除角标并将未读数归零 */
    public static void resetBadgeCount(Context context) {
        // Zeroes the shared unread counter before clearing the badge, so both show zero.
        AppConstant.ON_READ_INFO = 0;
        setBadgeCount(context, 0);
    }
}
