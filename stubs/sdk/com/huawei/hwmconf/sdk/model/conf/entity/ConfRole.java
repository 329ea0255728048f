// Stand-in for the HUAWEI Meeting SDK (com.huawei): the viewer's role in a meeting.
package com.huawei.hwmconf.sdk.model.conf.entity;

public enum ConfRole {
    ROLE_HOST, ROLE_ATTENDEE;

    public boolean isHostOrCohost() {
        return this == ROLE_HOST;
    }
}
