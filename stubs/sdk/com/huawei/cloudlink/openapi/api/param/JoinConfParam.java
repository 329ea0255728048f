// Stand-in for the HUAWEI Meeting SDK (com.huawei): joining a meeting by id (fields read by the meeting service).
package com.huawei.cloudlink.openapi.api.param;

public class JoinConfParam {
    public String confId, nickname;

    public JoinConfParam setConfId(String confId) { this.confId = confId; return this; }
    public JoinConfParam setNickname(String nickname) { this.nickname = nickname; return this; }
    public JoinConfParam setCameraOn(boolean on) { return this; }
    public JoinConfParam setMicOn(boolean on) { return this; }
}
