// Stand-in for the HUAWEI Meeting SDK (com.huawei): entry to the open API; remembers the application.
package com.huawei.cloudlink.openapi;

import android.app.Application;

import com.huawei.cloudlink.openapi.api.IHwmOpenApi;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.util.Utils;

public class HWMSdk {
    public static IHwmOpenApi getOpenApi(Application application) {
        Utils.init(application);
        return (IHwmOpenApi) HWMBizSdk.getBizOpenApi();
    }
}
