// Stand-in for the HUAWEI Meeting SDK (com.huawei): an invited participant.
package com.huawei.hwmconf.sdk.model.conf.entity;

public class AttendeeModel {
    public final String thirdUserId, name;

    private AttendeeModel(String thirdUserId, String name) {
        this.thirdUserId = thirdUserId;
        this.name = name;
    }

    public static AttendeeModel buildAttendeeByThirdUserId(String thirdUserId, String name) {
        return new AttendeeModel(thirdUserId, name);
    }
}
