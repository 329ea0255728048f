// Stand-in for the HUAWEI Meeting SDK (com.huawei): SDK logger, writes to android.util.Log.
package com.huawei.hwmlogger;

import android.util.Log;

public class HCLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
