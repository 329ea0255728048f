/*
 * Subclass that only swaps the constructor to (list, context) order; everything else is inherited
 * unchanged from HorizontalListViewAdapter.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;

import com.zentatix.lcwxlhphone.entity.Attachment;

import java.util.List;

/**
 * 反馈时间轴中的附件列表：即HorizontalListViewAdapter（名称、大小、类型图标），参数顺序不同
 */
public class AttachmentAdapter extends HorizontalListViewAdapter {

    public AttachmentAdapter(List<Attachment> list, Context context) {
        super(context, list);
    }
}
