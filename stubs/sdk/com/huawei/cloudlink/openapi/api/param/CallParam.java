// Stand-in for the HUAWEI Meeting SDK (com.huawei): a one-to-one call (fields read by the meeting service).
package com.huawei.cloudlink.openapi.api.param;

public class CallParam {
    public boolean video;
    public String thirdAccountId, nickName;

    public CallParam setVideo(boolean video) { this.video = video; return this; }
    public CallParam setThirdAccountId(String id) { thirdAccountId = id; return this; }
    public CallParam setNickName(String name) { nickName = name; return this; }
}
