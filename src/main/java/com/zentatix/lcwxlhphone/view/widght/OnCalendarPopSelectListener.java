/*
 * Implementations get the chosen range as two Date objects; the interface itself neither orders
 * nor checks them.
 */
package com.zentatix.lcwxlhphone.view.widght;

import java.util.Date;

/**
 * 日历弹窗选定起止日期后的回调
 */
public interface OnCalendarPopSelectListener {
    void onSelect(Date beforeDate, Date afterDate);
}
