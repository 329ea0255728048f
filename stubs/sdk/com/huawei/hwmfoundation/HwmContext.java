// Stand-in for the HUAWEI Meeting SDK (com.huawei): runs work on the main thread.
package com.huawei.hwmfoundation;

import android.os.Handler;
import android.os.Looper;

public class HwmContext {
    private static final HwmContext INSTANCE = new HwmContext();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HwmContext getInstance() {
        return INSTANCE;
    }

    /** Posts the runnable to the main Looper. */
    public void runOnMainThread(Runnable runnable) {
        main.post(runnable);
    }
}
