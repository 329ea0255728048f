/*
 * Single-method callback interface that hands one Date to whoever implements it.
 */
package com.zentatix.lcwxlhphone.common.widget;

import java.util.Date;

/**
 * 滚轮每次变动后回调当前选中的日期
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
