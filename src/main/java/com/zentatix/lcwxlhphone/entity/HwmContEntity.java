/*
 * Wraps a conference SDK ConfBaseInfo together with a title. setInfo stores the info, converts its
 * start timestamp to a Date with minute precision, and fills two formatted strings from that Date.
 * setDate and the string setters can also be called on their own, which would overwrite the
 * derived values.
 */
package com.zentatix.lcwxlhphone.entity;

import com.zentatix.utils.DateUtils;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HwmContEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    private Date date;
    private String yyyyMMddHHmm;
    private String yyyyMMdd;

    private ConfBaseInfo info;

    public ConfBaseInfo getInfo() {
        return info;
    }

    public void setInfo(ConfBaseInfo info) {
        this.info = info;
        // The parse pattern matches the one passed to timeStamp2GMTDate, so the formatted text
        // converts back into a Date; any seconds are lost along the way.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date d = null;
        // Any exception is swallowed, including a null info, since getStartTime is called inside
        // the try. In that case d stays null.
        try {
            d = s.parse(BaseDateUtil.timeStamp2GMTDate(info.getStartTime(), "yyyy-MM-dd HH:mm"));
        } catch (Exception ex) {
        }

        // The date must be set first, because the two format calls read this.date rather than d;
        // in another order they would format the previous date.
        setDate(d);
        setYyyyMMddHHmm(DateUtils.dateFormat(this.date, "yyyy-MM-dd HH:mm"));
        setYyyyMMdd(DateUtils.dateFormat(this.date, "yyyy-MM-dd"));
    }

    /**
     * Normally filled by setInfo; calling it directly replaces the derived day string without
     * touching date.
     */
    public void setYyyyMMdd(String yyyyMMdd) {
        this.yyyyMMdd = yyyyMMdd;
    }

    public String getYyyyMMdd() {
        return yyyyMMdd;
    }

    public String getYyyyMMddHHmm() {
        return yyyyMMddHHmm;
    }

    public void setYyyyMMddHHmm(String yyyyMMddHHmm) {
        this.yyyyMMddHHmm = yyyyMMddHHmm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
