/*
 * Writes to Logcat only when the application is debuggable. Each method checks on() before
 * logging.
 */
package com.zentatix.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.zentatix.lcwxlhphone.application.MyApplication;

/**
 * 日志工具：仅在可调试包中输出，从不抛异常
 */
public class DLog {
    private static final String TAG = "DLog";

    /**
     * Logs when no application instance exists yet, so messages from early startup are kept.
     */
    private static boolean on() {
        MyApplication app = MyApplication.getInstance();
        // Reads the debuggable flag of the running package.
        return app == null || (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns null tag or message values into "null" before they reach Log.
        if (on()) Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (on()) Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(Throwable t) {
        // Passes the throwable itself so its stack trace is logged.
        if (on()) Log.e(TAG, String.valueOf(t), t);
    }

    public static void test(String msg) {
        if (on()) Log.d(TAG, String.valueOf(msg));
    }
}
