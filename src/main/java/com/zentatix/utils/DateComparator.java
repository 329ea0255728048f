/*
 * Orders notices newest first by their time strings and puts notices without a time at the end.
 */
package com.zentatix.utils;

import com.zentatix.lcwxlhphone.entity.NoticeInfo;

import java.util.Comparator;

/** 按时间（yyyy-MM-dd HH:mm:ss）倒序，无时间的排最后 */
public class DateComparator implements Comparator<NoticeInfo> {
    @Override
    public int compare(NoticeInfo a, NoticeInfo b) {
        String x = a.getTime(), y = b.getTime();
        if (x == null) return y == null ? 0 : 1;
        // Plain string comparison is enough because the fixed-width format sorts like the time it
        // holds; calling y.compareTo(x) reverses the order.
        return y == null ? -1 : y.compareTo(x);
    }
}
