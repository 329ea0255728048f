/*
 * Date helpers built on SimpleDateFormat and Calendar in the default locale. Several methods only
 * forward to dateFormat, getDateDate or Utility.
 */
package com.zentatix.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** date 为 null 时返回 "" */
    public static String dateFormat(Date date, String pattern) {
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getFormatDate(Date date, String pattern) {
        return dateFormat(date, pattern);
    }

    public static Date getYesterday() {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls back across month and year boundaries and keeps the current time of
        // day.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /** 解析失败返回 null */
    public static Date getDateDate(String date, String pattern) {
        try {
            // A null or malformed string makes parse throw, and the catch turns that into null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date getDateByFormat(String date, String pattern) {
        return getDateDate(date, pattern);
    }

    public static String getDate(String pattern) {
        return Utility.getDate(pattern);
    }

    /**
     * t2 - t1（格式 yyyy-MM-dd HH:mm:ss），unit 为 d/h/m/s，其他为毫秒；解析失败返回 0
     */
    public static double cntTimeDifference(String t1, String t2, String unit) {
        // Either time failing to parse makes the whole result 0, the same as equal times.
        Date d1 = getDateDate(t1, "yyyy-MM-dd HH:mm:ss"), d2 = getDateDate(t2, "yyyy-MM-dd HH:mm:ss");
        if (d1 == null || d2 == null) return 0;
        // For example, 10:00:00 and 13:30:00 on the same day give 12,600,000 ms, which is 3.5 with
        // unit "h". The result is negative when t2 is earlier.
        double ms = d2.getTime() - d1.getTime();
        // A null unit becomes "null" and falls through to milliseconds.
        switch (String.valueOf(unit)) {
            case "d": return ms / 86400000;
            case "h": return ms / 3600000;
            case "m": return ms / 60000;
            case "s": return ms / 1000;
            default: return ms;
        }
    }

    /** yyyy-MM-dd */
    public static String getStringDate(long millis) {
        return Utility.LongToDate("yyyy-MM-dd", millis);
    }

    public static long dateToLong(Date date) {
        // The date must not be null.
        return date.getTime();
    }
}
