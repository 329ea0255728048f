/*
 * Session profile of the signed-in user, holding the district, account, device, token,
 * organisation, map range, key strings and review flags. Three helper checks derive the user's
 * scope from the stored organisation level and district code. The level is a string, so the checks
 * either parse it or compare its text. The class is not Serializable, unlike the entity classes
 * beside it.
 */
package com.zentatix.lcwxlhphone.entity;

import com.zentatix.utils.DLog;
import com.zentatix.utils.TextUtil;

public class UserInfo {
    private String districtCode;

    private String getDistrictName;
    
    private String account;

    private String deviceId;

    private String token;

    private String organId;

    private String getOrganName;

    private String getOrganLevel;

    private String MapRange;

    /**
     * Both key fields are opaque strings here, and this class never reads or transforms them.
     */
    private String clipriKey;

    private String serPubKey;

    private String needReview;

    private String HasChildOrgan;

    /** 是否是国家级 */
    public boolean isCountry() {
        // Parses the level as an integer, so "5" gives true, while "8" and an empty or null level
        // give false.
        try {
            return TextUtil.isNotEmpty(getGetOrganLevel()) && Integer.parseInt(getGetOrganLevel()) < 8;
        } catch (Exception e) {
            DLog.e(e);
        }

        return true;
    }

    /** 是否是省级 */
    public boolean isProvince() {
        // Compares the text exactly rather than parsing it. So "08" is not a province here,
        // although isCountry parses "08" as 8 and also returns false.
        return TextUtil.isNotEmpty(getGetOrganLevel()) && getGetOrganLevel().equals("8");
    }
    
    /** 是否是广东省 */
    public boolean isGDong() {
        // Checks only the first two characters of the district code, so "440100" matches and a
        // null or empty code gives false.
        return TextUtil.isNotEmpty(getDistrictCode()) && getDistrictCode().startsWith("44");
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getGetOrganName() {
        return getOrganName;
    }

    public void setGetOrganName(String getOrganName) {
        this.getOrganName = getOrganName;
    }

    public String getGetOrganLevel() {
        return getOrganLevel;
    }

    public void setGetOrganLevel(String getOrganLevel) {
        this.getOrganLevel = getOrganLevel;
    }

    public String getMapRange() {
        return MapRange;
    }

    public void setMapRange(String mapRange) {
        MapRange = mapRange;
    }

    public String getClipriKey() {
        return clipriKey;
    }

    public void setClipriKey(String clipriKey) {
        this.clipriKey = clipriKey;
    }

    public String getSerPubKey() {
        return serPubKey;
    }

    public void setSerPubKey(String serPubKey) {
        this.serPubKey = serPubKey;
    }

    public String getNeedReview() {
        return needReview;
    }

    public void setNeedReview(String needReview) {
        this.needReview = needReview;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getGetDistrictName() {
        return getDistrictName;
    }

    public void setGetDistrictName(String getDistrictName) {
        this.getDistrictName = getDistrictName;
    }

    public String getHasChildOrgan() {
        return HasChildOrgan;
    }

    /**
     * Returns this so calls can be chained, unlike every other setter in the class.
     */
    public UserInfo setHasChildOrgan(String hasChildOrgan) {
        HasChildOrgan = hasChildOrgan;
        return this;
    }
}
