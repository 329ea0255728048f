/*
 * Read-only Serializable holder for one warning notice; all five fields are strings exposed only
 * through getters, with no setter or constructor to fill them.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 森林火险预警信息
 */
public class NearWraningEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String districtname;// 行政区名称
    private String publishdate;// 发布时间
    private String sendercnname;// 发布单位
    /**
     * Kept as a string, so any check of the level must use string equality, not numeric
     * comparison.
     */
    private String departmentlevel;// 发布级别 "1"/"2"/"3"

    public String getTitle() {
        return title;
    }

    public String getDistrictname() {
        return districtname;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getSendercnname() {
        return sendercnname;
    }

    public String getDepartmentlevel() {
        return departmentlevel;
    }
}
