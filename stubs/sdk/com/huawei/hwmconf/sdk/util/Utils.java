// Stand-in for the HUAWEI Meeting SDK (com.huawei): the application the SDK runs in (set by HWMSdk.getOpenApi).
package com.huawei.hwmconf.sdk.util;

import android.app.Application;
import android.content.Context;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        if (application != null) app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getResContext() {
        return app;
    }
}
