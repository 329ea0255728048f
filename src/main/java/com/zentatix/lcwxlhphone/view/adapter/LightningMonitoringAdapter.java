/*
 * Lists lightning monitoring reports as rows of title and report time.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.LightningMonitoringEntity;

import java.util.List;

/**
 * 类的介绍：雷电监测
 */

public class LightningMonitoringAdapter extends BaseQuickAdapter<LightningMonitoringEntity, BaseViewHolder> {

    public LightningMonitoringAdapter(Context mContext) {
        // No initial list is passed, so the empty view is not attached until the first setNewData
        // call.
        super(R.layout.item_lightningmonitoring);
        openLoadAnimation();
        this.mContext = mContext;
    }

    @Override
    public void setNewData(List<LightningMonitoringEntity> data) {
        // The empty view is inflated again on every setNewData call, using the context stored by
        // the constructor, and replaces the previous one.
        setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.none, null));
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightningMonitoringEntity item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getReportTime());
    }
}
