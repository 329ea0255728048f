/*
 * Carries one hotspot record and derives display values from its raw fields. isFirst picks a
 * pending check from Flag, and isEmergencyFirst tests the feedback name. getUILon and getUILat
 * turn the double coordinates into degree, minute and second strings through LonLatUtil. Setters
 * from setMonitoringFlag through setFireType return this for chaining, while the rest return void.
 * A nested Dto of the same class and an insideOrOutside flag can be attached alongside the record.
 */
package com.zentatix.lcwxlhphone.entity;

import com.zentatix.utils.LonLatUtil;
import com.zentatix.utils.TextUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 热点
 */
public class HotInfoEntity implements Serializable {

    /**
     * 是否尚未处理：Flag 为 1 时看是否未反馈，否则看是否未上报
     */
    public boolean isFirst() {
        // Flag must hold an integer string: Integer.parseInt throws NumberFormatException on null
        // or non-numeric text. A value of 1 defers to the feedback check, and any other number
        // tests the fire type name instead.
        if (Integer.parseInt(getFlag()) == 1) {
            return isEmergencyFirst();
        }
        // True when FireTypeName is empty by TextUtil.isEmpty or equals 未上报. The equals call runs
        // only when isEmpty returned false, because || short-circuits.
        return TextUtil.isEmpty(getFireTypeName()) || getFireTypeName().equals("未上报");
    }

    /**
     * Same test as the report branch, applied to FeedbackTypeName with 未反馈 as the pending value.
     */
    public boolean isEmergencyFirst() {
        return TextUtil.isEmpty(getFeedbackTypeName()) || getFeedbackTypeName().equals("未反馈");
    }

    public String getUILon() {
        // Values at or below zero, including the 0.0 default of an unset field, give an empty
        // string, so negative longitudes are shown blank as well.
        if (getLongitude() <= 0) {
            return "";
        }
        // Adding 0.0f to a double still yields a double, so convertPoint receives the value
        // unchanged. The code expects it to return at least three parts (degrees, minutes,
        // seconds), e.g. "116", "23", "45", which become E116°23'45".
        List<String> list = LonLatUtil.convertPoint(getLongitude() + 0.0f);
        return "E" + list.get(0) + "°" + list.get(1) + "'" + list.get(2) + "\"";
    }

    public String getUILat() {
        // Same rule as the longitude: latitudes at or below zero, including an unset 0.0, produce
        // an empty string.
        if (getLatitude() <= 0) {
            return "";
        }
        // Built the same way as the longitude but prefixed with N, e.g. parts "39", "54", "27"
        // give N39°54'27".
        List<String> list = LonLatUtil.convertPoint(getLatitude() + 0.0f);
        return "N" + list.get(0) + "°" + list.get(1) + "'" + list.get(2) + "\"";
    }

    private String MonitoringFlag;
    private String ReportCountryFlag;
    private String NationalForestFlag;
    private String DistrictName;
    private String DistrictCode;
    private String Id;
    private String HotspotNo;
    /**
     * The encrypted coordinate strings and the key version are only stored and returned. The UI
     * strings are built solely from the plain Latitude and Longitude doubles.
     */
    private String EncryptedLatitude;
    private String EncryptedLongitude;
    private String LandType;
    private String ContinueId;
    private String ContinueFlag;
    private String Address;
    private String EncryptKeyVersion;
    private String FindTime;
    private String ReportTime;
    private String FireType;
    private String FireTypeName;
    private String FeedbackTypeName;
    private String FireState;
    private String FireEndTime;
    /**
     * Primitive doubles default to 0.0, which getUILat and getUILon treat as no coordinate.
     */
    private double Latitude;
    private double Longitude;
    private String PolygonGeometry;
    private String SiteDetail;

    private String SmokeFlag;
    /**
     * Stored as an int but exposed as Integer: the getter autoboxes, and the setter unboxes, so
     * passing null to setFireArea throws NullPointerException.
     */
    private int FireArea;
    /**
     * Read by isFirst as an integer code, so it must be set to numeric text before that call.
     */
    private String Flag;

    /**
     * A nested record of the same class, stored and returned by reference without copying.
     */
    private HotInfoEntity Dto;

    private String FireName;


    /**
     * These are public static but not final, so any code can reassign them; each starts out as a
     * string equal to its own name.
     */
    public static String OnClickHotInside = "OnClickHotInside";
    public static String OnClickHotOutside = "OnClickHotOutside";


    /**
     * Starts false and changes only through setInsideOrOutside.
     */
    private boolean insideOrOutside = false;

    public void setInsideOrOutside(boolean insideOrOutside) {
        this.insideOrOutside = insideOrOutside;
    }

    public boolean isInsideOrOutside() {
        return insideOrOutside;
    }

    public HotInfoEntity() {
    }

    public String getContinueFlag() {
        return ContinueFlag;
    }

    public void setContinueFlag(String continueFlag) {
        ContinueFlag = continueFlag;
    }

    public String getContinueId() {
        return ContinueId;
    }

    public void setContinueId(String continueId) {
        ContinueId = continueId;
    }

    public String getEncryptedLatitude() {
        return EncryptedLatitude;
    }

    public void setEncryptedLatitude(String encryptedLatitude) {
        EncryptedLatitude = encryptedLatitude;
    }

    public String getEncryptedLongitude() {
        return EncryptedLongitude;
    }

    public void setEncryptedLongitude(String encryptedLongitude) {
        EncryptedLongitude = encryptedLongitude;
    }

    public String getEncryptKeyVersion() {
        return EncryptKeyVersion;
    }

