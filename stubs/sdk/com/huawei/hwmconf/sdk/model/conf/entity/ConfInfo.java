// Stand-in for the HUAWEI Meeting SDK (com.huawei): a meeting just booked or created.
package com.huawei.hwmconf.sdk.model.conf.entity;

public class ConfInfo extends ConfBaseInfo {
    public ConfInfo(String confId, String confSubject, long startTime, long endTime, String guestPwd,
                    String scheduserName, ConfRole confRole) {
        super(confId, confSubject, startTime, endTime, guestPwd, scheduserName, confRole);
    }
}
