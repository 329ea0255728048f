// Stand-in for the HUAWEI Meeting SDK (com.huawei): entry to the business API.
package com.huawei.hwmbiz;

public class HWMBizSdk {
    private static final ConfService SERVICE = new ConfService();

    public static IBizOpenApi getBizOpenApi() {
        return SERVICE;
    }
}
