/*
 * Serializable record of an organisation: unit name, address, coordinates, staffing figures, duty
 * phone, fax, and a list of InstitutionalPeopleEntity members. Every field is stored and returned
 * as given, with no parsing. Because the member class is also Serializable, a whole organisation
 * with its list can be serialized together, as long as the list implementation itself is
 * serializable.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 机构
 */
public class InstitutionalEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String UnitName;
    private String Address;
    /**
     * The coordinates are Strings here, not doubles as in HotInfoEntity, and no numeric conversion
     * happens in this class.
     */
    private String Longitude;
    private String Latitude;
    /**
     * The staffing count is kept as text, so a caller doing arithmetic on it must parse it first.
     */
    private String StaffingNum;
    private String StaffingName;
    private String WatchPhone;
    private String Fax;
    /**
     * Stays null until it is set.
     */
    private List<InstitutionalPeopleEntity> PersonnelModelList;


    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getStaffingName() {
        return StaffingName;
    }

    public void setStaffingName(String staffingName) {
        StaffingName = staffingName;
    }

    public String getWatchPhone() {
        return WatchPhone;
    }

    public void setWatchPhone(String watchPhone) {
        WatchPhone = watchPhone;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getStaffingNum() {
        return StaffingNum;
    }

    public void setStaffingNum(String staffingNum) {
        StaffingNum = staffingNum;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this
     * object.
     */
    public List<InstitutionalPeopleEntity> getPersonnelModelList() {
        return PersonnelModelList;
    }

    public void setPersonnelModelList(List<InstitutionalPeopleEntity> personnelModelList) {
        PersonnelModelList = personnelModelList;
    }

    /**
     * Static accessor that always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