    public void setEncryptKeyVersion(String encryptKeyVersion) {
        EncryptKeyVersion = encryptKeyVersion;
    }

    public Integer getFireArea() {
        return FireArea;
    }

    public void setFireArea(Integer fireArea) {
        FireArea = fireArea;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHotspotNo() {
        return HotspotNo;
    }

    public void setHotspotNo(String hotspotNo) {
        HotspotNo = hotspotNo;
    }

    public String getLandType() {
        return LandType;
    }

    public void setLandType(String landType) {
        LandType = landType;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getPolygonGeometry() {
        return PolygonGeometry;
    }

    public void setPolygonGeometry(String polygonGeometry) {
        PolygonGeometry = polygonGeometry;
    }

    public String getSiteDetail() {
        return SiteDetail;
    }

    public void setSiteDetail(String siteDetail) {
        SiteDetail = siteDetail;
    }

    public String getSmokeFlag() {
        return SmokeFlag;
    }

    public void setSmokeFlag(String smokeFlag) {
        SmokeFlag = smokeFlag;
    }

    public String getMonitoringFlag() {
        return MonitoringFlag;
    }

    /**
     * Returns this, so several fields can be set in one chained expression; this holds for each
     * setter up to setFireType.
     */
    public HotInfoEntity setMonitoringFlag(String monitoringFlag) {
        MonitoringFlag = monitoringFlag;
        return this;
    }

    public String getReportCountryFlag() {
        return ReportCountryFlag;
    }

    public HotInfoEntity setReportCountryFlag(String reportCountryFlag) {
        ReportCountryFlag = reportCountryFlag;
        return this;
    }

    public String getNationalForestFlag() {
        return NationalForestFlag;
    }

    public HotInfoEntity setNationalForestFlag(String nationalForestFlag) {
        NationalForestFlag = nationalForestFlag;
        return this;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public HotInfoEntity setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
        return this;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public HotInfoEntity setDistrictName(String districtName) {
        DistrictName = districtName;
        return this;
    }

    public String getAddress() {
        return Address;
    }

    public HotInfoEntity setAddress(String address) {
        Address = address;
        return this;
    }

    public String getFindTime() {
        return FindTime;
    }

    public HotInfoEntity setFindTime(String findTime) {
        FindTime = findTime;
        return this;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public HotInfoEntity setReportTime(String reportTime) {
        ReportTime = reportTime;
        return this;
    }

    public String getFireTypeName() {
        return FireTypeName;
    }

    public HotInfoEntity setFireTypeName(String fireTypeName) {
        FireTypeName = fireTypeName;
        return this;
    }

    public String getFeedbackTypeName() {
        return FeedbackTypeName;
    }

    public HotInfoEntity setFeedbackTypeName(String feedbackTypeName) {
        FeedbackTypeName = feedbackTypeName;
        return this;
    }

    public String getFireState() {
        return FireState;
    }

    public HotInfoEntity setFireState(String fireState) {
        FireState = fireState;
        return this;
    }

    public String getFireEndTime() {
        return FireEndTime;
    }

    public HotInfoEntity setFireEndTime(String fireEndTime) {
        FireEndTime = fireEndTime;
        return this;
    }

    public String getFireType() {
        return FireType;
    }

    public HotInfoEntity setFireType(String fireType) {
        FireType = fireType;
        return this;
    }


    public String getFlag() {
        return Flag;
    }

    /**
     * Unlike the chained setters above, this setter and the two after it return void, so they
     * cannot be chained.
     */
    public void setFlag(String flag) {
        Flag = flag;
    }

    public HotInfoEntity getDto() {
        return Dto;
    }

    public void setDto(HotInfoEntity dto) {
        Dto = dto;
    }

    public String getFireName() {
        return FireName;
    }

    public void setFireName(String fireName) {
        FireName = fireName;
    }

    /**
     * Lists the record fields but leaves out Flag, Dto, FireName and insideOrOutside, so a nested
     * Dto never shows up in the output.
     */
    @Override
    public String toString() {
        return "HotInfoEntity{" +
                "MonitoringFlag='" + MonitoringFlag + '\'' +
                ", ReportCountryFlag='" + ReportCountryFlag + '\'' +
                ", NationalForestFlag='" + NationalForestFlag + '\'' +
                ", Id='" + Id + '\'' +
                ", HotspotNo='" + HotspotNo + '\'' +
                ", EncryptedLatitude='" + EncryptedLatitude + '\'' +
                ", EncryptedLongitude='" + EncryptedLongitude + '\'' +
                ", FireArea=" + FireArea +
                ", SmokeFlag='" + SmokeFlag + '\'' +
                ", ContinueFlag='" + ContinueFlag + '\'' +
                ", LandType='" + LandType + '\'' +
                ", ContinueId='" + ContinueId + '\'' +
                ", DistrictCode='" + DistrictCode + '\'' +
                ", DistrictName='" + DistrictName + '\'' +
                ", Address='" + Address + '\'' +
                ", EncryptKeyVersion='" + EncryptKeyVersion + '\'' +
                ", FindTime='" + FindTime + '\'' +
                ", ReportTime='" + ReportTime + '\'' +
                ", FireType='" + FireType + '\'' +
                ", FireTypeName='" + FireTypeName + '\'' +
                ", FeedbackTypeName='" + FeedbackTypeName + '\'' +
                ", FireState='" + FireState + '\'' +
                ", FireEndTime='" + FireEndTime + '\'' +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", PolygonGeometry='" + PolygonGeometry + '\'' +
                ", SiteDetail='" + SiteDetail + '\'' +
                '}';
    }
}
