/*
 * Data holder for one fire feedback record: identifiers, fire type, times, areas, reports,
 * district, upload info, attachments, and both plain and encrypted coordinates. Most setters
 * return this so values can be chained, but setFireReasonExplain and setAddress return nothing.
 * getUILon and getUILat turn the plain double coordinates into degree-minute-second text through
 * LonLatUtil.convertPoint, and treat zero or negative values as absent.
 */
package com.zentatix.lcwxlhphone.entity;

import com.zentatix.utils.LonLatUtil;

import java.util.List;

/**
 * 火点反馈信息Entity
 */
public class FeedbackEntity {

    /**
     * 反馈 ID archReportFeedback.Id
     */

    private String Id;

    /**
     * 热点编号 archReportFeedback.HotspotNo : string
     */

    private String HotspotNo;

    /**
     * 火情名称 archReportFeedback.FireName : string
     */
    private String FireName;
    private String FireType;
    private String FireTypeName;
    private String ReportTime;
    /**
     * Plain coordinates default to 0.0 when never set, and the display methods below show that as
     * an empty string.
     */
    private double longitude;
    private double latitude;

    private String Address;
    /**
     * Area values are doubles that default to 0.0, so an unset area cannot be told apart from a
     * real zero.
     */
    private double AffecteGrassLandArea;
    private double AffectedForestArea;
    private double AreaSize;
    /**
     * Holds whatever list is passed to the setter; the class keeps no copy.
     */
    private List<Attachment> AttachmentList;
    private String ContinueId;
    private String DistrictCode;
    private String EncryptKeyVersion;
    /**
     * The encrypted coordinates, their key version and the plain doubles are stored side by side.
     * Nothing here converts between them, so setting one does not update the other.
     */
    private String EncryptedLatitude;
    private String EncryptedLongitude;
    private String FindTime;
    private String FireEndTime;
    private String FireFightingReport;
    private double FireForestArea;
    private String FireReason;
    private String FireReasonExplain;
    private String FireReport;
    private String FireState;
    private String FireTypeExplain;
    private String LossReport;
    private String NationalForestFlag;
    private String OtherReport;
    private String ReportCountryFlag;
    private String UploadDepartment;
    private String UploadUserName;

    /** 经度转为度分秒显示，非正值返回空串 */
    public String getUILon() {
        // The check covers both the unset default 0.0 and any negative value, and returns an empty
        // string for either.
        if (this.getLongitude() <= 0) {
            return "";
        }
        // The first three list entries are read as degree, minute and second parts, so
        // convertPoint must return at least three. Parts "116", "23" and "30" give E116°23'30".
        List<String> convertPoint = LonLatUtil.convertPoint(getLongitude());
        return "E" + convertPoint.get(0) + "°" + convertPoint.get(1) + "'" + convertPoint.get(2) + "\"";
    }

    /** 纬度转为度分秒显示，非正值返回空串 */
    public String getUILat() {
        // Same rule as getUILon: a zero or negative latitude gives an empty string instead of a
        // formatted value.
        if (this.getLatitude() <= 0) {
            return "";
        }
        List<String> convertPoint = LonLatUtil.convertPoint(getLatitude());
        // Parts are joined with an N prefix, so "39", "54" and "27" yield N39°54'27".
        return "N" + convertPoint.get(0) + "°" + convertPoint.get(1) + "'" + convertPoint.get(2) + "\"";
    }


    /**
     * 火情状态名称 archReportFeedback.FeedbackTypeName : string
     */
    private String FeedbackTypeName;

    public String getFireTypeName() {
        return FireTypeName;
    }

    public FeedbackEntity setFireTypeName(String fireTypeName) {
        FireTypeName = fireTypeName;
        return this;
    }

    /**
     * 反馈单位 archReportFeedback.FeedBackOrganID : String
     */
    private String FeedbackOrganName;

    private String FeedBackExplain;

    public String getFeedBackExplain() {
        return FeedBackExplain;
    }

    public FeedbackEntity setFeedBackExplain(String feedBackExplain) {
        FeedBackExplain = feedBackExplain;
        return this;
    }

    /**
     * 行政区域名称 archReportFeedback.DistrictName : string
     */
    private String DistrictName;

    public double getFireForestArea() {
        return FireForestArea;
    }

    public FeedbackEntity setFireForestArea(double fireForestArea) {
        FireForestArea = fireForestArea;
        return this;
    }

    public String getLossReport() {
        return LossReport;
    }

    public FeedbackEntity setLossReport(String lossReport) {
        LossReport = lossReport;
        return this;
    }

    public String getFeedbackTypeName() {
        return FeedbackTypeName;
    }

    public FeedbackEntity setFeedbackTypeName(String feedbackTypeName) {
        FeedbackTypeName = feedbackTypeName;
        return this;
    }

    public double getAffectedForestArea() {
        return AffectedForestArea;
    }

    public FeedbackEntity setAffectedForestArea(double affectedForestArea) {
        AffectedForestArea = affectedForestArea;
        return this;
    }

    /**
     * AreaSize is stored on its own; no total of the forest and grassland areas is computed here.
     */
    public double getAreaSize() {
        return AreaSize;
    }

    public FeedbackEntity setAreaSize(double areaSize) {
        AreaSize = areaSize;
        return this;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public FeedbackEntity setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
        return this;
    }

    public String getUploadUserName() {
        return UploadUserName;
    }

