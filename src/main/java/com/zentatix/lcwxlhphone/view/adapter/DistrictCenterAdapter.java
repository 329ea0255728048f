/*
 * Lists organization or district entries by name and shows a check mark on the single row whose
 * layout position equals sel. The default of -1 matches no row.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.OrganOrDistrictEntity;

import java.util.ArrayList;

public class DistrictCenterAdapter extends BaseQuickAdapter<OrganOrDistrictEntity, BaseViewHolder> {
    int sel = -1;
    public DistrictCenterAdapter() {
        super(R.layout.item_device_filter_center, new ArrayList<OrganOrDistrictEntity>());
        openLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder holder, OrganOrDistrictEntity entity) {
        holder.setText(R.id.tv, entity.getName());
        // Compares against the layout position, so any header rows count toward the index that sel
        // must hold.
        if (getSel() == holder.getLayoutPosition())
            holder.setVisible(R.id.iv_choose, true);
        else holder.setVisible(R.id.iv_choose, false);
    }

    public int getSel() {
        return sel;
    }

    /**
     * Every row is refreshed so that the old mark is cleared and the new one is drawn. The method
     * returns this so calls can be chained.
     */
    public DistrictCenterAdapter setSel(int sel) {
        notifyDataSetChanged();
        this.sel = sel;
        return this;
    }
}
