/*
 * Lists organization or district entries by name, coloring the last entry blue and every earlier
 * one dark grey.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.OrganOrDistrictEntity;

import java.util.ArrayList;

public class DistrictTopAdapter extends BaseQuickAdapter<OrganOrDistrictEntity, BaseViewHolder> {

    public DistrictTopAdapter() {
        super(R.layout.item_device_filter_top, new ArrayList<OrganOrDistrictEntity>());
        openLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder holder, OrganOrDistrictEntity entity) {
        holder.setText(R.id.tv, entity.getName());
        // For three items, position 2 satisfies 2 + 1 == 3 and turns blue, while positions 0 and 1
        // stay grey.
        if (holder.getLayoutPosition() + 1 == getData().size())
            holder.setTextColor(R.id.tv, 0xff027def);
        else holder.setTextColor(R.id.tv, 0xff333333);
    }
}
