// Stand-in for the HUAWEI Meeting SDK (com.huawei): app-id sign-in (fields read by the meeting service).
package com.huawei.hwmbiz.login.api;

public class AppIdAuthParam {
    public String thirdUserId, userName, signature;
    /** Seconds since the epoch; 0 means no expiry. */
    public long expireTime;

    public void setThirdUserId(String id) { thirdUserId = id; }
    public void setUserName(String name) { userName = name; }
    public void setSignature(String signature) { this.signature = signature; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public void setNonce(String nonce) { }
    public void setCorpId(String corpId) { }
}
