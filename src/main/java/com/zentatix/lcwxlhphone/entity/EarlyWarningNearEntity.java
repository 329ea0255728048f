/*
 * Serializable record for one warning entry holding a title, colour, coordinates, issue time,
 * content and code, all as strings. Its setters return this so calls can be chained.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

public class EarlyWarningNearEntity implements Serializable {

    /**
     * Java serialization compares this id when reading stored or transferred objects, so keep it
     * fixed across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 标题 FireWarningInfo.Title : string
     **/
    private String title;
    /**
     * 火险预警等级颜色
     */
    private String color;

    /**
     * 经度 longitude
     **/
    private String longitude;

    /**
     * 纬度 latitude
     **/
    private String latitude;

    /**
     * 时间 issuetime
     **/
    private String issuetime;

    /**
     * 正文 Content : string
     **/
    private String content;

    /**
     * The code field sits below these accessors; field order in Java does not affect access.
     */
    public String getCode() {
        return code;
    }

    public EarlyWarningNearEntity setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * 编号 FireWarningLevel.Code : string
     **/
    private String code;

    public String getTitle() {
        return title;
    }

    public EarlyWarningNearEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getColor() {
        return color;
    }

    public EarlyWarningNearEntity setColor(String color) {
        this.color = color;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public EarlyWarningNearEntity setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public EarlyWarningNearEntity setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getIssuetime() {
        return issuetime;
    }

    public EarlyWarningNearEntity setIssuetime(String issuetime) {
        this.issuetime = issuetime;
        return this;
    }

    public String getContent() {
        return content;
    }

    public EarlyWarningNearEntity setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Static accessor for the serialization id; it does not touch any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
