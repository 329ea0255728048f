/*
 * Parcelable carrier for one feedback record covering hotspot and feedback ids, times, fire cause
 * and state, burned areas, the reporting organisation, and city and province check results.
 * writeToParcel flattens all 21 fields in one fixed order, and the protected Parcel constructor
 * reads them back in exactly that order. CREATOR links the two so Android can rebuild the object
 * on the receiving side. The public no-argument constructor plus setters is the other way to build
 * one.
 */
package com.zentatix.lcwxlhphone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackInfo implements Parcelable {
    // 反馈ID
    private String FeedbackID;

    // 热点ID
    private String HotspotID;

    // 反馈时间
    private long FeedbackTime;

    // 火灾发现时间
    private String FireStartTime;

    // 火灾扑灭时间
    private String FireEndTime;

    // 火灾原因
    private String FireReason;

    // 火灾上报
    private String FireReport;

    // 过火面积
    private double AreaSize;

    // 过火林地面积
    private double FireForestArea;

    // 受害森林面积
    private double AffectedForestArea;

    // 损失上报
    private String LossReport;

    // 火灾状态
    private String FireState;

    // 反馈类型
    private String FeedbackType;

    // 反馈单位ID
    private String FeedbackOrganID;

    // 反馈单位级别
    private String FeedbackOrganLevel;

    // 反馈设备ID
    private String FeedbackDeviceId;

    // * 市级审核意见
    private String CityReviewResult;
    // * 市级审核时间
    private String CityReviewTime;
    // * 省级审核意见
    private String ProvinceReviewResult;
    // * 省级审核时间
    private String ProvinceReviewTime;
    // * 反馈单位名称
    private String FeedbackOrganName;

    /**
     * Leaves every string null and every number zero until the setters are used.
     */
    public FeedbackInfo() {
    }

    public String getFeedbackID() {
        return FeedbackID;
    }

    public void setFeedbackID(String feedbackID) {
        FeedbackID = feedbackID;
    }

    public String getHotspotID() {
        return HotspotID;
    }

    public void setHotspotID(String hotspotID) {
        HotspotID = hotspotID;
    }

    public long getFeedbackTime() {
        return FeedbackTime;
    }

    public void setFeedbackTime(long feedbackTime) {
        FeedbackTime = feedbackTime;
    }

    public String getFireStartTime() {
        return FireStartTime;
    }

    public void setFireStartTime(String fireStartTime) {
        FireStartTime = fireStartTime;
    }

    public String getFireEndTime() {
        return FireEndTime;
    }

    public void setFireEndTime(String fireEndTime) {
        FireEndTime = fireEndTime;
    }

    public String getFireReason() {
        return FireReason;
    }

    public void setFireReason(String fireReason) {
        FireReason = fireReason;
    }

    public String getFireReport() {
        return FireReport;
    }

    public void setFireReport(String fireReport) {
        FireReport = fireReport;
    }

    public double getAreaSize() {
        return AreaSize;
    }

    public void setAreaSize(double areaSize) {
        AreaSize = areaSize;
    }

    public double getFireForestArea() {
        return FireForestArea;
    }

    public void setFireForestArea(double fireForestArea) {
        FireForestArea = fireForestArea;
    }

    public double getAffectedForestArea() {
        return AffectedForestArea;
    }

    public void setAffectedForestArea(double affectedForestArea) {
        AffectedForestArea = affectedForestArea;
    }

    public String getLossReport() {
        return LossReport;
    }

    public void setLossReport(String lossReport) {
        LossReport = lossReport;
    }

    public String getFireState() {
        return FireState;
    }

    public void setFireState(String fireState) {
        FireState = fireState;
    }

    public String getFeedbackType() {
        return FeedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        FeedbackType = feedbackType;
    }

    public String getFeedbackOrganID() {
        return FeedbackOrganID;
    }

    public void setFeedbackOrganID(String feedbackOrganID) {
        FeedbackOrganID = feedbackOrganID;
    }

    public String getFeedbackOrganLevel() {
        return FeedbackOrganLevel;
    }

    public void setFeedbackOrganLevel(String feedbackOrganLevel) {
        FeedbackOrganLevel = feedbackOrganLevel;
    }

    public String getFeedbackDeviceId() {
        return FeedbackDeviceId;
    }

    public void setFeedbackDeviceId(String feedbackDeviceId) {
        FeedbackDeviceId = feedbackDeviceId;
    }

    public String getCityReviewResult() {
        return CityReviewResult;
    }

    public void setCityReviewResult(String cityReviewResult) {
        CityReviewResult = cityReviewResult;
    }

    public String getCityReviewTime() {
        return CityReviewTime;
    }

    public void setCityReviewTime(String cityReviewTime) {
        CityReviewTime = cityReviewTime;
    }

    public String getProvinceReviewResult() {
        return ProvinceReviewResult;
    }

    public void setProvinceReviewResult(String provinceReviewResult) {
        ProvinceReviewResult = provinceReviewResult;
    }

    public String getProvinceReviewTime() {
        return ProvinceReviewTime;
    }

    public void setProvinceReviewTime(String provinceReviewTime) {
        ProvinceReviewTime = provinceReviewTime;
    }

    public String getFeedbackOrganName() {
        return FeedbackOrganName;
    }

    public void setFeedbackOrganName(String feedbackOrganName) {
        FeedbackOrganName = feedbackOrganName;
    }

    /**
     * Android finds this through the public static CREATOR field when unparceling, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<FeedbackInfo> CREATOR = new Creator<FeedbackInfo>() {
        @Override
        public FeedbackInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read in the same order as
            // writeToParcel.
            return new FeedbackInfo(in);
        }

        @Override
        public FeedbackInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new FeedbackInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. The constructor below must read the same types in the
        // same sequence, and a single mismatch shifts every later field. writeString accepts null,
        // and readString gives null back.
        dest.writeString(FeedbackID);
        dest.writeString(HotspotID);
        dest.writeLong(FeedbackTime);
        dest.writeString(FireStartTime);
        dest.writeString(FireEndTime);
        dest.writeString(FireReason);
        dest.writeString(FireReport);
        // Three doubles in a row: AreaSize, FireForestArea, AffectedForestArea. Swapping two of
        // them here without changing the reader would silently exchange their values.
        dest.writeDouble(AreaSize);
        dest.writeDouble(FireForestArea);
        dest.writeDouble(AffectedForestArea);
        dest.writeString(LossReport);
        dest.writeString(FireState);
        dest.writeString(FeedbackType);
        dest.writeString(FeedbackOrganID);
        dest.writeString(FeedbackOrganLevel);
        dest.writeString(FeedbackDeviceId);
        dest.writeString(CityReviewResult);
        dest.writeString(CityReviewTime);
        dest.writeString(ProvinceReviewResult);
        dest.writeString(ProvinceReviewTime);
        // This is the last write; a new field must be appended here and read at the same point in
        // the constructor.
        dest.writeString(FeedbackOrganName);
    }

    /**
     * Protected, so outside code builds instances through CREATOR or the no-argument constructor.
     * It reads the fields in the order they were written.
     */
    protected FeedbackInfo(Parcel in) {
        FeedbackID = in.readString();
        HotspotID = in.readString();
        // Must be readLong to match writeLong; reading it as another type misaligns everything
        // after it.
        FeedbackTime = in.readLong();
        FireStartTime = in.readString();
        FireEndTime = in.readString();
        FireReason = in.readString();
        FireReport = in.readString();
        AreaSize = in.readDouble();
        FireForestArea = in.readDouble();
        AffectedForestArea = in.readDouble();
        LossReport = in.readString();
        FireState = in.readString();
        FeedbackType = in.readString();
        FeedbackOrganID = in.readString();
        FeedbackOrganLevel = in.readString();
        FeedbackDeviceId = in.readString();
        CityReviewResult = in.readString();
        CityReviewTime = in.readString();
        ProvinceReviewResult = in.readString();
        ProvinceReviewTime = in.readString();
        FeedbackOrganName = in.readString();
    }
}
