/*
 * Serializable form for one hazard report. Most fields are get/set pairs, but the coordinates,
 * district code and district name can only be set. The attachment list starts empty rather than
 * null.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 隐患记录
 */
public class DangerRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;// 标题
    private int type;// 隐患类型（数据字典1213）
    private String content;// 内容
    /**
     * No getter is declared for the coordinates, district code or district name; this class only
     * sets them.
     */
    private double longitude;
    private double latitude;
    private String commitTime;// 提交时间
    private String commitPeople;// 提交人
    private String address;// 地址
    private int districtCode;// 行政区划代码
    private String districtName;
    /**
     * Starts as an empty list so callers can add attachments without a null check; setFileList may
     * replace it, including with null.
     */
    private List<Attachment> fileList = new ArrayList<>();// 附件

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    /**
     * Has a getter but no setter in this class, so nothing here assigns it.
     */
    public String getCommitPeople() {
        return commitPeople;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public List<Attachment> getFileList() {
        return fileList;
    }

    public void setFileList(List<Attachment> fileList) {
        this.fileList = fileList;
    }
}
