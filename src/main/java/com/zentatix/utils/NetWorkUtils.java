/*
 * Checks network connectivity through Utility and substitutes the application context when none is
 * given.
 */
package com.zentatix.utils;

import android.content.Context;

import com.zentatix.lcwxlhphone.application.MyApplication;

public class NetWorkUtils {
    /** context 可为 null（使用应用 Context） */
    public static boolean isNetWorkConnection(Context context) {
        return Utility.isNetWorkConnection(context != null ? context : MyApplication.getInstance());
    }
}
