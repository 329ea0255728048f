// Stand-in for the HUAWEI Meeting SDK (com.huawei): parameters of a booked meeting (fields read by the meeting service).
package com.huawei.hwmconf.sdk.model.conf.entity;

import java.util.ArrayList;
import java.util.List;

public class BookConfParam {
    public String subject;
    /** Seconds since the epoch. */
    public long startTime;
    /** Minutes. */
    public int duration;
    public boolean needConfPwd;
    public List<AttendeeModel> attendees = new ArrayList<>();

    public BookConfParam setConfSubject(String subject) { this.subject = subject; return this; }
    public BookConfParam setStartTime(long startTime) { this.startTime = startTime; return this; }
    public BookConfParam setDuration(int duration) { this.duration = duration; return this; }
    public BookConfParam setNeedConfPwd(boolean need) { needConfPwd = need; return this; }
    public BookConfParam setAttendees(List<AttendeeModel> list) { if (list != null) attendees = list; return this; }
    // Not modelled by the stand-in (no time zones, VMR rooms, recording or notifications).
    public BookConfParam setTimeZone(int timeZone) { return this; }
    public BookConfParam setConfType(MeetingType type) { return this; }
    public BookConfParam setVmrIdFlag(boolean flag) { return this; }
    public BookConfParam setVmrId(String vmrId) { return this; }
    public BookConfParam setJoinConfRestrictionType(JoinConfPermissionType type) { return this; }
    public BookConfParam setRecordOn(boolean on) { return this; }
    public BookConfParam setAutoRecord(boolean on) { return this; }
    public BookConfParam setMailOn(boolean on) { return this; }
    public BookConfParam setSmsOn(boolean on) { return this; }
    public BookConfParam setEmailCalenderOn(boolean on) { return this; }
}
