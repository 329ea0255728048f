/*
 * Holds one document record as six plain String fields with a getter and setter each, and no
 * parsing or validation. It implements Serializable, so an instance can be passed whole between
 * components.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 文档内容
 */
public class FileDocEntity implements Serializable {

    /**
     * Fixed at 1 so that serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String FileExtName;
    private String KindName;
    /**
     * The date is kept as text and never parsed here, so its format is whatever the setter
     * received.
     */
    private String DocDate;
    private String DocName;
    private String DepartmentName;
    private String DocUrl;

    public String getFileExtName() {
        return FileExtName;
    }

    public void setFileExtName(String fileExtName) {
        // The field starts with a capital letter and the parameter does not, so the bare
        // assignment reaches the field without needing this.
        FileExtName = fileExtName;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String kindName) {
        KindName = kindName;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        DocDate = docDate;
    }

    public String getDocName() {
        return DocName;
    }

    public void setDocName(String docName) {
        DocName = docName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getDocUrl() {
        return DocUrl;
    }

    public void setDocUrl(String docUrl) {
        DocUrl = docUrl;
    }

}
