// Stand-in for the HUAWEI Meeting SDK (com.huawei): who may join a meeting.
package com.huawei.hwmconf.sdk.model.conf.entity;

public enum JoinConfPermissionType {
    PERMIT_EVERYONE(0);

    private final int value;

    JoinConfPermissionType(int value) {
        this.value = value;
    }

    /** The type with this value, or null. */
    public static JoinConfPermissionType valueOf(int value) {
        for (JoinConfPermissionType t : values()) if (t.value == value) return t;
        return null;
    }
}
