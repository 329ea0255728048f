// Stand-in for the HUAWEI Meeting SDK (com.huawei): date text <-> timestamp in seconds.
package com.huawei.hwmconf.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BaseDateUtil {
    /** Seconds since the epoch of a date given in GMT; 0 when it does not parse. */
    public static long dateToTimeStamp(String date, String format) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f.parse(date).getTime() / 1000L;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** The time given in seconds, formatted in GMT. */
    public static String timeStamp2GMTDate(long seconds, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(seconds * 1000L));
    }
}
