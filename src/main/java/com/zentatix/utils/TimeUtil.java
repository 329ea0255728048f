/*
 * Reformats time strings from one SimpleDateFormat pattern to another and works out the time one
 * month ago. Every converter goes through convert.
 */
package com.zentatix.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串转换，服务器时间格式为 yyyy-MM-dd HH:mm:ss；无法解析时原样返回
 */
public class TimeUtil {
    private static final String STANDARD = "yyyy-MM-dd HH:mm:ss";

    public static String convert(String time, String fromPattern, String toPattern) {
        try {
            // A null time or one that does not match the pattern makes parse throw, and the
            // original string is returned.
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (Exception e) {
            return time;
        }
    }

    public static String YMDHMS2YMDHM(String time) {
        // For example, "… 12:30:45" becomes "… 12:30"; the seconds are dropped, not rounded.
        return convert(time, STANDARD, "yyyy-MM-dd HH:mm");
    }

    public static String YMDHM2MDHM(String time) {
        return convert(time, "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
    }

    public static String convertStandradTo(String standardTime, String pattern) {
        return convert(standardTime, STANDARD, pattern);
    }

    /** 一个月前的此刻 */
    public static Date getMonthAgo() {
        Calendar c = Calendar.getInstance();
        // Calendar clamps the day when needed, so the 31st goes back to the 30th when the previous
        // month has 30 days.
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }
}