    public FeedbackEntity setUploadUserName(String uploadUserName) {
        UploadUserName = uploadUserName;
        return this;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public FeedbackEntity setReportTime(String reportTime) {
        ReportTime = reportTime;
        return this;
    }

    public String getFireEndTime() {
        return FireEndTime;
    }

    public FeedbackEntity setFireEndTime(String fireEndTime) {
        FireEndTime = fireEndTime;
        return this;
    }

    public double getAffecteGrassLandArea() {
        return AffecteGrassLandArea;
    }

    public FeedbackEntity setAffecteGrassLandArea(double affecteGrassLandArea) {
        AffecteGrassLandArea = affecteGrassLandArea;
        return this;
    }

    public String getFireReason() {
        return FireReason;
    }

    public FeedbackEntity setFireReason(String fireReason) {
        FireReason = fireReason;
        return this;
    }

    public String getFireReport() {
        return FireReport;
    }

    public FeedbackEntity setFireReport(String fireReport) {
        FireReport = fireReport;
        return this;
    }

    public String getFindTime() {
        return FindTime;
    }

    public FeedbackEntity setFindTime(String findTime) {
        FindTime = findTime;
        return this;
    }

    public String getFireState() {
        return FireState;
    }

    public FeedbackEntity setFireState(String fireState) {
        FireState = fireState;
        return this;
    }

    public String getHotspotNo() {
        return HotspotNo;
    }

    public FeedbackEntity setHotspotNo(String hotspotNo) {
        HotspotNo = hotspotNo;
        return this;
    }

    public String getFireReasonExplain() {
        return FireReasonExplain;
    }

    /**
     * Returns void rather than this, so this setter cannot sit inside a chain of the fluent
     * setters.
     */
    public void setFireReasonExplain(String fireReasonExplain) {
        FireReasonExplain = fireReasonExplain;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Also returns void, unlike most setters here.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public String getOtherReport() {
        return OtherReport;
    }

    public FeedbackEntity setOtherReport(String otherReport) {
        OtherReport = otherReport;
        return this;
    }

    public String getId() {
        return Id;
    }

    public FeedbackEntity setId(String id) {
        Id = id;
        return this;
    }

    public String getFireName() {
        return FireName;
    }

    public FeedbackEntity setFireName(String fireName) {
        FireName = fireName;
        return this;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public FeedbackEntity setDistrictName(String districtName) {
        DistrictName = districtName;
        return this;
    }

    public String getReportCountryFlag() {
        return ReportCountryFlag;
    }

    public FeedbackEntity setReportCountryFlag(String reportCountryFlag) {
        ReportCountryFlag = reportCountryFlag;
        return this;
    }

    public String getNationalForestFlag() {
        return NationalForestFlag;
    }

    public FeedbackEntity setNationalForestFlag(String nationalForestFlag) {
        NationalForestFlag = nationalForestFlag;
        return this;
    }

    public String getEncryptedLongitude() {
        return EncryptedLongitude;
    }

    public FeedbackEntity setEncryptedLongitude(String encryptedLongitude) {
        EncryptedLongitude = encryptedLongitude;
        return this;
    }

    public String getEncryptedLatitude() {
        return EncryptedLatitude;
    }

    public FeedbackEntity setEncryptedLatitude(String encryptedLatitude) {
        EncryptedLatitude = encryptedLatitude;
        return this;
    }

    public String getEncryptKeyVersion() {
        return EncryptKeyVersion;
    }

    public FeedbackEntity setEncryptKeyVersion(String encryptKeyVersion) {
        EncryptKeyVersion = encryptKeyVersion;
        return this;
    }

    public String getFireType() {
        return FireType;
    }

    public FeedbackEntity setFireType(String fireType) {
        FireType = fireType;
        return this;
    }

    public String getFireTypeExplain() {
        return FireTypeExplain;
    }

    public FeedbackEntity setFireTypeExplain(String fireTypeExplain) {
        FireTypeExplain = fireTypeExplain;
        return this;
    }

    public String getContinueId() {
        return ContinueId;
    }

    public FeedbackEntity setContinueId(String continueId) {
        ContinueId = continueId;
        return this;
    }

    public String getFireFightingReport() {
        return FireFightingReport;
    }

    public FeedbackEntity setFireFightingReport(String fireFightingReport) {
        FireFightingReport = fireFightingReport;
        return this;
    }

    public String getUploadDepartment() {
        return UploadDepartment;
    }

    public FeedbackEntity setUploadDepartment(String uploadDepartment) {
        UploadDepartment = uploadDepartment;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entity.
     */
    public List<Attachment> getAttachmentList() {
        return AttachmentList;
    }

    /**
     * Keeps the caller's list reference; a null list is stored as is and returned by the getter.
     */
    public FeedbackEntity setAttachmentList(List<Attachment> attachmentList) {
        AttachmentList = attachmentList;
        return this;
    }

    /**
     * Raw decimal value; use getUILon for the display form.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Any double is accepted, but only positive values produce display text in getUILon.
     */
    public FeedbackEntity setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Likewise, only a positive latitude produces text in getUILat.
     */
    public FeedbackEntity setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getFeedbackOrganName() {
        return FeedbackOrganName;
    }

    public FeedbackEntity setFeedbackOrganName(String feedbackOrganName) {
        FeedbackOrganName = feedbackOrganName;
        return this;
    }

}
