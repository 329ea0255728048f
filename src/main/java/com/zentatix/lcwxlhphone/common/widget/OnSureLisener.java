/*
 * Single-method callback interface that passes one confirmed Date to its implementer.
 */
package com.zentatix.lcwxlhphone.common.widget;

import java.util.Date;

/**
 * 点“确定”时回调选中的日期
 */
public interface OnSureLisener {
    void onSure(Date date);
}
