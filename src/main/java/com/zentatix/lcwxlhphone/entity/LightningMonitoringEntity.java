/*
 * Serializable record describing one attachment entry. It holds a file type, a title, a creation
 * time, a department flag and a file URL, all as strings with plain getters and setters.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

public class LightningMonitoringEntity implements Serializable {
    /** 
     * @Fields serialVersionUID : 表述该序列化对象用于本地存储和网络传输时SDK内部用于对象的反序列化的验证
     */ 
    private static final long serialVersionUID = 1L;
    
    private String FileExt;//附件类型
    
    private String Title;//附件名称
    
    /**
     * Kept as the raw string supplied, so nothing here parses or checks the time format.
     */
    private String ReportTime;//创建时间
    
    private String DepartmentFlag;//院          市
    
    /**
     * Stored as given, with no check that it is a well-formed URL.
     */
    private String FileUrl;

    public String getFileExt() {
        return FileExt;
    }

    public void setFileExt(String fileExt) {
        FileExt = fileExt;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public void setReportTime(String reportTime) {
        ReportTime = reportTime;
    }

    public String getDepartmentFlag() {
        return DepartmentFlag;
    }

    public void setDepartmentFlag(String departmentFlag) {
        DepartmentFlag = departmentFlag;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }
    
    
}
