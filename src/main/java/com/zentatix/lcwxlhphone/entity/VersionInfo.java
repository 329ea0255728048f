/*
 * Mutable description of one release: version number, release time, change log, package file name
 * and a force flag, all stored as given without parsing.
 */
package com.zentatix.lcwxlhphone.entity;

/**
 * 应用版本信息
 */
public class VersionInfo {

    /**
     * Held as a string, so comparing versions needs explicit parsing; plain string order puts "10"
     * before "9".
     */
    private String versionNo;
    private String releaseTime;
    private String updateLog;
    private String apkName;
    /**
     * Defaults to false when never set, so a missing flag reads as an optional update.
     */
    private boolean force;// 是否强制更新

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
