// Stand-in for the HUAWEI Meeting SDK (com.huawei): media type of a booked meeting.
package com.huawei.hwmconf.sdk.model.conf.entity;

public enum MeetingType { CONF_VIDEO }
