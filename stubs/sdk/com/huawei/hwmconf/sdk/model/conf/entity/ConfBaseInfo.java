// Stand-in for the HUAWEI Meeting SDK (com.huawei): a meeting as listed for the signed-in user (times in seconds).
package com.huawei.hwmconf.sdk.model.conf.entity;

import java.io.Serializable;

public class ConfBaseInfo implements Serializable {
    private final String confId, confSubject, guestPwd, scheduserName;
    private final long startTime, endTime;
    private final ConfRole confRole;

    public ConfBaseInfo(String confId, String confSubject, long startTime, long endTime, String guestPwd,
                        String scheduserName, ConfRole confRole) {
        this.confId = confId;
        this.confSubject = confSubject;
        this.startTime = startTime;
        this.endTime = endTime;
        this.guestPwd = guestPwd;
        this.scheduserName = scheduserName;
        this.confRole = confRole;
    }

    public String getConfId() { return confId; }
    public String getConfSubject() { return confSubject; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public String getGuestPwd() { return guestPwd; }
    public String getScheduserName() { return scheduserName; }
    public ConfRole getConfRole() { return confRole; }
}
