/*
 * Serializable record of one staff member, with name, duty, grade, sex, phones, entry year and
 * staffing type, all kept as Strings. The accessors only store and return values, and instances
 * can travel inside the member list of InstitutionalEntity.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 机构人员
 */
public class InstitutionalPeopleEntity implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay compatible as long as the fields keep the same
     * layout.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 姓名
     */
    private String Name;
    /**
     * 职务
     */
    private String Duty;
    /**
     * 级别
     */
    private String GradeName;
    /**
     * 性别
     */
    private String Sex;
    /**
     * 办公电话
     */
    private String OfficePhone;
    /**
     * 家庭电话
     */
    private String FixedTelephone;
    /**
     * 入职时间
     */
    private String IntoYear;
    /**
     * 人员类型
     */
    private String StaffingName;

    public String getName() {
        return Name;
    }

    /**
     * The capitalised field and the lower-case parameter are different names in Java, so the
     * assignment reaches the field without this; the same holds for each setter below.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getDuty() {
        return Duty;
    }

    public void setDuty(String duty) {
        Duty = duty;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getOfficePhone() {
        return OfficePhone;
    }

    public void setOfficePhone(String officePhone) {
        OfficePhone = officePhone;
    }

    public String getFixedTelephone() {
        return FixedTelephone;
    }

    public void setFixedTelephone(String fixedTelephone) {
        FixedTelephone = fixedTelephone;
    }

    /**
     * Returned exactly as stored; the value is never parsed, so its format is whatever the setter
     * received.
     */
    public String getIntoYear() {
        return IntoYear;
    }

    public void setIntoYear(String intoYear) {
        IntoYear = intoYear;
    }

    /**
     * The same field name exists on InstitutionalEntity, but the two values are stored
     * independently.
     */
    public String getStaffingName() {
        return StaffingName;
    }

    public void setStaffingName(String staffingName) {
        StaffingName = staffingName;
    }
}
