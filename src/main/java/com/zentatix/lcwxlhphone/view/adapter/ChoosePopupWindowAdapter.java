/*
 * Adds a constructor that loads the list at once and a setSel alias for setSelectItem; all display
 * and highlight logic stays in the parent.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;

import java.util.List;

/**
 * ChoosePopupWindow的选项列表：即HotFeedbackTypeSelectAdapter（字符串列表，单项高亮）
 */
public class ChoosePopupWindowAdapter extends HotFeedbackTypeSelectAdapter {

    public ChoosePopupWindowAdapter(Context context, List<String> list) {
        super(context);
        setData(list);
    }

    //高亮第sel项
    public void setSel(int sel) {
        setSelectItem(sel);
    }
}
