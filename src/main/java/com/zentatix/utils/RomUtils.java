/*
 * Works out from system properties and the SDK level which way of getting a light status bar
 * applies on the device.
 */
package com.zentatix.utils;

import android.os.Build;

/**
 * 判断可设置浅色状态栏的系统类型
 */
public class RomUtils {
    /** 1 MIUI(V6+)，2 Flyme，3 Android 6.0+ 原生，0 不支持 */
    public static int getLightStatusBarAvailableRomType() {
        // The first check that matches wins, so a device that reports a ROM version of 6 or more
        // returns 1 even on Android 6.0+.
        if (getMiuiVersion() >= 6) return 1;
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) return 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return 3;
        return 0;
    }

    public static boolean isMiUIV7OrAbove() {
        return getMiuiVersion() >= 7;
    }

    /** ro.miui.ui.version.name 形如 "V12"，非 MIUI 返回 0 */
    private static int getMiuiVersion() {
        try {
            // Reads the system property through reflection, because android.os.SystemProperties is
            // hidden from apps.
            String name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            // Keeps only the digits, so "V7" gives 7; a value with no digits makes parseInt throw,
            // and any failure returns 0.
            return Integer.parseInt(name.replaceAll("\\D", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
