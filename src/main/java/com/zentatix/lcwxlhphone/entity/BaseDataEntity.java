/*
 * Serializable record of one base-data point, with read-only getters for the received fields and
 * one writable client-side link to a hot spot.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 基础数据：视频监控点或扑火队伍
 */
public class BaseDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String Longitude;//经度（WGS84）
    private String Latitude;//纬度（WGS84）
    private String Videostate;//"2"为在线
    private String Vedioid;//视频平台中的摄像头ID

    /**
     * Not filled from the response; only setAroundaEntity sets it, and it travels with the object
     * when it is serialized.
     */
    private HotInfoEntity aroundaEntity;//查询周边时所围绕的热点（客户端使用）

    public String getName() {
        return Name;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getVideostate() {
        return Videostate;
    }

    public String getVedioid() {
        return Vedioid;
    }

    public HotInfoEntity getAroundaEntity() {
        return aroundaEntity;
    }

    public void setAroundaEntity(HotInfoEntity aroundaEntity) {
        this.aroundaEntity = aroundaEntity;
    }
}
