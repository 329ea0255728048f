/*
 * Process-wide statics: the application context, a weakly held current activity, and three
 * settings persisted in an SPManager file named "globalvars". init() must run before any settings
 * accessor or getAppFilesDir(), because sSp and sContext are null until then.
 */
package com.zentatix.lcwxlhphone.application;

import android.app.Activity;
import android.content.Context;

import com.zentatix.lcwxlhphone.common.cache.SPManager;

import java.lang.ref.WeakReference;

/**
 * 全局变量：应用上下文、当前主界面，以及需要持久保存的设置（数据字典缓存、面积单位、告警开关）
 */
public final class GlobalVars {

    private static Context sContext;
    private static SPManager sSp;
    /**
     * Held weakly, so storing the current activity here does not stop it from being garbage
     * collected; getmActivity() returns null once it has been.
     */
    private static WeakReference<Activity> sActivity;

    private GlobalVars() {
    }

    /** 由MyApplication在启动时调用 */
    public static void init(Context context) {
        // The application context is kept rather than the one passed in, so this static never
        // holds an activity.
        sContext = context.getApplicationContext();
        sSp = new SPManager(sContext, "globalvars");
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAppFilesDir() {
        return sContext.getFilesDir().getAbsolutePath();
    }

    public static Activity getmActivity() {
        return sActivity == null ? null : sActivity.get();
    }

    public static void setmActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    /** 数据字典JSON，未保存时为"" */
    public static String getDataCache() {
        return sSp.getStr("dataCache");
    }

    public static void setDataCache(String dataCache) {
        sSp.put("dataCache", dataCache);
    }

    /** 面积单位："0"亩，"1"公顷（默认） */
    public static String getUnit() {
        return sSp.getStr("unit", "1");
    }

    public static void setUnit(String unit) {
        sSp.put("unit", unit);
    }

    /** 告警声音开关，默认开 */
    public static boolean getAlarmOnOff() {
        return sSp.getBoolean("alarmOnOff", true);
    }

    public static void setAlarmOnOff(boolean on) {
        sSp.put("alarmOnOff", on);
    }
}
