// Stand-in for the HUAWEI Meeting SDK (com.huawei): id and passwords of a meeting (chairman password only for its host).
package com.huawei.hwmconf.sdk.model.conf.entity;

public class ConfDetailModel {
    private final String confId, guestPwd, chairmanPwd;

    public ConfDetailModel(String confId, String guestPwd, String chairmanPwd) {
        this.confId = confId;
        this.guestPwd = guestPwd;
        this.chairmanPwd = chairmanPwd;
    }

    public String getConfId() { return confId; }
    public String getGuestPwd() { return guestPwd; }
    public String getChairmanPwd() { return chairmanPwd; }
    /** No audience (webinar) role here. */
    public String getAudiencePwd() { return ""; }
}
