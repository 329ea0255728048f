// Stand-in for the HUAWEI Meeting SDK (com.huawei): an instant meeting (fields read by the meeting service).
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;

import java.util.ArrayList;
import java.util.List;

public class CreateConfParam {
    public String subject;
    public boolean needPassword;
    public List<AttendeeModel> attendees = new ArrayList<>();

    public CreateConfParam setSubject(String subject) { this.subject = subject; return this; }
    public CreateConfParam setNeedPassword(boolean need) { needPassword = need; return this; }
    public CreateConfParam setAttendeeMembers(List<AttendeeModel> list) { if (list != null) attendees = list; return this; }
    // Not modelled by the stand-in (no media, VMR rooms or recording).
    public CreateConfParam setConfType(ConfType type) { return this; }
    public CreateConfParam setVmrId(String vmrId) { return this; }
    public CreateConfParam setJoinConfRestrictionType(JoinConfPermissionType type) { return this; }
    public CreateConfParam setMicOn(boolean on) { return this; }
    public CreateConfParam setCameraOn(boolean on) { return this; }
    public CreateConfParam setRecordOn(boolean on) { return this; }
    public CreateConfParam setAutoRecord(boolean on) { return this; }
}
