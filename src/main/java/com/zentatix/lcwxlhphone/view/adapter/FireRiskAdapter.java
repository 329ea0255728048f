/*
 * Lists fire-risk reports by title and report time; the context passed in is used only for a
 * layout inflation whose result is not kept.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.FireRiskEntity;

import java.util.ArrayList;

public class FireRiskAdapter extends BaseQuickAdapter<FireRiskEntity, BaseViewHolder> {
    public FireRiskAdapter(Context context) {
        super(R.layout.item_firerisk, new ArrayList<FireRiskEntity>());
        openLoadAnimation();
        LayoutInflater.from(context).inflate(R.layout.none, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, FireRiskEntity entity) {
        holder.setText(R.id.tv_title, entity.getTitle());
        holder.setText(R.id.tv_time, entity.getReportTime());

    }
}
